package core.data.measure.domain.mapper

import com.dravanex.oversea.user.bean.MeasureDataBean
import com.torravel.foreign.measure.model.MeasuredDataModel

/** A row of the measurement table as TF's measurement model. */
class MeasuredDataModelMapper {
    /**
     * A null row gives null.
     */
    fun transform(data: MeasureDataBean?): MeasuredDataModel? = data?.let { MeasuredDataModel.from(it) }
}
