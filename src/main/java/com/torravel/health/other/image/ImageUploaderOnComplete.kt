/*
 * Wraps an Observable emitter as a no-argument Kotlin function that completes the emitter's stream
 * when it is invoked.
 */
package com.torravel.health.other.image

import io.reactivex.ObservableEmitter
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to subject::onComplete
internal class ImageUploaderOnComplete(private val subject: ObservableEmitter<String>) :
    FunctionReferenceImpl(0, subject, ObservableEmitter::class.java, "onComplete", "onComplete()V", 0),
    Function0<Unit> {
    /**
     * Takes no arguments, matching the arity 0 and the onComplete()V signature given to the
     * superclass.
     */
    override fun invoke() {
        subject.onComplete()
    }
}
