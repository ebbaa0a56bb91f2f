// Stand-in for an obfuscated image loader: c shows a Bitmap, d loads a URL, data URI or Base64, each with a placeholder (c.m.a.a.a.q), over stub.common.
package c.m.a.a.a

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import stub.common.StubImage

object q {
    @JvmStatic fun c(context: Context?, placeholder: Int, bitmap: Bitmap?, view: ImageView?) = StubImage.show(view, bitmap, placeholder)
    @JvmStatic fun d(context: Context?, placeholder: Int, source: String?, view: ImageView?) = StubImage.load(view, source, placeholder, placeholder)
}
