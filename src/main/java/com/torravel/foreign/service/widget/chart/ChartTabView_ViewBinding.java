/*
 * Binds the two child views that ChartTabView needs into its fields and clears them again in
 * unbind. The one-argument constructor searches inside the target itself, and the two-argument one
 * searches a given root view. Unbind works once; a second call throws.
 */
package com.torravel.foreign.service.widget.chart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class ChartTabView_ViewBinding implements Unbinder {
  private ChartTabView target;

  @UiThread
  public ChartTabView_ViewBinding(ChartTabView target) {
    this(target, target);
  }

  @UiThread
  public ChartTabView_ViewBinding(ChartTabView target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not of the stated class, so
    // the layout must contain both ids.
    target.bottomLineView = Utils.findRequiredViewAsType(source, R.id.bottomLineView, "field 'bottomLineView'", ChartTabsBottomLineView.class);
    target.indexImageRly = Utils.findRequiredViewAsType(source, R.id.indexImageRly, "field 'indexImageRly'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChartTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLineView = null;
    target.indexImageRly = null;
  }
}
