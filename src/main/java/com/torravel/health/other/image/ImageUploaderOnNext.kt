/*
 * Wraps an Observable emitter as a one-argument Kotlin function that emits the string it is given
 * as the stream's next item.
 */
package com.torravel.health.other.image

import io.reactivex.ObservableEmitter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to subject::onNext
internal class ImageUploaderOnNext(private val subject: ObservableEmitter<String>) :
    FunctionReferenceImpl(1, subject, ObservableEmitter::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0),
    Function1<String?, Unit> {
    /**
     * Forwards the value to the emitter without checking it, so null is passed through too.
     */
    override fun invoke(value: String?) {
        subject.onNext(value)
    }
}
