// Stand-in for a renamed string helper: isEmpty (c.m.a.a.a.StringUtils), over stub.common.
package c.m.a.a.a

import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
}
