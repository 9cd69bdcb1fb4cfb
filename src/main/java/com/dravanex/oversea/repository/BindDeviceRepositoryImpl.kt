/*
 * Reads and writes the bound-device table through a greenDAO DAO, turning rows into BindDeviceBean
 * with BindDeviceMapper when reading and back with toDbObject when inserting. Most lookups key on
 * mac and use only the first matching row. Single-field updates load that row, change it and write
 * it back with update, so a mac that has no row is skipped without error. Several writers set
 * isUpload to 0, and listLocalBindDevice later returns rows whose isUpload is 0 or null.
 * saveBindDevice merges chosen fields into an existing row instead of always replacing it.
 */
package com.dravanex.oversea.repository

import android.text.TextUtils
import com.dravanex.greendao.table.BindDeviceDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.BindDeviceMapper
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.util.DateUtils
import java.util.Date

object BindDeviceRepositoryImpl {
    /**
     * Lazy, so DBManager.daoSession is read only on first use, and DBManager must be ready by
     * then.
     */
    private val mBindDeviceDao: BindDeviceDao by lazy { DBManager.daoSession.bindDeviceDao }

    //删除所有数据
    fun deleteAll(){
        // Loads every row into memory first, then deletes them all in one transaction.
        mBindDeviceDao.deleteInTx(mBindDeviceDao.queryBuilder().list())
    }

    //通过设备mac 删除数据
    fun deleteBindDevice(mac: String) {
        // Removes every row with this mac, whichever user owns it.
        mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac)).list()
            .also { mBindDeviceDao.deleteInTx(it) }
    }

    //通过设备mac 查询绑定设备
    fun fetchBindDeviceBean(mac: String?): BindDeviceBean? {
        // A null or empty mac returns null without running a query.
        if (mac.isNullOrEmpty()) {
            return null
        }

        val bindDeviceList = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac)).limit(1).list()
        return bindDeviceList.firstOrNull()?.let {
            BindDeviceMapper.toUiObject(it)
        }
    }

    fun fetchBindDeviceBySn(sn: String, userId: String, primaryUserId: String): BindDeviceBean? {
        // greenDAO ANDs the where and whereOr conditions, so sn must match and userId must be
        // either id. There is no ordering, so if both users have a row, either one may come back.
        val bindDeviceList = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Sn.eq(sn))
            .whereOr(BindDeviceDao.Properties.UserId.eq(userId), BindDeviceDao.Properties.UserId.eq(primaryUserId)).limit(1).list()
        return bindDeviceList.firstOrNull()?.let {
            BindDeviceMapper.toUiObject(it)
        }
    }

    //判断用户最近绑定的设备是否已绑定超过n天，是返回1，否则返回0
    fun isBindOverDays(userId: String, days: Int): Int {
        // Only the newest row by createAt counts, and a user with no rows gets 0.
        return mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.UserId.eq(userId))
            .orderDesc(BindDeviceDao.Properties.CreateAt).limit(1).list().firstOrNull()?.let {
                val time = System.currentTimeMillis() / 1000
                // createAt is compared as seconds. For example, days = 3 gives 259200, so a device
                // bound exactly 259200 s ago returns 1.
                val limitTime = days * 24 * 60 * 60L
                return if ((time - it.createAt.toLong()) >= limitTime) {
                    1
                } else {
                    0
                }
            } ?: 0
    }
    //查询所有绑定设备
    fun listBindDevice(): ArrayList<BindDeviceBean> =
        BindDeviceMapper.toBindDeviceBeanList(mBindDeviceDao.loadAll())
