package com.dravanex.healthconnect.unit

/** Unit of a weight value handed to HealthConnect (converted in ext/UnitConvert.kt). */
enum class WeightUnit {
    /**
     * Declaration order sets ordinal(): LB is 0 and KG is 1.
     */
    LB, KG
}
