// Stand-in for a renamed image loader: load(ImageView, url, placeholder, error) (lib.common.base.util.helper.ImageLoader), over stub.common.
package lib.common.base.util.helper

import android.widget.ImageView
import stub.common.StubImage

object ImageLoader {
    @JvmStatic fun load(view: ImageView?, url: String?, placeholder: Int, error: Int) = StubImage.load(view, url, placeholder, error)
}
