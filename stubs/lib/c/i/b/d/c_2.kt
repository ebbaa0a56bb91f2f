// Stand-in for an obfuscated FlycoDialog MaterialDialog (c.i.b.d.c_2: e title, c content, widthScale, g style, d callbacks), over stub.common.StubTipDialog.
package c.i.b.d

import android.content.Context
import stub.common.StubTipDialog

class c_2(context: Context) : StubTipDialog(context) {
    fun e(title: String?): c_2 = apply { stubTitle(title) }
    fun c(content: String?): c_2 = apply { stubMessage(content) }
    fun widthScale(scale: Float): c_2 = apply { stubWidthScale(scale) }
    fun g(style: Int): c_2 = this
    fun d(left: () -> Unit, right: () -> Unit) = stubListeners(left, right)
}
