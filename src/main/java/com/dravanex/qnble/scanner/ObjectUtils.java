/*
 * Null-tolerant equality, hashing and string helpers; deepEquals compares arrays by their content.
 */
package com.dravanex.qnble.scanner;

import java.util.Arrays;

class ObjectUtils {
    static boolean safeEquals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    static int hash(Object... objects) {
        // Delegates to Arrays.hashCode over the varargs array, so argument order matters, and
        // hash() with no arguments gives 1.
        return Arrays.hashCode(objects);
    }

    static String toStringSafe(Object obj) {
        return obj == null ? "null" : obj.toString();
    }

    static boolean deepEquals(Object a, Object b) {
        // Two nulls are equal, and a single null is not.
        if (a == null || b == null) {
            return a == b;
        }
        // Each branch needs both sides to be the same array type. An int[] against a long[] falls
        // through to equals, which compares arrays by identity and returns false.
        if (a instanceof Object[] && b instanceof Object[]) {
            return Arrays.deepEquals((Object[]) a, (Object[]) b);
        }
        if (a instanceof boolean[] && b instanceof boolean[]) {
            return Arrays.equals((boolean[]) a, (boolean[]) b);
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        if (a instanceof char[] && b instanceof char[]) {
            return Arrays.equals((char[]) a, (char[]) b);
        }
        if (a instanceof double[] && b instanceof double[]) {
            return Arrays.equals((double[]) a, (double[]) b);
        }
        if (a instanceof float[] && b instanceof float[]) {
            return Arrays.equals((float[]) a, (float[]) b);
        }
        if (a instanceof int[] && b instanceof int[]) {
            return Arrays.equals((int[]) a, (int[]) b);
        }
        if (a instanceof long[] && b instanceof long[]) {
            return Arrays.equals((long[]) a, (long[]) b);
        }
        if (a instanceof short[] && b instanceof short[]) {
            return Arrays.equals((short[]) a, (short[]) b);
        }
        return a.equals(b);
    }
}
