// Stand-in for a renamed tip dialog (com.ui.base.dialog.TipDialog: setTitleText/setContent/setButtonCount/setConfirmText/setOnConfirmListener), over stub.common.StubTipDialog.
package com.ui.base.dialog

import android.content.Context
import stub.common.StubTipDialog

class TipDialog(context: Context) : StubTipDialog(context) {
    fun setTitleText(title: String?): TipDialog = apply { stubTitle(title) }
    fun setContent(content: String?): TipDialog = apply { stubMessage(content) }
    fun setButtonCount(count: Int): TipDialog = apply { stubButtonCount(count) }
    fun setConfirmText(text: String?): TipDialog = apply { stubConfirmText(text) }
    fun setOnConfirmListener(listener: () -> Unit) = stubConfirmListener(listener)
}
