package app.shared.main.physical.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.measure.view.layoutmanager.IndicateGridLayoutManager
import common.base.core.adapter.BaseListAdapter
import common.base.core.model.indicate.IndicateItemData
import org.jetbrains.anko.dip

/**
 * A grid of a report's values (a cell each: value over name; a detail row under a chosen one) and
 * captions (texts); a tap on a value opens or closes its detail row through [layoutManager] and
 * tells [onItemClickListener].
 */
class IndicatorAdapter(
    private val context: Context,
    private val layoutManager: IndicateGridLayoutManager,
    private val onItemClickListener: ((IndicateItemData) -> Unit)?
) : BaseListAdapter<Any, Any>() {

    fun setIndicateList(list: List<Any>) {
        // The list is replaced, not added to.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = TextView(context)
        cell.gravity = Gravity.CENTER
        cell.setTextColor(Color.DKGRAY)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cell.setPadding(0, context.dip(12), 0, context.dip(12))
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = holder.itemView as TextView
        when (val item = data[position]) {
            is IndicateItemData -> {
                // A detail row reads "name: value" on one line. A value cell shows the value over
                // the name.
                cell.text = if (item.isDetail) "${item.name}: ${item.value}" else "${item.value}\n${item.name}"
                cell.setOnClickListener {
                    // Detail rows ignore taps, so only a value opens or closes its detail.
                    if (item.isDetail) return@setOnClickListener
                    // The layout manager is told before the listener.
                    layoutManager.onIndicateItemClick(item)
                    onItemClickListener?.invoke(item)
                }
            }
            else -> {
                // Anything else is a caption, shown by toString. Its click listener is cleared,
                // since a recycled holder may still carry a value's one.
                cell.text = item.toString()
                cell.setOnClickListener(null)
            }
        }
    }
}
