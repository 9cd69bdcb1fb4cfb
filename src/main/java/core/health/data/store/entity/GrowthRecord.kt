package core.health.data.store.entity

/**
 * A baby's growth record as TF's baby pages read it: taken at [time] (seconds), written at
 * [updateTime]; height and head circumference in cm, weight in kg (0 when not measured).
 */
class GrowthRecord(
    val userId: Long,
    val time: Long?,
    val updateTime: Long,
    val height: Double,
    val weight: Double,
    val headline: Double
)
