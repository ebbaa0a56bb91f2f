// Stand-in for a renamed image loader: load(ImageView, url) (com.common.android.app.utils.ImageLoader), over stub.common.
package com.common.android.app.utils

import android.widget.ImageView
import stub.common.StubImage

object ImageLoader {
    @JvmStatic fun load(view: ImageView?, url: String?) = StubImage.load(view, url)
}
