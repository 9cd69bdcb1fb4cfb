package com.yolanda.qnblecheckplugin;

/**
 * Two display modes, default and simplify, stored on a scale device.
 */
public enum QNSelleLorDisplayType {
    QNSelleLorDisplayTypeDefault,
    QNSelleLorDisplayTypeSimplify
}
