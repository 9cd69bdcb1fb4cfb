package com.dravanex.healthconnect.unit

/** Unit of a energy per day (BMR) value handed to HealthConnect (converted in ext/UnitConvert.kt). */
enum class HeatUnit {
    /**
     * The only constant, so no other energy unit can be passed.
     */
    KCAL
}
