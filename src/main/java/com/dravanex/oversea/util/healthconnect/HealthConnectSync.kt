/*
 * Maps Health Connect data types to bit indexes and permissions. For the subset in indicators, it
 * reports which permissions to request and which bits are currently granted.
 */
package com.dravanex.oversea.util.healthconnect

import com.dravanex.healthconnect.HealthConnect
import com.dravanex.healthconnect.permission.Permission

/**
 * Health Connect data types, each with its bit index and the permission it needs.
 */
enum class HealthConnectSync(val bit: Int, val writePermission: Permission) {
    Weight(0, Permission.WRITE_WEIGHT),
    Bodyfat(1, Permission.WRITE_BODYFAT),
    Water(2, Permission.WRITE_WATER),
    Bone(3, Permission.WRITE_BONE),
    BMR(4, Permission.WRITE_BMR),
    HeartRate(5, Permission.WRITE_HEART_RATE),
    WriteBloodPressure(6, Permission.WRITE_BLOOD_PRESSURE),
    ReadExercise(7, Permission.READ_EXERCISE),
    ReadSteps(8, Permission.READ_STEPS),
    ReadCalories(9,Permission.READ_CALORIES),
    ReadTotalCalories(10, Permission.READ_TOTAL_CALORIES);
    companion object {
        /**
         * Water, Bone, BMR and HeartRate are left out, so their permissions are never requested
         * here and their bits are never reported.
         */
        val indicators =
            arrayOf(
                Weight,
                Bodyfat,
                WriteBloodPressure,
                ReadExercise,
                ReadSteps,
                ReadCalories,
                ReadTotalCalories
            )

        fun getPermissions() = indicators.map { it.writePermission }

        /**
         * Checks each indicator in turn. For example, if only Weight and ReadSteps are granted,
         * the result is [0, 8].
         */
        suspend fun validBits(): List<Int> {
            val bits = ArrayList<HealthConnectSync>()
            indicators.forEach {
                if (HealthConnect.checkPermission(it.writePermission)) {
                    bits.add(it)
                }
            }
            return bits.map { it.bit }
        }
    }
}
