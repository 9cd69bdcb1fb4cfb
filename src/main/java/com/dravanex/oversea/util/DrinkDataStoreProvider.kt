/*
 * Factory that returns a new DrinkDataStore instance on every call.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.DrinkDataStore

internal object DrinkDataStoreProvider : Function0<DrinkDataStore> {
    override fun invoke(): DrinkDataStore = DrinkDataStore()
}
