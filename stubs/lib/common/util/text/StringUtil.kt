// Stand-in for a renamed string helper: isBlank (common.util.text.StringUtil), over stub.common.
package common.util.text

import stub.common.StubText

object StringUtil {
    @JvmStatic fun isBlank(s: CharSequence?): Boolean = StubText.isBlank(s)
}
