package app.scale.main.measure.correlation.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.measure.model.CorrelationDataModel
import com.torravel.foreign.measure.model.MeasuredDataModel
import org.jetbrains.anko.dip

/**
 * The measurements to pick from, a row each (its time and weight); a tap chooses or unchooses a
 * row, in [highlightColor] while chosen. After each tap the callback hears the choice (by row), as
 * a success when exactly two are chosen.
 */
class CorrelationDataAdapter(private val context: Context, private val highlightColor: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onResult(success: Boolean, correlationDatas: HashMap<Int, MeasuredDataModel>)
    }

    var callback: Callback? = null
    private var items: List<CorrelationDataModel> = emptyList()
    /**
     * Chosen rows are keyed by position. setData clears them, since the positions no longer match.
     */
    private val chosen = HashMap<Int, MeasuredDataModel>()

    fun setData(list: List<CorrelationDataModel>) {
        items = list
        chosen.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = TextView(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(parent.context.dip(15), parent.context.dip(14), parent.context.dip(15), parent.context.dip(14))
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val row = holder.itemView as TextView
        row.text = "${item.time}    ${UnitConverter.formatWeight(item.measuredData.weight.toFloat(), context)}"
        row.setTextColor(if (chosen.containsKey(position)) highlightColor else Color.DKGRAY)
        row.setOnClickListener {
            // The holder's current position is used, not the one bound, so a row that has moved is
            // still found.
            val at = holder.bindingAdapterPosition
            // remove returns null when the row was not chosen, so one tap toggles it either way.
            if (chosen.remove(at) == null) chosen[at] = items[at].measuredData
            notifyItemChanged(at)
            // Success is reported only at exactly two; a third choice fails until one is removed.
            // The callback gets a copy, so later taps do not change what it holds.
            callback?.onResult(chosen.size == 2, HashMap(chosen))
        }
    }

    override fun getItemCount(): Int = items.size
}
