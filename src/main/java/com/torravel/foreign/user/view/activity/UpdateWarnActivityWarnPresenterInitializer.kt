package com.torravel.foreign.user.view.activity

import shared.app.core.presentation.presenter.UpdateWarnPresenter

import kotlin.jvm.internal.Lambda

/**
 * Builds a new [UpdateWarnPresenter] each time it is invoked.
 */
internal object UpdateWarnActivityWarnPresenterInitializer : Lambda<UpdateWarnPresenter>(0), () -> UpdateWarnPresenter {
    /**
     * Returns a fresh presenter on every call; nothing here caches or shares instances.
     */
    override fun invoke(): UpdateWarnPresenter = UpdateWarnPresenter()
}
