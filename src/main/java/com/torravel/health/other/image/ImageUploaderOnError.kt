/*
 * Wraps an Observable emitter as a one-argument Kotlin function that ends the emitter's stream
 * with the throwable it is given.
 */
package com.torravel.health.other.image

import io.reactivex.ObservableEmitter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to subject::onError
internal class ImageUploaderOnError(private val subject: ObservableEmitter<String>) :
    FunctionReferenceImpl(1, subject, ObservableEmitter::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0),
    Function1<Throwable?, Unit> {
    /**
     * Hands the nullable throwable to the emitter as it is, without checking it first.
     */
    override fun invoke(error: Throwable?) {
        subject.onError(error)
    }
}
