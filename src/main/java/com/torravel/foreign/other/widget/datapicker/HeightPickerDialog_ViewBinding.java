/*
 * Butter Knife binding that connects the height dialog's confirm button to onConfirmClick, on top
 * of the views bound by the base binding. The one-argument constructor uses the dialog window's
 * decor view as the search root and forwards to the two-argument one. unbind() clears the listener
 * and field first, then calls the base class so its bindings are released too.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class HeightPickerDialog_ViewBinding extends BaseDataPickerDialog_ViewBinding {
  private HeightPickerDialog target;

  private View confirmBtn;

  @UiThread
  public HeightPickerDialog_ViewBinding(HeightPickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    HeightPickerDialog target = this.target;
    // Calling unbind() twice is rejected because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmBtn.setOnClickListener(null);
    confirmBtn = null;

    super.unbind();
  }

  @UiThread
  public HeightPickerDialog_ViewBinding(final HeightPickerDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onConfirmClick'");
    confirmBtn = view;
    // Debounced so a quick second tap does not call onConfirmClick again before the first click's
    // reset has been posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }
}
