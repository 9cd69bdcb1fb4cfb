/*
 * Manages one shared connection to Samsung Health and remembers whether the user turned it on.
 * open builds the SHealth wrapper and WeightUtil once, registers the permission set and connects.
 * Its callback records isConnected and stores 1 or 0 under SAMSUNG_HEALTH_SWITCH. tryConnect
 * reopens only when that stored value is 1, and tryClose disconnects and stores 0. The permission
 * checks report false until open has run once.
 */
package com.dravanex.oversea.util.shealth

import android.app.Activity
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionKey
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionType

object NewSHealth {
    private lateinit var sHealth: SHealth
    /**
     * Reading weightUtil or store before the first open throws, because both depend on lateinit
     * state that only open sets.
     */
    lateinit var weightUtil: WeightUtil
        private set
    var isConnected: Boolean = false
        private set

    // 体重
    private val weightPermissionKey = PermissionKey(
        "com.samsung.health.weight",
        PermissionType.WRITE
    )

    // 身高
    private val heightPermissionKey = PermissionKey(
        "com.samsung.health.height",
        PermissionType.WRITE
    )

    // 血压
    private val bloodPressurePermissionKey = PermissionKey(
        "com.samsung.health.blood_pressure",
        PermissionType.WRITE
    )
    /**
     * Step count and exercise are requested for reading, while weight, height and blood pressure
     * are write keys.
     */
    private val stepsPermissionKey = PermissionKey(
        "com.samsung.health.step_count",
        PermissionType.READ
    )
    private val sportPermissionKey = PermissionKey(
        "com.samsung.health.exercise",
        PermissionType.READ
    )


    /**
     * An existing connection returns true at once without sending the permissions again. The
     * SHealth instance is built from the first activity passed and is reused after that.
     */
    fun open(activity: Activity, callback: (Boolean) -> Unit) {
        if (isConnected) {
            callback(true)
            return
        }
        if (!NewSHealth::sHealth.isInitialized) {
            sHealth = SHealth(activity)
            // The observer overrides nothing, so no data callbacks are handled here.
            weightUtil = WeightUtil(sHealth.mStore, object : SHealthDataUtil.DataObserver {
            })
        }
        sHealth.setReporter(weightUtil)
        sHealth.setHealthPermissions(
            setOf(
                weightPermissionKey,
                heightPermissionKey,
                bloodPressurePermissionKey,
                stepsPermissionKey,
                sportPermissionKey
            )
        )
        sHealth.connectToSHealth { connectResult, connectMessage ->
            isConnected = connectResult
            if (!connectResult) {
                QNLoggerUtils.recordLog(
                    QNLogConstant.TAG_BLE,
                    "NewSHealth 三星健康 建立连接失败: $connectMessage"
                )
            }
            // The switch is saved after every attempt, so a failed connection also stores 0 and
            // stops tryConnect from retrying later.
            StorageRepositoryImpl.saveValue(
                "SAMSUNG_HEALTH_SWITCH",
                if (isConnected) 1 else 0
            )
            callback(connectResult)
        }
    }

    val store: HealthDataStore?
        get() = sHealth.mStore

    fun isWeightPermissionAcquired(): Boolean {
        if (!NewSHealth::sHealth.isInitialized) {
            return false
        }
        return sHealth.checkPermission(weightPermissionKey)
    }

    fun isHeightPermissionAcquired(): Boolean {
        if (!NewSHealth::sHealth.isInitialized) {
            return false
        }
        return sHealth.checkPermission(heightPermissionKey)
    }

    fun isBloodPressurePermissionAcquired(): Boolean {
        if (!NewSHealth::sHealth.isInitialized) return false
        return sHealth.checkPermission(bloodPressurePermissionKey)
    }

    fun isStepsPermissionAcquired(): Boolean {
        if (!NewSHealth::sHealth.isInitialized) return false
        return sHealth.checkPermission(stepsPermissionKey)
    }

    fun isSportPressurePermissionAcquired(): Boolean {
        if (!NewSHealth::sHealth.isInitialized) return false
        return sHealth.checkPermission(sportPermissionKey)
    }

    /**
     * The stored switch is reset even when no connection was open.
     */
    fun tryClose() {
        if (isConnected) {
            isConnected = false
            sHealth.disConnectToSHealth()
        }
        StorageRepositoryImpl.saveValue("SAMSUNG_HEALTH_SWITCH", 0)
    }

    fun tryConnect(activity: Activity) {
        val result =
            StorageRepositoryImpl.getIntValue("SAMSUNG_HEALTH_SWITCH", 0)
        if (result == 1) {
            // The result is ignored because open itself updates isConnected and the stored switch.
            open(activity, callback = {})
        }
    }
}
