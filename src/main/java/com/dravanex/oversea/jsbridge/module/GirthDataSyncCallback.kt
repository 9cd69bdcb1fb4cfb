/*
 * Saves a fetched list of girth records through the repository, then passes true to the wrapped
 * function; false is never passed, and an empty list still yields true after the save.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.repository.GirthDataRepositoryImpl

internal class GirthDataSyncCallback(private val function: (Boolean) -> Unit) :
    (BaseSingleList<GirthDataResult>) -> Unit {
    override fun invoke(it: BaseSingleList<GirthDataResult>) {
        GirthDataRepositoryImpl.saveGirthDataNetList(it.list)
        function(true)
    }
}
