// Stand-in for a renamed string/crypto helper (com.mobile.android.app.utils.StringUtils: isEmpty, SM3Encode, toBytes = hex decode), over stub.common.
package com.mobile.android.app.utils

import stub.common.StubCrypto
import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun SM3Encode(text: String?): String = StubCrypto.sm3Hex(text)
    @JvmStatic fun toBytes(hex: String?): ByteArray = StubText.hexToBytes(hex)
}
