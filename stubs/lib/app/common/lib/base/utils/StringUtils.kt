// Stand-in for a renamed string helper: isEmpty, getNowTime (app.common.lib.base.utils.StringUtils), over stub.common.
package app.common.lib.base.utils

import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun getNowTime(pattern: String): String = StubText.now(pattern)
}
