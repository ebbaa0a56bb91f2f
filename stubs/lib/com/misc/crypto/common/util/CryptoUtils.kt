// Stand-in for a renamed crypto helper (com.misc.crypto.common.util.CryptoUtils: isEmpty, sm3Encode, hexToBytes), over stub.common.
package com.misc.crypto.common.util

import stub.common.StubCrypto
import stub.common.StubText

object CryptoUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun sm3Encode(text: String?): String = StubCrypto.sm3Hex(text)
    @JvmStatic fun hexToBytes(hex: String?): ByteArray = StubText.hexToBytes(hex)
}
