/*
 * Connects the weight dialog's confirm button to onConfirmClick and releases it in unbind, after
 * the base binding class has done its own work.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class WeightPickerDialog_ViewBinding extends BaseDataPickerDialog_ViewBinding {
  private WeightPickerDialog target;

  private View confirmBtnView;

  @UiThread
  public WeightPickerDialog_ViewBinding(WeightPickerDialog target) {
    // Uses the dialog window's decor view as the root to search, so the dialog's layout must
    // include confirmBtn.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightPickerDialog_ViewBinding(final WeightPickerDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onConfirmClick'");
    confirmBtnView = view;
    // Debouncing ignores repeated taps in quick succession, so the listener fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener lets the button stop referring to the dialog.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    super.unbind();
  }
}
