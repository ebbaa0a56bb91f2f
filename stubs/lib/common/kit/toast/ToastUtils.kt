// Stand-in for a renamed toast library (common.kit.toast.ToastUtils.show), over stub.common.StubToast.
package common.kit.toast

import stub.common.StubToast

object ToastUtils {
    @JvmStatic fun show(text: CharSequence?) = StubToast.show(text)
}
