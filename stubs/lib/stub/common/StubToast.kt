// Shared implementation behind the toast stand-ins (c.k.b.*, com.widget.toast, lib.toast.core, common.kit.*): shows an android.widget.Toast with the first commit's toast/ layouts.
package stub.common

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import toast.api.ToastLayout
import toast.impl.DefaultToastLayout
import toast.impl.OffsetToastLayout

object StubToast {
    private var application: Application? = null
    private var layout: ToastLayout<*> = DefaultToastLayout()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun isInit(): Boolean = application != null

    /** Gravity and offsets for every later toast (the view stays the default one). */
    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        val base = DefaultToastLayout()
        layout = OffsetToastLayout(base, gravity, xOffset, yOffset, base.horizontalMargin, base.verticalMargin)
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        val context: Context = application ?: StubApp.context()
        if (Looper.myLooper() == Looper.getMainLooper()) showNow(context, text) else main.post { showNow(context, text) }
    }

    @JvmStatic
    fun show(resId: Int) {
        val context: Context = application ?: StubApp.context()
        show(context.getString(resId))
    }

    private fun showNow(context: Context, text: CharSequence) {
        val duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        val toast = Toast.makeText(context, text, duration)
        val view: View = layout.createView(context)
        val label = view as? TextView ?: view.findViewById(android.R.id.message)
        label?.text = text
        @Suppress("DEPRECATION")
        toast.view = view
        toast.setGravity(layout.gravity, layout.xOffset, layout.yOffset)
        toast.setMargin(layout.horizontalMargin, layout.verticalMargin)
        toast.show()
    }
}
