/*
 * Picks the card-config sync direction from a fetched list. A non-empty list is pushed to the
 * server, and an empty one starts a pull for the user held in the shared reference.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.CardConfigBean
import kotlin.jvm.internal.Ref

class CardConfigListHandler(
    private val callback: ((Boolean) -> Unit)?,
    private val userIdRef: Ref.ObjectRef<String?>
) : (List<CardConfigBean?>) -> Unit {
    override fun invoke(cardConfigs: List<CardConfigBean?>) {
        // Null elements still count, so a list holding only nulls is pushed rather than pulled.
        if (cardConfigs.isNotEmpty()) {
            SyncUtils.pushLocalCardConfig(
                cardConfigs,
                callback
            )
        } else {
            // userId 为延迟初始化的局部变量，通过 Ref 传递
            val userId = userIdRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property userId has not been initialized")
            SyncUtils.pullOriginCardConfig(userId, callback)
        }
    }
}
