/*
 * Holds a single MeasurePresenterImpl labelled "mainScan" and hands the same instance to every
 * caller.
 */
package com.dravanex.oversea.mvp.manager

import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.mvp.impl.DefaultMeasureView
import com.dravanex.oversea.mvp.presenter.MeasurePresenterImpl

/**
 * 蓝牙测量管理类
 */
object MeasureManager {
    /**
     * BaseApplication.instance must be set before first use, or the !! throws during
     * initialisation.
     */
    private val iView =
        DefaultMeasureView(BaseApplication.instance!!.applicationContext)
    val presenterImpl = MeasurePresenterImpl(iView, "mainScan")

    /**
     * 获取presenter管理类
     */
    fun fetchMeasurePresenter(): MeasurePresenterImpl {
        return presenterImpl
    }

}
