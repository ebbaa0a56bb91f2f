// Stand-in for a renamed file helper: exists, createDir (common.mobile.app.base.util.FileUtils), over stub.common.
package common.mobile.app.base.util

import stub.common.StubApp

object FileUtils {
    @JvmStatic fun exists(path: String?): Boolean = StubApp.exists(path)
    @JvmStatic fun createDir(path: String?): Boolean = StubApp.createDir(path)
}
