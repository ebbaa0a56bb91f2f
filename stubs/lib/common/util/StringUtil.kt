// Stand-in for a renamed string helper: isEmpty (common.util.StringUtil), over stub.common.
package common.util

import stub.common.StubText

object StringUtil {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
}
