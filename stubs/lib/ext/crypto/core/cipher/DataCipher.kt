// Stand-in for a renamed cipher helper (ext.crypto.core.cipher.DataCipher.encrypt(key, data) = SM4/ECB/NoPadding as hex), over stub.common.StubCrypto.
package ext.crypto.core.cipher

import java.io.IOException
import stub.common.StubCrypto

object DataCipher {
    @JvmStatic
    @Throws(IOException::class)
    fun encrypt(key: ByteArray?, data: ByteArray?): String = StubCrypto.encrypt(key, data)
}
