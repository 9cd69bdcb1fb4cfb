/*
 * Returns a new IndicateAdapter on each call of this function object.
 */
package com.torravel.foreign.history.view

import app.scale.core.indicate.view.IndicateAdapter

object IndicateFactory: () -> IndicateAdapter {

    override fun invoke(): IndicateAdapter {
        return IndicateAdapter()
    }

}
