// Stand-in for a renamed tip dialog (common.ui.widget.dialog.TipDialog) in both spellings its callers use, over stub.common.StubTipDialog.
package common.ui.widget.dialog

import android.content.Context
import stub.common.StubTipDialog

class TipDialog(context: Context) : StubTipDialog(context) {
    fun setTitleText(title: String?): TipDialog = apply { stubTitle(title) }

    // QrcodePayModelActivity's spelling
    fun setContentText(content: String?): TipDialog = apply { stubMessage(content) }
    fun setButtonTexts(vararg texts: String): TipDialog = apply { stubButtonTexts(*texts) }
    fun setOnButtonClickListener(left: () -> Unit, right: () -> Unit) = stubListeners(left, right)

    // AppSearchActivity's spelling
    fun setMessageText(content: String?): TipDialog = apply { stubMessage(content) }
    fun setMode(mode: Int): TipDialog = this
    fun setButtonListeners(left: () -> Unit, right: () -> Unit) = stubListeners(left, right)
}
