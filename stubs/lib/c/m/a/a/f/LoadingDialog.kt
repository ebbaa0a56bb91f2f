// Stand-in for an obfuscated loading dialog (c.m.a.a.f.LoadingDialog) whose Builder has both spellings its callers use, over stub.common.StubLoadingDialog.
package c.m.a.a.f

import android.content.Context
import stub.common.StubLoadingDialog

class LoadingDialog(context: Context, message: String?, cancelable: Boolean) : StubLoadingDialog(context, message, cancelable) {
    class Builder(private val context: Context) {
        private var message: String? = null
        private var cancelable = true

        fun setMessage(message: String?): Builder = apply { this.message = message }
        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }
        fun create(): LoadingDialog = LoadingDialog(context, message, cancelable)

        fun message(message: String?): Builder = setMessage(message)
        fun cancelable(cancelable: Boolean): Builder = setCancelable(cancelable)
        fun build(): LoadingDialog = create()
    }
}
