/*
 * Stateless listener that only dismisses its dialog; WjActivity uses the shared INSTANCE for its
 * "取消" button.
 */
package com.torteren.replacement.assistant.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class WjDismissListener implements QMUIDialogAction.ActionListener {
    static final WjDismissListener INSTANCE = new WjDismissListener();

    private WjDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int position) {
        dialog.dismiss();
    }
}
