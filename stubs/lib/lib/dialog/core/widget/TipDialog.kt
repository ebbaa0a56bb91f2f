// Stand-in for a renamed tip dialog (lib.dialog.core.widget.TipDialog: setTitle/setMessage/setButtons/setCallbacks), over stub.common.StubTipDialog.
package lib.dialog.core.widget

import android.content.Context
import stub.common.StubTipDialog

class TipDialog(context: Context) : StubTipDialog(context) {
    fun setTitle(title: String?): TipDialog = apply { stubTitle(title) }
    fun setMessage(message: String?): TipDialog = apply { stubMessage(message) }
    fun setButtons(left: String, right: String): TipDialog = apply { stubButtonTexts(left, right) }
    fun setCallbacks(left: () -> Unit, right: () -> Unit) = stubListeners(left, right)
}
