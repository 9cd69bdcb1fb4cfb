package com.dravanex.config

import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest

/**
 * Registers the generated AdapterRegister of each module with ServerRequest.
 */
object VariantApplication {
    fun onCreate() {
        // Only the modules listed here get their adapters registered. A module whose
        // AdapterRegister is left out is not passed to ServerRequest.
        // welmenix (OV local API), foodiet and ropelib registers join here once they compile:
        // com.dravanex.{welmenix,foodiet,ropelib}.andserver.processor.generator.AdapterRegister()
        ServerRequest.init(
            com.yolanda.jsbridgelib.andserver.processor.generator.AdapterRegister(),
        )
    }
}
