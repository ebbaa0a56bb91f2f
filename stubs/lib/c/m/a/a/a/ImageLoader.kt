// Stand-in for an obfuscated image loader: load(ImageView, url) (c.m.a.a.a.ImageLoader), over stub.common.
package c.m.a.a.a

import android.widget.ImageView
import stub.common.StubImage

object ImageLoader {
    @JvmStatic fun load(view: ImageView?, url: String?) = StubImage.load(view, url)
}
