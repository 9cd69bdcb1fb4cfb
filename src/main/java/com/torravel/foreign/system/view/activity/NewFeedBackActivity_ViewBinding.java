/*
 * Connects NewFeedBackActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the activity's fields and routes clicks on the send button and the log checkbox to
 * the activity's handlers. The one-argument constructor searches the window's decor view. unbind
 * reverses this by nulling the fields and listeners, and it may be called only once.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class NewFeedBackActivity_ViewBinding implements Unbinder {
  private NewFeedBackActivity target;

  /**
   * Kept so unbind can detach the click listener installed on this view.
   */
  private View sendTvView;

  private View uploadBleCheckIvView;

  @UiThread
  public NewFeedBackActivity_ViewBinding(NewFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFeedBackActivity_ViewBinding(final NewFeedBackActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.textNumTv = Utils.findRequiredViewAsType(source, R.id.textNumTv, "field 'textNumTv'", TextView.class);
    // findRequiredView fails with the given description when the id is missing from the layout;
    // castView then checks that the view is a Button.
    View view = Utils.findRequiredView(source, R.id.sendTv, "field 'sendTv' and method 'onClickSendTv'");
    target.sendTv = Utils.castView(view, R.id.sendTv, "field 'sendTv'", Button.class);
    sendTvView = view;
    // A debouncing listener suppresses clicks that arrive in quick succession before forwarding to
    // onClickSendTv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendTv();
      }
    });
    target.editRly = Utils.findRequiredViewAsType(source, R.id.editRly, "field 'editRly'", RelativeLayout.class);
    target.publishImageGv = Utils.findRequiredViewAsType(source, R.id.publishImageGv, "field 'publishImageGv'", GridView.class);
    target.uploadBleRl = Utils.findRequiredViewAsType(source, R.id.uploadBleRl, "field 'uploadBleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.uploadBleCheckIv, "field 'uploadBleCheckIv' and method 'onUploadBle'");
    target.uploadBleCheckIv = Utils.castView(view, R.id.uploadBleCheckIv, "field 'uploadBleCheckIv'", ImageView.class);
    uploadBleCheckIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadBle();
      }
    });
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.sendEmailAddressEt, "field 'emailEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFeedBackActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textNumTv = null;
    target.sendTv = null;
    target.editRly = null;
    target.publishImageGv = null;
    target.uploadBleRl = null;
    target.uploadBleCheckIv = null;
    target.emailEdit = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    uploadBleCheckIvView.setOnClickListener(null);
    uploadBleCheckIvView = null;
  }
}
