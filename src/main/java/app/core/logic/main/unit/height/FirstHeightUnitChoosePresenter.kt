package app.core.logic.main.unit.height

/** Gives the first run's height-unit screen its units: inch (the screen's default, chosen) and cm. */
class FirstHeightUnitChoosePresenter(private val view: FirstHeightUnitChooseActivityView) {

    fun showUnitList() {
        // The order sets the rows: inch first and selected, then cm; both have code 0.
        view.showUnitList(mutableListOf(UnitItem("inch", isSelected = true), UnitItem("cm")))
    }
}
