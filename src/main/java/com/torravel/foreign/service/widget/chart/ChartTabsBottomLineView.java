/*
 * Draws a tab strip's underline: a thin gray line across the full width, then a thicker
 * theme-colored bar under the current tab. Callers set the tab count, current tab and color
 * through chained setters; only the tab and color setters trigger a redraw.
 */
package com.torravel.foreign.service.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import lib.core.common.view.util.UIUtils;

import com.dravanex.welmenix.R;

/**
 * 图表底部的下划线
 */
public class ChartTabsBottomLineView extends View {
  private int themeColor;

  private int tabCount;

  private int curTab = 0;

  public ChartTabsBottomLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ChartTabsBottomLineView setCurTab(int i) {
    curTab = i;
    invalidate();
    return this;
  }

  /**
   * This setter does not invalidate, so a new count shows only on the next redraw.
   */
  public ChartTabsBottomLineView setTabCount(int tabCount) {
    this.tabCount = tabCount;
    return this;
  }

  public ChartTabsBottomLineView setThemeColor(int themeColor) {
    this.themeColor = themeColor;
    invalidate();
    return this;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Both widths are converted from dp on every draw, so they follow the device density.
    float singleLineWidth = UIUtils.dpToPx(1.0F);
    float activeLineWidth = UIUtils.dpToPx(5.0F);

    Paint linePaint = new Paint();
    linePaint.setColor(getResources().getColor(R.color.color_gray_dfdfdf));
    float lineWidth = singleLineWidth;

    linePaint.setStrokeWidth(lineWidth);

    //画底部灰线
    canvas.drawLine(0, lineWidth / 2f, getWidth(), lineWidth / 2f, linePaint);

    // The width is divided by tabCount as integers, so tabCount must be positive before the first
    // draw. For example, 1000 px over 3 tabs gives 333.
    float tabWidth = getWidth() / tabCount;
    // With the numbers above, tab 2 starts at 666 and its bar spans 666 to 999.
    float lineStart = curTab * tabWidth;

    //画下划线
    linePaint.setColor(themeColor);
    linePaint.setStrokeWidth(activeLineWidth);
    // Setting y to half the stroke width makes the 5 dp bar start at the top edge, where it covers
    // the 1 dp gray line.
    canvas.drawLine(lineStart, activeLineWidth / 2f, lineStart + tabWidth, activeLineWidth / 2f, linePaint);
  }
}
