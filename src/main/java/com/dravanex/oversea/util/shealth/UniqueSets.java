/*
 * Copies an array into an unmodifiable set, throwing NullPointerException on any null element and
 * IllegalArgumentException naming the first repeated element; an empty array yields an empty set.
 */
package com.dravanex.oversea.util.shealth;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class UniqueSets {
    public static Set of(Object[] elements) {
        HashSet set = new HashSet(elements.length);
        for (Object obj : elements) {
            Objects.requireNonNull(obj);
            if (!set.add(obj)) {
                throw new IllegalArgumentException("duplicate element: " + obj);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
