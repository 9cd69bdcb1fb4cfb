package common.kit.view.adapter

import android.content.Context
import android.view.View

/** One row of a [SimpleAdapter]: builds its view, shows an item in it and hears the row's tap. */
abstract class ItemHolder<T> {
    abstract fun createView(context: Context): View

    /**
     * A holder's view is reused for other items, so bind must set every shown field each time.
     */
    abstract fun bind(item: T, position: Int)

    open fun onItemClick(item: T, position: Int) {}
}
