/*
 * Function object that builds a new HistoryModel on every invoke.
 */
package com.torravel.foreign.history.view

import appkit.core.common.support.history.model.HistoryModel

class NewHistoryActivityModelFactory : () -> HistoryModel {
    override fun invoke(): HistoryModel = HistoryModel()
}
