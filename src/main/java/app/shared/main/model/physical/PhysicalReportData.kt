package app.shared.main.model.physical

import common.base.core.model.indicate.IndicateItemData
import java.util.Date

/** A physique report: the measurement it was made from (its date) and its values. */
class PhysicalReportData(val measureData: MeasureData, val items: List<IndicateItemData>) {
    /**
     * The date of the measurement the report was made from.
     */
    class MeasureData(val date: Date)
}
