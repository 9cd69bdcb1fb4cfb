/*
 * Stand-in for Google Fit's DataType (play-services-fitness is not served): the two types the app
 * writes, each with its field.
 */
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", Field.FIELD_WEIGHT);
    public static final DataType TYPE_BODY_FAT_PERCENTAGE =
            new DataType("com.google.body.fat.percentage", "body", Field.FIELD_PERCENTAGE);

    private final String name;
    private final String scopeArea;
    private final Field field;

    private DataType(String name, String scopeArea, Field field) {
        this.name = name;
        this.scopeArea = scopeArea;
        this.field = field;
    }

    public String getName() { return name; }

    public String getScopeArea() { return scopeArea; }

    boolean hasField(Field f) { return field == f; }

    @Override public String toString() { return name; }
}
