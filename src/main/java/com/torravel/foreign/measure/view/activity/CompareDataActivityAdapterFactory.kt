/*
 * Each call returns a new WeighCompareAdapter, so callers never share adapter state.
 */
package com.torravel.foreign.measure.view.activity

import common.shared.core.ui.adapter.WeighCompareAdapter

object CompareDataActivityAdapterFactory : () -> WeighCompareAdapter {
    override fun invoke(): WeighCompareAdapter = WeighCompareAdapter()
}
