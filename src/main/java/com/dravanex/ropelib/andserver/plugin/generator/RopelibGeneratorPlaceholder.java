package com.dravanex.ropelib.andserver.plugin.generator;

/**
 * <p>AndServer生成器包内的空占位类</p>
 */
public final class RopelibGeneratorPlaceholder {
}
