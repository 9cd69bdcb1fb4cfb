package com.dravanex.oversea.mvp.view

import com.dravanex.oversea.base.view.BaseView

/** What MeasurePresenterImpl drives: only the context; results go to the pages through the bus. */
interface MeasureView : BaseView
