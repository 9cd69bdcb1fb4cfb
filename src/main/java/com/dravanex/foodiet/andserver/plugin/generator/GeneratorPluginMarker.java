package com.dravanex.foodiet.andserver.plugin.generator;

/**
 * Empty marker class of the generator plugin.
 */
public final class GeneratorPluginMarker {
}
