/*
 * Empty final class in the generator package with no members.
 */
package com.dravanex.ropelib.andserver.plugin.generator;

public final class PluginGeneratorStub {

}
