/*
 * Turns raw Double readings into Health Connect unit types, using the app's own unit enums to pick
 * the factory.
 */
package com.dravanex.healthconnect.ext

import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Power
import androidx.health.connect.client.units.Pressure
import com.dravanex.healthconnect.unit.HeatUnit
import com.dravanex.healthconnect.unit.HeightUnit
import com.dravanex.healthconnect.unit.PressureUnit
import com.dravanex.healthconnect.unit.WeightUnit

fun Double.toLength(unit: HeightUnit): Length {
    return when (unit) {
        // Centimetres are divided by 100 to give metres, so 175.0 becomes Length.meters(1.75).
        HeightUnit.CM -> Length.meters(this / 100)
        HeightUnit.INCH -> Length.inches(this)
    }
}

fun Double.toMass(unit: WeightUnit): Mass {
    return when (unit) {
        WeightUnit.LB -> Mass.pounds(this)
        WeightUnit.KG -> Mass.kilograms(this)
    }
}

/**
 * Kilocalories are read as a rate per day. The result is a Power, not an energy amount.
 */
fun Double.toPower(unit: HeatUnit): Power {
    return when (unit) {
        HeatUnit.KCAL -> Power.kilocaloriesPerDay(this)
    }
}

fun Double.toPressure(unit: PressureUnit): Pressure {
    return when (unit) {
        PressureUnit.MMHG -> Pressure.millimetersOfMercury(this)
    }
}
