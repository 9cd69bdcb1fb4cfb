/*
 * Factory function object that returns a new RopeDataStore on every invoke.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.RopeDataStore

internal object RopeDataApiFactory : () -> RopeDataStore {
    override fun invoke(): RopeDataStore {
        return RopeDataStore()
    }
}
