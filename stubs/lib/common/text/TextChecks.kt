// Stand-in for a renamed string helper: isBlank (common.text.TextChecks), over stub.common.
package common.text

import stub.common.StubText

object TextChecks {
    @JvmStatic fun isBlank(s: CharSequence?): Boolean = StubText.isBlank(s)
}
