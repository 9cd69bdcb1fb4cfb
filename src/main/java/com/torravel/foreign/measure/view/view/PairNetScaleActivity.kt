/*
 * Groups a JsonObject callback type with a factory that returns a new java.util.Random on each
 * call.
 */
package com.torravel.foreign.measure.view.view

import com.google.gson.JsonObject
import com.torravel.foreign.base.BaseCallback
import java.util.Random

class PairNetScaleActivity {

    class JsonCallback : BaseCallback<JsonObject>()

    object RandomFactory : () -> Random {

        override fun invoke(): Random =
                Random()

    }

}
