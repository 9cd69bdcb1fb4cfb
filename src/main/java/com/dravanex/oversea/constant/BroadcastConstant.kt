package com.dravanex.oversea.constant

/** Intent extras of the local broadcasts. */
object BroadcastConstant {
    /** A device's page status; GlobalLocalBroadcastReceiver reads it under this key. */
    const val EXTRA_DEVICE_STATUS = "com.dravanex.scale.constant.BROADCAST_MAJOR_PAGE_STATUS"
}
