// Stand-in for PictureSelector's LocalMedia: one picked picture and, once cropped, its cropped copy.
package c.n.a.a.c;

public final class LocalMedia {
    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    /** The picked file. */
    public String getPath() {
        return path;
    }

    /** The local file to use: the cropped copy when there is one, else the picked file. */
    public String getSandboxPath() {
        return cutPath != null ? cutPath : path;
    }

    /** Same as getSandboxPath() (the obfuscated available-path getter). */
    public String w() {
        return getSandboxPath();
    }
}
