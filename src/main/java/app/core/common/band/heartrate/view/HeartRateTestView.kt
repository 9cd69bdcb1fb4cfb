package app.core.common.band.heartrate.view

/** The heart-rate test screen (automatic or manual detection on the band). */
interface HeartRateTestView {
    /** Sets the screen up to hear the band's answers, then starts its presenter. */
    fun registerCmdReceiver()

    /** Shows [index] (0 automatic, 1 manual) as the chosen detection. */
    fun checkIndex(index: Int)
}
