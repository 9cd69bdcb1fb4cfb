/*
 * Text view whose highlighted state shows in accent color, a larger size and bold, and whose
 * disabled state has its own color. setHighlighted only stores a flag. onDraw turns that flag and
 * isEnabled into color, size and typeface, and getContentDescription announces the highlight
 * through a format string.
 */
package com.dravanex.datepicklibarary.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import datepicker.library.core.R;
import datepicker.library.core.utils.Utils;

/**
 * A text view which, when highlighted, bolds the text and changes the color.
 */
public class TextViewWithHighlightIndicator extends ThemedTextView {

  private int highlightColor;
  private int disabledTextColor;
  private final String highlightDescriptionFormat;
  private final float normalTextSize;
  private final float highlightTextSize;
  private boolean highlighted;

  public TextViewWithHighlightIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources res = context.getResources();
    highlightColor = Utils.getAccentColor(context);
    highlightDescriptionFormat =
        context.getResources().getString(R.string.highlighted_item_description);
    normalTextSize = getTextSize();
    highlightTextSize = res.getDimension(R.dimen.highlighted_text_size);
    disabledTextColor =
        ContextCompat.getColor(context,
        R.color.date_picker_text_disabled);
  }

  @Override
  public void setHighlighted(boolean drawHighlight) {
    // No redraw is requested here; the new state shows when the view next draws.
    highlighted = drawHighlight;
  }

  @Override
  void applyTheme(Context context, boolean isDarkTheme) {
    super.applyTheme(context, isDarkTheme);
    // Runs for both themes, switching between the dark and light disabled colors.
    disabledTextColor =
        ContextCompat.getColor(context,
        isDarkTheme ? R.color.date_picker_text_disabled_dark : R.color.date_picker_text_disabled);
  }

  @Override
  public CharSequence getContentDescription() {
    CharSequence itemText = getText();
    if (highlighted) {
      // The resource string is formatted with the item text as its single argument.
      return String.format(highlightDescriptionFormat, itemText);
    }

    return itemText;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Highlight by making bold and colored.
    setTextColor(isEnabled() ? (highlighted ? highlightColor : normalTextColor) : disabledTextColor);

    // True when the view is disabled or not highlighted, which selects the normal size and default
    // typeface, so a disabled item never looks highlighted even with the flag set.
    final boolean shouldHighlight = !isEnabled() || !highlighted;
    setTextSize(TypedValue.COMPLEX_UNIT_PX, shouldHighlight ? normalTextSize : highlightTextSize);

    final Typeface typeface = shouldHighlight ? Typeface.DEFAULT
        : Utils.BOLD_TYPEFACE;
    setTypeface(typeface);
  }

  void setHighlightIndicatorColor(int highlightColor) {
    // Read only in onDraw, so the new color applies on the next draw.
    this.highlightColor = highlightColor;
  }

}
