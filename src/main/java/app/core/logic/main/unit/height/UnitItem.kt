package app.core.logic.main.unit.height

/** One unit of a unit list: its name as stored and shown ("cm", "inch", "kg" ...), its code, and whether it is the chosen one. */
class UnitItem(val unitName: String, val unitId: Int = 0, var isSelected: Boolean = false)
