/*
 * Implements b_2.b_3 by dismissing the passed dialog, ignoring the index argument.
 */
package com.torteren.replacement.assistant.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.b_2

object CancelDialogListener : b_2.b_3 {
    override fun a(dialog: QMUIDialog, i: Int) {
        dialog.dismiss()
    }
}