//按绑定时间倒序查询所有绑定设备
    fun listBindDeviceByBindTimeDesc(): ArrayList<BindDeviceBean> =
        BindDeviceMapper.toBindDeviceBeanList(mBindDeviceDao.queryBuilder().orderDesc(BindDeviceDao.Properties.CreateAt).list())


    /**
     * 获取未同步的绑定设备
     */
    fun listLocalBindDevice(): ArrayList<BindDeviceBean> =
        BindDeviceMapper.toBindDeviceBeanList(
            mBindDeviceDao.queryBuilder()
                .whereOr(
                    BindDeviceDao.Properties.IsUpload.isNull(),
                    BindDeviceDao.Properties.IsUpload.eq(0)
                ).list()
        )

    //获取主设备
    fun listMajorScale(): ArrayList<BindDeviceBean> {
        val bindList = ArrayList<BindDeviceBean>()
        // Keeps bound rows whose scale name and internal model both match a DEVICE_INFO row with
        // category 10.
        val sql = """
            SELECT b.* 
            FROM BIND_DEVICE b
            INNER JOIN DEVICE_INFO d
            ON b.SCALE_NAME = d.SCALE_NAME 
            AND b.INTERNAL_MODEL = d.INTERNAL_MODEL
            WHERE d.category = 10
        """.trimIndent()
        val cursor = mBindDeviceDao.database.rawQuery(sql, null)
        cursor.use {
            if (it!!.moveToFirst()) {
                while (true) {
                    // b.* columns come first in the result, so readEntity at offset 0 rebuilds the
                    // entity. It is wrapped in a one-element list so the list mapper can be
                    // reused.
                    BindDeviceMapper.toBindDeviceBeanList(listOf(mBindDeviceDao.readEntity(it, 0)))
                        .firstOrNull()?.let { bean -> bindList.add(bean) }
                    if (!it.moveToNext()) {
                        break
                    }
                }
            }
        }
        return bindList
    }

    //保存绑定数据
    fun saveBindDevice(bindDeviceBean: BindDeviceBean, shouldOverrideStandby: Boolean = true) {
        // With no userId, the existing row is found by mac alone; otherwise userId and mac must
        // both match. limit(1) stops unique() from failing when duplicates exist.
        val bindDevice = (
            if (TextUtils.isEmpty(bindDeviceBean.userId)) {
                mBindDeviceDao.queryBuilder().where(
                    BindDeviceDao.Properties.Mac.eq(
                        bindDeviceBean.mac
                    )
                ).limit(1).unique()
            } else {
                mBindDeviceDao.queryBuilder().where(
                    BindDeviceDao.Properties.UserId.eq(bindDeviceBean.userId),
                    BindDeviceDao.Properties.Mac.eq(bindDeviceBean.mac)
                ).limit(1).unique()
            }
            )?.apply {
                // The merge always overwrites createAt, functureType, isUpload and bloodStandard.
                // Name, model and wifi fields change only when non-empty, and the flag only when
                // positive and different. Fields the bean doesn't touch here, such as deviceName,
                // keep their stored values.
                val device = this
                with(bindDeviceBean) {
                    if (this.useEightV2Flag > 0 && device.useEightV2Flag != useEightV2Flag) {
                        device.setUseEightV2Flag(useEightV2Flag)
                    }

                    if (!TextUtils.isEmpty(scaleName)) {
                        device.setScaleName(scaleName)
                    }
                    if(!TextUtils.isEmpty(internalModel)){
                        device.setInternalModel(internalModel)
                    }
                    device.setCreateAt(createAt)
                    if (!TextUtils.isEmpty(wifiName)) {
                        device.setWifiName(wifiName)
                    }
                    device.setFunctureType(this.functureType)
                    device.setIsUpload(isUpload)
                    device.setBloodStandard(this.bloodStandard)
                    // Passing false keeps the stored standby settings.
                    if (shouldOverrideStandby) {
                        device.setStandbyTime(this.standbyTime)
                        device.setStandbyTimeType(this.standbyTimeType)
                    }
                    // A batteryUpdateTime of 0 or less means no battery reading, so all three
                    // stored battery fields stay as they were.
                    if (batteryUpdateTime > 0) {
                        device.setBatteryValue(batteryValue)
                        device.setBatteryType(batteryType)
                        device.setBatteryUpdateTime(batteryUpdateTime)
                    }
                }
            } ?: BindDeviceMapper.toDbObject(bindDeviceBean)
        // insertOrReplace writes both the merged row and the new one.
        mBindDeviceDao.insertOrReplace(bindDevice)
    }

    //保存绑定数据列表
    fun saveBindDeviceList(
            bindDeviceBeanList: List<BindDeviceBean>,
            shouldOverrideStandby: Boolean = true
    ) {
        // Each item does its own lookup and write, not one shared transaction.
        for (bindDeviceBean in bindDeviceBeanList) {
            saveBindDevice(bindDeviceBean, shouldOverrideStandby)
        }
    }

    //将游客的绑定设备转到注册用户名下
    fun touristToRegister(userIdMap: MutableMap<String, String>): List<BindDeviceBean> {
        // The map's keys are the old user ids and its values are the new ids.
        val subset = userIdMap.keys
        val list = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.UserId.`in`(subset)).list()
        list.forEach {
            // The lookup always finds a key, because the query matched only those keys. Setting
            // isUpload to 0 makes listLocalBindDevice return the rows again.
            it.userId = userIdMap[it.userId]
            it.isUpload = 0
        }
        // All moved rows are written in one transaction.
        mBindDeviceDao.updateInTx(list)
        return BindDeviceMapper.toBindDeviceBeanList(list)
    }

    fun updateBindDeviceBattery(mac: String, battery: Int, batteryType: Int) {
        val list = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac)).limit(1).list()
        // Battery changes leave isUpload unchanged.
        list.firstOrNull()?.apply {
            batteryValue = battery
            this.batteryType = batteryType
            // The update time is stamped from the current time through DateUtils.
            batteryUpdateTime = DateUtils.getTimeStampToSec(Date())
            mBindDeviceDao.update(this)
        }
    }

    fun updateBindDeviceFuture(mac: String, deviceName: String?, switchStates: Int?,isUpload:Int?) {
        val list = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac)).limit(1).list()
        // A null argument leaves its field unchanged, and isUpload changes only when it is passed.
        list.firstOrNull()?.apply {
            deviceName?.also { this.deviceName = it }
            switchStates?.also {  this.switchStates = it }
            isUpload?.also {  this.isUpload = it }
            mBindDeviceDao.update(this)
        }
    }
