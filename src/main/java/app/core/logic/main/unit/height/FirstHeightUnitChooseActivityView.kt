package app.core.logic.main.unit.height

/** The first run's height-unit screen, as its presenter fills it. */
interface FirstHeightUnitChooseActivityView {
    /**
     * The presenter gives exactly one item already selected.
     */
    fun showUnitList(listData: MutableList<UnitItem>)
}
