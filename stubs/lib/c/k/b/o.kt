// Stand-in for an obfuscated toast library's show call (c.k.b.o.l), over stub.common.StubToast.
package c.k.b

import stub.common.StubToast

object o {
    @JvmStatic fun l(text: CharSequence?) = StubToast.show(text)
}
