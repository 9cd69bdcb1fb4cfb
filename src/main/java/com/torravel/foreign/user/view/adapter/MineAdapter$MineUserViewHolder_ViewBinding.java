/*
 * Binds the six views of a user row in MineUserViewHolder from a source view, and clears them
 * again on unbind. Unlike the header binding, no click listeners are set here; row taps and swipes
 * are wired by the adapter.
 */
package com.torravel.foreign.user.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class MineAdapter$MineUserViewHolder_ViewBinding implements Unbinder {
  private MineAdapter.MineUserViewHolder target;

  @UiThread
  public MineAdapter$MineUserViewHolder_ViewBinding(MineAdapter.MineUserViewHolder target, View source) {
    this.target = target;

    // The layout id relativeLayout is bound to the field userLayout; the adapter uses it for the
    // current-user highlight.
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'userLayout'", RelativeLayout.class);
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.userAvatarIv, "field 'userAvatarIv'", ImageView.class);
    target.isFamily = Utils.findRequiredViewAsType(source, R.id.isFamily, "field 'isFamily'", ImageView.class);
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.accountNameTv, "field 'accountNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.measureWeightTv = Utils.findRequiredViewAsType(source, R.id.measureWeightTv, "field 'measureWeightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAdapter.MineUserViewHolder target = this.target;
    // unbind is one-shot: after target is nulled, a further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLayout = null;
    target.userAvatarIv = null;
    target.isFamily = null;
    target.accountNameTv = null;
    target.timeTv = null;
    target.measureWeightTv = null;
  }
}
