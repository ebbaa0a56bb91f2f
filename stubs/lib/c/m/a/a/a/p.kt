// Stand-in for an obfuscated picture-selector image engine (c.m.a.a.a.p.f(), GlideEngine style): loads a path or URL into an ImageView via stub.common.StubImage.
package c.m.a.a.a

import android.content.Context
import android.widget.ImageView
import stub.common.StubImage

class p private constructor() {
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) = StubImage.load(imageView, url)

    companion object {
        private val instance = p()
        @JvmStatic fun f(): p = instance
    }
}
