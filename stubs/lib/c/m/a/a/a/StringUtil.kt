// Stand-in for a renamed string helper: isEmpty, formatDate (c.m.a.a.a.StringUtil), over stub.common.
package c.m.a.a.a

import stub.common.StubText

object StringUtil {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun formatDate(date: String?, inPattern: String, outPattern: String): String = StubText.formatDate(date, inPattern, outPattern)
}
