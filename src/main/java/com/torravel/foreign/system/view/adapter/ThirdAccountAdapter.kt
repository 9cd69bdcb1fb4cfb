package com.torravel.foreign.system.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.base.util.DensityUtils
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.system.model.ThirdAccountsBean

/**
 * The linked-account rows: each platform's name and a switch, on while the account is linked
 * (status 1); a tap on the switch goes to the listener with the platform ("facebook", "google") and
 * whether the row was on before it (the screen asks to unlink a linked one).
 */
class ThirdAccountAdapter(private val context: Context) : RecyclerView.Adapter<ThirdAccountAdapter.Holder>() {

    interface OnSwitchListener {
        fun onSwitchChanged(index: String, checked: Boolean)
    }

    class Holder(val row: LinearLayout, val nameTv: TextView, val switchButton: SwitchButton) : RecyclerView.ViewHolder(row)

    private var switchListener: OnSwitchListener? = null

    var data: List<ThirdAccountsBean> = emptyList()
        set(value) {
            // Every assignment redraws the whole list.
            field = value
            notifyDataSetChanged()
        }

    /** The platforms before their states are known (switches off). */
    fun setupItems() {
        // Only thirdParty is set on each new bean, so the switch state shown is whatever status
        // the bean starts with.
        data = listOf("facebook", "google").map { ThirdAccountsBean().apply { thirdParty = it } }
    }

    fun setOnSwitchListener(listener: OnSwitchListener) {
        switchListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = DensityUtils.dpToPx(16)
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = TextView(context).apply { textSize = 16f; setTextColor(Color.rgb(0x33, 0x33, 0x33)) }
        val switch = SwitchButton(context)
        // Width 0 with weight 1 gives the name all the space the switch leaves.
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(switch)
        return Holder(row, name, switch)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // The first letter is upper-cased, so "facebook" shows as "Facebook".
        holder.nameTv.text = item.thirdParty?.replaceFirstChar { it.uppercase() }
        // Only status 1 shows the switch on.
        holder.switchButton.setChecked(item.status == 1)
        // Set again on every bind, so a reused row reports the item bound at this position.
        holder.switchButton.setChangeListener(object : SwitchButton.OnChangeListener {
            override fun onChanged(checked: Boolean) {
                // !checked passes the state before the tap: turning a switch on reports false. A
                // null platform is reported as "".
                switchListener?.onSwitchChanged(item.thirdParty ?: "", !checked)
            }

            override fun onTargetChanged(targetId: Int, checked: Boolean) {}
        })
    }

    override fun getItemCount(): Int = data.size
}
