// Stand-in for a renamed FlycoDialog BaseDialog (lib.dialog.core.widget.base.BaseDialog: onCreateView, setUiBeforShow, widthScale), over stub.common.StubBaseDialog.
package lib.dialog.core.widget.base

import android.content.Context
import stub.common.StubBaseDialog

abstract class BaseDialog<T>(context: Context?) : StubBaseDialog<T>(context ?: stub.common.StubApp.context())
