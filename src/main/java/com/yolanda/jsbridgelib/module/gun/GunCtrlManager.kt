/*
 * Relays realtime fascial gun status from local broadcasts to a single JavaScript callback. init
 * registers mReceiver for the gun status action, and release unregisters it. onGunDataListener
 * stores the callback and offGunDataListener clears it. Each broadcast that carries both a status
 * and a device address becomes a JSON object with mac, time, gear and mode, which is passed to the
 * stored callback. When no callback is set, the data is dropped.
 */
package com.yolanda.jsbridgelib.module.gun

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

object GunCtrlManager {

    const val TAG = "GunCtrlManager"

    /**
     * Holds at most one listener; a later onGunDataListener call replaces the earlier callback.
     */
    private var onGetRealtimeDataCallback: JBCallback? = null

    fun init(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS")
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)
    }

    fun onGunDataListener(onGetRealtimeDataCallback: JBCallback) {
        this.onGetRealtimeDataCallback = onGetRealtimeDataCallback
    }

    fun offGunDataListener() {
        this.onGetRealtimeDataCallback = null
    }

    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

    /**
     * Built when the object is initialised, before any method can run, so init and release always
     * register and unregister this same receiver instance.
     */
    private val mReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS" -> {
                    val gunStatus = intent.getParcelableExtra<HiLinkFascialGunStatus>("com.dravanex.fascialgun.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS")
                    // Broadcasts that lack the status or the address are ignored, and the callback
                    // is not called.
                    if (gunStatus == null) {
                        return
                    }
                    val address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    if (address == null) {
                        return
                    }
                    // Example for time: totalTime 600 and laveTime 450 give 150. If laveTime is
                    // greater than totalTime, time is clamped to 0 instead of going negative.
                    val map = mutableMapOf<String, Any>()
                    map["mac"] = address
                    //已运行时间 = 总时间 - 剩余时间
                    map["time"] = if (gunStatus.totalTime >= gunStatus.laveTime) (gunStatus.totalTime - gunStatus.laveTime) else 0
                    map["gear"] = gunStatus.gear
                    map["mode"] = gunStatus.gunMode
                    // Gson turns the map into a JSON object string; the ?. call skips delivery
                    // while no listener is registered.
                    onGetRealtimeDataCallback?.apply(Gson().toJson(map))
                }
                else -> return
            }
        }
    }

}
