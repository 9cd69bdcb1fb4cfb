package app.common.feature.history.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.feature.history.model.HistoryData
import com.torravel.foreign.base.util.DateUtils
import org.jetbrains.anko.dip
import java.util.Date

/**
 * The history list: a row per measurement, its date (in [themeColor] while chosen) over its values
 * in a sideways list that the row's view keeps as its tag, so the screen can scroll the rows
 * together. Taps, long presses and the rows' sideways scrolls go to the screen's listeners.
 */
class HistoryAdapter(private val themeColor: Int) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

    private var items: List<HistoryData> = emptyList()
    var onItemClick: ((HistoryData, Int) -> Unit)? = null
    var onItemLongClick: ((HistoryData, Int) -> Unit)? = null
    var onRowScroll: ((RecyclerView, Int, Int) -> Unit)? = null

    /**
     * The row, its date and its sideways values list.
     */
    class Holder(view: LinearLayout, val dateTv: TextView, val valuesRv: RecyclerView) : RecyclerView.ViewHolder(view)

    fun setData(list: List<HistoryData>) {
        /**
         * Keeps the list itself, not a copy, and redraws every row.
         */
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dateTv = TextView(context)
        // 15dp at the sides, 8dp on top, none below.
        dateTv.setPadding(context.dip(15), context.dip(8), context.dip(15), 0)
        row.addView(dateTv)
        val valuesRv = RecyclerView(context)
        valuesRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each row's own scrolls go to the screen with that row's RecyclerView and its dx, dy.
        valuesRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Read at each scroll, so a listener set after the rows exist still hears them.
                onRowScroll?.invoke(recyclerView, dx, dy)
            }
        })
        row.addView(valuesRv)
        // The tag is the values list, which the screen finds through the row's view.
        row.tag = valuesRv
        return Holder(row, dateTv, valuesRv)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = items[position]
        // Date() takes the stamp as milliseconds since the epoch.
        holder.dateTv.text = DateUtils.formatDate(Date(data.measureTimeStamp), "yyyy-MM-dd HH:mm")
        holder.dateTv.setTextColor(if (data.isHistorySelected) themeColor else Color.DKGRAY)
        // A new values adapter on every bind; the values are computed from the model here.
        holder.valuesRv.adapter = ValuesAdapter(data.model.indicators(holder.itemView.context))
        // bindingAdapterPosition is read at tap time and can be NO_POSITION (-1) while the row is
        // being removed.
        holder.itemView.setOnClickListener { onItemClick?.invoke(data, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            onItemLongClick?.invoke(data, holder.bindingAdapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * One cell per value: its name over its text.
     */
    private class ValuesAdapter(private val values: List<Array<String>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = TextView(parent.context)
            cell.gravity = Gravity.CENTER
            // Every cell is 90dp wide, however long its text.
            cell.layoutParams = RecyclerView.LayoutParams(parent.context.dip(90), ViewGroup.LayoutParams.WRAP_CONTENT)
            cell.setPadding(0, parent.context.dip(8), 0, parent.context.dip(8))
            return object : RecyclerView.ViewHolder(cell) {}
        }

        /**
         * Each value needs at least two strings, name then text; a shorter array throws.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = values[position].let { "${it[0]}\n${it[1]}" }
        }

        override fun getItemCount(): Int = values.size
    }
}
