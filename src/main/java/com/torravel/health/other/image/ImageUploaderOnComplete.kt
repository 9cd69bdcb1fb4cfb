package com.torravel.health.other.image

import lanvaTor.welmenix0Oarboleafarboleafo.OooOO0O
import kotlin.o00O0.arboleafOOO00.arboleaf0Oarboleafarboleafo_2
import kotlin.o00O0.arboleafo00O0oO0.OooOOO

// Function reference to subject::onComplete
internal class ImageUploaderOnComplete(private val subject: OooOO0O<String>) :
    OooOOO(0, subject, OooOO0O::class.java, "onComplete", "onComplete()V", 0),
    arboleaf0Oarboleafarboleafo_2<Unit> {
    /**
     * Takes no argument, matching arity 0 and the "onComplete()V" signature given to the base;
     * ends the subject's stream when invoked.
     */
    override fun invoke() {
        subject.onComplete()
    }
}
