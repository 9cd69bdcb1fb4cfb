/*
 * Holds one billing record: uuid, product, base plan, optional offer id and event type.
 */
package com.dravanex.oversea.util.billing

data class Member(
    val uuid:String,
    val productId:String,
    val basePlanId:String,
    val offerId:String? = null,
    val eventType:String,
)
