/*
 * Supplies a MeasureView that only returns the Context given when it was built.
 */
package com.dravanex.oversea.mvp.impl

import android.content.Context
import com.dravanex.oversea.mvp.view.MeasureView

class DefaultMeasureView(private val context: Context) : MeasureView {
    override fun getMContext(): Context = context
}
