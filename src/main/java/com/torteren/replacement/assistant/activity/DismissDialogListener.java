/*
 * A shared, stateless dialog button listener that dismisses the dialog whatever index is pressed,
 * used for ScanActivity's cancel button.
 */
package com.torteren.replacement.assistant.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b_2;

final class DismissDialogListener implements b_2.b_3 {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void a(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
