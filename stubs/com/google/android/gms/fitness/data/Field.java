/*
 * Stand-in for Google Fit's Field (play-services-fitness is not served): a named float field.
 */
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_PERCENTAGE = new Field("percentage");

    private final String name;

    private Field(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}
