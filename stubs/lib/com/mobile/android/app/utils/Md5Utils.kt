// Stand-in for a renamed MD5 helper (com.mobile.android.app.utils.Md5Utils.md5(text, 32|16)), over stub.common.StubCrypto.
package com.mobile.android.app.utils

import stub.common.StubCrypto

object Md5Utils {
    @JvmStatic fun md5(text: String?, length: Int): String = StubCrypto.md5(text, length)
}
