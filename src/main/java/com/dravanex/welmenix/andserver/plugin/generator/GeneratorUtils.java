/*
 * Declares an empty final class that has no fields or methods of its own.
 */
package com.dravanex.welmenix.andserver.plugin.generator;

public final class GeneratorUtils {
}
