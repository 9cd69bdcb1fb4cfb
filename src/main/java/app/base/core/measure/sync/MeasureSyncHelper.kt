package app.base.core.measure.sync

/** The measurement sync's broadcast when an upload of measurements failed. */
object MeasureSyncHelper {

    private const val ACTION_UPDATE_ERROR = "action_measured_data_update_error"

    /**
     * Receivers of the failed-upload broadcast filter on this action.
     */
    @JvmStatic
    fun getActionUpdateError(): String = ACTION_UPDATE_ERROR
}
