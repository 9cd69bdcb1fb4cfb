/*
 * Builds and sends in-process broadcasts for scale connection state, zero-chasing results, live
 * weight, finished measurements and stored records. Each method fills one Intent action with the
 * device MAC and its payload extras. It then posts the Intent through LocalBroadcastManager for
 * the caller's Context, so only receivers in the same process get it. No state is kept between
 * calls, and every value comes from the arguments.
 */
package com.dravanex.oversea.device.struct

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.ScaleMeasuredBean

import java.util.ArrayList

object StructBroadcastUtils {

    /**
     * Only onGetRealTimeWeight puts this flag, and always as true.
     */
    const val EXTRA_IS_STRUCT_BROADCAST = "extra_is_struct_broadcast"

    /**
     * The state goes out unchanged under the same action the device listener uses, where 1 means
     * connected and 0 means disconnected.
     */
    fun changeMeasureState(context: Context, mac: String, state: Int) {
        val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE").apply {
            putExtra(
                "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                state
            )
            putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac)
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Only the boolean result is sent; no MAC extra is added.
     */
    fun onGetApplyChasingZeroResult(context: Context, result: Boolean) {
        val intent = Intent("com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT").apply {
            putExtra("extra_chasing_zero_result", result)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Uses the origin real-time action and the origin-data key, kept separate from
     * onGetMeasureEndData, and adds no 18888-screen flag.
     */
    fun onGetEightMeasureEndData(context: Context, bean: ScaleMeasuredBean, bleScale: BleScale) {
        val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA").apply {
            putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bean.data.mac)
            putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale)
            putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA", bean)

        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun onGetMeasureEndData(context: Context, bean: ScaleMeasuredBean, bleScale: BleScale) {
        val broadcastIntent =
            Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA").apply {
                putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bean.data.mac)
                putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", bean)
                putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale)
                // Here the screen flag is read from bleScale, while onGetStoreData takes it as a
                // separate argument.
                putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", bleScale.is18888Screen)
            }
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
    }

    fun onGetRealTimeWeight(
        context: Context,
        weight: Double,
        leftWeight: Double,
        mac: String,
        lbPrecision: Int,
        bleScale: BleScale
    ) {
        val intent =
            Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT").apply {
                // The connection state is always sent as 1 with a live weight, whatever the caller
                // knows about the link.
                putExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                    1
                )
                putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac)
                putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight)
                putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", leftWeight)
                putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale)
                putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", lbPrecision)
                putExtra(EXTRA_IS_STRUCT_BROADCAST, true)
            }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun onGetStoreData(
        context: Context,
        storeBeanList: ArrayList<ScaleMeasuredBean>,
        bleScale: BleScale,
        is18888Screen: Boolean,
        isCalledNormally: Boolean
    ) {
        val broadcastIntent =
            Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA").apply {
                // The MAC comes from bleScale, not from the list entries, so an empty list still
                // yields an addressed broadcast.
                putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleScale.mac)
                putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", is18888Screen)
                putExtra("com.dravanex.scale.constant.EXTRA_STORAGE_IS_CALLED_NORMALLY", isCalledNormally)
                putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale)

                // putParcelableArrayListExtra requires ScaleMeasuredBean to be Parcelable, and the
                // list is placed as given.
                putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", storeBeanList)
            }
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
    }
}
