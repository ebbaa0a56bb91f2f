package common.mobile.android.app.util

/**
 * decrypt undoes the envelope encryption of RetrofitCreator.reqData (see CryptoCore).
 */
object CommonUtil {

    /** The plain text of a response's dataenc. */
    @JvmStatic
    fun decrypt(data: String): String {
        return CryptoCore.decryptData(data)
    }

    @JvmStatic
    fun isEmpty(text: String?): Boolean {
        return text == null || text.isEmpty()
    }
}
