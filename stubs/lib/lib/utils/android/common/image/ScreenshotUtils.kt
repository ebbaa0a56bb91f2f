// Stand-in for a renamed screenshot helper: getViewBitmap(View) (lib.utils.android.common.image.ScreenshotUtils), over stub.common.
package lib.utils.android.common.image

import android.graphics.Bitmap
import android.view.View
import stub.common.StubImage

object ScreenshotUtils {
    @JvmStatic fun getViewBitmap(view: View): Bitmap = StubImage.viewBitmap(view)
}
