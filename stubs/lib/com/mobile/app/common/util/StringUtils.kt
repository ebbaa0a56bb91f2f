// Stand-in for a renamed string helper: isEmpty, formatDate (com.mobile.app.common.util.StringUtils), over stub.common.
package com.mobile.app.common.util

import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun formatDate(date: String?, inPattern: String, outPattern: String): String = StubText.formatDate(date, inPattern, outPattern)
}
