// Shared implementation behind the image helper stand-ins (ImageLoader, ImageUtils, q, j_2, QrCodeUtil(s), ScreenshotUtils): URL/data-URI/Base64 loading, QR codes, view bitmaps.
package stub.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object StubImage {
    private val main = Handler(Looper.getMainLooper())
    private val pool = Executors.newFixedThreadPool(3) { r -> Thread(r, "stub-image").apply { isDaemon = true } }
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    }
    /** The last source asked for each view, so a late answer for a recycled row is dropped. */
    private val wanted = WeakHashMap<ImageView, String>()

    /**
     * Shows [source] in [view]: an http(s) URL (fetched with OkHttp off the main thread), a data: URI,
     * a file path or bare Base64. [placeholder] shows meanwhile, [error] (or the placeholder) when it fails.
     */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView?, source: String?, placeholder: Int = 0, error: Int = placeholder) {
        if (view == null) return
        synchronized(wanted) { wanted[view] = source ?: "" }
        if (placeholder != 0) view.setImageResource(placeholder)
        if (source.isNullOrEmpty()) {
            if (error != 0) view.setImageResource(error)
            return
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            pool.execute {
                val bitmap = try {
                    client.newCall(Request.Builder().url(source).build()).execute().use { resp ->
                        if (resp.isSuccessful) resp.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } else null
                    }
                } catch (e: Exception) {
                    null
                }
                main.post {
                    val still = synchronized(wanted) { wanted[view] == source }
                    if (still) show(view, bitmap, error)
                }
            }
            return
        }
        val bitmap = if (File(source).isFile) BitmapFactory.decodeFile(source) else decodeBase64(source)
        show(view, bitmap, error)
    }

    /** Shows a bitmap, or the placeholder resource when it is null. */
    @JvmStatic
    fun show(view: ImageView?, bitmap: Bitmap?, placeholder: Int) {
        if (view == null) return
        when {
            bitmap != null -> view.setImageBitmap(bitmap)
            placeholder != 0 -> view.setImageResource(placeholder)
        }
    }

    /** Base64 (with or without a data:...;base64, prefix) to a Bitmap; null if it is not a picture. */
    @JvmStatic
    fun decodeBase64(text: String?): Bitmap? {
        if (text.isNullOrEmpty()) return null
        val payload = if (text.startsWith("data:")) text.substringAfter(',') else text
        return try {
            val bytes = Base64.decode(payload, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** A black-on-white QR code of [content], [width]x[height], with [logo] drawn small in its centre. */
    @JvmStatic
    fun qrCode(content: String?, width: Int, height: Int, logo: Bitmap?): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        val latin1 = content.all { it.code < 256 }
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to if (latin1) "ISO-8859-1" else "UTF-8",
            EncodeHintType.ERROR_CORRECTION to if (logo != null) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to 1
        )
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        } catch (e: Exception) {
            return null
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) for (x in 0 until width) {
            pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        if (logo != null && logo.width > 0 && logo.height > 0) {
            val side = minOf(width, height) / 5
            val left = (width - side) / 2
            val top = (height - side) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, top, left + side, top + side), null)
        }
        return bitmap
    }

    /** What [view] shows now, as a bitmap (laid out first if it has no size yet). */
    @JvmStatic
    fun viewBitmap(view: View): Bitmap {
        if (view.width <= 0 || view.height <= 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