//更新设备名称

    fun updateBindDeviceName(mac: String, deviceName: String) {
        val list = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac)).limit(1).list()
        list.firstOrNull()?.apply {
            this.deviceName = deviceName
            mBindDeviceDao.update(this)
        }
    }
//更新版本

    fun updateBindDeviceVersion(mac: String, bleVersion: Int, scaleVersion: Int) {
        // Versions of 0 or less are ignored. For example, an unchanged bleVersion with
        // scaleVersion 0 causes no write and keeps isUpload as it is.
        val list = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac)).limit(1).list()
        list.firstOrNull()?.apply {
            var hasUpdate = false
            if (bleVersion > 0 && hwBleVersion != bleVersion) {
                hwBleVersion = bleVersion
                hasUpdate = true
            }

            if (scaleVersion > 0 && firmwareVersion != scaleVersion) {
                firmwareVersion = scaleVersion
                hasUpdate = true
            }

            // The row is written and marked for upload only when a version actually changed.
            if (hasUpdate) {
                this.isUpload = 0
                mBindDeviceDao.update(this)
            }
        }
    }

    /**
     * The row is always marked unsynced and written, even when every optional argument is null.
     */
    fun updateBindDeviceWifiName(mac: String, wifiName: String?, standbyTimeType: Int?, standbyTime: Int?, bloodStandard: Int?,scaleSetting:String?) {
        val list = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac)).limit(1).list()
        list.firstOrNull()?.apply {
            isUpload = 0
            wifiName?.also { this.wifiName = it }
            standbyTime?.also { this.standbyTime = it }
            standbyTimeType?.also { this.standbyTimeType = it }
            bloodStandard?.also { this.bloodStandard = it }
            scaleSetting?.also {
                this.scaleSetting = it
                //记录该用户该设备的减重提示标记
                val lossWeightTipsKey = "loss_weight_tips_flag_${userId}_${mac}"
                StorageRepositoryImpl.saveValue(lossWeightTipsKey, 1)
            }
            mBindDeviceDao.update(this)
        }
    }

    //查询user所有绑定设备
    fun listBindDevice(userId: String): ArrayList<BindDeviceBean> {
        // A blank id, including whitespace only, lists rows with no owner: userId null or empty.
        val list = if (userId.isBlank()) {
            mBindDeviceDao.queryBuilder().whereOr(BindDeviceDao.Properties.UserId.isNull(),
                BindDeviceDao.Properties.UserId.eq("")
            ).list()
        } else {
            mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.UserId.eq(userId)).list()
        }
        return BindDeviceMapper.toBindDeviceBeanList(list)
    }

    //通过设备名称和设备mac 查询绑定设备
    fun fetchBindDeviceBean(scaleName: String, mac: String): BindDeviceBean? {
        // mac and scaleName must both match, so the same mac under another scale name is not
        // returned.
        val list = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(mac), BindDeviceDao.Properties.ScaleName.eq(scaleName)).limit(1).list()
        return list.firstOrNull()?.let { BindDeviceMapper.toUiObject(it) }
    }
}
