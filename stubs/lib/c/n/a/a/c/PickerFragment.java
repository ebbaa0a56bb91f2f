// Stand-in for PictureSelector's selector fragment: does the pick, hosts the crop, and hands the result to the activity.
package c.n.a.a.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PickerFragment extends Fragment {
    private static final String TAG = "c.n.a.a.c.PickerFragment";

    private int requestCode;
    private String pickedPath;

    static void start(PictureSelectionModel model, int requestCode) {
        Activity activity = model.activity;
        File picked;
        try {
            // Unlike PictureSelector, which shows its own gallery for the user to choose from or
            // opens the camera, this stub asks the user nothing. It takes the newest image file
            // already in the app's Pictures folder. In camera mode it instead writes a plain
            // light-grey 640x480 JPEG there. If no file results, for example an empty folder or a
            // failed write, the request ends as cancelled.
            picked = model.camera ? writePlaceholder(activity) : newestPicture(activity);
        } catch (IOException e) {
            picked = null;
        }
        if (picked == null) {
            deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        if (model.cropEngine == null || !(activity instanceof FragmentActivity)) {
            deliver(activity, requestCode, Activity.RESULT_OK, k.result(picked.getAbsolutePath(), null));
            return;
        }
        PickerFragment fragment = new PickerFragment();
        fragment.requestCode = requestCode;
        fragment.pickedPath = picked.getAbsolutePath();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        File dest = new File(new File(activity.getCacheDir(), "crop"), "CROP_" + stamp() + ".jpg");
        ArrayList<String> dataSource = new ArrayList<>();
        dataSource.add(fragment.pickedPath);
        model.cropEngine.onStartCrop(fragment, Uri.fromFile(picked), Uri.fromFile(dest), dataSource, c.q.a.b_2.REQUEST_CROP);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        if (code != c.q.a.b_2.REQUEST_CROP) {
            super.onActivityResult(code, resultCode, data);
            return;
        }
        Activity activity = requireActivity();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        Uri output = data == null ? null : c.q.a.b_2.getOutput(data);
        if (resultCode == Activity.RESULT_OK && output != null) {
            deliver(activity, requestCode, Activity.RESULT_OK, k.result(pickedPath, output.getPath()));
        } else {
            deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /** The app's Pictures folder (external files dir, or internal files when there is none). */
    static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    private static File newestPicture(Context context) {
        File[] files = picturesDir(context).listFiles();
        File newest = null;
        if (files == null) return null;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif");
            if (f.isFile() && image && (newest == null || f.lastModified() > newest.lastModified())) newest = f;
        }
        return newest;
    }

    private static File writePlaceholder(Context context) throws IOException {
        File file = new File(picturesDir(context), "IMG_" + stamp() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** Calls the activity's (protected) onActivityResult, as the platform does when a picker returns. */
    static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
