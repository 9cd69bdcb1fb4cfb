/*
 * Looks up the ruler and the confirm button in the layout, stores them in the activity's fields
 * and routes confirm clicks to clickConfirm; unbind clears those fields and the listener.
 */
package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.system.view.widget.RulerView;
import com.dravanex.welmenix.R;

public class RegisterWeightActivity_ViewBinding implements Unbinder {
  private RegisterWeightActivity target;

  private View sureBtnView;

  @UiThread
  public RegisterWeightActivity_ViewBinding(RegisterWeightActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterWeightActivity_ViewBinding(final RegisterWeightActivity target, View source) {
    this.target = target;

    View view;
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    // Throws if the layout has no view with this id; the message names the field and the method it
    // was bound for.
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'clickConfirm'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    // Kept so unbind can remove the click listener after the field is nulled.
    sureBtnView = view;
    // The debouncing listener drops taps that arrive right after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWeightActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulerView = null;
    target.sureBtn = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
