package common.ui.base.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R

/**
 * The rows of an H5 page's drop-down menu (the titles its setRightUpMenu call sent); a tap reports
 * the row's position, which is the entry's index in the page's menu list.
 */
class MenuAdapter(private val context: Context, private val items: List<String>) :
    RecyclerView.Adapter<MenuAdapter.Holder>() {

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    private var listener: OnItemClickListener? = null

    /**
     * Passing null removes the listener; taps then do nothing.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTv: TextView = view.findViewById(R.id.h5_menu_item_tv)
    }

    /**
     * The row is inflated against parent but not attached to it, so it gets the list's layout
     * params; RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_h5_menu, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.titleTv.text = items[position]
        // The position is read at tap time and passed on as it is, so it names the row's current
        // place in items.
        holder.itemView.setOnClickListener { listener?.onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
