/*
 * Binds the activity's languageRly field to the RecyclerView with that id and clears the field on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class LanguageChooseActivity_ViewBinding implements Unbinder {
  private LanguageChooseActivity target;

  @UiThread
  public LanguageChooseActivity_ViewBinding(LanguageChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageChooseActivity_ViewBinding(LanguageChooseActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, at bind time.
    target.languageRly = Utils.findRequiredViewAsType(source, R.id.languageRly, "field 'languageRly'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageChooseActivity target = this.target;
    // The target is nulled after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageRly = null;
  }
}
