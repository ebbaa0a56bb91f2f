// Shared wrapper behind the cipher/digest helper stand-ins (SM3Encode, CipherUtils, DataCipher, Md5Utils, ...): calls the app's one implementation, common.mobile.android.app.util.CryptoCore.
package stub.common

import common.mobile.android.app.util.CryptoCore
import java.io.IOException

object StubCrypto {
    /** SM3 digest of the text as lowercase hex. */
    @JvmStatic
    fun sm3Hex(text: String?): String = CryptoCore.sm3Hex(text ?: "")

    /** SM4/ECB/NoPadding of [data] under [key], as hex; any failure (bad key or length) is an IOException. */
    @JvmStatic
    @Throws(IOException::class)
    fun encrypt(key: ByteArray?, data: ByteArray?): String {
        try {
            return CryptoCore.encrypt(key ?: ByteArray(0), data ?: ByteArray(0))
        } catch (e: Exception) {
            throw IOException("encrypt failed: " + e.message, e)
        }
    }

    /** MD5 as lowercase hex: 32 characters, or the middle 16 when [length] is 16. */
    @JvmStatic
    fun md5(text: String?, length: Int): String {
        val hex = CryptoCore.md5Hex(text ?: "")
        return if (length == 16) hex.substring(8, 24) else hex
    }
}
