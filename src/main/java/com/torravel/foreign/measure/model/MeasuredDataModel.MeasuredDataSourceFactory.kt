/*
 * Supplies new MeasuredDataSource instances through a function-typed singleton that callers invoke
 * like a plain factory function.
 */
package com.torravel.foreign.measure.model

import core.data.source.measure.data.MeasuredDataSource

internal object MeasuredDataSourceFactory : () -> MeasuredDataSource {
    override fun invoke(): MeasuredDataSource = MeasuredDataSource()

}
