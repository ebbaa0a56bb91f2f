// Stand-in for a renamed message dialog (ui.dialog.lib.widget.MessageDialog: title/content/buttonCount/buttonTexts/setButtonClickListeners), over stub.common.StubTipDialog.
package ui.dialog.lib.widget

import android.content.Context
import stub.common.StubTipDialog

class MessageDialog(context: Context) : StubTipDialog(context) {
    fun title(title: String?): MessageDialog = apply { stubTitle(title) }
    fun content(content: String?): MessageDialog = apply { stubMessage(content) }
    fun buttonCount(count: Int): MessageDialog = apply { stubButtonCount(count) }
    fun buttonTexts(vararg texts: String): MessageDialog = apply { stubButtonTexts(*texts) }
    fun setButtonClickListeners(listener: () -> Unit) = stubListeners(listener)
    fun setButtonClickListeners(left: () -> Unit, right: () -> Unit) = stubListeners(left, right)
}
