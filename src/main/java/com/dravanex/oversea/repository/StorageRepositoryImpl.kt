/*
 * Keeps a per-user key/value settings store in the greenDAO Storage table, where each row is found
 * by the pair (key, userId) and keeps its value as text. saveValue upserts by copying the existing
 * row's dbId, and the typed getters read the first matching row and parse its text, falling back
 * to the caller's default only when no row exists. The unit and date-format helpers build on these
 * getters. initHeightUnit and initWeightUnit move a leftover shared temp entry onto a user's key.
 * touristToRegister moves rows from one userId to another.
 */
package com.dravanex.oversea.repository

import android.content.Context
import android.text.format.DateFormat

import com.dravanex.greendao.table.Storage
import com.dravanex.greendao.table.StorageDao
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.StorageMapper
import com.dravanex.oversea.user.bean.StorageBean

object StorageRepositoryImpl {
    const val TAG ="StorageRepositoryImpl"
    /**
     * Opened on first use from the shared DBManager session, so the database must be ready before
     * any method here runs.
     */
    private val mStorageDao : StorageDao by lazy {
        DBManager.getDaoSession().storageDao
    }

    fun clearLogoutData(){
        // Removes every row flagged CleanLogout = 1 in one transaction, for all users, not only
        // the current one.
        mStorageDao.queryBuilder().where(StorageDao.Properties.CleanLogout.eq(1)).list().let {
            mStorageDao.deleteInTx(it)
        }
    }

    fun deleteValueByKey(key: String,userId: String = "") {
        mStorageDao.queryBuilder()
            .where(
                StorageDao.Properties.Key.eq(key),
                StorageDao.Properties.UserId.eq(userId)
            ).limit(1).list().firstOrNull()?.let { mStorageDao.delete(it) }
    }

    /**
     * Returns null only when no row matches; a matching row is always mapped, whatever its value.
     */
    fun fetchConfig(key: String,userId: String = "") : StorageBean?{
        mStorageDao.queryBuilder()
            .where(
                StorageDao.Properties.Key.eq(key),
                StorageDao.Properties.UserId.eq(userId)
            ).limit(1).list().firstOrNull()?.let {
                return StorageMapper.toUiObject(it)
            }
        return null
    }

    fun fetchCurrentUnit() : String {
        // The code is read from the shared (userId "") entry; a missing row gives 1, so "kg", and
        // any unlisted code such as 5 also gives "kg".
        return when(getIntValue("weightUnit", 1)){
            1-> "kg"
            2-> "lb"
            3-> "st+lb"
            4-> "st"
            else->{"kg"}
        }

    }

    fun fetchSystemDateFormat(context: Context) : String {
       // Takes only the first field of the locale's date order: a month-first order like M,d,y
       // gives 'M' and "MM/dd/yyyy". Any first field other than 'M' or 'd' falls to year-first.
       var dateFormat = DateFormat.getDateFormatOrder(context)[0].toString()
        if (dateFormat == "M"){
            return "MM/dd/yyyy"
        }else  if (dateFormat == "d"){
            return "dd/MM/yyyy"
        }else {
            return "yyyy/MM/dd"
        }
    }
    /**
     * 根据key获取Boolean值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    fun getBooleanValue(
        key: String,
        defaultValue: Boolean,
        userId: String = ""
    ): Boolean {
        mStorageDao.queryBuilder()
            .where(
                StorageDao.Properties.Key.eq(key),
                StorageDao.Properties.UserId.eq(userId)
            ).limit(1).list().firstOrNull()?.let {
                // parseBoolean is true only for "true" in any case, so a stored "1" or "yes"
                // returns false rather than the default.
                return java.lang.Boolean.parseBoolean(it.value)
            }
        return defaultValue
    }

    /**
     * 根据key获取int值
     *
     * @param key          要查询的key值
     * @param defaultValue 默认值
     * @return 默认值或实际值
     */
    fun getIntValue(key: String, defaultValue: Int, userId: String = "") : Int {
        mStorageDao.queryBuilder()
            .where(
                StorageDao.Properties.Key.eq(key),
                StorageDao.Properties.UserId.eq(userId)
            ).limit(1).list().firstOrNull()?.let {
                // Non-numeric text, for example "kg" saved under this key, makes parseInt throw
                // NumberFormatException instead of returning the default.
                return Integer.parseInt(it.value)
        }
        return defaultValue
    }

