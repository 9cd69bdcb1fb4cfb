package base.common.app.history.interfaces

/** A record of the history list: its id (the measurement's time in milliseconds). */
interface HistoryInterface {
    /**
     * RecordDataStore.findRecord looks records up by this value.
     */
    val serverId: Long
}
