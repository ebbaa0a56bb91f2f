// Stand-in for a renamed string helper: isEmpty (common.text.core.util.ext.StringUtil), over stub.common.
package common.text.core.util.ext

import stub.common.StubText

object StringUtil {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
}
