/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
