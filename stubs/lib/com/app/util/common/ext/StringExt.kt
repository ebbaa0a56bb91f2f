// Stand-in for a renamed extension-function helper (com.app.util.common.ext.maskPhone / maskName), over stub.common.StubText.
package com.app.util.common.ext

import stub.common.StubText

fun String?.maskPhone(): String = StubText.maskPhone(this)

fun String?.maskName(): String = StubText.maskName(this)
