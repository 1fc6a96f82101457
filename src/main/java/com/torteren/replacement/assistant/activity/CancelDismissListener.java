/*
 * Stateless dialog button handler that dismisses its dialog and ignores the button index;
 * ImgPreviewActivity uses INSTANCE for its cancel button.
 */
package com.torteren.replacement.assistant.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b_2;

final class CancelDismissListener implements b_2.b_3 {
    public static final CancelDismissListener INSTANCE = new CancelDismissListener();

    CancelDismissListener() {
    }

    @Override
    public final void a(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
