/*
 * Implements QMUIDialogAction.ActionListener by dismissing the passed dialog, ignoring the index argument.
 */
package com.torteren.replacement.assistant.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object CancelDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, i: Int) {
        dialog.dismiss()
    }
}
