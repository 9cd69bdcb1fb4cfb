package com.dravanex.healthconnect.unit

/** Unit of a height value handed to HealthConnect (converted in ext/UnitConvert.kt). */
enum class HeightUnit {
    /**
     * Declaration order sets ordinal(): CM is 0 and INCH is 1.
     */
    CM, INCH
}
