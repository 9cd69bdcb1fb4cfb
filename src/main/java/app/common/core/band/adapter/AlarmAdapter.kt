package app.common.core.band.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.core.band.ui.presenter.impl.SwipeOnItemListener
import app.common.core.widget.view.swipe.AlarmClockPresenter
import app.common.core.widget.view.swipe.SwipeItemView
import com.dravanex.welmenix.R
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.wrist.bean.AlarmClockBean

/**
 * The alarm list: its description (a String), the alarms (each row tagged with its index: a tap
 * edits it, its switch turns it on or off, its delete control removes it) and the add row (a Float).
 */
class AlarmAdapter(
    private val context: Context,
    private var items: ArrayList<Any>,
    private val listener: AlarmClockPresenter.View,
    private val deleteListener: SwipeOnItemListener,
    private val touchPresenter: AlarmClockPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are looked up by id on each bind; the holder caches no views.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setData(items: ArrayList<Any>) {
        /**
         * The given list itself is kept and the whole list is redrawn.
         */
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * A String is the header, an AlarmClockBean is an alarm, and anything else (the Float) is the
     * add row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is String -> 0
        is AlarmClockBean -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            0 -> R.layout.item_alarm_header
            1 -> R.layout.item_alarm_clock
            else -> R.layout.item_alarm_add
        }
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is String -> (view as TextView).text = item
            is AlarmClockBean -> {
                // The tag holds the alarm's index, so the delete listener can tell the row from
                // the view alone.
                view.tag = item.index
                view.findViewById<TextView>(R.id.alarm_time_tv).text = item.timeString()
                view.findViewById<TextView>(R.id.alarm_week_tv).text = item.weekDescription(context)
                view.setOnClickListener { listener.onItemClick(item) }
                view.findViewById<SwitchButton>(R.id.alarm_switch).apply {
                    setChecked(item.status)
                    // Set anew on every bind, so a recycled row reports for its current item.
                    setChangeListener(object : SwitchButton.OnChangeListener {
                        override fun onChanged(checked: Boolean) = listener.onSwitchChanged(item, checked)
                        // Target changes are not used by this list.
                        override fun onTargetChanged(targetId: Int, checked: Boolean) {}
                    })
                }
                view.findViewById<View>(R.id.alarm_delete_btn).setOnClickListener {
                    // The alarm row's root must be a SwipeItemView; openItem is set before
                    // onDelete, so the presenter already knows the row.
                    touchPresenter.openItem = view as SwipeItemView
                    deleteListener.onDelete(view)
                }
            }
            else -> view.setOnClickListener { listener.addAlarm() }
        }
    }

    /**
     * Counts the header and add row along with the alarms.
     */
    override fun getItemCount(): Int = items.size
}
