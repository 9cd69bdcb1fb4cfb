package common.base.core.adapter

import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over a list of items ([T]) that can take items in and out by position. */
abstract class BaseListAdapter<T, H> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val data: MutableList<T> = ArrayList()

    /**
     * The position is clamped: -1 inserts at the start and anything past the end appends. Neither
     * this nor removeItem notifies the adapter.
     */
    fun addItem(item: T, position: Int) = data.add(position.coerceIn(0, data.size), item)

    fun removeItem(position: Int) {
        // Throws IndexOutOfBoundsException for a position outside 0 until size.
        data.removeAt(position)
    }

    override fun getItemCount(): Int = data.size
}
