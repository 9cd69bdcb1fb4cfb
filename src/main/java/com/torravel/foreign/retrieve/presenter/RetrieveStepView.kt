package com.torravel.foreign.retrieve.presenter

import android.content.Context

/** A step of the account-retrieve wizard: the next step opens once the cloud accepts this one. */
interface RetrieveStepView {
    val ctx: Context

    /**
     * Both do nothing by default. On acceptance the presenter calls goNext, then goToNextStep.
     */
    fun goNext() {}

    fun goToNextStep() {}
}
