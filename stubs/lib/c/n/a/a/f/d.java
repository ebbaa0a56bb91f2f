// Stand-in for PictureSelector's CropEngine (obfuscated c.n.a.a.f.d): called with the picked picture to crop it.
package c.n.a.a.f;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface d {
    /**
     * Crop srcUri into destinationUri and report to fragment.onActivityResult(requestCode, ...),
     * as c.q.a.b_2 (the UCrop stand-in) does.
     */
    void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode);
}
