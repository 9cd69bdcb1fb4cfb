package com.dravanex.oversea.base.net.subscribers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** An Observer whose callbacks do nothing; subclasses override the ones they need. */
open class DefaultSingleSubscriber<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {}

    /**
     * Errors are swallowed here; a subclass that needs to hear about failures must override
     * onError.
     */
    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
