package app.core.ui.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

/* A weight text in one colour made of parts of their own sizes (dp): number parts, then the unit. */

private fun TextView.showParts(color: Int, vararg parts: Pair<String, Int>) {
    val text = SpannableStringBuilder()
    // For example, "72" at 40, ".5" at 20 and "kg" at 14 give three spans, one per part.
    for ((part, size) in parts) {
        // An empty part adds no text and no span, e.g. a weight with no decimals.
        if (part.isEmpty()) continue
        val start = text.length
        text.append(part)
        // true: the size is in dp; exclusive ends keep text added at an edge out of the span.
        text.setSpan(AbsoluteSizeSpan(size, true), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // One colour for every part; only the sizes differ.
    setTextColor(color)
    this.text = text
}

/** [first] (e.g. the whole kilograms) at [firstSize], [last] (the decimals) at [lastSize], then [unit] at [unitSize]. */
fun TextView.setWeightText(first: String, firstSize: Int, last: String, lastSize: Int, color: Int, unit: String, unitSize: Int) =
    showParts(color, first to firstSize, last to lastSize, unit to unitSize)

/** [text] at [size], then [unit] at [unitSize]. */
fun TextView.setTextWithUnit(text: String, size: Int, color: Int, unit: String, unitSize: Int) =
    showParts(color, text to size, unit to unitSize)

/** Stones [st] at [stSize] and pounds [lb] at [lbSize], each followed by [separator] at [unitSize]-sized units st / lb. */
fun TextView.setStLbText(st: String, stSize: Int, lb: String, lbSize: Int, separator: String, color: Int, unitSize: Int) =
    showParts(color, st to stSize, "st$separator" to unitSize, lb.trim() to lbSize, "lb" to unitSize)

/** The whole [text] at [size] ([unitSize] unused: the text carries its unit). */
fun TextView.setSizedText(text: String, size: Int, color: Int, @Suppress("UNUSED_PARAMETER") unitSize: Int) =
    showParts(color, text to size)
