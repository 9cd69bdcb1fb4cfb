package common.shared.core.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.measure.model.MeasuredDataModel
import org.jetbrains.anko.dip

/** Two measurements side by side: one row per value, its name, the earlier and the later text. */
class WeighCompareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rows: List<Array<String>> = emptyList()

    fun setData(earlier: MeasuredDataModel, later: MeasuredDataModel, context: android.content.Context) {
        val before = earlier.indicators(context)
        val after = later.indicators(context)
        // The rows follow earlier's indicators, and later must list them in the same order. If
        // later has fewer, after[it] throws. Each row holds the name, the earlier text and the
        // later text.
        rows = before.indices.map { arrayOf(before[it][0], before[it][1], after[it][1]) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(parent.context.dip(15), parent.context.dip(10), parent.context.dip(15), parent.context.dip(10))
        // Three equal-width columns (width 0, weight 1), one for each string of a row.
        repeat(3) {
            row.addView(TextView(parent.context).apply { setTextColor(Color.DKGRAY) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        // Child i shows column i. This relies on the three TextViews added in onCreateViewHolder.
        rows[position].forEachIndexed { i, text -> (row.getChildAt(i) as TextView).text = text }
    }

    override fun getItemCount(): Int = rows.size
}
