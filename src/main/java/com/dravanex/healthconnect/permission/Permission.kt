/*
 * Lists every Health Connect access the app can request, as write or read operations.
 */
package com.dravanex.healthconnect.permission

enum class Permission {
    WRITE_BMR,
    WRITE_LBM,
    WRITE_BONE,
    WRITE_WATER,
    WRITE_WEIGHT,
    WRITE_HEIGHT,
    WRITE_BODYFAT,

    WRITE_BLOOD_PRESSURE,

    WRITE_HEART_RATE,

    READ_EXERCISE,
    READ_STEPS,
    READ_CALORIES,
    READ_TOTAL_CALORIES,
}
