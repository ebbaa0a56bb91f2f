// Stand-in for an obfuscated toast library (hjq Toaster style) under c.k.b: init/isInit/show, over stub.common.StubToast.
package c.k.b

import android.app.Application
import stub.common.StubToast

object ToastUtils {
    @JvmStatic fun init(application: Application) = StubToast.init(application)
    @JvmStatic fun isInit(): Boolean = StubToast.isInit()
    @JvmStatic fun isInitialized(): Boolean = StubToast.isInit()
    @JvmStatic fun show(text: CharSequence?) = StubToast.show(text)
    @JvmStatic fun show(resId: Int) = StubToast.show(resId)
}
