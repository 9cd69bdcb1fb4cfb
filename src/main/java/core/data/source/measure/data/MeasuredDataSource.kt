package core.data.source.measure.data

import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.torravel.foreign.measure.model.MeasuredDataModel

/** TF's measurements in the app's measurement table (through its repository), by user server id. */
class MeasuredDataSource {

    /** The user's measurements, newest first. */
    fun list(userId: Long): List<MeasuredDataModel> =
        MeasureDataRepositoryImpl.listMeasureData(userId.toString()).map { MeasuredDataModel.from(it) }
            .sortedByDescending { it.timeStamp }

    /** The user's measurement at [time] (milliseconds), if there is one. */
    fun find(userId: Long, time: Long): MeasuredDataModel? =
        MeasureDataRepositoryImpl.fetchMeasureData(userId.toString(), time / 1000)?.let { MeasuredDataModel.from(it) }

    /**
     * The model is stored through its bean form.
     */
    fun save(model: MeasuredDataModel) = MeasureDataRepositoryImpl.saveMeasureData(model.toBean())

    /**
     * Deletion goes per user, and each measurement is keyed by its time in whole seconds. A
     * timeStamp of 90500 ms is sent as "90", the same key that find uses.
     */
    fun delete(models: List<MeasuredDataModel>) = models.groupBy { it.userId }.forEach { (userId, list) ->
        MeasureDataRepositoryImpl.deleteMeasureDataByIds(userId.toString(), list.map { (it.timeStamp / 1000).toString() })
    }
}
