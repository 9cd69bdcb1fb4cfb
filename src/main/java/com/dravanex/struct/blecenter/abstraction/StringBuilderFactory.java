/*
 * Returns a new StringBuilder that already holds the given string.
 */
package com.dravanex.struct.blecenter.abstraction;

public final class StringBuilderFactory {

    public static StringBuilder create(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append(str);
    }

}
