// Stand-in for a renamed toast library (lib.toast.core.ToastUtils.show), over stub.common.StubToast.
package lib.toast.core

import stub.common.StubToast

object ToastUtils {
    @JvmStatic fun show(text: CharSequence?) = StubToast.show(text)
}
