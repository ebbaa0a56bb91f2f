// Shared implementation behind the string/date/hex helper stand-ins (StringUtils, StringUtil, s, TextChecks, CodecUtils, maskPhone, ...).
package stub.common

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StubText {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s == null || s.isBlank()

    /** 13812345678 -> 138****5678; shorter numbers keep their first and last quarter. */
    @JvmStatic
    fun maskPhone(phone: String?): String {
        if (phone.isNullOrEmpty()) return ""
        if (phone.length == 11) return phone.substring(0, 3) + "****" + phone.substring(7)
        if (phone.length < 3) return phone
        val keep = phone.length / 4
        return phone.substring(0, keep) + "*".repeat(phone.length - 2 * keep) + phone.substring(phone.length - keep)
    }

    /** 张三 -> 张*, 张三丰 -> 张*丰. */
    @JvmStatic
    fun maskName(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        if (name.length == 1) return name
        if (name.length == 2) return name.substring(0, 1) + "*"
        return name.substring(0, 1) + "*".repeat(name.length - 2) + name.substring(name.length - 1)
    }

    /** Re-formats a date text; text that does not parse is returned as it is. */
    @JvmStatic
    fun formatDate(date: String?, inPattern: String, outPattern: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val parsed = SimpleDateFormat(inPattern, Locale.CHINA).apply { isLenient = false }.parse(date)
            if (parsed == null) date else SimpleDateFormat(outPattern, Locale.CHINA).format(parsed)
        } catch (e: Exception) {
            date
        }
    }

    @JvmStatic
    fun now(pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date())

    /** Fen to yuan with two decimals: 1234 -> "12.34". */
    @JvmStatic
    fun formatAmount(fen: Int): String = BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString()

    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(Character.forDigit(b.toInt() shr 4 and 0xf, 16)).append(Character.forDigit(b.toInt() and 0xf, 16))
        }
        return sb.toString()
    }

    /** Hex text to bytes; null, odd-length or non-hex text gives an empty array. */
    @JvmStatic
    fun hexToBytes(hex: String?): ByteArray {
        if (hex == null || hex.length % 2 != 0) return ByteArray(0)
        val out = ByteArray(hex.length / 2)
        for (i in out.indices) {
            val hi = Character.digit(hex[2 * i], 16)
            val lo = Character.digit(hex[2 * i + 1], 16)
            if (hi < 0 || lo < 0) return ByteArray(0)
            out[i] = (hi shl 4 or lo).toByte()
        }
        return out
    }

    /** The phone number as it goes into an H5 link's id= parameter: URL-safe Base64 of its UTF-8 bytes. */
    @JvmStatic
    fun encodeForUrl(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return android.util.Base64.encodeToString(text.toByteArray(Charsets.UTF_8), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING)
    }
}
