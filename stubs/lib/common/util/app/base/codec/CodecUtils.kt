// Stand-in for a renamed codec helper: isEmpty, bytesToHex, hexToBytes (common.util.app.base.codec.CodecUtils), over stub.common.
package common.util.app.base.codec

import stub.common.StubText

object CodecUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun bytesToHex(bytes: ByteArray?): String = StubText.bytesToHex(bytes)
    @JvmStatic fun hexToBytes(hex: String?): ByteArray = StubText.hexToBytes(hex)
}
