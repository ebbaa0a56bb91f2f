// Stand-in for a renamed string helper: isEmpty (lib.common.base.util.helper.StringUtils), over stub.common.
package lib.common.base.util.helper

import stub.common.StubText

object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = StubText.isEmpty(s)
}
