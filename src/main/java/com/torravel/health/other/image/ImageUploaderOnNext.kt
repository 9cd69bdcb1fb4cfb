package com.torravel.health.other.image

import lanvaTor.welmenix0Oarboleafarboleafo.OooOO0O
import kotlin.o00O0.arboleafOOO00.arboleafOarboleafo0
import kotlin.o00O0.arboleafo00O0oO0.OooOOO

// Function reference to subject::onNext
internal class ImageUploaderOnNext(private val subject: OooOO0O<String>) :
    OooOOO(1, subject, OooOO0O::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0),
    arboleafOarboleafo0<String?, Unit> {
    /**
     * Forwards each uploaded value, including null, straight to the subject; the arity 1 and the
     * name and signature strings given to the base constructor must stay in step with this call.
     */
    override fun welmenixOo0OoO0(p1: String?) {
        subject.onNext(p1)
    }
}
