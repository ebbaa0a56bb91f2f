// Shared implementation behind the app/device/screen/window/cache helper stand-ins (DeviceUtils, AppUtils, ScreenUtils, BrightnessUtil, i_2, l_2, o, ...).
package stub.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.WindowManager
import java.io.File
import java.util.UUID

object StubApp {

    /** The running Application, found the way Android's own helpers find it. */
    @JvmStatic
    fun context(): Application {
        return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }

    // ---- package info ----
    @JvmStatic
    fun versionName(context: Context?): String {
        val c = context ?: context()
        return try {
            c.packageManager.getPackageInfo(c.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun versionCode(context: Context?): Int {
        val c = context ?: context()
        return try {
            val info = c.packageManager.getPackageInfo(c.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        } catch (e: Exception) {
            0
        }
    }

    // ---- device id: ANDROID_ID, or a random id kept in private preferences when there is none ----
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun deviceId(context: Context?): String {
        val c = (context ?: context()).applicationContext
        val androidId = try {
            Settings.Secure.getString(c.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        if (!androidId.isNullOrEmpty()) return androidId
        val prefs = c.getSharedPreferences("stub_device_id", Context.MODE_PRIVATE)
        var id = prefs.getString("id", null)
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
            prefs.edit().putString("id", id).apply()
        }
        return id
    }

    // ---- screen ----
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val c = context ?: context()
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.resources.displayMetrics) + 0.5f).toInt()
    }

    @JvmStatic
    fun screenWidth(context: Context?): Int = (context ?: context()).resources.displayMetrics.widthPixels

    // ---- window ----
    /** Window brightness 0..255; a negative value gives the brightness back to the system. */
    @JvmStatic
    fun setBrightness(activity: Activity, value: Int) {
        val lp = activity.window.attributes
        lp.screenBrightness = if (value < 0) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else value.coerceAtMost(255) / 255f
        activity.window.attributes = lp
    }

    /** Automatic brightness on gives the window's brightness back to the system; off keeps the window's own value. */
    @JvmStatic
    fun setAutoBrightness(activity: Activity, auto: Boolean) {
        if (auto) setBrightness(activity, -1)
    }

    /** Dims the activity window (alpha 0..1), e.g. behind a popup. */
    @JvmStatic
    fun windowAlpha(activity: Activity, alpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = alpha
        if (alpha < 1f) activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }

    // ---- cache ----
    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    @JvmStatic
    fun cacheSize(context: Context): String = formatSize(cacheDirs(context).sumOf { sizeOf(it) })

    @JvmStatic
    fun clearCache(context: Context) {
        for (dir in cacheDirs(context)) dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun sizeOf(f: File): Long = if (f.isDirectory) (f.listFiles()?.sumOf { sizeOf(it) } ?: 0L) else f.length()

    @JvmStatic
    fun formatSize(bytes: Long): String {
        val kb = bytes / 1024.0
        if (kb < 1) return "0K"
        val mb = kb / 1024.0
        if (mb < 1) return String.format("%.2fKB", kb)
        val gb = mb / 1024.0
        if (gb < 1) return String.format("%.2fMB", mb)
        return String.format("%.2fGB", gb)
    }

    // ---- files ----
    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun createDir(path: String?): Boolean = !path.isNullOrEmpty() && (File(path).isDirectory || File(path).mkdirs())

    /** The app's cache folder, ending in a separator. */
    @JvmStatic
    fun cacheDirPath(context: Context?): String = (context ?: context()).cacheDir.absolutePath + File.separator

    /** Hands an APK to the system installer through the app's FileProvider (authority "<package>.fileprovider"). */
    @JvmStatic
    fun installApk(context: Context, file: File?) {
        if (file == null || !file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } catch (e: Exception) {
                Uri.fromFile(file)
            }
        } else Uri.fromFile(file)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }
}
