/*
 * Draws a circular progress indicator with a rim, contour rings, a coloured arc and centred text,
 * and can show either a fixed percentage or an endlessly moving arc. Colours, sizes and text come
 * from XML attributes at construction and can be changed later with setters. When the size
 * changes, the drawing rectangles are recomputed and the paints are set up again. While spinning,
 * each onDraw moves the arc forward and schedules the next redraw, so the animation runs until
 * spinning is turned off. Progress is kept in degrees, and the percentage text is derived from it.
 */
package com.torravel.foreign.wifidevice.wifiview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.dravanex.welmenix.R;

/**
 * 进度圆环
 */
public class ProgressWheel extends View {

  /**
   * Sizes
   */
  private int barLength;
  /**
   * Stroke width of the progress arc, and also how far barRect is inset from the padded bounds.
   */
  private int barWidth;
  private int circleRadius;

  /**
   * Wait before the next frame while spinning; a negative attribute value is clamped to 0.
   */
  private int delayMillis;
  private int outerRadius;
  private int paddingBottom;
  private int paddingLeft;
  private int paddingRight;
  private int paddingTop;
  private int rimWidth;
  /**
   * Degrees the moving arc advances per frame.
   */
  private int spinSpeed;
  private int textSize;

  /**
   * Colors
   */
  private int barColor;
  private int circleColor;
  private int contourColor;
  private int rimColor;
  private int textColor;

  /**
   * Paints
   */
  private Paint barPaint;
  private Paint circlePaint;
  private Paint contourPaint;
  private Paint rimPaint;
  private Paint textPaint;

  /**
   * Rectangles
   */
  private RectF bounds;
  /**
   * All rings are drawn on barRect; circleRect and contourRect lie half a rim width plus half a
   * contour size inside and outside it.
   */
  private RectF barRect;
  private RectF circleRect;
  private RectF contourRect;

  /**
   * The constructor for the ProgressWheel
   *
   * @param context
   * @param attrs
   */
  public ProgressWheel(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    // Defaults here are overwritten by any XML attribute that is present, and the rectangles are
    // replaced in calculateBounds.
    viewWidth = 0;
    viewHeight = 0;
    outerRadius = 100;
    circleRadius = 80;
    barLength = 60;
    barWidth = 20;
    rimWidth = 20;
    textSize = 20;
    contourSize = 0.0f;
    paddingTop = 5;
    paddingBottom = 5;
    paddingLeft = 5;
    paddingRight = 5;
    barColor = 0xAA000000;
    contourColor = 0xAA000000;
    circleColor = Color.TRANSPARENT;
    rimColor = 0xAADDDDDD;
    textColor = 0xFF000000;

    barPaint = new Paint();
    circlePaint = new Paint();
    rimPaint = new Paint();
    textPaint = new Paint();
    contourPaint = new Paint();

    bounds = new RectF();
    barRect = new RectF();
    contourRect = new RectF();
    circleRect = new RectF();

    spinSpeed = 2;
    delayMillis = 0;
    progress = 0;
    {
      spinning = false;
      text = "";
      // An empty line array means no text is drawn until setText runs.
      textLines = new String[] {
      };

      // Get the xml attributes
      final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
      // parseAttributes also recycles the TypedArray, so it must not be used after this call.
      parseAttributes(attributes);
    }
  }

  private int viewWidth;
  private int viewHeight;
  private float contourSize;

  private void parseAttributes(TypedArray a) {
    barWidth = (int) a.getDimension(R.styleable.ProgressWheel_barWidth, barWidth);

    rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_rimWidth, rimWidth);

    // Read as a dimension, so a value given in dp or sp is converted to pixels before it is used
    // as degrees per frame.
    spinSpeed = (int) a.getDimension(R.styleable.ProgressWheel_spinSpeed, spinSpeed);

    delayMillis = a.getInteger(R.styleable.ProgressWheel_delayMillis, delayMillis);
    if (delayMillis < 0) {
      delayMillis = 0;
    }

