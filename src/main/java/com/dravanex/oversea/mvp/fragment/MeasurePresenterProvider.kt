/*
 * Supplies the measure presenter as a no-argument function; each call asks MeasureManager for it
 * again.
 */
package com.dravanex.oversea.mvp.fragment

import com.dravanex.oversea.mvp.manager.MeasureManager
import com.dravanex.oversea.mvp.presenter.MeasurePresenterImpl

/**
 * 获取测量Presenter
 */
internal object MeasurePresenterProvider : () -> MeasurePresenterImpl {
    override fun invoke(): MeasurePresenterImpl {
        return MeasureManager.fetchMeasurePresenter()
    }
}
