// Stand-in for a renamed toast library (common.kit.util.ToastUtil.show), over stub.common.StubToast.
package common.kit.util

import stub.common.StubToast

object ToastUtil {
    @JvmStatic fun show(text: CharSequence?) = StubToast.show(text)
}
