// Stand-in for a renamed string helper: isEmpty (com.mobile.android.app.util.StringUtils), over stub.common.
package com.mobile.android.app.util

import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
}
