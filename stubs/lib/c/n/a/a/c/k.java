// Stand-in for PictureSelector (obfuscated c.n.a.a.c.k): picks a picture from the app's Pictures folder (or writes a placeholder "camera" shot), lets the crop engine crop it, and returns it to onActivityResult.
package c.n.a.a.c;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class k {
    static final String EXTRA_PATHS = "c.n.a.a.paths";
    static final String EXTRA_CUT_PATHS = "c.n.a.a.cutPaths";

    private final Activity activity;

    private k(Activity activity) {
        this.activity = activity;
    }

    /** create(activity) */
    public static k a(Activity activity) {
        return new k(activity);
    }

    /** openGallery(mimeType): the newest picture in the app's Pictures folder. */
    public PictureSelectionModel f(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    /** openCamera(mimeType): a new placeholder picture written to the app's Pictures folder. */
    public PictureSelectionModel e(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** obtainSelectorList(data): the pictures carried by a result Intent (empty for null). */
    public static ArrayList<LocalMedia> d(Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (data == null) return list;
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        ArrayList<String> cutPaths = data.getStringArrayListExtra(EXTRA_CUT_PATHS);
        if (paths == null) return list;
        for (int i = 0; i < paths.size(); i++) {
            String cut = cutPaths != null && i < cutPaths.size() ? cutPaths.get(i) : null;
            list.add(new LocalMedia(paths.get(i), cut == null || cut.isEmpty() ? null : cut));
        }
        return list;
    }

    static Intent result(String path, String cutPath) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        ArrayList<String> cutPaths = new ArrayList<>();
        cutPaths.add(cutPath == null ? "" : cutPath);
        return new Intent().putStringArrayListExtra(EXTRA_PATHS, paths).putStringArrayListExtra(EXTRA_CUT_PATHS, cutPaths);
    }
}
