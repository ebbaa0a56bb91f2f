// Stand-in for PictureSelector's PictureSelectionModel / camera model: the options of one pick and forResult.
package c.n.a.a.c;

import android.app.Activity;

public final class PictureSelectionModel {
    final Activity activity;
    final boolean camera;
    c.n.a.a.f.d cropEngine;
    int maxSelectNum = 1;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /** setImageEngine(engine): thumbnails only; there is no picking screen here, so it is unused. */
    public PictureSelectionModel c(Object imageEngine) {
        return this;
    }

    /** setMaxSelectNum(n): one picture is picked (the callers ask for one). */
    public PictureSelectionModel d(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** setCropEngine(engine) */
    public PictureSelectionModel b(c.n.a.a.f.d cropEngine) {
        this.cropEngine = cropEngine;
        return this;
    }

    /** forResult(requestCode): the picture reaches activity.onActivityResult(requestCode, RESULT_OK, data). */
    public void a(int requestCode) {
        PickerFragment.start(this, requestCode);
    }
}
