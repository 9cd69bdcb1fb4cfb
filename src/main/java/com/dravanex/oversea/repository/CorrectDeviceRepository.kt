/*
 * Stores per-MAC scale calibration settings in a greenDAO table and converts them between the
 * CorrectDeviceBean used by callers, the CorrectDevice row and the VaProductionConfig handed to
 * the scale layer. Reads go through fetchByMac and dbToBean, while save runs each bean through
 * beanToDb before one batched insert-or-replace. Neither the bean nor dbToBean carries the row id,
 * so beanToDb looks the id up again by MAC. That lookup is what makes saving an existing MAC
 * overwrite its row rather than add a second one.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.CorrectDevice
import com.dravanex.greendao.table.CorrectDeviceDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.user.bean.CorrectDeviceBean
import com.dravanex.scale.config.VaProductionConfig

object CorrectDeviceRepository {

    /**
     * Built eagerly when the object is first touched, so DBManager must already have a DAO session
     * by then.
     */
    val correctDeviceDao: CorrectDeviceDao = DBManager.getDaoSession().getCorrectDeviceDao()

    fun deleteAll() {
        correctDeviceDao.deleteAll()
    }

    /**
     * Removes every row whose MAC is in the list in a single delete statement; entities already
     * loaded stay attached to the session rather than being detached.
     */
    fun deleteByMac(macs: List<String>) {
        correctDeviceDao.queryBuilder()
            .where(CorrectDeviceDao.Properties.Mac.`in`(macs))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * If several rows share the MAC, the first one the query returns wins; returns null when none
     * match.
     */
    fun fetchByMac(mac: String): CorrectDeviceBean? {
        correctDeviceDao.queryBuilder()
            .where(CorrectDeviceDao.Properties.Mac.eq(mac))
            .list()
            .firstOrNull()
            ?.let {
                return dbToBean(it)
            }
        return null
    }

    /**
     * beanToDb runs one MAC query per bean, and then all rows are written in one transaction.
     */
    fun save(vararg correctDeviceBeans: CorrectDeviceBean) {
        correctDeviceDao.insertOrReplaceInTx(correctDeviceBeans.map { beanToDb(it) })
    }

    /**
     * 将Bean转换为数据库实体CorrectDevice。
     *
     * @param bean 需要转换的CorrectDeviceBean对象。
     * @return 转换后的CorrectDevice对象。
     */
    fun beanToDb(bean: CorrectDeviceBean): CorrectDevice {
        // 创建一个新的 CorrectDevice 对象
        val correctDevice = CorrectDevice().apply {
            // 设置设备的MAC地址
            this.mac = bean.mac

            this.scaleName = bean.scaleName

            this.internalModel = bean.internalModel

            // 设置设备的最小体重
            this.weightMin = bean.weightMin

            // 设置设备的最大体重
            this.weightMax = bean.weightMax

            // 设置设备的超重信息
            this.weightScope = bean.weightScope

            // 设置设备的电池类型
            this.batteryType = bean.batteryType

            // 设置设备是否为心率设备
            this.heartRateFlag = bean.heartRateFlag

            // 设置设备的体重精度，设定为双精度浮点数
            this.weightPrecision = bean.weightPrecision

            // 设置是否固定千克单位
            this.fixKgUnitFlag = bean.fixKgUnitFlag

            // 设置是否显示温度
            this.displayTemperatureFlag = bean.displayTemperatureFlag

            // 设置是否显示指示器
            this.displayIndicator = bean.displayIndicator

            // 设置指示器值显示类型
            this.indicatorValueDisplayType = bean.indicatorValueDisplayType

            this.finishWriteModelPopupFlag = bean.finishWriteModelPopupFlag
        }
        // 通过查询查找对应的设备并获取id
        val id =
            correctDeviceDao.queryBuilder()
                .where(CorrectDeviceDao.Properties.Mac.eq(correctDevice.mac))
                .list().firstOrNull()?.id
        // 如果找到设备，则设置id
        id?.let {
            // Reusing the stored id makes insertOrReplace overwrite the existing row for this MAC;
            // with no match the id stays unset and a new row is inserted.
            correctDevice.id = id
        }
        return correctDevice
    }

    /**
     * 将数据库实体CorrectDevice转换为Bean对象。
     *
     * @param correctDevice 需要转换的CorrectDevice对象。
     * @return 转换后的CorrectDeviceBean对象。
     */
    fun dbToBean(correctDevice: CorrectDevice): CorrectDeviceBean {
        // Plain field-by-field copy; the database id is not part of the bean.
        return CorrectDeviceBean(
            mac = correctDevice.mac,
            scaleName = correctDevice.scaleName,
            internalModel = correctDevice.internalModel,
            weightMin = correctDevice.weightMin,
            weightMax = correctDevice.weightMax,
            weightScope = correctDevice.weightScope,
            batteryType = correctDevice.batteryType,
            heartRateFlag = correctDevice.heartRateFlag,
            weightPrecision = correctDevice.weightPrecision,
            fixKgUnitFlag = correctDevice.fixKgUnitFlag,
            displayTemperatureFlag = correctDevice.displayTemperatureFlag,
            displayIndicator = correctDevice.displayIndicator,
            indicatorValueDisplayType = correctDevice.indicatorValueDisplayType,
            finishWriteModelPopupFlag = correctDevice.finishWriteModelPopupFlag
        )
    }

    /**
     * 将CorrectDeviceBean对象转换为VaProductionConfig对象。
     *
     * @param bean 需要转换的CorrectDeviceBean对象。
     * @return 转换后的VaProductionConfig对象。
     */
    fun toProductionConfig(bean: CorrectDeviceBean): VaProductionConfig {
        // Null weight limits become empty strings, and the 0/1 flags turn into booleans, so a flag
        // of 1 gives true and any other value gives false.
        return VaProductionConfig().apply {
            // 设置设备的QN ID
            this.qnId = bean.internalModel

            // 设置设备的最小体重
            this.scaleMin = bean.weightMin ?: ""

            // 设置设备的最大体重
            this.scaleMax = bean.weightMax ?: ""

            // 设置设备的超重信息
            this.overWeight = bean.weightScope ?: ""

            // 设置设备的电池编号
            this.batteryNum = bean.batteryType

            // 设置设备是否支持心率
            this.isSupportHeartRate = bean.heartRateFlag == 1

            // 设置设备的体重精度
            this.weightPrecision = bean.weightPrecision

            // 设置是否固定千克单位
            this.isFixKgUnit = bean.fixKgUnitFlag == 1

            // 设置是否显示温度
            this.isDisplayTemperature = bean.displayTemperatureFlag == 1

            // 设置是否显示指示器
            this.displayIndicator = bean.displayIndicator

            // 设置指示器值显示类型
            this.indicatorValueDisplayType = bean.indicatorValueDisplayType
        }
    }
}
