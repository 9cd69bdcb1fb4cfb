package com.torravel.foreign.measure.view.activity

import app.main.module.measure.assign.presenter.UnKnownAssignPresenter
import com.torravel.foreign.measure.result.UnKnownData

/** The unclaimed measurements screen's work: list them, give the chosen ones to a user, drop them. */
class UnKnownMeasureDataPresenter(private val activity: UnKnownMeasureDataActivity) {

    /**
     * Shows the current unclaimed list; assign and delete call this again so the screen drops what
     * they changed.
     */
    fun load() = activity.showData(UnKnownAssignPresenter.list())

    fun assign(list: List<UnKnownData>, serverId: Long) {
        UnKnownAssignPresenter.assign(list, serverId)
        load()
    }

    fun delete(list: List<UnKnownData>) {
        UnKnownAssignPresenter.delete(list)
        load()
    }
}
