/*
 * Room access to the RopeData table, where rows are grouped by whether user_id and rope_record_id
 * are present. Rows with a user but no record id are waiting for upload. Rows with neither are
 * stored without an owner. Ownerless rows that have a record id count as unknown, and
 * migrateUnknown clears their record id so they rejoin the stored group. insertOrReplace copies
 * the id of a matching stored row onto each incoming item before the inherited REPLACE bulk
 * insert, and the raw queries fill the nested result classes.
 */
package com.dravanex.ropelib.db.entity.dao

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.google.gson.annotations.SerializedName
import com.dravanex.ropelib.db.entity.RopeData

@Dao
interface RopeDataDao : BaseDao<RopeData> {

    @Query("SELECT * FROM RopeData WHERE user_id = :userId")
    fun selectAllByUserId(userId: String): List<RopeData>

    /**
     * A record id stored as an empty string counts as not uploaded, the same as NULL.
     */
    @Query(
        """
    SELECT * FROM RopeData 
    WHERE user_id = :userId 
    AND (rope_record_id IS NULL OR rope_record_id = '')
"""
    )
    fun fetchNotUpload(userId: String): List<RopeData>

    @Query("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NULL OR rope_record_id = '')")
    fun fetchStorageData(): MutableList<RopeData>

    @Query("SELECT * FROM RopeData WHERE  (user_id IS NULL OR user_id = '') AND (rope_record_id IS NOT NULL AND rope_record_id != '')")
    fun fetchUnknownData(): MutableList<RopeData>

    /**
     * LIMIT 1 returns the first matching ownerless row, or null when none matches.
     */
    @Query("""SELECT * FROM RopeData WHERE  (user_id IS NULL OR user_id = '') AND record_timestamp = :recordTimestamp AND mac = :mac LIMIT 1""")
    fun fetchUnknownData(recordTimestamp: Int, mac: String): RopeData?

    @Query("SELECT * FROM RopeData WHERE rope_record_id = :ropeRecordId LIMIT 1")
    fun selectByRecordId(ropeRecordId: String?): RopeData?

    @Query("SELECT * FROM RopeData WHERE user_id IS :userId  AND record_timestamp = :recordTimestamp AND IFNULL(:mac, mac) IS mac LIMIT 1")
    fun selectBy(userId: String?, recordTimestamp: Int, mac: String? = null): RopeData?

    fun insertOrReplace(list: List<RopeData>) {
        for (ropeData in list) {
            val userId = ropeData.userId
            val recordTimestamp = ropeData.recordTimestamp
            val mac = ropeData.mac
            // selectBy compares with IS, so a null userId matches rows whose user_id is NULL. A
            // null mac is replaced by each row's own mac, so any mac matches.
            val data = this.selectBy(userId, recordTimestamp, mac)
            // 已存在相同记录时沿用其 id，插入时覆盖
            data?.let { ropeData.id = it.id }
        }
        // The items in the list are changed in place, so the caller's objects keep the copied ids
        // after the call.
        this.insertAll(*list.toTypedArray())
    }

    /**
     * Reassigns every row of oldUserId to newUserId in one update; nothing changes when no row
     * matches.
     */
    @Query("update RopeData set user_id = :newUserId where user_id = :oldUserId")
    fun migrate(newUserId: String, oldUserId: String)

    /**
     * A null bound compares record_timestamp with itself and so drops that limit; for example,
     * startDate null and endDate 100 returns all rows up to 100, newest first.
     */
    @Query("SELECT * FROM RopeData WHERE user_id = :userId and record_timestamp >= IFNULL(:startDate, record_timestamp) and record_timestamp<= IFNULL(:endDate, record_timestamp) order by record_timestamp desc")
    fun selectByDesc(userId: String, startDate: Int?, endDate: Int?): MutableList<RopeData>

    @RawQuery
    fun fetchRopeDataList(query: SupportSQLiteQuery): List<RopeData>


    /**
     * Result of fetchCollectInformation; Room fills each field only when the raw query's column
     * aliases match these names, otherwise it stays 0.
     */
    data class CollectInformationData(
        @ColumnInfo(name = "max_num")
        var maxNum: Int = 0,
        @ColumnInfo(name = "min_num")
        var minNum: Int = 0,
        @ColumnInfo(name = "oldest_timestamp")
        var oldestTimestamp: Long = 0,
        @ColumnInfo(name = "latest_timestamp")
        var latestTimestamp: Long = 0,
        @ColumnInfo(name = "count")
        var count: Int = 0
    )

    @RawQuery
    fun fetchCollectInformation(query: SupportSQLiteQuery): CollectInformationData


    /**
     * Result row of fetchKeyInformation; the same names are used for the Room columns and for Gson
     * serialization.
     */
    data class KeyInformationData(
        @SerializedName("user_id")
        @ColumnInfo(name = "user_id")
        var userId: String,  // 用户 userId
        @SerializedName("field")
        @ColumnInfo(name = "field")
        var field: Int,  // 跳绳数据
        @SerializedName("record_timestamp")
        @ColumnInfo(name = "record_timestamp")
        var recordTimestamp: Long,  // 记录时间
    )

    @RawQuery
    fun fetchKeyInformation(query: SupportSQLiteQuery): MutableList<KeyInformationData>

    /**
     * After this update, rows that fetchUnknownData returned come back from fetchStorageData
     * instead.
     */
    @Query("update RopeData set rope_record_id = '' WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NOT NULL AND rope_record_id != '')")
    fun migrateUnknown()

    /**
     * Same range rules as selectByDesc, ordered oldest first.
     */
    @Query("SELECT * FROM RopeData WHERE user_id = :userId and record_timestamp >= IFNULL(:startDate, record_timestamp) and record_timestamp<= IFNULL(:endDate, record_timestamp) order by record_timestamp asc")
    fun selectByAsc(userId: String, startDate: Int?, endDate: Int?): List<RopeData>
}
