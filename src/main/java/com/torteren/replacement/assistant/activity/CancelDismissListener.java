/*
 * Stateless dialog button handler that dismisses its dialog and ignores the button index;
 * ImgPreviewActivity uses INSTANCE for its cancel button.
 */
package com.torteren.replacement.assistant.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelDismissListener implements QMUIDialogAction.ActionListener {
    public static final CancelDismissListener INSTANCE = new CancelDismissListener();

    CancelDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
