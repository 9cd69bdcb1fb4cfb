/*
 * Maps each Permission value to the Health Connect permission string the platform expects. Body
 * measurements, blood pressure and heart rate map to write permissions, and exercise, steps and
 * calories map to read permissions. The result is what gets passed to a Health Connect permission
 * request.
 */
package com.dravanex.healthconnect.ext

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.BodyWaterMassRecord
import androidx.health.connect.client.records.BoneMassRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeightRecord
import androidx.health.connect.client.records.LeanBodyMassRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import com.dravanex.healthconnect.permission.Permission

/**
 * The when has no else branch, so it must stay exhaustive over Permission. Adding an enum constant
 * without a branch here stops the build instead of failing at run time.
 */
fun Permission.convert(): String {
    return when (this) {
        // BMR, LBM, bone and water are written as their own record types, not as part of
        // WeightRecord.
        Permission.WRITE_BMR -> HealthPermission.getWritePermission(BasalMetabolicRateRecord::class)
        Permission.WRITE_LBM -> HealthPermission.getWritePermission(LeanBodyMassRecord::class)
        Permission.WRITE_BONE -> HealthPermission.getWritePermission(BoneMassRecord::class)
        Permission.WRITE_WATER -> HealthPermission.getWritePermission(BodyWaterMassRecord::class)
        Permission.WRITE_WEIGHT -> HealthPermission.getWritePermission(WeightRecord::class)
        Permission.WRITE_HEIGHT -> HealthPermission.getWritePermission(HeightRecord::class)
        Permission.WRITE_BODYFAT -> HealthPermission.getWritePermission(BodyFatRecord::class)
        Permission.WRITE_BLOOD_PRESSURE -> HealthPermission.getWritePermission(BloodPressureRecord::class)
        Permission.WRITE_HEART_RATE -> HealthPermission.getWritePermission(HeartRateRecord::class)
        // Only this branch and the three below it ask for read access. Every other constant asks
        // for write access only.
        Permission.READ_EXERCISE -> HealthPermission.getReadPermission(ExerciseSessionRecord::class)
        Permission.READ_STEPS -> HealthPermission.getReadPermission(StepsRecord::class)
        // READ_CALORIES covers active calories only. Total calories have their own constant,
        // READ_TOTAL_CALORIES, on the next line.
        Permission.READ_CALORIES -> HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class)
        Permission.READ_TOTAL_CALORIES -> HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class)

    }
}
