package app.common.lib.compare.item

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.compare.model.CompareItemData
import com.torravel.foreign.base.util.DateUtils
import common.kit.view.adapter.ItemHolder
import org.jetbrains.anko.dip
import java.util.Date

/**
 * A row of a comparison: the measurement's date (when [showDate]) over its values in a sideways
 * list; the row's view keeps that list as its tag, so a screen can scroll the rows together. The
 * row measured at [highlightTime] has its date in [themeColor]; [showCheck] marks each row as chosen.
 */
class CompareAdapterItem(
    private val themeColor: Int,
    private val showDate: Boolean,
    private val showCheck: Boolean,
    private val highlightTime: Long
) : ItemHolder<CompareItemData>() {

    /**
     * Set in createView. A bind before createView throws.
     */
    private lateinit var dateTv: TextView
    private lateinit var valuesRv: RecyclerView
    /**
     * Read at each scroll, so it may be set after the view is made.
     */
    private var scrollListener: ((RecyclerView, Int, Int) -> Unit)? = null

    fun setScrollListener(listener: (RecyclerView, Int, Int) -> Unit) {
        scrollListener = listener
    }

    override fun createView(context: Context): View {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setBackgroundColor(Color.WHITE)
        dateTv = TextView(context)
        dateTv.setPadding(context.dip(15), context.dip(8), context.dip(15), 0)
        row.addView(dateTv)
        valuesRv = RecyclerView(context)
        valuesRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        valuesRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollListener?.invoke(recyclerView, dx, dy)
            }
        })
        row.addView(valuesRv)
        // The tag is the values list, which a screen finds through the row's view.
        row.tag = valuesRv
        return row
    }

    /**
     * position is not used; the row depends on the item and this item's settings.
     */
    override fun bind(item: CompareItemData, position: Int) {
        // GONE, not INVISIBLE, so a hidden date takes no space.
        dateTv.visibility = if (showDate) View.VISIBLE else View.GONE
        val date = DateUtils.formatDate(Date(item.compareTime()), "yyyy-MM-dd HH:mm")
        // With showCheck, every row gets the check mark before its date, chosen or not.
        dateTv.text = if (showCheck) "\u2713 $date" else date
        // Only a row whose time equals highlightTime to the millisecond is coloured.
        dateTv.setTextColor(if (item.compareTime() == highlightTime) themeColor else Color.DKGRAY)
        // A new values adapter on every bind, with values read through the date view's context.
        valuesRv.adapter = ValuesAdapter(item.compareValues(dateTv.context))
    }

    /** The values of one row, each a cell of its name over its text. */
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
