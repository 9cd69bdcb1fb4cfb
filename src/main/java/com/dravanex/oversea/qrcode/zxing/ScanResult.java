/*
 * Holds decoded text and, when the two-argument constructor is used, its points.
 */
package com.dravanex.oversea.qrcode.zxing;

import android.graphics.PointF;

public class ScanResult {
    String text;
    PointF[] points;

    public ScanResult(String text) {
        this.text = text;
    }

    public ScanResult(String text, PointF[] points) {
        this.text = text;
        this.points = points;
    }
}
