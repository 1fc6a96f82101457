/*
 * Stateless button listener that only dismisses its dialog; WaitingConnectionActivity uses the
 * shared INSTANCE for the "取消" button of its permission explanation.
 */
package com.torteren.replacement.assistant.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class WaitingConnectionDismissListener implements QMUIDialogAction.ActionListener {
    static final WaitingConnectionDismissListener INSTANCE = new WaitingConnectionDismissListener();

    private WaitingConnectionDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int position) {
        dialog.dismiss();
    }
}
