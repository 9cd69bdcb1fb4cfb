package com.bodyscale.app.common.manager

import android.content.Context
import com.torravel.foreign.measure.model.MeasuredDataModel

/** TF's measurements kept in the app's measurement table. */
object MeasureDataManager {
    object DataStore {
        @JvmStatic
        fun saveMeasuredData(context: Context, model: MeasuredDataModel) = MeasuredDataModel.source().save(model)
    }
}
