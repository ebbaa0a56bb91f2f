// Stand-in for a renamed string helper: isEmpty (com.common.android.app.utils.StringUtils), over stub.common.
package com.common.android.app.utils

import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
}
