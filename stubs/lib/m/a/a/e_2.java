// Stand-in for Luban (obfuscated m.a.a.e_2): shrinks a picture above a size threshold into a JPEG in the cache folder.
package m.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class e_2 {
    private e_2() {
    }

    /** with(context) */
    public static Builder j(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private static final int MAX_SIDE = 1280;
        private static final int QUALITY = 60;

        private final Context context;
        private String path;
        private int ignoreByKb = 100;
        private f listener;

        Builder(Context context) {
            this.context = context;
        }

        /** load(path) */
        public Builder j(String path) {
            this.path = path;
            return this;
        }

        /** ignoreBy(kb): files of at most this size are returned as they are. */
        public Builder h(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        /** setCompressListener(listener) */
        public Builder k(f listener) {
            this.listener = listener;
            return this;
        }

        /** launch(): compresses on the calling thread and reports to the listener. */
        public void i() {
            if (listener != null) listener.onStart();
            File out;
            try {
                out = compress();
            } catch (IOException | RuntimeException e) {
                if (listener != null) listener.onError(e);
                return;
            }
            if (listener != null) listener.onSuccess(out);
        }

        private File compress() throws IOException {
            if (path == null) throw new IOException("no picture to compress");
            File source = new File(path);
            if (!source.isFile()) throw new IOException("no such picture " + path);
            if (source.length() <= ignoreByKb * 1024L) return source;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(source, bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap = decode(source, decode);
            if (bitmap == null) throw new IOException("cannot read picture " + path);
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            return out;
        }

        private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
