// Stand-in for a renamed toast library's setup (hjq-style init and setGravity), over stub.common.StubToast.
package com.widget.toast

import android.app.Application
import stub.common.StubToast

object ToastSettings {
    @JvmStatic fun init(application: Application) = StubToast.init(application)
    @JvmStatic fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) = StubToast.setGravity(gravity, xOffset, yOffset)
}
