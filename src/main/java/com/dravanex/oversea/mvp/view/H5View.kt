package com.dravanex.oversea.mvp.view

import com.dravanex.oversea.base.view.BaseView

/** The H5 page host that H5PresenterImpl serves (HtmlFragment). */
interface H5View : BaseView
