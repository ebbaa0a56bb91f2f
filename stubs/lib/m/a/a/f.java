// Stand-in for Luban's OnCompressListener (obfuscated m.a.a.f).
package m.a.a;

import java.io.File;

public interface f {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
