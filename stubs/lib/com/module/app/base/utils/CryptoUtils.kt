// Stand-in for a renamed crypto helper (com.module.app.base.utils.CryptoUtils: isEmpty, SM3Encode, hexToBytes), over stub.common.
package com.module.app.base.utils

import stub.common.StubCrypto
import stub.common.StubText

object CryptoUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun SM3Encode(text: String?): String = StubCrypto.sm3Hex(text)
    @JvmStatic fun hexToBytes(hex: String?): ByteArray = StubText.hexToBytes(hex)
}
