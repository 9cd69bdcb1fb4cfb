package app.scale.core.widget.share.content

import android.content.Context
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.measure.model.MeasuredDataModel
import java.util.Date

/** What a share picture shows: a title (the measurement's date) and its values, a line each. */
class ShareImageContent {
    var title: String = ""
    val lines = ArrayList<String>()

    fun fill(model: MeasuredDataModel, context: Context): ShareImageContent {
        // Minutes are the finest unit shown.
        title = DateUtils.formatDate(Date(model.timeStamp), "yyyy-MM-dd HH:mm")
        // The list is cleared first, so filling again does not append to the old lines.
        lines.clear()
        // Each line reads "name: value".
        model.indicators(context).forEach { lines.add("${it[0]}: ${it[1]}") }
        return this
    }
}
