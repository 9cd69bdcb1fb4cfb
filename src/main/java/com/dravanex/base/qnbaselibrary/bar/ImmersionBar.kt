package com.dravanex.base.qnbaselibrary.bar

/** The base library's bar helper is the served ImmersionBar (com.geyifeng.immersionbar). */
typealias ImmersionBar = com.gyf.immersionbar.ImmersionBar

typealias BarHide = com.gyf.immersionbar.BarHide
