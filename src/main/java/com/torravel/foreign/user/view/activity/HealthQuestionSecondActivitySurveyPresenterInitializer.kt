package com.torravel.foreign.user.view.activity

import shared.app.core.presentation.presenter.HealthSurveyPresenter

import kotlin.jvm.internal.Lambda

/**
 * Builds a new [HealthSurveyPresenter] each time it is invoked.
 */
internal object HealthQuestionSecondActivitySurveyPresenterInitializer : Lambda<HealthSurveyPresenter>(0), () -> HealthSurveyPresenter {
    /**
     * Arity 0 in Lambda matches this no-argument function type; each call builds anew.
     */
    override fun invoke(): HealthSurveyPresenter = HealthSurveyPresenter()
}
