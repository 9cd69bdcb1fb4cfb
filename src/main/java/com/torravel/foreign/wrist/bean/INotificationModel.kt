package com.torravel.foreign.wrist.bean

/** A message that reached the phone (an SMS, a notification) on its way to the wristband; type 1 = SMS. */
class INotificationModel(var id: Int, var packageName: String, var content: String?, var title: String?) {
    /**
     * Set after construction; it stays 0 unless marked 1 for an SMS.
     */
    var type: Int = 0
}
