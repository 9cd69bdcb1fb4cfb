/*
 * Binds the dialog's text view on top of the base dialog's bindings. The constructor binds the
 * base views first and then finds the text view by id. unbind clears the text field before handing
 * over to the base binding, and throws if it is called twice.
 */
package com.torravel.foreign.wifidevice.wifiview.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.dialog.BaseDialog_ViewBinding;
import com.dravanex.welmenix.R;

public class CustomTextDialog_ViewBinding extends BaseDialog_ViewBinding {
  private CustomTextDialog target;

  @UiThread
  public CustomTextDialog_ViewBinding(CustomTextDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomTextDialog_ViewBinding(CustomTextDialog target, View source) {
    // Binding the base class first means the base views are in place before this class's own
    // lookup runs.
    super(target, source);

    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomTextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    // Called last, so the base binding's own clearing runs after this class's field is gone.
    super.unbind();
  }
}
