/*
 * Supplies a fresh BodyfatCalculationDataStore on every call, for wherever a no-argument factory
 * function is expected.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.BodyfatCalculationDataStore

internal object BodyfatCalculationDataStoreProvider : Function0<BodyfatCalculationDataStore> {
    override fun invoke(): BodyfatCalculationDataStore {
        return BodyfatCalculationDataStore()
    }
}
