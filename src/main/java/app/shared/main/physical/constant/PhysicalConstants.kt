package app.shared.main.physical.constant

/** The physique report's kept flags, per user. */
object PhysicalConstants {
    /** The user has seen the physique report. */
    const val KEY = "physical_calc_key"

    /** The user asked to keep the physique explanation on the report (shown from its title bar). */
    const val DESCRIBE = "physical_calc_describe"
}
