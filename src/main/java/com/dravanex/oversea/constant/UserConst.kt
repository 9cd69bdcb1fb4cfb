/*
 * Holds user-related keys and codes, plus two helpers that refresh a User's weight and timestamp
 * from its newest record. isTourist reads LOGIN_USERID from storage on every access and is true
 * only when it equals TOURIST_ID; a missing value falls back to the empty default and so reads as
 * not a tourist. In both updateWeightAndTimestampForUserInfo overloads, one branch reads a growth
 * record and the other the last measurement, but only the userId version saves the result.
 * DEFAULT_EUROPE_COUNTRY is a raw string, so its JSON array arrives with surrounding newlines and
 * indentation, which JSON treats as whitespace.
 */
package com.dravanex.oversea.constant

import com.dravanex.greendao.table.User
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl

/**
 * 用户信息相关固定常量
 *
 * @className: UserConst
 * @packageName: com.dravanex.oversea.constant
 */
object UserConst {
    /**
     * 系统默认游客
     */
    const val TOURIST_ID = "Tourist001"
    const val TOURIST_SUB = "Tourist"

    /**
     * 判断当前登录是否为游客
     */
    val isTourist: Boolean
        get() = (StorageRepositoryImpl.getStringValue(SystemConst.LOGIN_USERID, "")
                == TOURIST_ID)

    /**
     * Key and value for sessionKey
     */
    const val OLD_KEY_SESSION_KEY = "session_key"

    /**
     * Values for another user type
     * Master user
     * Family member
     * Friend
     */
    const val USER_TYPE_MASTER = 0
    /**
     * User type codes 0 to 2; the User overload below also tests userType against 3, a value not
     * defined here.
     */
    const val USER_TYPE_FAMILY = 1
    const val USER_TYPE_FRIEND = 2

    /**
     * 主题色选中默认数据
     */
    const val OCCIDENT = "occident"
    /**
     * Theme-colour defaults; ASIA_AREA lists the area codes grouped as Asian.
     */
    const val ASIA = "asia"

    /**
     * 亚洲国家
     */
    val ASIA_AREA = arrayOf("CN", "JP", "HK", "TW", "MO", "KR")

    /**
     * 用户是普通用户，不是运动员
     */
    const val PERSON_TYPE_COMMON = 0

    /**
     * 运动员
     */
    const val PERSON_TYPE_ATHLETE = 1
    const val GOOGLE_REQUEST_CODE = 4843

    /**
     * App 设置信息更新
     */
    const val KEY_APP_SETTING_INFO_UPDATE = "key_app_setting_info_update"
    const val KEY_EIGHT_SCALE_CREDIBILITY = "key_eightScale_credibility"
    const val KEY_CALIBRATION_WEIGHT = "calibration_weight"

    const val KEY_MA_DISTANCE: String = "key_ma_distance"

    /**
     * 用最新的测量/生长记录更新用户的体重和时间戳
     */
    fun updateWeightAndTimestampForUserInfo(userId: String) {
        // Nothing happens when the user is not found; weight and timestamp are written onto the
        // loaded object and saved only inside let, so a user with no matching record keeps its
        // stored values.
        UserRepositoryImpl.fetchUserInfo(userId)?.apply {
            if (isBabyUser) {
                GrowthRecordDataRepositoryImpl.fetchGrowthRecordData(userId, 1)?.let {
                    weight = it.weight
                    timestamp = it.timestamp
                    UserRepositoryImpl.saveUserInfo(arrayOf(this))
                }
            } else {
                MeasureDataRepositoryImpl.fetchLastMeasureData(userId)?.let {
                    weight = it.weight
                    timestamp = it.timeStamp
                    UserRepositoryImpl.saveUserInfo(arrayOf(this))
                }
            }
        }
    }

    /**
     * Changes only the User passed in and saves nothing, so the caller decides whether to persist
     * it; a null user or a missing record leaves it unchanged.
     */
    fun updateWeightAndTimestampForUserInfo(user: User?) {
        user?.apply {
            // This overload picks growth records by userType == 3, whereas the userId overload
            // above uses isBabyUser.
            if (userType == 3) {
                GrowthRecordDataRepositoryImpl.fetchGrowthRecordData(user.userId, 1)?.let {
                    weight = it.weight
                    timestamp = it.timestamp
                }
            } else {
                MeasureDataRepositoryImpl.fetchLastMeasureData(user.userId)?.let {
                    timestamp = it.timeStamp
                    weight = it.weight
                }
            }
        }
    }

    /**
     * 欧洲国家区域码
     */
    const val KEY_EUROPE_COUNTRY = "eu_area_code"

    /**
     * 默认欧洲国家列表（JSON）
     */
    const val DEFAULT_EUROPE_COUNTRY = """
        ["FI","SE","NO","IS","DK","FO","GB","FR","IE","NL","BE","LU","MC","DE","AT","CH","PL","CZ","HU","SK","LI","EE","LV","LT","BY","RU","UA","MD","ES","PT","AD","IT","GR","MT","VA","SM","SI","HR","AL","RO","BG","RS","ME","MK","BA","GI"]
    """
}
