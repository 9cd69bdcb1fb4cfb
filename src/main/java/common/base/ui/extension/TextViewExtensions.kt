package common.base.ui.extension

import android.util.TypedValue
import android.widget.TextView

/** Text size (sp) and colour in one call. */
fun TextView.setSizeAndColor(sizeSp: Float, color: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    setTextColor(color)
}
