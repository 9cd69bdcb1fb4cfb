package app.scale.core.indicate.view

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.measure.model.MeasuredDataModel
import org.jetbrains.anko.dip

/** A measurement's values as cells of a grid: each its value over its name. */
class IndicateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var values: List<Array<String>> = emptyList()

    fun setData(model: MeasuredDataModel, context: android.content.Context) {
        // Each entry holds a name at index 0 and its value at index 1.
        values = model.indicators(context)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = TextView(parent.context)
        cell.gravity = Gravity.CENTER
        cell.setTextColor(Color.DKGRAY)
        // Cells are a fixed 80 dp high, whatever their text.
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.context.dip(80))
        return object : RecyclerView.ViewHolder(cell) {}
    }

    /**
     * The value goes on the first line and the name under it. Each array needs at least two
     * entries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = values[position].let { "${it[1]}\n${it[0]}" }
    }

    override fun getItemCount(): Int = values.size
}
