/*
 * Passes four generated AdapterRegister instances, one from each module package, to ServerRequest
 * in a single init call each time onCreate runs.
 */
package com.dravanex.config

import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest

object VariantApplication {
    fun onCreate() {
        ServerRequest.init(
            com.dravanex.welmenix.andserver.processor.generator.AdapterRegister(),
            com.dravanex.foodiet.andserver.processor.generator.AdapterRegister(),
            com.dravanex.ropelib.andserver.processor.generator.AdapterRegister(),
            com.yolanda.jsbridgelib.andserver.processor.generator.AdapterRegister(),
        )
    }
}