    /**
     * 根据key获取long值
     *
     * @param key          要查询的key值
     * @param defaultValue 默认值
     * @return 默认值或实际值
     */
    fun getLongValue(
        key: String,
        defaultValue: Long,
        userId: String = ""
    ):Long {
        mStorageDao.queryBuilder()
            .where(
                StorageDao.Properties.Key.eq(key),
                StorageDao.Properties.UserId.eq(userId)
            ).limit(1).list().firstOrNull()?.let {
                // Like getIntValue, text that is not a whole number makes this throw rather than
                // fall back.
                return java.lang.Long.parseLong(it.value)
            }
        return defaultValue
    }

    /**
     * 根据key获取String值
     *
     * @param key          要查询的key值
     * @param defaultValue 默认值
     * @return 默认值或实际值
     */
    fun getStringValue(key: String, defaultValue: String, userId: String = ""):String {
        mStorageDao.queryBuilder()
            .where(
                StorageDao.Properties.Key.eq(key),
                StorageDao.Properties.UserId.eq(userId)
            ).limit(1).list().firstOrNull()?.let {
                return it.value.toString()
            }
        return defaultValue
    }



    fun initHeightUnit(key: String, value: Any, userId: String, isLogoutClean: Int, isServer: Int, sourceName: String = ""){
        // The temp entry lives under the shared userId "". When it is present, its stored code
        // wins over the passed value and is saved to the user's key. The temp entry is deleted
        // only after the save, so a failed save leaves it in place.
        if (fetchConfig("unit_height_temp") != null){
            val heightValue: Int = getIntValue("unit_height_temp", Integer.parseInt("1"))
            LogInterceptor.logAndWriteBle(TAG, sourceName + " 我执行了保存旧版本单位 heightValue =》 " + heightValue)
            saveValue(key, heightValue, userId, isLogoutClean, isServer)
            deleteValueByKey("unit_height_temp")
        }else {
            LogInterceptor.logAndWriteBle(TAG, sourceName + " 我执行了保存单位 heightValue =》 " + value)
            saveValue(key, value, userId, isLogoutClean, isServer)
        }
    }

    fun initWeightUnit(key: String, value: Any, userId: String, isLogoutClean: Int, isServer: Int, sourceName: String = ""){
        // Same move as initHeightUnit, for the weight temp entry.
        if (fetchConfig("unit_weight_temp") != null){
            val weightValue: Int = getIntValue("unit_weight_temp", Integer.parseInt("2"))
            LogInterceptor.logAndWriteBle(TAG, sourceName + " 我执行了保存旧版本单位 weightValue =》 " + weightValue)
            saveValue(key, weightValue, userId, isLogoutClean, isServer)
            deleteValueByKey("unit_weight_temp")
        }else {
            LogInterceptor.logAndWriteBle(TAG, sourceName + " 我执行了保存单位 weightValue =》 " + value)
            saveValue(key, value, userId, isLogoutClean, isServer)
        }
    }



    /**
     * Writes every column from the arguments, so a plain saveValue(key, v) on an existing row
     * resets cleanLogout, isServer and isUpload to 0.
     */
    fun saveValue(key: String, value: Any, userId: String = "", cleanLogout: Int = 0, isServer: Int = 0, isUpload: Int = 0) {
        val storage = Storage()
        storage.key = key
        storage.value = value.toString()
        storage.userId = userId
        storage.cleanLogout = cleanLogout
        storage.isServer = isServer
        storage.isUpload = isUpload
        //直接在GreenDao更新
        mStorageDao.queryBuilder()
            .where(
                StorageDao.Properties.Key.eq(key),
                StorageDao.Properties.UserId.eq(userId)
            ).limit(1).list().firstOrNull()?.let {
                // Reusing the found row's dbId lets insertOrReplace overwrite that row; without it
                // each save would add another row for the same key and user.
                storage.dbId = it.dbId
            }
        mStorageDao.insertOrReplace(storage)
    }
    fun setKeyUpload(key: String) {
        // Matches on key alone, so with several users it flags just the first row found.
        mStorageDao.queryBuilder().where(StorageDao.Properties.Key.eq(key)).limit(1).list()
            .firstOrNull()?.let {
                it.isUpload = 1
                mStorageDao.insertOrReplace(it)
            }
    }

    fun touristToRegister(userIdMap: Map<String,String>) : List<Storage>{
        // Rows are chosen by old userId (the map's keys) and moved to the mapped new userId; every
        // picked row has a mapping, so none gets a null userId.
        var storages = mStorageDao.queryBuilder().where(StorageDao.Properties.UserId.`in`(userIdMap.keys)).list()
        for (storage in storages){
            storage.userId = userIdMap[storage.userId]
            // Rows marked as coming from the server get isUpload cleared. Other rows keep their
            // flag.
            if (storage.isServer == 1) storage.isUpload = 0
        }
        mStorageDao.updateInTx(storages)
        return storages
    }

}
