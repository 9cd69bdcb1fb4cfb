package app.common.module.wrist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.module.wrist.adapter.holder.reminder.ReminderViewHolder
import app.common.module.wrist.mvp.presenter.reminder.SmartReminderPresenter
import com.dravanex.welmenix.R
import com.torravel.foreign.wrist.bean.NotificationItem

/** The smart reminders: the master switch (a Boolean) first, then each app's switch. */
class SmartReminderAdapter(
    private val context: Context,
    private var items: ArrayList<Any>,
    private val presenter: SmartReminderPresenter,
    private val themeColor: Int,
    private val listener: ReminderViewHolder.Listener
) : RecyclerView.Adapter<ReminderViewHolder>() {

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    fun setData(items: ArrayList<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReminderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false))

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        // A row of any other type is left as the recycled holder had it.
        when (val item = items[position]) {
            is Boolean -> holder.bind(context.getString(R.string.wristband_reminder_all), item, themeColor) { presenter.onMasterSwitch(it) }
            is NotificationItem -> holder.bind(item.name, item.checked, themeColor) { presenter.onSwitch(item, it) }
        }
    }

    /**
     * Counts the master switch's row with the apps.
     */
    override fun getItemCount(): Int = items.size
}
