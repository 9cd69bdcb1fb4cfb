/*
 * Holds decoded text and, from the two-argument constructor only, the points where it was found.
 */
package com.dravanex.foodiet.zxing;

import android.graphics.PointF;

public class ScanResult {

    // 保存解析的文本
    String text;
    // 扫描点
    PointF[] points;

    public ScanResult(String text) {
        this.text = text;
    }

    public ScanResult(String text, PointF[] points) {
        this.text = text;
        this.points = points;
    }
}
