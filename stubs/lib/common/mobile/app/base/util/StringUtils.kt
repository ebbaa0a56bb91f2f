// Stand-in for a renamed string helper: isEmpty (common.mobile.app.base.util.StringUtils), over stub.common.
package common.mobile.app.base.util

import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
}
