package com.dravanex.foodiet.andserver.plugin.generator;

/**
 * AndServer生成器包内的空占位类
 */
public final class FoodietGeneratorPlaceholder {
}
