package core.health.data.store.repository.dao

import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import core.health.data.store.entity.GrowthRecord

/** The growth records of the app's growth table (OV's GrowthRecordData), as TF's baby module reads them. */
object GrowthRecordDao {

    /**
     * The records of user [userId] that hold a value of [type] ("height", "weight" or "head"),
     * oldest first (their order stands for the order they were written in).
     */
    fun queryGrowthRecords(userId: Long, type: String): List<GrowthRecord> =
        GrowthRecordDataRepositoryImpl.fetchGrowthRecordList(userId.toString(), order = "asc")
            .filter {
                // A type other than the three keeps every record. A 0 value means not measured, so
                // the record is dropped. Dropping happens before indexing, so updateTime counts
                // kept records only: 0, 1, 2.
                when (type) {
                    "height" -> it.height > 0
                    "weight" -> it.weight > 0
                    "head" -> it.headline > 0
                    else -> true
                }
            }
            .mapIndexed { i, it -> GrowthRecord(userId, it.timestamp, i.toLong(), it.height, it.weight, it.headline) }
}
