// Stand-in for an obfuscated FlycoDialog ActionSheetDialog (c.i.b.d.a_2: t title shown, v title, u item click), over stub.common.StubActionSheet.
package c.i.b.d

import android.content.Context
import android.view.View
import stub.common.StubActionSheet
import stub.common.StubItemClick

class a_2(context: Context, items: Array<String>, animateView: View?) : StubActionSheet(context, items) {
    fun t(titleShown: Boolean): a_2 = apply { stubTitleShown(titleShown) }
    fun v(title: String?): a_2 = apply { stubTitle(title) }
    fun u(listener: StubItemClick?) = stubOnItemClick(listener)
}
