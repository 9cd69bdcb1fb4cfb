package shared.core.base.chart.progress

/**
 * The heart-rate zone bars' offset: each bar is drawn that many points longer than its share, so a
 * zone with no time still shows a stub (NumberProgressBar writes the share without it).
 */
object ProgressBarHelper {
    /**
     * Added to every bar. A zone at 30 is drawn at 32, and an empty zone at 2.
     */
    const val progressOffset: Int = 2
}
