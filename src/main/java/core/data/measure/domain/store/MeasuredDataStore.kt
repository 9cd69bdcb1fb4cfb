package core.data.measure.domain.store

import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.torravel.foreign.measure.model.MeasuredDataModel
import java.util.Date

/**
 * TF's measurements of a user (by server id), read from the app's measurement table through OV's
 * repository: the rows the H5 pages ask for (times in seconds, as the pages have them), and the
 * latest and previous measurement as TF's model.
 */
object MeasuredDataStore {

    /**
     * For Java callers, getInstance() returns this same object. Every lookup passes the user id to
     * the repository as its decimal string.
     */
    @JvmStatic
    val instance: MeasuredDataStore
        get() = this

    /** The user's measurement at [timestamp] (seconds). */
    fun getMeasuredDataAt(userId: Long, timestamp: Long): MeasureDataBean? =
        MeasureDataRepositoryImpl.fetchMeasureData(userId.toString(), timestamp)

    /** The user's oldest measurement; with [onlyValid] the oldest with a weight. */
    fun getFirstMeasuredData(userId: Long, onlyValid: Boolean): MeasureDataBean? =
        MeasureDataRepositoryImpl.fetchMeasureData(userId.toString(), 0, if (onlyValid) 1 else -1, -1)

    /** The user's newest measurement; with [onlyValid] the newest with a weight. */
    fun getLastMeasuredData(userId: Long, onlyValid: Boolean): MeasureDataBean? =
        MeasureDataRepositoryImpl.fetchMeasureData(userId.toString(), 1, if (onlyValid) 1 else -1, -1)

    /** The user's newest measurement. */
    fun getLastData(userId: Long): MeasuredDataModel? =
        getLastMeasuredData(userId, false)?.let { MeasuredDataModel.from(it) }

    /** The user's measurement just before [date]. */
    fun getPreviousData(userId: Long, date: Date): MeasuredDataModel? =
        MeasureDataRepositoryImpl.fetchMeasureData(userId.toString(), date.time / 1000, 0)?.let { MeasuredDataModel.from(it) }
}
