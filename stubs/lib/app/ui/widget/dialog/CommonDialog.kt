// Stand-in for a renamed tip dialog (app.ui.widget.dialog.CommonDialog: setTitle/setContent/setStyle/setOnButtonClickListener), over stub.common.StubTipDialog.
package app.ui.widget.dialog

import android.content.Context
import stub.common.StubTipDialog

class CommonDialog(context: Context) : StubTipDialog(context) {
    fun setTitle(title: String?): CommonDialog = apply { stubTitle(title) }
    fun setContent(content: String?): CommonDialog = apply { stubMessage(content) }
    fun setStyle(style: Int): CommonDialog = this
    fun setOnButtonClickListener(left: () -> Unit, right: () -> Unit) = stubListeners(left, right)
}
