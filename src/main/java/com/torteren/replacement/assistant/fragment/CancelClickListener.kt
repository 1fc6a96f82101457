/*
 * Implements QMUIDialogAction.ActionListener by dismissing the dialog it receives, whatever the index.
 */
package com.torteren.replacement.assistant.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object CancelClickListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, i: Int) {
        dialog.dismiss()
    }
}
