package app.shared.core.presentation.view.theme

/**
 * Carries the athlete-mode switch from SetAthleteModeActivity to the screen that opened it (the
 * sign-up or profile screen, which set its listener). AppTheme names it too.
 */
class AthleteModeNotifier {

    /**
     * This is the same as setListener: one listener only, and a new one replaces the last.
     */
    fun addListener(listener: AthleteModeListener?) = setListener(listener)

    fun setListener(listener: AthleteModeListener?) {
        current = listener
    }

    companion object {
        /**
         * Volatile, so a listener set on one thread is seen by another.
         */
        @Volatile
        private var current: AthleteModeListener? = null

        @JvmField
        val INSTANCE = AthleteModeNotifier()

        @JvmField
        val instance = INSTANCE

        fun getListener(): AthleteModeListener? = current
    }
}
