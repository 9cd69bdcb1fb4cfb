package band.module.wrist.active.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import band.module.wrist.active.mvp.presenter.impl.BraceletActivePresenter
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.BraceletActiveData

/**
 * The steps list: a month header (a String "yyyy-MM") or a day (its date, steps, the share of the
 * band's goal, distance, calories and active minutes).
 */
class BraceletActiveAdapter(
    private val context: Context,
    val dataList: ArrayList<Any>,
    private val presenter: BraceletActivePresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Header rows are Strings; anything else is bound as a day.
     */
    override fun getItemViewType(position: Int): Int = if (dataList[position] is String) TYPE_MONTH else TYPE_DAY

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_MONTH) R.layout.item_bracelet_month else R.layout.item_bracelet_active
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        val view = holder.itemView
        // Headers return here, before the day cast below.
        if (item is String) {
            view.findViewById<TextView>(R.id.item_month_tv).text = item
            return
        }
        // Any item that is not a String must be BraceletActiveData, or this cast throws.
        val data = item as BraceletActiveData
        view.findViewById<TextView>(R.id.item_active_date_tv).text =
            DateUtils.toSystemDate(DateUtils.parseDate(data.date), DateUtils.DateFormat_SHORT)
        view.findViewById<TextView>(R.id.item_active_step_tv).text =
            context.getString(R.string.wrist_active_steps, data.walkStep, presenter.goalPercent(data))
        view.findViewById<TextView>(R.id.item_active_detail_tv).text =
            context.getString(R.string.wrist_active_detail, data.distance / 1000f, data.burnCalories, data.totalActiveTime)
    }

    companion object {
        const val TYPE_MONTH = 0
        const val TYPE_DAY = 1
    }
}
