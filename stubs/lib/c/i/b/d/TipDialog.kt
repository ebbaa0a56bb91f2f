// Stand-in for an obfuscated FlycoDialog NormalDialog (c.i.b.d.TipDialog) in both spellings its callers use, over stub.common.StubTipDialog.
package c.i.b.d

import android.content.Context
import stub.common.StubTipDialog

class TipDialog(context: Context) : StubTipDialog(context) {
    // BaseFragment's spelling
    fun setTitle(title: String?): TipDialog = apply { stubTitle(title) }
    fun setContent(content: String?): TipDialog = apply { stubMessage(content) }
    fun widthScale(scale: Float): TipDialog = apply { stubWidthScale(scale) }
    fun setStyle(style: Int): TipDialog = this
    fun setButtonType(count: Int): TipDialog = apply { stubButtonCount(count) }
    fun setPositiveText(text: String?): TipDialog = apply { stubConfirmText(text) }
    fun setOnConfirm(listener: () -> Unit) = stubConfirmListener(listener)

    // BaseActivity's (obfuscated NormalDialog) spelling: e title, c content, g style, a button count, b button texts, d callbacks
    fun e(title: String?): TipDialog = apply { stubTitle(title) }
    fun c(content: String?): TipDialog = apply { stubMessage(content) }
    fun g(style: Int): TipDialog = this
    fun a(count: Int): TipDialog = apply { stubButtonCount(count) }
    fun b(vararg texts: String): TipDialog = apply { stubButtonTexts(*texts) }
    fun d(listener: () -> Unit) = stubListeners(listener)
}
