/*
 * Wraps the unuploaded body fat lookup in an observable so it can be chained into a stream. The
 * lookup runs on subscription, not when invoked, and the input is ignored.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object FetchNotUploadBodyfatObservable :
    Function1<String, ObservableSource<out List<BodyfatCalculationDataBean>>> {
    override fun invoke(it: String): ObservableSource<out List<BodyfatCalculationDataBean>> {
        return Observable.just("").map(FetchNotUploadBodyfatList)
    }
}
