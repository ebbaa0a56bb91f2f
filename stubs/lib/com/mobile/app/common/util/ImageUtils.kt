// Stand-in for a renamed image loader: loadImage(ImageView, url) (com.mobile.app.common.util.ImageUtils), over stub.common.
package com.mobile.app.common.util

import android.widget.ImageView
import stub.common.StubImage

object ImageUtils {
    @JvmStatic fun loadImage(view: ImageView?, url: String?) = StubImage.load(view, url)
}
