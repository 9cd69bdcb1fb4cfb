package app.common.core.widget.view.swipe

import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.wrist.bean.AlarmClockBean

/**
 * The alarm list's touches: keeps the row whose delete control is open, and tells the list's screen
 * what a row asks for.
 */
class AlarmClockPresenter : RecyclerView.SimpleOnItemTouchListener() {

    interface View {
        fun onItemClick(data: AlarmClockBean)
        fun onSwitchChanged(data: AlarmClockBean, checkState: Boolean)
        fun addAlarm()

        /** Who hears the rows' taps: the screen itself. */
        val itemClickListener: View get() = this
    }

    private var view: View? = null
    /**
     * The row whose delete control is open; null when none is.
     */
    var openItem: SwipeItemView? = null

    /**
     * A later attach replaces the earlier screen.
     */
    fun attach(view: View) {
        this.view = view
    }

    /** A row was deleted: no row's delete control is open any more. */
    fun removeAlarm() {
        openItem = null
    }
}
