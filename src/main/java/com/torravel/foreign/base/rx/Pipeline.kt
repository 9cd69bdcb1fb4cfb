package com.torravel.foreign.base.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * An RxJava Observable under the names some TF callers use: `then` chains the next step
 * (flatMap), `of` starts a pipeline with one value (just).
 */
open class Pipeline<T>(private val source: ObservableSource<T>) : Observable<T>() {

    /**
     * Each subscriber subscribes the wrapped source anew, so a cold source runs once per
     * subscriber.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        source.subscribe(observer)
    }

    /**
     * Works like flatMap: each value starts a source, and their outputs are merged, not kept in
     * order.
     */
    fun <R> then(next: io.reactivex.functions.Function<in T, out ObservableSource<out R>>): Pipeline<R> =
        Pipeline(flatMap(next))

    companion object {
        @JvmStatic
        fun <T> of(value: T): Pipeline<T> = Pipeline(Observable.just(value))
    }
}
