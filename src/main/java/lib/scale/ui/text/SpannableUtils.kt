package lib.scale.ui.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

/** A weight shown as a large number and a small unit. Sizes are in dp. */
object SpannableUtils {

    /** [text] in [color]: its number (leading digits and point) at [numberSize], what follows at [unitSize]. */
    @JvmStatic
    fun setWeightSpan(textView: TextView, text: String, numberSize: Int, color: Int, unitSize: Int) {
        // For example, "65.3kg" gives numberEnd 4; text made only of digits and points is all
        // number.
        val numberEnd = text.indexOfFirst { !it.isDigit() && it != '.' }.let { if (it < 0) text.length else it }
        show(textView, text, numberEnd, numberSize, color, unitSize)
    }

    /** [text] in [color]: its last [unitLength] characters (the unit) at [unitSize], the rest at [numberSize]. */
    @JvmStatic
    fun setWeightUnitSpan(textView: TextView, text: String, numberSize: Int, color: Int, unitLength: Int, unitSize: Int) {
        // For example, "65.3 kg" with unitLength 3 splits at 4; the clamp keeps the split within
        // the text.
        show(textView, text, (text.length - unitLength).coerceIn(0, text.length), numberSize, color, unitSize)
    }

    private fun show(textView: TextView, text: String, numberEnd: Int, numberSize: Int, color: Int, unitSize: Int) {
        val span = SpannableString(text)
        // The true flag means the size is in dp, scaled by the screen density.
        span.setSpan(AbsoluteSizeSpan(numberSize, true), 0, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(unitSize, true), numberEnd, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setTextColor(color)
        textView.text = span
    }
}
