package app.common.module.wrist.adapter.holder.reminder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.other.widget.switchbutton.SwitchButton

/** A smart-reminder row: a name and a switch. */
class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** Hears a row that wants another screen. */
    interface Listener {
        fun onNavigate(intent: Intent)
    }

    val nameTv: TextView = view.findViewById(R.id.reminder_name_tv)
    val switchBtn: SwitchButton = view.findViewById(R.id.reminder_switch)

    fun bind(name: String, checked: Boolean, themeColor: Int, onSwitch: (Boolean) -> Unit) {
        nameTv.text = name
        switchBtn.setThemeColor(themeColor)
        // Shows the state before the new listener is set.
        switchBtn.setChecked(checked)
        // Replaces the recycled row's listener, so a toggle reports for the item bound last.
        switchBtn.setChangeListener(object : SwitchButton.OnChangeListener {
            override fun onChanged(checked: Boolean) = onSwitch(checked)
            // Ignored; only onChanged reaches onSwitch.
            override fun onTargetChanged(targetId: Int, checked: Boolean) {}
        })
    }
}
