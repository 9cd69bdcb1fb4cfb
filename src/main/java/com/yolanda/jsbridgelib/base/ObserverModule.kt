package com.yolanda.jsbridgelib.base

import com.yolanda.jsbridgelib.module.observer.Observer

/**
 *  @Description : 能观察的Module
 */
abstract class ObserverModule : BaseJsModule(), Observer
