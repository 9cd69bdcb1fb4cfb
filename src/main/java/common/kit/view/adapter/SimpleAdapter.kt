package common.kit.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over a list, each row an [ItemHolder] from [itemFactory]; a tap on a row goes to its holder. */
class SimpleAdapter<T>(private val itemFactory: () -> ItemHolder<T>) : RecyclerView.Adapter<SimpleAdapter.Holder<T>>() {

    private val items = ArrayList<T>()

    class Holder<T>(val itemHolder: ItemHolder<T>, view: View) : RecyclerView.ViewHolder(view)

    /**
     * The items are copied into the adapter's own list, so later changes to data show only after
     * another call. Every row is rebound.
     */
    fun setData(data: List<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun reset(data: List<T>) = setData(data)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<T> {
        // Each view holder gets a fresh ItemHolder, because each holder keeps its own view.
        val itemHolder = itemFactory()
        return Holder(itemHolder, itemHolder.createView(parent.context))
    }

    override fun onBindViewHolder(holder: Holder<T>, position: Int) {
        val item = items[position]
        holder.itemHolder.bind(item, position)
        // The position is read at tap time, not bind time, so a row that moved since binding
        // reports its current item. NO_POSITION means the row is leaving, and the tap is dropped.
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) holder.itemHolder.onItemClick(items[at], at)
        }
    }

    override fun getItemCount(): Int = items.size
}
