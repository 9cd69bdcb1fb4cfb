package com.dravanex.oversea.ota.flow

/**
 * The two steps of a JieLi upgrade; a single-step device reports both halves of one write.
 */
enum class OTAStep {
    /**
     * Each onOtaProgress call names one of these; see its isSingle flag.
     */
    FIRST,
    SECOND
}
