package com.band.sdk.wrist.setting.view

/** The wristband's "more" settings screen: its anti-lost and find-phone switches. */
interface SetMoreView {
    /**
     * states follows the presenter's key order: anti-lost first, then find-phone.
     */
    fun restoreSwitches(states: BooleanArray)
}
