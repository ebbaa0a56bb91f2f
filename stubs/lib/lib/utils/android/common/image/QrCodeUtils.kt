// Stand-in for a renamed QR code helper: createQRCode(text, w, h, logo) (lib.utils.android.common.image.QrCodeUtils), over stub.common.
package lib.utils.android.common.image

import android.graphics.Bitmap
import stub.common.StubImage

object QrCodeUtils {
    @JvmStatic fun createQRCode(content: String?, width: Int, height: Int, logo: Bitmap?): Bitmap? = StubImage.qrCode(content, width, height, logo)
}
