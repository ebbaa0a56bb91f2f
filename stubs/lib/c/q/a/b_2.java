// Stand-in for UCrop (obfuscated c.q.a.b_2): crops a picture to a centred square, saves it as JPEG and reports to the fragment's onActivityResult.
package c.q.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class b_2 {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "c.q.a.OutputUri";
    public static final String EXTRA_ERROR = "c.q.a.Error";

    private final Uri source;
    private final Uri destination;
    private a_2 options = new a_2();

    private b_2(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /** of(source, destination, dataSource) */
    public static b_2 i(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new b_2(source, destination);
    }

    /** withOptions(options) */
    public b_2 l(a_2 options) {
        this.options = options == null ? new a_2() : options;
        return this;
    }

    /** setImageEngine(engine): unused, there is no crop screen. */
    public b_2 j(e_2 engine) {
        return this;
    }

    /** start(context, fragment, requestCode): crops now and calls fragment.onActivityResult. */
    @SuppressWarnings("deprecation")
    public void k(Context context, Fragment fragment, int requestCode) {
        // Crops straight away, with no crop screen, and calls fragment.onActivityResult with
        // RESULT_OK or RESULT_ERROR before returning; UCrop's start instead opens its crop
        // activity, and the result comes back only after the user leaves it.
        Intent result = new Intent();
        int resultCode;
        try {
            result.putExtra(EXTRA_OUTPUT_URI, crop(context));
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            result.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        fragment.onActivityResult(requestCode, resultCode, result);
    }

    /** getOutput(intent) */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    private Uri crop(Context context) throws IOException {
        if (source == null) throw new IOException("no picture to crop");
        if (options.skipMimeTypes.contains(mimeOf(source))) return source;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("cannot read picture " + source);
        // The frame is always the largest centred square, e.g. a 4000x3000 picture gives side 3000
        // cut from x 500, y 0, whereas in UCrop the user sets the frame.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        String name = destination != null && destination.getLastPathSegment() != null
                ? destination.getLastPathSegment() : "CROP_" + System.currentTimeMillis() + ".jpg";
        File out;
        if (options.outputDir != null && !options.outputDir.isEmpty()) {
            out = new File(options.outputDir, name);
        } else if (destination != null && destination.getPath() != null) {
            out = new File(destination.getPath());
        } else {
            out = new File(context.getCacheDir(), name);
        }
        File parent = out.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return Uri.fromFile(out);
    }

    private static String mimeOf(Uri uri) {
        String name = String.valueOf(uri.getLastPathSegment()).toLowerCase(Locale.ROOT);
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".webp")) return "image/webp";
        if (name.endsWith(".png")) return "image/png";
        return "image/jpeg";
    }

    /**
     * UCrop.Options. Only the output folder (e) and the MIME types left uncropped (j) change the
     * result; the rest set the look of a crop screen, which this stand-in does not have.
     */
    public static final class a_2 {
        String outputDir;
        final List<String> skipMimeTypes = new ArrayList<>();

        /** setShowCropFrame */
        public void f(boolean show) {
        }

        /** setFreeStyleCropEnabled */
        public void h(boolean enabled) {
        }

        /** setHideBottomControls */
        public void i(boolean hide) {
        }

        /** setCropOutputPathDir */
        public void e(String dir) {
            outputDir = dir;
        }

        /** isDarkStatusBarBlack */
        public void b(boolean dark) {
        }

        /** setSkipCropMimeType */
        public void j(String... mimeTypes) {
            skipMimeTypes.addAll(Arrays.asList(mimeTypes));
        }

        /** isCropDragSmoothToCenter */
        public void c(boolean smooth) {
        }

        /** isForbidCropGifWebp / drag */
        public void d(boolean forbid) {
        }

        /** setMaxScaleMultiplier */
        public void g(float multiplier) {
        }

        /** setStatusBarColor */
        public void k(int color) {
        }

        /** setToolbarColor */
        public void l(int color) {
        }

        /** setToolbarWidgetColor */
        public void m(int color) {
        }
    }
}
