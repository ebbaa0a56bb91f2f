// Stand-in for an obfuscated FlycoDialog NormalDialog (c.i.b.d.b_2: e title, f title size, c content, a button count, b texts, d callbacks), over stub.common.StubTipDialog.
package c.i.b.d

import android.content.Context
import stub.common.StubTipDialog

class b_2(context: Context) : StubTipDialog(context) {
    fun e(title: String?): b_2 = apply { stubTitle(title) }
    fun f(titleSizeSp: Float): b_2 = apply { stubTitleSize(titleSizeSp) }
    fun c(content: String?): b_2 = apply { stubMessage(content) }
    fun a(count: Int): b_2 = apply { stubButtonCount(count) }
    fun b(vararg texts: String): b_2 = apply { stubButtonTexts(*texts) }
    fun d(listener: () -> Unit) = stubListeners(listener)
    fun d(left: () -> Unit, right: () -> Unit) = stubListeners(left, right)
}
