/*
 * Butter Knife binding for AddRemoteFamilyActivity. The constructor looks up the views by id,
 * casts them, and writes them into the activity's package-visible fields. It also routes
 * confirm-button clicks to onClickConfirmBtn. unbind reverses this and may run only once per
 * binding.
 */
package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.dravanex.welmenix.R;

public class AddRemoteFamilyActivity_ViewBinding implements Unbinder {
  private AddRemoteFamilyActivity target;

  private View confirmBtnView;

  @UiThread
  public AddRemoteFamilyActivity_ViewBinding(AddRemoteFamilyActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRemoteFamilyActivity_ViewBinding(final AddRemoteFamilyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or of another type; the quoted text
    // names the field in that error.
    target.addUserRemoteEt = Utils.findRequiredViewAsType(source, R.id.add_user_remoteEt, "field 'addUserRemoteEt'", EditTextWithClear.class);
    target.remoteInfoTv = Utils.findRequiredViewAsType(source, R.id.add_user_remote_infoTv, "field 'remoteInfoTv'", TextView.class);
    // The button is first found as a plain View so the same reference can both be cast into the
    // field and kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClickConfirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClickConfirmBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemoteFamilyActivity target = this.target;
    // Clearing this.target first makes a second unbind throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addUserRemoteEt = null;
    target.remoteInfoTv = null;
    target.confirmBtn = null;

    // Removing the listener drops the anonymous class's captured reference to the activity along
    // with the stored button.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
