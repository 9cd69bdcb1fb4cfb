package com.torravel.foreign.user.view.activity

import shared.app.core.module.common.presenter.CommonPresenter

import kotlin.jvm.internal.Lambda

/**
 * Builds a new [CommonPresenter] each time it is invoked.
 */
internal object UpdateWarnActivityCommonPresenterInitializer : Lambda<CommonPresenter>(0), () -> CommonPresenter {
    /**
     * Each call yields a separate instance, independent of other activities' presenters.
     */
    override fun invoke(): CommonPresenter = CommonPresenter()
}
