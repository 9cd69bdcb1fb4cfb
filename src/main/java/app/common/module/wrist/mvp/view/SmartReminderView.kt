package app.common.module.wrist.mvp.view

import com.torravel.foreign.wrist.bean.NotificationItem
import io.reactivex.Observable

/** The smart-reminder screen: the apps whose notifications may go to the band. */
interface SmartReminderView {
    /**
     * masterSwitch is the stored state. Each call brings a fresh list.
     */
    fun showNotificationList(notificationList: ArrayList<NotificationItem>, masterSwitch: Boolean)

    /** Asks for reading SMS (the SMS reminder needs it): true when granted. */
    fun requestSmsPermission(): Observable<Boolean>
}
