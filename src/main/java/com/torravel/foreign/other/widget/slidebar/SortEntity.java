package com.torravel.foreign.other.widget.slidebar;

/**
 * An entry of a letter-indexed list: it sorts under the first letter of its name (A-Z, else "#").
 */
public abstract class SortEntity {

    public abstract String getSortName();

    public String getSortLetter() {
        String name = getSortName();
        if (name == null || name.isEmpty()) {
            return "#";
        }
        // Only the first character counts, upper-cased, so "b" and "B" share "B".
        char first = Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
