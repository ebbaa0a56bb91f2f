// Stand-in for a renamed image loader: loadImage(Context, placeholder, url, ImageView) (app.common.lib.base.utils.ImageUtils), over stub.common.
package app.common.lib.base.utils

import android.content.Context
import android.widget.ImageView
import stub.common.StubImage

object ImageUtils {
    @JvmStatic fun loadImage(context: Context?, placeholder: Int, url: String?, view: ImageView?) = StubImage.load(view, url, placeholder, placeholder)
}
