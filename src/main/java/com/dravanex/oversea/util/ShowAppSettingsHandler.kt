/*
 * Applies the app settings map from the server. It wraps the map in a JSONObject and stores
 * ma_distance and calibration_weight. It replaces the mask member area list in the database when
 * one is sent, then stores the EU area codes along with the local update time. A null map or a
 * missing eu_area_code object is only logged.
 */
package com.dravanex.oversea.util

import com.dravanex.greendao.table.MaskMemberArea
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.MaskMemberAreaRepository
import com.dravanex.oversea.repository.StorageRepositoryImpl

import java.util.HashMap

import org.json.JSONObject

internal object ShowAppSettingsHandler : (HashMap<String, Any>?) -> Unit {
    override fun invoke(result: HashMap<String, Any>?) {
        // also returns the non-null map, so the trailing elvis log runs only when result itself is
        // null.
        result?.also {
            val jsonObject = JSONObject(it)
            // 先获取国家码数据
            val countrySettings = jsonObject.optJSONObject("country_settings")
            // 更新参数
            val maDistance = jsonObject.optDouble("ma_distance")
            // optDouble yields NaN when the key is missing or not numeric, and that NaN is still
            // saved.
            StorageRepositoryImpl.saveValue("key_ma_distance", maDistance)

            // 获取国家码数据
            val euAreaCode = countrySettings?.optJSONObject("eu_area_code")
            // 获取 mask_member_area_codes 数据
            val maskMemberAreaCodes = countrySettings?.optJSONArray("mask_member_area_codes")

            //更新体脂秤砝码
            val calibratedWeight = jsonObject.optDouble("calibration_weight")
            // As with ma_distance, a missing calibration_weight is saved as NaN.
            StorageRepositoryImpl.saveValue("calibration_weight", calibratedWeight)

            // 处理 mask_member_area_codes 数据
            if (maskMemberAreaCodes != null && maskMemberAreaCodes.length() > 0) {
                val maskMemberAreas = mutableListOf<MaskMemberArea>()
                for (i in 0 until maskMemberAreaCodes.length()) {
                    // Entries that are not JSON objects come back null and are skipped, so the
                    // list can be shorter than the array.
                    val areaObj = maskMemberAreaCodes.optJSONObject(i)
                    if (areaObj != null) {
                        val maskMemberArea = MaskMemberArea()
                        // A missing effective_timestamp becomes 0, and missing area_codes become
                        // an empty string.
                        maskMemberArea.effectiveTimestamp =
                            areaObj.optLong("effective_timestamp", 0)
                        // The array is stored as compact JSON text, e.g. ["A","B"].
                        maskMemberArea.areaCodes =
                            areaObj.optJSONArray("area_codes")?.toString() ?: ""
                        maskMemberAreas.add(maskMemberArea)
                    }
                }
                // 保存到数据库
                MaskMemberAreaRepository.update(maskMemberAreas)
            }

            // also returns the non-null object, so the elvis log fires only when eu_area_code is
            // missing. The saved update time is the device clock; latest_time_stamp is only
            // logged.
            euAreaCode?.also { eucode ->
                // 获取 area_code_ary 数组
                val areaCodeAry = eucode.optJSONArray("area_code_ary")
                // 转字符串，方便存储
                val euCodeJsonStr = areaCodeAry?.toString() ?: ""
                // 获取 latest_time_stamp 时间戳
                val timeStamp = eucode.opt("latest_time_stamp")
                // 更新国家码
                val currentTimeStamp = System.currentTimeMillis()
                StorageRepositoryImpl.saveValue(
                    "key_app_setting_info_update",
                    currentTimeStamp
                )
                StorageRepositoryImpl.saveValue("eu_area_code", euCodeJsonStr)
                LogInterceptor.logAndWriteBle("showAppSettings: 成功更新设置, timestamp=$timeStamp")
            } ?: LogInterceptor.logAndWriteBle("showAppSettings: eu_area_code 不存在")
        } ?: LogInterceptor.logAndWriteBle("showAppSettings: 返回数据不是 Map 类型")
    }
}
