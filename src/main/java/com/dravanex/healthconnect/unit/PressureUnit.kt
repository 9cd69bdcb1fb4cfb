package com.dravanex.healthconnect.unit

/** Unit of a blood pressure value handed to HealthConnect (converted in ext/UnitConvert.kt). */
enum class PressureUnit {
    /**
     * The only constant, so no other pressure unit can be passed.
     */
    MMHG
}
