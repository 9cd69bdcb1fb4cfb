/*
 * Reads and writes static device configuration rows keyed by scale name and internal model, and
 * decides from that data whether a user's eight-electrode scale should use the Kalman V2
 * algorithm. fetchNeedDeviceInfoBeans finds name/model pairs that appear in measurement history
 * but have no configuration row yet. saveDeviceInfo matches existing rows by deviceId, so repeated
 * saves update a row instead of duplicating it. isUserKalmanV2 combines the primary user, the bind
 * record, this configuration, measurement history and two stored switches, checked in a fixed
 * order where the first decisive check wins.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.DeviceInfo
import com.dravanex.greendao.table.DeviceInfoDao
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.DeviceInfoMapper
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.util.MethodUtils

object DeviceInfoRepositoryImpl {


    /**
     * Lazy, so the session is only requested on first use rather than when the object loads.
     */
    private val mDeviceInfoDao: DeviceInfoDao by lazy {
        DBManager.getDaoSession().deviceInfoDao
    }


    /**
     * Returns raw entities, not beans, and falls back to an empty list if the query yields null.
     */
    fun fetchAllDeviceInfoBean(): List<DeviceInfo> {
        return mDeviceInfoDao
            .queryBuilder()
            .list() ?: emptyList()
    }

    /**
     * Both keys must be non-empty or the database is not queried at all. The matching entity, or
     * null when none matches, is passed to DeviceInfoMapper.toUiObject, whose result is returned.
     */
    fun fetchDeviceInfoBean(scaleName: String?, internalModel: String?): DeviceInfoBean? {
        if (scaleName.isNullOrEmpty() || internalModel.isNullOrEmpty()) {
            return null
        }
        return mDeviceInfoDao
            .queryBuilder()
            .where(
                DeviceInfoDao.Properties.InternalModel.eq(internalModel),
                DeviceInfoDao.Properties.ScaleName.eq(scaleName)
            )
            .limit(1)
            .list()
            .firstOrNull()
            .let { DeviceInfoMapper.toUiObject(it) }
    }

    fun fetchNeedDeviceInfoBeans(): List<DeviceInfoBean> {
        // The UNION merges distinct name/model pairs from both measurement tables, leaving out
        // manual-input rows. The left join then keeps only pairs with no DEVICE_INFO row.
        val sql = """
        SELECT t.scale_name, t.internal_model
        FROM (
            SELECT DISTINCT scale_name, internal_model FROM MEASURE_DATA where scale_name!="MANUALINPUT"
            UNION
            SELECT DISTINCT scale_name, internal_model FROM BLOOD_DATA where scale_name!="MANUALINPUT"
        ) t
        LEFT JOIN DEVICE_INFO d
            ON t.scale_name = d.scale_name
           AND t.internal_model = d.internal_model
        WHERE d.scale_name IS NULL
          AND d.internal_model IS NULL
    """

        val db = mDeviceInfoDao.database // GreenDAO 的数据库对象
        val cursor = db.rawQuery(sql, null)
        val list = mutableListOf<DeviceInfoBean>()

        // use closes the cursor even if reading a row throws.
        cursor.use {
            while (it.moveToNext()) {
                DeviceInfoBean().apply {
                    scaleName = it.getString(0)
                    internalModel = it.getString(1)
                    // Only the two key fields are filled; updatedStamp starts at 0.
                    updatedStamp = 0L
                    list.add(this)
                }
            }
        }
        return list
    }

    /**
     * Any "false" step ends the check early, and so does step 6, which returns true. Example: a
     * device with method 14, key_enable_eight_v2 set to 1 and key_enable_use_eight_v2 set to 0
     * passes steps 1–6 but falls through steps 7 and 8 and returns false.
     */
    fun isUserKalmanV2(userId: String, mac: String): Boolean {
        val user = UserRepositoryImpl.fetchPrimaryUser()
        // 如果存在主体的开关开启，则禁用
        if (user != null && user.eightToFourAlgorithmFlag == 1) {
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 1: 用户的主用户开启了八转四Flag，不使用卡曼V2算法")
            return false
        }

        // 获取绑定信息
        val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
        if (bindDeviceBean == null) {
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 2: 未查找到该MAC地址(${mac})的绑定设备信息，不使用卡曼V2算法")
            return false
        }

        // 设备记录判断
        val deviceInfoBean = fetchDeviceInfoBean(bindDeviceBean.scaleName, bindDeviceBean.internalModel)
        if (deviceInfoBean == null) {
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 3: 未查找到设备静态配置信息(ScaleName:${bindDeviceBean.scaleName}, Model:${bindDeviceBean.internalModel})，不使用卡曼V2算法")
            return false
        }

        // 设备配置为八电极
        if (!MethodUtils.isEightMethod(deviceInfoBean.method)) {
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 4: 设备配置配置算法为:${deviceInfoBean.method},非八电极，不使用卡曼算法")
            return false
        }

        // History from the other algorithm takes precedence over any device or switch setting.
        val isAllow8To4 = MeasureDataRepositoryImpl.hasValid8ElectrodeDeviceWith4ElectrodeAlgo(account = userId)
        if (isAllow8To4){
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 5: 监测到该用户存在历史有效的八转四数据，为保持数据一致性，不使用卡曼V2算法")
            return false
        }

        val hasKalmanData = MeasureDataRepositoryImpl.hasKalmanData(userId)
        if (hasKalmanData){
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 6: 该用户存在算法为14的测量数据，直接使用卡曼算法")
            return true
        }

        // Steps 7 and 8 can only return true for this method value. Either switch path alone is
        // enough: the first flag still at its default 0, or the second flag set to 1.
        val isKalmanRecommended = deviceInfoBean.method==14
        val enableEightV2 = StorageRepositoryImpl.getIntValue("key_enable_eight_v2", 0)
        if (enableEightV2 == 0) {
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 7: 后台未开启新八电极V2算法限制")
            if (isKalmanRecommended == true) {
                LogInterceptor.logAndWriteBle("八电极算法判定","设备配置的是卡曼算法，使用卡曼")
                return true
            }
        }

        val enableEightV2Switch = StorageRepositoryImpl.getIntValue("key_enable_use_eight_v2", 0) == 1
        if (enableEightV2Switch) {
            LogInterceptor.logAndWriteBle("八电极算法判定","Step 8: 后台配置可切换八电极算法V2")
            if (isKalmanRecommended == true) {
                LogInterceptor.logAndWriteBle("八电极算法判定","设备配置的是卡曼算法，使用卡曼")
                return true
            }
        }
        LogInterceptor.logAndWriteBle("八电极算法判定","Step 9: 判断不通过，不使用卡曼算法")

        return false
    }

    /**
     * A blank deviceId skips the lookup, so the row written keeps whatever dbId the mapper
     * produced. limit(1) keeps unique() from failing when several rows share a deviceId.
     */
    fun saveDeviceInfo(deviceInfoBean: DeviceInfoBean) {
        val deviceId = deviceInfoBean.deviceId
        val dbObject = if (deviceId.isNullOrBlank()) {
            null
        } else {
            mDeviceInfoDao.queryBuilder()
                .where(DeviceInfoDao.Properties.DeviceId.eq(deviceInfoBean.deviceId))
                .limit(1)
                .unique()
        }

        val insertData = DeviceInfoMapper.toDbObject(deviceInfoBean)

        dbObject?.let {
            // Copying the stored primary key makes insertOrReplace update that row.
            insertData.dbId = it.dbId
        }
        mDeviceInfoDao.insertOrReplace(insertData)
    }

    /**
     * Each item does its own lookup and write, with no shared transaction.
     */
    fun saveDeviceInfoList(deviceInfoList: List<DeviceInfoBean>) {
        deviceInfoList.forEach { saveDeviceInfo(it) }
    }

}
