package app.module.bracelet.heart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.BraceletHeartData
import com.torravel.foreign.wrist.ui.activity.BraceletHeartDetailActivity

/** The heart-rate list: per day its date, average, resting and highest rate; a day opens its detail. */
class BraceletHeartAdapter(private val context: Context, private var list: List<BraceletHeartData>) :
    RecyclerView.Adapter<BraceletHeartAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * This replaces the whole list and redraws every row.
     */
    fun setData(list: List<BraceletHeartData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_bracelet_heart, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = list[position]
        val view = holder.itemView
        // The day's date string is parsed, then shown in the system's short date format.
        view.findViewById<TextView>(R.id.item_heart_date_tv).text =
            DateUtils.toSystemDate(DateUtils.parseDate(data.date), DateUtils.DateFormat_SHORT)
        // The string takes the three rates in this order: average, resting, highest.
        view.findViewById<TextView>(R.id.item_heart_value_tv).text =
            context.getString(R.string.wrist_heart_values, data.averageHeartRate, data.restHeartRate, data.maxHeartRate)
        // A tap opens the detail of that row's day.
        view.setOnClickListener { context.startActivity(BraceletHeartDetailActivity.newIntent(context, data)) }
    }
}
