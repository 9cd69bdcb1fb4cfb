/*
 * Adds to the base dialog bindings a debounced click handler on the confirmBtn view that calls
 * DatePickerDialog.onConfirmClick, and removes it again on unbind.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class DatePickerDialog_ViewBinding extends BaseDataPickerDialog_ViewBinding {
  private DatePickerDialog target;

  private View confirmView;

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickerDialog_ViewBinding(final DatePickerDialog target, View source) {
    // The base constructor binds the shared views and the cancel button first, including
    // birthdayBtn on the same confirmBtn view.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws here before reaching the base; otherwise the confirm listener is
    // removed and then the base clears its own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
