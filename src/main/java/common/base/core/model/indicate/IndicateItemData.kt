package common.base.core.model.indicate

/**
 * A value of a grid of indicators: its name, its text, its kind ([type]: 2 or 3 measured, other
 * kinds estimated from them); whether it is chosen, opened, or the full-width detail row under a
 * chosen one.
 */
data class IndicateItemData(
    val name: String,
    val value: String,
    val type: Int,
    var isSelected: Boolean = false,
    var isExpanded: Boolean = false,
    val isDetail: Boolean = false
)
