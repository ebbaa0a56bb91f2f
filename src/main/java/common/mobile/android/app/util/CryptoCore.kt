package common.mobile.android.app.util

import com.aldatra.jingzhou.citycard.Constants
import org.bouncycastle.crypto.BufferedBlockCipher
import org.bouncycastle.crypto.DefaultBufferedBlockCipher
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.digests.MD5Digest
import org.bouncycastle.crypto.digests.SM3Digest
import org.bouncycastle.crypto.engines.SM4Engine
import org.bouncycastle.crypto.paddings.PKCS7Padding
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.util.encoders.Base64
import org.bouncycastle.util.encoders.Hex

/**
 * The one implementation of the app's ciphers (BouncyCastle's lightweight API, so it needs no
 * JCE provider on Android or the JVM):
 * - the envelope: SM4/ECB/PKCS7Padding under the 16 bytes of hex Constants.Base.SERVER_DG_KEY,
 *   as Base64 text (RetrofitCreator.reqData encrypts, CommonUtil.decrypt decrypts);
 * - the password fields: SM4/ECB/NoPadding of the SM3 digest of the typed password under the
 *   hex-decoded otp, as hex; the server decrypts with the otp it issued for the otpcode;
 * - MD5 as hex.
 * Hex output is lowercase; hex input may be either case.
 */
object CryptoCore {

    /** SM3 digest of the UTF-8 text, as 64 hex characters. */
    @JvmStatic
    fun sm3Hex(text: String): String = digestHex(SM3Digest(), text)

    /** SM4/ECB/NoPadding of data (a multiple of 16 bytes) under a 16-byte key, as hex. */
    @JvmStatic
    fun encrypt(key: ByteArray, data: ByteArray): String {
        return bytesToHex(sm4(true, false, key, data))
    }

    /** MD5 of the UTF-8 text, as 32 hex characters. */
    @JvmStatic
    fun md5Hex(text: String): String = digestHex(MD5Digest(), text)

    /** Envelope encryption of the text: SM4/ECB/PKCS7Padding under SERVER_DG_KEY, Base64. */
    @JvmStatic
    fun encryptData(text: String): String {
        val out = sm4(true, true, hexToBytes(Constants.Base.SERVER_DG_KEY), text.toByteArray(Charsets.UTF_8))
        return Base64.toBase64String(out)
    }

    /** The inverse of [encryptData]. */
    @JvmStatic
    fun decryptData(base64: String): String {
        val out = sm4(false, true, hexToBytes(Constants.Base.SERVER_DG_KEY), Base64.decode(base64))
        return String(out, Charsets.UTF_8)
    }

    private fun digestHex(digest: Digest, text: String): String {
        val input = text.toByteArray(Charsets.UTF_8)
        digest.update(input, 0, input.size)
        val out = ByteArray(digest.digestSize)
        digest.doFinal(out, 0)
        return bytesToHex(out)
    }

    private fun hexToBytes(hex: String): ByteArray = Hex.decode(hex)

    private fun bytesToHex(bytes: ByteArray): String = Hex.toHexString(bytes)

    private fun sm4(encrypt: Boolean, pkcs7: Boolean, key: ByteArray, data: ByteArray): ByteArray {
        val cipher: BufferedBlockCipher = if (pkcs7) {
            PaddedBufferedBlockCipher(SM4Engine(), PKCS7Padding())
        } else {
            DefaultBufferedBlockCipher(SM4Engine())
        }
        cipher.init(encrypt, KeyParameter(key))
        val out = ByteArray(cipher.getOutputSize(data.size))
        var n = cipher.processBytes(data, 0, data.size, out, 0)
        n += cipher.doFinal(out, n)
        return out.copyOf(n)
    }
}
