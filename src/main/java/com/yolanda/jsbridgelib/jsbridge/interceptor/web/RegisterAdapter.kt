/*
 * Implements AndServer's Register with empty methods, so a subclass overrides only the calls it
 * cares about. Converters, multipart settings, resolvers, interceptors and handler adapters are
 * otherwise dropped.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import com.yanzhenjie.andserver.framework.ExceptionResolver
import com.yanzhenjie.andserver.framework.HandlerInterceptor
import com.yanzhenjie.andserver.framework.MessageConverter
import com.yanzhenjie.andserver.framework.config.Multipart
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter
import com.yanzhenjie.andserver.register.Register

/**
 * Open so that ServerRequest can extend it and override only addAdapter.
 */
open class RegisterAdapter : Register {
    override fun setConverter(converter: MessageConverter?) {
    }

    override fun setMultipart(multipart: Multipart?) {
    }

    override fun addAdapter(handlerAdapter: HandlerAdapter) {
    }

    override fun setResolver(resolver: ExceptionResolver) {
    }

    override fun addInterceptor(interceptor: HandlerInterceptor) {
    }

}
