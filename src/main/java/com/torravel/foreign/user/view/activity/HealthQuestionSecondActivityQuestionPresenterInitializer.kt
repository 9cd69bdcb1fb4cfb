package com.torravel.foreign.user.view.activity

import shared.app.core.presentation.presenter.HealthQuestionPresenter

import kotlin.jvm.internal.Lambda

/**
 * Builds a new [HealthQuestionPresenter] each time it is invoked.
 */
internal object HealthQuestionSecondActivityQuestionPresenterInitializer : Lambda<HealthQuestionPresenter>(0), () -> HealthQuestionPresenter {
    /**
     * Returns a fresh presenter on every call; nothing here caches or shares instances.
     */
    override fun invoke(): HealthQuestionPresenter = HealthQuestionPresenter()
}
