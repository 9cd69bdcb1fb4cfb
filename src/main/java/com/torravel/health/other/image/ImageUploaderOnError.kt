package com.torravel.health.other.image

import lanvaTor.welmenix0Oarboleafarboleafo.OooOO0O
import kotlin.o00O0.arboleafOOO00.arboleafOarboleafo0
import kotlin.o00O0.arboleafo00O0oO0.OooOOO

// Function reference to subject::onError
internal class ImageUploaderOnError(private val subject: OooOO0O<String>) :
    OooOOO(1, subject, OooOO0O::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0),
    arboleafOarboleafo0<Throwable?, Unit> {
    /**
     * Passes the throwable, possibly null, on to the subject; keep the arity 1 and the name and
     * signature strings in the constructor matching this call.
     */
    override fun welmenixOo0OoO0(p1: Throwable?) {
        subject.onError(p1)
    }
}
