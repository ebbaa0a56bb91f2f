// Stand-in for PictureSelector's SelectMimeType (obfuscated c.n.a.a.d.e_2): the kind of media to pick.
package c.n.a.a.d;

public final class e_2 {
    public static final int TYPE_IMAGE = 1;

    private e_2() {
    }

    /** ofImage(): pick pictures. */
    public static int c() {
        return TYPE_IMAGE;
    }
}
