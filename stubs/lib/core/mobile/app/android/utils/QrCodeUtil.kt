// Stand-in for a renamed QR code helper: createImage(text, w, h, logo) (core.mobile.app.android.utils.QrCodeUtil), over stub.common.
package core.mobile.app.android.utils

import android.graphics.Bitmap
import stub.common.StubImage

object QrCodeUtil {
    @JvmStatic fun createImage(content: String?, width: Int, height: Int, logo: Bitmap?): Bitmap? = StubImage.qrCode(content, width, height, logo)
}
