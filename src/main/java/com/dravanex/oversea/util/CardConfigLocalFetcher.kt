/*
 * Reads the card configs stored locally for a user through the repository, as a function value
 * that sync code can pass around.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.CardConfigRepositoryImpl
import com.dravanex.oversea.user.bean.CardConfigBean

internal object CardConfigLocalFetcher : (String) -> List<CardConfigBean?> {
    override fun invoke(userId: String): List<CardConfigBean?> {
        return CardConfigRepositoryImpl.fetchLocalByUserId(userId)
    }
}
