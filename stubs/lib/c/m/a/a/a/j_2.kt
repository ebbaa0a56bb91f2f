// Stand-in for an obfuscated Base64 image decoder: a(base64) = Bitmap (c.m.a.a.a.j_2), over stub.common.
package c.m.a.a.a

import android.graphics.Bitmap
import stub.common.StubImage

object j_2 {
    @JvmStatic fun a(base64: String?): Bitmap? = StubImage.decodeBase64(base64)
}
