/*
 * Draws a 4×3 grid of short month names for one year and turns a tap into a month choice.
 * setSelectedDay supplies the year and a shared CalendarDay. onDraw and onTouchEvent both read
 * them, so it must be called before either runs. Each month is drawn as selected, current, normal
 * or disabled; disabled means the range checker rejects the selected day clamped to that month.
 * onTouchEvent maps an ACTION_UP position through getMonthAt to onMonthSelected, which clamps the
 * day in place and notifies the listener only for months that are not disabled.
 */
package com.dravanex.datepicklibarary.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;
import datepicker.library.core.R;
import datepicker.library.core.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public final class MonthPickerView extends View {

  private static final String TAG = "MonthPickerView";

  private static final int HIGHLIGHT_STYLE = 1;

  private static final int ROW_COUNT = 4;
  private static final int COLUMN_COUNT = 3;

  /**
   * Static, so the text size and circle radius are shared by every instance and reloaded by each
   * constructor.
   */
  private static int monthTextSize;

  private static int circleRadius;

  private Paint textPaint;
  private Paint selectedPaint;

  private final String[] shortMonths;

  private int rowHeight;

  private int defaultTextColor;
  private int selectedTextColor;
  private int currentMonthTextColor;
  private int todayTextColor;
  private CalendarDay selectedDate;

  private int year;
  private int sidePadding = 0;
  private int viewWidth;

  /**
   * Captured once in the constructor, so the current-month emphasis stays on the month that was
   * current when the view was built.
   */
  private final int currentYear, currentMonth;

  @Nullable private OnMonthClickListener monthClickListener;
  @Nullable private DateRangeChecker dateController;

  public MonthPickerView(Context context) {
    this(context, null);
  }

  public MonthPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources resources = context.getResources();

    shortMonths = new DateFormatSymbols().getShortMonths();

    defaultTextColor =
        ContextCompat.getColor(
        context,
        R.color.date_picker_text_normal);
    selectedTextColor =
        ContextCompat.getColor(
        context,
        R.color.date_picker_text_selected);
    currentMonthTextColor = Utils.getAccentColor(context);
    todayTextColor =
        ContextCompat.getColor(context,
        R.color.date_picker_text_disabled);
    final Calendar calendar = Calendar.getInstance();
    currentMonth = calendar.get(Calendar.MONTH);
    currentYear = calendar.get(Calendar.YEAR);

    monthTextSize = resources.getDimensionPixelSize(R.dimen.month_label_text_size);
    circleRadius = resources.getDimensionPixelSize(R.dimen.month_select_circle_radius);

    // Each of the four rows gets an equal share of the list height left after the header;
    // onMeasure adds the same header size back.
    rowHeight = (resources.getDimensionPixelOffset(R.dimen.month_list_height)
        - MonthView.MONTH_HEADER_SIZE) / ROW_COUNT;

    sidePadding = resources.getDimensionPixelSize(R.dimen.month_side_padding);

    initPaints();
  }

  /**
   * Writes into the shared selectedDate, so the caller's CalendarDay keeps the lowered day after a
   * month is picked: day 31 in a month reported as 30 days becomes 30.
   */
  private void clampSelectedDay(int month) {
    int daysInMonth = Utils.getDaysInMonth(month, year);
    if (selectedDate.day > daysInMonth) {
      selectedDate.day = daysInMonth;
    }
  }

  /**
   * Unlike clampSelectedDay, this leaves selectedDate untouched, so drawing can test every month
   * against the selected day without changing it.
   */
  private int getClampedDay(int month, int defaultDay) {
    return Math.min(defaultDay, Utils.getDaysInMonth(month, year));
  }

  private void drawMonths(Canvas canvas) {
    // Text baseline within a row: half of row height plus text size, minus one.
    int rowCenter = (rowHeight + monthTextSize) / 2 - 1;
    // Half a column width; column centers sit at odd multiples of it. With viewWidth 300 and
    // sidePadding 30 it is 40, giving centers at x 70, 150 and 230.
    float monthSegmentWidth = (viewWidth - 2 * sidePadding) / (2.0F * COLUMN_COUNT);

    int dayOfDrawMonth = 0;
    for (int i = 0; i <= 11; ++i) {
      int monthColumn = i % COLUMN_COUNT;
      // Months fill rows left to right, so index 7 is row 2, column 1.
      int monthRow = i / COLUMN_COUNT;
      int x = (int) (sidePadding + monthSegmentWidth * (1 + 2 * monthColumn));
      int y = (int) (rowCenter + monthRow * rowHeight);

      dayOfDrawMonth = getClampedDay(i, selectedDate.day);
      drawMonth(canvas, year, i, dayOfDrawMonth, x, y);
    }
  }

  private void drawMonth(Canvas canvas, int year, int month, int day, int x, int y) {
    boolean isSelected = selectedDate.year == year && selectedDate.month == month;
    if (isSelected) {
      // The circle is raised by a third of the text size so it surrounds the glyphs rather than
      // sitting on the baseline.
      canvas.drawCircle(x, y - monthTextSize / 3, circleRadius, selectedPaint);
    }

    // The disabled check uses the selected day clamped to this month, so a month counts as
    // disabled when that day in it is out of range.
    if (dateController != null
        && dateController.isDayDisabled(year, month, day)) {
      textPaint.setFakeBoldText(false);
      // Disabled months use todayTextColor, which the constructor and applyTheme load from the
      // disabled color resources.
      textPaint.setColor(this.todayTextColor);
    } else {
      boolean isCurrentMoth = currentYear == year && currentMonth == month;
      // Selection outranks current month for color, and either one makes the text bold.
      textPaint.setFakeBoldText(isCurrentMoth || isSelected);
      textPaint.setColor(
          isSelected ? selectedTextColor : (isCurrentMoth ? currentMonthTextColor : defaultTextColor));
    }

    canvas.drawText(shortMonths[month], x, y, textPaint);
  }

  private void onMonthSelected(int month) {
    clampSelectedDay(month);

    // After clampSelectedDay this equals selectedDate.day, since the day already fits the month.
    int dayOfDrawMonth = getClampedDay(month, selectedDate.day);

    // A disabled month is ignored without a listener call, though the day clamp above has already
    // happened.
    if (dateController != null && dateController.isDayDisabled(year, month, dayOfDrawMonth)) {
      return;
    }

    if (monthClickListener != null) {
      monthClickListener.onMonthClick(this, month, year);
    }
  }

  // Maps a touch position to a month index in the 3-column grid, or -1 outside the side padding.
  protected int getMonthIndexAt(float x, float y) {
    final float segmentWidth = sidePadding * 1.0f;
    if (x < segmentWidth || x > viewWidth - sidePadding) {
      return -1;
    }

    float xc = x - segmentWidth;
    // The offset into the content width is scaled to 0..3 and truncated: with viewWidth 300 and
    // sidePadding 30, x 150 gives 120 × 3 / 240 = 1.5, so column 1. A tap exactly on the right
    // edge yields column 3.
    int monthColumn = (int) (xc * 3.0F / (viewWidth - 2 * sidePadding));

    // The row is y divided by row height with no header offset, so a y of 2.5 row heights gives
    // row 2.
    int monthRow = (int) (y / rowHeight);

    return monthRow * COLUMN_COUNT + monthColumn;
  }

  public int getMonthAt(float x, float y) {
    int monthIndex = getMonthIndexAt(x, y);
    // Besides negatives, this rejects indices past 11, which come from taps below the fourth row
    // or on the right edge.
    if (monthIndex < 0 || monthIndex > 11) {
      return -1;
    }

    return monthIndex;
  }

  /**
   * Rebuilds both paints from the current fields; the circle paint takes currentMonthTextColor,
   * replacing any color set through setSelectedCirclePaintColor.
   */
  protected void initPaints() {
    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(monthTextSize);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setFakeBoldText(false);

    selectedPaint = new Paint();
    selectedPaint.setFakeBoldText(true);
    selectedPaint.setAntiAlias(true);
    selectedPaint.setColor(currentMonthTextColor);
    selectedPaint.setTextAlign(Paint.Align.CENTER);
    selectedPaint.setStyle(Paint.Style.FILL);
  }

  void applyTheme(Context context, boolean isDarkTheme) {
    // Only the dark theme changes anything; with false the existing colors and paints are kept.
    if (isDarkTheme) {
      defaultTextColor = ContextCompat.getColor(context,
          R.color.date_picker_text_normal_dark);
      selectedTextColor =
          ContextCompat.getColor(context,
              R.color.date_picker_text_selected_dark);
      todayTextColor = ContextCompat.getColor(context, R.color.date_picker_text_disabled_dark);
      initPaints();
    }
  }

  /**
   * Only stored here; textPaint picks it up at the next draw, but the selection circle keeps its
   * color until initPaints runs.
   */
  void setCurrentMonthTextColor(@ColorInt int currentMonthTextColor) {
    this.currentMonthTextColor = currentMonthTextColor;
  }

  void setSelectedCirclePaintColor(@ColorInt int selectedCirclePaintColor) {
    selectedPaint.setColor(selectedCirclePaintColor);
  }

  public void setDatePickerController(DatePickerController controller) {
    this.dateController = new DateRangeChecker(controller);
  }

  public void setOnMonthClickListener(@Nullable OnMonthClickListener monthClickListener) {
    this.monthClickListener = monthClickListener;
  }

  void setSelectedDay(CalendarDay selectedDate, int year) {
    this.selectedDate = selectedDate;
    this.year = year;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawMonths(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    // The height spec is ignored: height is always four rows plus the header, and width is
    // whatever size the parent offers.
    setMeasuredDimension(viewWidth, rowHeight * ROW_COUNT + MonthView.MONTH_HEADER_SIZE);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // viewWidth is set only here, so drawing and hit tests see a width of 0 before the first
    // layout.
    this.viewWidth = w;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        int newSelection = getMonthAt(event.getX(), event.getY());
        if (newSelection >= 0) {
          onMonthSelected(newSelection);
        }
        break;
    }
    // Returning true for every action, ACTION_DOWN included, keeps the gesture delivered to this
    // view so that ACTION_UP arrives.
    return true;
  }

  //------------------------------------------------
  // Nested
  // -----------------------------------------------
  interface OnMonthClickListener {
    /**
     * month is the zero-based grid index, 0 to 11.
     */
    void onMonthClick(MonthPickerView view, int month, int year);
  }
}
