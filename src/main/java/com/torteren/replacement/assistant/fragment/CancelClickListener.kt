/*
 * Implements b_2.b_3 by dismissing the dialog it receives, whatever the index.
 */
package com.torteren.replacement.assistant.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.b_2

object CancelClickListener : b_2.b_3 {
    override fun a(dialog: QMUIDialog, i: Int) {
        dialog.dismiss()
    }
}
