/*
 * Dialog button listener that only dismisses its dialog, shared as one stateless instance by the
 * delete dialog's cancel button.
 */
package com.torteren.replacement.assistant.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b_2;

final class DismissClickListener implements b_2.b_3 {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void a(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
