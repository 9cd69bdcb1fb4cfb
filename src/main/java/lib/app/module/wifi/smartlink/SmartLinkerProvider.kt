package lib.app.module.wifi.smartlink

/** The app's one [SmartLinker]. */
object SmartLinkerProvider {
    /**
     * Created on first use. lazy is synchronized by default, so every thread gets the same linker.
     */
    private val linker by lazy { SmartLinker() }

    @JvmStatic
    fun getInstance(): SmartLinker = linker
}
