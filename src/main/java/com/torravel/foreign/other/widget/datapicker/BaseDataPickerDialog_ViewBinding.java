/*
 * Binds the views of a BaseDataPickerDialog to its fields with ButterKnife and wires the cancel
 * button to the dialog's onCancelClick, and unbind reverses both. Each binding instance may be
 * unbound only once, and the subclass binding calls this unbind after clearing its own bindings.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class BaseDataPickerDialog_ViewBinding implements Unbinder {
  private BaseDataPickerDialog target;

  private View cancelView;

  @UiThread
  public BaseDataPickerDialog_ViewBinding(BaseDataPickerDialog target) {
    // Uses the dialog window's decor view as the search root, so every bound id must exist
    // somewhere in the dialog's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDataPickerDialog_ViewBinding(final BaseDataPickerDialog target, View source) {
    this.target = target;

    target.pickerContainer = Utils.findRequiredViewAsType(source, R.id.pickerContainer, "field 'pickerContainer'", LinearLayout.class);
    // The birthdayBtn field is bound to the view whose id is confirmBtn.
    target.birthdayBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'birthdayBtn'", Button.class);
    target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.dialogContainer, "field 'dialogContainer'", LinearLayout.class);
    target.buttonBar = Utils.findRequiredViewAsType(source, R.id.buttonBar, "field 'buttonBar'", ViewGroup.class);
    View view;
    // findRequiredView throws if the id is missing; the view is kept so unbind can detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDataPickerDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerContainer = null;
    target.birthdayBtn = null;
    target.dialogContainer = null;
    target.buttonBar = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
