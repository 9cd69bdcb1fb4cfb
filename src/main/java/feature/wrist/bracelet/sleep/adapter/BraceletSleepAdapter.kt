package feature.wrist.bracelet.sleep.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.BraceletSleepData
import java.util.Date

/** The sleep list: per night its date, time asleep, deep, light and awake minutes, and its span. */
class BraceletSleepAdapter(private val context: Context, private var list: List<BraceletSleepData>) :
    RecyclerView.Adapter<BraceletSleepAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setData(list: List<BraceletSleepData>) {
        this.list = list
        /**
         * The whole list is replaced, so every row is bound again.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_bracelet_sleep, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = list[position]
        val view = holder.itemView
        // The date string is parsed and shown in the system's short date format.
        view.findViewById<TextView>(R.id.item_sleep_date_tv).text =
            DateUtils.toSystemDate(DateUtils.parseDate(data.date), DateUtils.DateFormat_SHORT)
        // totalSleepTime is in minutes and is split into hours and the minutes left over: 455
        // gives 7 and 35.
        view.findViewById<TextView>(R.id.item_sleep_total_tv).text =
            context.getString(R.string.wrist_sleep_total, data.totalSleepTime / 60, data.totalSleepTime % 60)
        view.findViewById<TextView>(R.id.item_sleep_detail_tv).text =
            context.getString(R.string.wrist_sleep_detail, data.deepSleepTime, data.lightSleepTime, data.consciousSleepTime)
        // Start and end are epoch milliseconds shown as clock times only. A night across midnight
        // reads like "23:10 - 06:45".
        view.findViewById<TextView>(R.id.item_sleep_time_tv).text =
            DateUtils.formatDate(Date(data.sleepStartTime), "HH:mm") + " - " + DateUtils.formatDate(Date(data.sleepEndTime), "HH:mm")
    }
}
