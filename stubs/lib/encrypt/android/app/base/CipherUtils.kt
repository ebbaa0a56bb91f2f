// Stand-in for a renamed cipher helper (encrypt.android.app.base.CipherUtils.encrypt(key, data) = SM4/ECB/NoPadding as hex), over stub.common.StubCrypto.
package encrypt.android.app.base

import java.io.IOException
import stub.common.StubCrypto

object CipherUtils {
    @JvmStatic
    @Throws(IOException::class)
    fun encrypt(key: ByteArray?, data: ByteArray?): String = StubCrypto.encrypt(key, data)
}
