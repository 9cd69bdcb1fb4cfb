/*
 * Binds the feedback activity's views to its fields by id and routes clicks on the send button to
 * onClickSendTv. unbind later clears those fields and the click listener. The one-argument
 * constructor binds against the activity's window decor view. Each lookup uses the required
 * variants, so a layout missing any of these ids fails at bind time rather than later.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.dravanex.welmenix.R;

public class FeedBackNoLoginActivity_ViewBinding implements Unbinder {
  private FeedBackNoLoginActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's own field is nulled.
   */
  private View sendTvView;

  @UiThread
  public FeedBackNoLoginActivity_ViewBinding(FeedBackNoLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackNoLoginActivity_ViewBinding(final FeedBackNoLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.textNumTv = Utils.findRequiredViewAsType(source, R.id.textNumTv, "field 'textNumTv'", TextView.class);
    // Looked up as a plain view first because it serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.sendTv, "field 'sendTv' and method 'onClickSendTv'");
    target.sendTv = Utils.castView(view, R.id.sendTv, "field 'sendTv'", Button.class);
    sendTvView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not send the
    // feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendTv();
      }
    });
    target.editRly = Utils.findRequiredViewAsType(source, R.id.editRly, "field 'editRly'", RelativeLayout.class);
    target.publishImageGv = Utils.findRequiredViewAsType(source, R.id.publishImageGv, "field 'publishImageGv'", GridView.class);
    target.sendEmailAddressEt = Utils.findRequiredViewAsType(source, R.id.sendEmailAddressEt, "field 'sendEmailAddressEt'", EditTextWithClear.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackNoLoginActivity target = this.target;
    // A second unbind fails fast, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textNumTv = null;
    target.sendTv = null;
    target.editRly = null;
    target.publishImageGv = null;
    target.sendEmailAddressEt = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    sendTvView.setOnClickListener(null);
    sendTvView = null;
  }
}
