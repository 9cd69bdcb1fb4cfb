/*
 * Reads Wi-Fi state through WifiManager and ConnectivityManager, both taken from the application
 * context: nearby scan results, the name of the connected network, and whether Wi-Fi is enabled.
 * startScan asks for a scan and, if the request is accepted, reads the current list through
 * getScanResults. It then posts one event-bus message per network, holding its SSID and signal
 * level. getScanResults returns an empty list when fine-location permission is missing, so callers
 * get no networks instead of an exception.
 */
package com.dravanex.oversea.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

import androidx.core.content.ContextCompat

import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.eventbus.model.BusWifiInfoBean

object WifiUtils {
    /**
     * Placeholder name that getWIFISSID treats as no network. It is also the fallback when a
     * manager or info object is null, and it is turned into an empty string before returning.
     */
    const val NONE = "<unknown ssid>"

    private fun getWifiManager(context: Context): WifiManager? {
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    fun getScanResults(context: Context): List<ScanResult> {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return listOf()
        }
        val wifiManager = getWifiManager(context)
        // A missing WifiManager or a null list gives an empty list, and networks whose SSID is
        // null or blank are dropped.
        val list = wifiManager?.scanResults?.let { list ->
            list.filter { !it.SSID.isNullOrBlank() }
        } ?: run {
            listOf()
        }
        return list
    }

    fun getWIFISSID(activity: Activity): String {
        var wifiSSID: String = ""
        try {
            val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            wifiSSID = wifiManager?.connectionInfo?.ssid ?: NONE
            // When WifiManager gives no usable name, falls back to the extra info of
            // ConnectivityManager's legacy Wi-Fi network info.
            if (wifiSSID.isEmpty() || wifiSSID == NONE){
                wifiSSID = cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.extraInfo ?: NONE
            }
            // Removes one pair of surrounding double quotes, so a quoted Home (6 chars) becomes
            // Home (4 chars). The length check keeps a single quote character from counting as
            // both ends, since substring would then get a negative end.
            if (wifiSSID.length >= 2 &&
                wifiSSID.startsWith("\"", true) &&
                wifiSSID.endsWith("\"", true)
            ) {
                wifiSSID = wifiSSID.replaceFirst("\"", "", false)
                wifiSSID = wifiSSID.substring(0, wifiSSID.length - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An exception leaves whatever value was assigned before it. A NONE from either source
        // comes back as an empty string.
        if (wifiSSID == NONE) {
            wifiSSID = ""
        }
        return wifiSSID
    }

    fun isWifiOpen(context: Context): Boolean {
        val wifiManager = getWifiManager(context)
        return wifiManager?.wifiState == WifiManager.WIFI_STATE_ENABLED
    }

    @SuppressLint("CheckResult")
    fun startScan(context: Context){
        val wifiManager = getWifiManager(context)
        // A null manager or a refused request returns without posting. startScan only requests a
        // scan, so the list read next is whatever results the system holds at that moment.
        if (wifiManager?.startScan() != true) return
        val scanResults = getScanResults(context)
        scanResults.forEach {
            val wifiInfoBean = BusWifiInfoBean(it.SSID, it.level)
            EventBusHelper.post(BusMsgModel("action_broadcast_wifi_info", wifiInfoBean))
        }
    }
}
