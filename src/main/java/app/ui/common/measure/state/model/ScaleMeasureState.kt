package app.ui.common.measure.state.model

/**
 * Where a scale measuring screen stands: whether it is measuring, whether the measurement finished,
 * and whether the main screen opened it (its close then goes back there, not to a new main screen).
 */
class ScaleMeasureState {
    /**
     * A new state is not measuring, not finished and not opened from the main screen.
     */
    var measuring = false
    var measureFinished = false
    var fromMain = false
}
