/*
 * Generates a random six-byte identifier in MAC form once per instance and keeps its
 * colon-separated hex strings; a shared instance is created when the class loads.
 */
package com.dravanex.struct.blecenter.utils;

import java.util.Random;

/**
 * 特征mac
 */
public class TraitMac {

    public static TraitMac getInstance() {
        return INSTANCE;
    }

    public int[] getMacArray() {
        return macArray;
    }

    public String getMacStr() {
        return macStr;
    }

    public String getShortMacStr() {
        return shortMacStr;
    }

    public static final TraitMac INSTANCE = new TraitMac();

    public final int[] macArray = new int[6];

    public final String macStr;

    public final String shortMacStr;


    public TraitMac() {
        Random random = new Random();
        for (int i = 0; i < macArray.length; i++) {
            // randomByte shifts nextInt(254)'s range 0..253 to 1..254, so no byte is 0 or 255.
            macArray[i] = randomByte(random);
        }
        // Strings are computed once here; changing macArray later through getMacArray does not
        // update macStr or shortMacStr.
        macStr = formatMac(macArray);
        shortMacStr = formatMac(new int[]{
                macArray[0], macArray[1], macArray[2]
        });
    }

    public static int randomByte(Random random) {
        return random.nextInt(254) + 1;
    }

    public static String formatMac(int[] mac) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            // Each value prints as two lowercase hex digits, so {1, 171, 16} gives 01:ab:10.
            stringBuilder.append(String.format("%02x", mac[i]));
            if (i < mac.length - 1) {
                stringBuilder.append(":");
            }
        }
        return stringBuilder.toString();
    }
}
