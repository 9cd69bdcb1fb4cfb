package app.core.common.mvp.presenter

import app.core.common.mvp.view.contract.RequestView

/** A pushed request's dialog screen: the screen acts on the request's type itself. */
class RequestPresenter {
    /**
     * Kept only for the screen's calls; nothing is sent to it here.
     */
    private var view: RequestView? = null

    fun attachView(view: RequestView) {
        this.view = view
    }
}