    barColor = a.getColor(R.styleable.ProgressWheel_barColor, barColor);

    barLength = (int) a.getDimension(R.styleable.ProgressWheel_barLength, barLength);

    textSize = (int) a.getDimension(R.styleable.ProgressWheel_textSize, textSize);

    textColor = a.getColor(R.styleable.ProgressWheel_textColor, textColor);

    if (a.hasValue(R.styleable.ProgressWheel_text)) {
      setText(a.getString(R.styleable.ProgressWheel_text));
    }

    rimColor = a.getColor(R.styleable.ProgressWheel_rimColor, rimColor);

    circleColor = a.getColor(R.styleable.ProgressWheel_circleColor, circleColor);

    contourColor = a.getColor(R.styleable.ProgressWheel_contourColor, contourColor);

    contourSize = a.getDimension(R.styleable.ProgressWheel_contourSize, contourSize);
    a.recycle();
  }

  /**
   * Wraps after going past 360, so with speed 2 the value 360 becomes 362 and then resets to 0.
   * postInvalidateDelayed schedules the next onDraw, which calls this method again while spinning.
   */
  private void advanceSpin() {
    progress += spinSpeed;
    if (progress > 360) {
      progress = 0;
    }

    postInvalidateDelayed(delayMillis);
  }

  /**
   * Centres a square inside a rectangular view: for a 300 by 200 view, smallest is 200 and
   * paddingWidth is 100, so 50 is added to both the left and right padding. The padding getters
   * return these adjusted fields, not the View's own padding.
   */
  private void calculateBounds() {
    final int smallest = Math.min(viewWidth, viewHeight);
    int paddingWidth = viewWidth - smallest;
    int paddingHeight = viewHeight - smallest;

    paddingTop = getPaddingTop() + paddingHeight / 2;
    paddingBottom = getPaddingBottom() + paddingHeight / 2;
    paddingLeft = getPaddingLeft() + paddingWidth / 2;
    paddingRight = getPaddingRight() + paddingWidth / 2;

    int width = getWidth();
    int height = getHeight();

    bounds = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
    barRect = new RectF(paddingLeft + barWidth, paddingTop + barWidth,
        width - paddingRight - barWidth, height - paddingBottom - barWidth);
    circleRect =
        new RectF(barRect.left + rimWidth / 2.0f + contourSize / 2.0f, barRect.top + rimWidth / 2.0f
                + contourSize / 2.0f, barRect.right - rimWidth / 2.0f - contourSize / 2.0f,
            barRect.bottom - rimWidth / 2.0f - contourSize / 2.0f);
    contourRect =
        new RectF(barRect.left - rimWidth / 2.0f - contourSize / 2.0f, barRect.top - rimWidth / 2.0f
                - contourSize / 2.0f, barRect.right + rimWidth / 2.0f + contourSize / 2.0f,
            barRect.bottom + rimWidth / 2.0f + contourSize / 2.0f);

    outerRadius = (width - paddingRight - barWidth) / 2;
    // The radii are stored for the getters; onDraw takes its geometry from the rectangles only.
    circleRadius = outerRadius - barWidth + 1;
  }

  /**
   * Stroke widths are taken from the current size fields, so this must run after those fields are
   * set, which onSizeChanged ensures.
   */
  private void setupPaints() {
    barPaint.setColor(barColor);
    barPaint.setAntiAlias(true);
    barPaint.setStyle(Style.STROKE);
    barPaint.setStrokeWidth(barWidth);

    rimPaint.setColor(rimColor);
    rimPaint.setAntiAlias(true);
    rimPaint.setStyle(Style.STROKE);
    rimPaint.setStrokeWidth(rimWidth);

    circlePaint.setColor(circleColor);
    circlePaint.setAntiAlias(true);
    circlePaint.setStyle(Style.FILL);

    textPaint.setColor(textColor);
    textPaint.setStyle(Style.FILL);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(textSize);

    contourPaint.setColor(contourColor);
    contourPaint.setAntiAlias(true);
    contourPaint.setStyle(Style.STROKE);
    contourPaint.setStrokeWidth(contourSize);
  }

  /**
   * Adds one degree, caps at 360 and leaves spinning mode. The text is rounded percent of a full
   * turn: progress 90 gives 25%, progress 359 gives 100%.
   */
  public void incrementProgress() {
    spinning = false;
    progress++;
    if (progress >= 360) {
      progress = 360;
    }

    setText(Math.round(100.0f * (progress / 360.0f)) + "%");

    postInvalidate();
  }

  public boolean isSpinning() {
    if (spinning) {
      return true;
    } else {
      return false;
    }
  }

  public void resetProgress() {
    progress = 0;
    setText("0%");
    invalidate();
  }

  /**
   * The number and the percent sign are given separate sizes in sp; the value comes from the
   * current progress as in incrementProgress.
   */
  public void setTextWithSizes(int textSize2, int textSize3) {
    String percentNumber = Math.round(100.0f * (progress / 360.0f)) + "%";
    SpannableStringBuilder str = new SpannableStringBuilder(percentNumber);
    str.setSpan(new AbsoluteSizeSpan(textSize2, true), 0, percentNumber.length() - "%".length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    str.setSpan(new AbsoluteSizeSpan(textSize3, true), str.length() - "%".length(),
        str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    setText(str.toString());
  }

  /**
   * Also resets progress, so a later determinate draw starts from an empty arc.
   */
  public void stopSpinning() {
    spinning = false;
    progress = 0;
    postInvalidate();
  }

  /**
   * Only the first redraw is posted here; onDraw keeps the loop going through advanceSpin.
   */
  public void startSpinning() {
    spinning = true;
    postInvalidate();
  }

  /**
   * Degrees: the swept angle when not spinning, and the start offset of the moving arc when
   * spinning.
   */
  int progress;
  boolean spinning;
  private String text;
  private String[] textLines;

  public int getBarColor() {
    return barColor;
  }

  public int getBarLength() {
    return barLength;
  }

  public int getBarWidth() {
    return barWidth;
  }

  public int getCircleColor() {
    return circleColor;
  }

  public int getCircleRadius() {
    return circleRadius;
  }

  public int getContourColor() {
    return contourColor;
  }

  public float getContourSize() {
    return contourSize;
  }

  public int getDelayMillis() {
    return delayMillis;
  }

  @Override
  public int getPaddingBottom() {
    return paddingBottom;
  }

  @Override
  public int getPaddingLeft() {
    return paddingLeft;
  }

  @Override
  public int getPaddingRight() {
    return paddingRight;
  }

  @Override
  public int getPaddingTop() {
    return paddingTop;
  }

  public int getRimColor() {
    return rimColor;
  }

  public Shader getRimShader() {
    return rimPaint.getShader();
  }

  public int getRimWidth() {
    return rimWidth;
  }

  public int getSpinSpeed() {
    return spinSpeed;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getTextSize() {
    return textSize;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Angles are in degrees clockwise from the 3 o'clock position, so a 360 sweep draws a full
    // ring. Layers are painted in order: fill, rim, outer and inner contour, then the bar on top.
    canvas.drawArc(barRect, 360, 360, false, circlePaint);
    canvas.drawArc(barRect, 360, 360, false, rimPaint);
    canvas.drawArc(contourRect, 360, 360, false, contourPaint);
    canvas.drawArc(circleRect, 360, 360, false, contourPaint);
    if (spinning) {
      // The moving arc has a fixed length of barLength degrees and starts progress degrees past
      // the top.
      canvas.drawArc(barRect, progress - 90, barLength, false, barPaint);
    } else {
      // Starts at -90, the top of the circle, and sweeps clockwise by progress degrees.
      canvas.drawArc(barRect, -90, progress, false, barPaint);
    }
    float textHeight = textPaint.descent() - textPaint.ascent();
    // Puts the baseline so the text's ascent-to-descent box is centred vertically on the view's
    // middle.
    float verticalTextOffset = (textHeight / 2) - textPaint.descent();

    for (String line : textLines) {
      // Each line is centred horizontally on its own measured width.
      float horizontalTextOffset = textPaint.measureText(line) / 2;
      canvas.drawText(line, this.getWidth() / 2 - horizontalTextOffset,
          this.getHeight() / 2 + verticalTextOffset, textPaint);
    }

    if (spinning) {
      advanceSpin();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int viewWidth = getMeasuredWidth();
    int viewHeight = getMeasuredHeight();

    // Keeps the smaller content side so the result is square: a 300 by 200 measure with zero
    // padding becomes 200 by 200.
    int diameter = viewWidth - getPaddingLeft() - getPaddingRight();
    int height = viewHeight - getPaddingTop() - getPaddingBottom();
    if (diameter > height) {
      diameter = height;
    }
    setMeasuredDimension(getPaddingLeft() + diameter + getPaddingRight(),
        diameter + getPaddingTop() + getPaddingBottom());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.viewWidth = w;
    this.viewHeight = h;
    // Bounds must be computed before the paints are set up and before the invalidate, because
    // onDraw uses both.
    calculateBounds();
    setupPaints();
    invalidate();
  }

  public void setBarColor(int barColor) {
    this.barColor = barColor;
    if (barPaint != null) {
      barPaint.setColor(barColor);
    }
  }

  public void setBarLength(int barLength) {
    this.barLength = barLength;
  }

  /**
   * Changes only the stroke; barRect keeps its old inset until the next size change.
   */
  public void setBarWidth(int barWidth) {
    this.barWidth = barWidth;
    if (barPaint != null) {
      barPaint.setStrokeWidth(barWidth);
    }
  }

  public void setCircleColor(int circleColor) {
    this.circleColor = circleColor;
    if (circlePaint != null) {
      circlePaint.setColor(circleColor);
    }
  }

  public void setCircleRadius(int circleRadius) {
    this.circleRadius = circleRadius;
  }

  public void setContourColor(int contourColor) {
    this.contourColor = contourColor;
    if (contourPaint != null) {
      contourPaint.setColor(contourColor);
    }
  }

  public void setContourSize(float contourSize) {
    this.contourSize = contourSize;
    if (contourPaint != null) {
      contourPaint.setStrokeWidth(contourSize);
    }
  }

  public void setDelayMillis(int delayMillis) {
    this.delayMillis = delayMillis;
  }

  public void setPaddingBottom(int paddingBottom) {
    this.paddingBottom = paddingBottom;
  }

  public void setPaddingLeft(int paddingLeft) {
    this.paddingLeft = paddingLeft;
  }

  public void setPaddingRight(int paddingRight) {
    this.paddingRight = paddingRight;
  }

  public void setPaddingTop(int paddingTop) {
    this.paddingTop = paddingTop;
  }

  /**
   * Values of 360 and above are clamped to 360. The percentage text is not updated here.
   */
  public void setProgress(int i) {
    spinning = false;
    progress = i;
    if (this.progress >= 360) {
      this.progress = 360;
    }

    postInvalidate();
  }

  public void setRimColor(int rimColor) {
    this.rimColor = rimColor;
    if (rimPaint != null) {
      rimPaint.setColor(rimColor);
    }
  }

  /**
   * Replaces any solid rim colour with the shader while one is set.
   */
  public void setRimShader(Shader shader) {
    rimPaint.setShader(shader);
  }

  public void setRimWidth(int rimWidth) {
    this.rimWidth = rimWidth;
    if (rimPaint != null) {
      rimPaint.setStrokeWidth(rimWidth);
    }
  }

  public void setSpinSpeed(int spinSpeed) {
    this.spinSpeed = spinSpeed;
  }

  public void setText(String text) {
    this.text = text;
    // Each newline starts a separate entry in textLines, and onDraw draws every entry.
    this.textLines = text.split("\n");
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
    if (textPaint != null) {
      textPaint.setColor(textColor);
    }
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
    if (textPaint != null) {
      textPaint.setTextSize(textSize);
    }
  }
}
