/*
 * Binds MineMainViewHolder's header icons and entry layouts to views found in the given source
 * view, and routes taps on four layouts to the holder's click methods. The constructor assigns
 * each required view to a field on target. It keeps the four clickable views in its own fields so
 * that unbind can detach their listeners. unbind clears the holder's fields and those listeners,
 * and may run only once per binding.
 */
package com.torravel.foreign.user.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class MineAdapter$MineMainViewHolder_ViewBinding implements Unbinder {
  private MineAdapter.MineMainViewHolder target;

  /**
   * Kept only so unbind can remove the click listener. setLly and addUserLly have no field on the
   * holder; they exist here just to carry listeners.
   */
  private View feedbackLlyView;

  private View questionLlyView;

  private View setLlyView;

  private View addUserLlyView;

  @UiThread
  public MineAdapter$MineMainViewHolder_ViewBinding(final MineAdapter.MineMainViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one: ButterKnife throws if the id is absent from source or the
    // view is not of the requested class.
    target.settingIv = Utils.findRequiredViewAsType(source, R.id.settingIv, "field 'settingIv'", ImageView.class);
    target.addUserIv = Utils.findRequiredViewAsType(source, R.id.addUserIv, "field 'addUserIv'", ImageView.class);
    target.questionIv = Utils.findRequiredViewAsType(source, R.id.questionIv, "field 'questionIv'", ImageView.class);
    target.feedbackIv = Utils.findRequiredViewAsType(source, R.id.feedbackIv, "field 'feedbackIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feedbackLly, "field 'feedbackLly' and method 'feedbackLlyOnClick'");
    target.feedbackLly = Utils.castView(view, R.id.feedbackLly, "field 'feedbackLly'", LinearLayout.class);
    feedbackLlyView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself on the
    // main thread, then calls the holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackLlyOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.questionLly, "field 'questionLly' and method 'questionOnClick'");
    target.questionLly = Utils.castView(view, R.id.questionLly, "field 'questionLly'", LinearLayout.class);
    questionLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.questionOnClick();
      }
    });
    // The settings entry gets only a click binding; the holder never receives a reference to this
    // layout.
    view = Utils.findRequiredView(source, R.id.setLly, "method 'settingOnClick'");
    setLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addUserLly, "method 'AddUserOnClick'");
    addUserLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddUserOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAdapter.MineMainViewHolder target = this.target;
    // A second unbind call finds target already cleared and throws, so the owner must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingIv = null;
    target.addUserIv = null;
    target.questionIv = null;
    target.feedbackIv = null;
    target.feedbackLly = null;
    target.questionLly = null;

    // Listeners are removed because the anonymous listeners capture target, which would otherwise
    // stay reachable through the views.
    feedbackLlyView.setOnClickListener(null);
    feedbackLlyView = null;
    questionLlyView.setOnClickListener(null);
    questionLlyView = null;
    setLlyView.setOnClickListener(null);
    setLlyView = null;
    addUserLlyView.setOnClickListener(null);
    addUserLlyView = null;
  }
}
