package common.kit.ext.text

import android.util.TypedValue
import android.widget.TextView

/** Text size (sp) and colour in one call. */
object TextStyles {
    @JvmStatic
    fun applyTextStyle(textView: TextView, sizeSp: Float, color: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        textView.setTextColor(color)
    }
}
