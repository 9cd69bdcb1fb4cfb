package com.torravel.foreign.system.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.logic.main.unit.height.UnitItem
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DensityUtils

/**
 * A list of units to choose one from: the chosen one (isSelected) in the theme colour with a
 * check; a tap hands the unit and its position to the choose action.
 */
class UnitAdapter(
    private val context: Context,
    private val themeColor: Int,
    private val onChoose: (UnitItem, Int) -> Unit,
) : RecyclerView.Adapter<UnitAdapter.Holder>() {

    /**
     * The row is the TextView itself, so the holder needs no layout file.
     */
    class Holder(val nameTv: TextView) : RecyclerView.ViewHolder(nameTv)

    /**
     * Only assigning a new list redraws the rows; changing the current list in place redraws
     * nothing.
     */
    var datas: MutableList<UnitItem> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The same 20dp of padding on every side of each row.
        val padding = DensityUtils.dpToPx(20)
        return Holder(TextView(context).apply {
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = datas[position]
        holder.nameTv.text = item.unitName
        // The chosen unit gets the theme colour and the check icon; every other row is dark gray
        // with no icon.
        holder.nameTv.setTextColor(if (item.isSelected) themeColor else Color.DKGRAY)
        holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.isSelected) R.drawable.system_persinalize_themecolor_cricle_red else 0, 0)
        // The position is read at tap time, not bind time, so it follows later moves; it is -1
        // (NO_POSITION) while the row is being removed.
        holder.nameTv.setOnClickListener { onChoose(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = datas.size
}
