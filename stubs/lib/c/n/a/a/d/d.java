// Stand-in for PictureSelector's PictureMimeType (obfuscated c.n.a.a.d.d): MIME type names.
package c.n.a.a.d;

public final class d {
    private d() {
    }

    /** ofGIF() */
    public static String p() {
        return "image/gif";
    }

    /** ofWEBP() */
    public static String r() {
        return "image/webp";
    }
}
