// Stand-in for UCrop's UCropImageEngine (obfuscated c.q.a.e_2): image loading for the crop screen (unused: there is no crop screen here).
package c.q.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface e_2 {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, a_2<Bitmap> call);

    /** OnCallbackListener */
    interface a_2<T> {
        void onCall(T data);
    }
}
