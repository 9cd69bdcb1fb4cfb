package com.torravel.foreign.user.view.activity

import shared.app.core.presentation.presenter.HealthAnswerPresenter

import kotlin.jvm.internal.Lambda

/**
 * Builds a new [HealthAnswerPresenter] each time it is invoked.
 */
internal object HealthQuestionSecondActivityAnswerPresenterInitializer : Lambda<HealthAnswerPresenter>(0), () -> HealthAnswerPresenter {
    /**
     * A new presenter per call; any reuse must come from the caller.
     */
    override fun invoke(): HealthAnswerPresenter = HealthAnswerPresenter()
}
