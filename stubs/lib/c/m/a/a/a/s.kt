// Stand-in for an obfuscated string helper: j isEmpty, e encodes the phone for an H5 link, h current time, k masked phone (c.m.a.a.a.s), over stub.common.
package c.m.a.a.a

import stub.common.StubText

object s {
    @JvmStatic fun j(s: CharSequence?): Boolean = StubText.isEmpty(s)
    @JvmStatic fun e(phone: String?): String = StubText.encodeForUrl(phone)
    @JvmStatic fun h(pattern: String): String = StubText.now(pattern)
    @JvmStatic fun k(phone: String?): String = StubText.maskPhone(phone)
}
