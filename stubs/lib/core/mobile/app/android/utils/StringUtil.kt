// Stand-in for a renamed string helper: isEmpty, formatAmount (fen to yuan), hexToBytes (core.mobile.app.android.utils.StringUtil), over stub.common.
package core.mobile.app.android.utils

import stub.common.StubText

object StringUtil {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun formatAmount(fen: Int): String = StubText.formatAmount(fen)
    @JvmStatic fun hexToBytes(hex: String?): ByteArray = StubText.hexToBytes(hex)
}
