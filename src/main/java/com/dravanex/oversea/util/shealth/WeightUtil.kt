/*
 * Builds one health data record from key/value entries and stamps it with the local device as its
 * source. It picks the data type from the record's keys and starts an asynchronous insert. On
 * success the observer is told first, then the callback gets the outcome.
 */
package com.dravanex.oversea.util.shealth

import com.samsung.android.sdk.healthdata.HealthConstants
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthDeviceManager
import com.samsung.android.sdk.healthdata.HealthResultHolder

/** Writes weight to Samsung Health through the shared store; NewSHealth creates one per store. */
class WeightUtil(val store: HealthDataStore?, val observer: SHealthDataUtil.DataObserver) {

    /**
     * Inserts one record made of [list]; a record with a systolic value is a blood pressure
     * record, any other a weight record. [callback] hears whether the insert succeeded.
     */
    fun toInsertData(list: List<SHealthDataForInsert>, callback: (Boolean) -> Unit) {
        // Without a store nothing is inserted, and the callback gets false at once.
        val store = store ?: return callback(false)
        val data = HealthData()
        data.sourceDevice = HealthDeviceManager(store).localDevice.uuid
        list.forEach {
            // The type code picks how the number is stored: 1 stores a long, 2 an int, and any
            // other code a float.
            when (it.type) {
                1 -> data.putLong(it.key, it.value.toLong())
                2 -> data.putInt(it.key, it.value.toInt())
                else -> data.putFloat(it.key, it.value.toFloat())
            }
        }
        // A single systolic entry anywhere in the list switches the whole record's type.
        val dataType = if (list.any { it.key == HealthConstants.BloodPressure.SYSTOLIC }) {
            HealthConstants.BloodPressure.HEALTH_DATA_TYPE
        } else {
            HealthConstants.Weight.HEALTH_DATA_TYPE
        }
        val request = HealthDataResolver.InsertRequest.Builder().setDataType(dataType).build()
        request.addHealthData(data)
        try {
            HealthDataResolver(store, null).insert(request).setResultListener { result ->
                val success = result.status == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL
                // The observer hears only successful inserts, with the data type that was used,
                // and before the callback runs.
                if (success) observer.onChange(dataType)
                callback(success)
            }
        } catch (e: Exception) {
            // An exception while creating the resolver or starting the insert reports false, and
            // the result listener is then never set.
            callback(false)
        }
    }
}
