// Stand-in for a renamed FlycoDialog BaseDialog (core.ui.base.dialog.widget.ScalableBaseDialog: onCreateView, setUiBeforShow, widthScale), over stub.common.StubBaseDialog.
package core.ui.base.dialog.widget

import android.content.Context
import stub.common.StubBaseDialog

abstract class ScalableBaseDialog<T>(context: Context) : StubBaseDialog<T>(context)
