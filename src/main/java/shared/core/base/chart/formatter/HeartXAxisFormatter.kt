package shared.core.base.chart.formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/** The heart-rate chart's x axis: minutes since the day's start as "HH:mm". */
class HeartXAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Clamped to 0..1440, and fractions are cut off. For example, 605.7 shows "10:05", 2000
        // shows "24:00" and -5 shows "00:00".
        val minutes = value.toInt().coerceIn(0, 24 * 60)
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60)
    }
}
