package band.module.wrist.active.mvp.view

import android.content.Context

/** The wristband's steps screen: shown the list of month headers (String) and day records. */
interface BraceletActiveView {
    val ctx: Context

    /**
     * The whole list is given on each load, with month headers mixed in among the days.
     */
    fun showActiveList(arrayList: ArrayList<Any>)
}
