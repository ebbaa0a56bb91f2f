// Stand-in for a renamed cipher helper (com.security.crypto.cipher.CipherUtils.encrypt(key, data) = SM4/ECB/NoPadding as hex), over stub.common.StubCrypto.
package com.security.crypto.cipher

import java.io.IOException
import stub.common.StubCrypto

object CipherUtils {
    @JvmStatic
    @Throws(IOException::class)
    fun encrypt(key: ByteArray?, data: ByteArray?): String = StubCrypto.encrypt(key, data)
}
