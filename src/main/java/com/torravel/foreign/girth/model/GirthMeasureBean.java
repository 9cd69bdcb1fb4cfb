/*
 * Holds one float value paired with an int unit code.
 */
package com.torravel.foreign.girth.model;

public class GirthMeasureBean {

    private float value;
    private int unit;
}
