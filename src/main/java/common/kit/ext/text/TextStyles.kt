package common.kit.ext.text

import android.widget.TextView
import com.torravel.foreign.base.util.setTextStyle

/** Text size (sp) and colour in one call, as TF's view styles set them. */
object TextStyles {
    /**
     * Size is in sp, not pixels; both size and colour are set in one call.
     */
    @JvmStatic
    fun applyTextStyle(textView: TextView, sizeSp: Float, color: Int) = textView.setTextStyle(sizeSp, color)
}
