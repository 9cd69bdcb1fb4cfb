/*
 * Connects the pairing activity's view fields to the views in its layout and routes the retry
 * button's clicks to the activity's onViewClicked. The constructor finds each view by id under a
 * root view, casts it to the field's type and stores it on the activity. unbind later clears those
 * fields and detaches the click listener, so it must follow construction and may run only once.
 */
package com.torravel.foreign.wifidevice.wifiview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.titlebar.TitleBar;
import com.torravel.foreign.wifidevice.wifiview.widget.ProgressWheel;
import com.dravanex.welmenix.R;

public class PairNetWifiActivity_ViewBinding implements Unbinder {
  private PairNetWifiActivity target;

  /**
   * Kept apart from the activity's button field so unbind can still detach the listener after that
   * field is cleared.
   */
  private View pairNetAgainView;

  @UiThread
  public PairNetWifiActivity_ViewBinding(PairNetWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairNetWifiActivity_ViewBinding(final PairNetWifiActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under the source view or the view is not of
    // the given class; the quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mWifiStatusTv = Utils.findRequiredViewAsType(source, R.id.wifiStatusTv, "field 'mWifiStatusTv'", TextView.class);
    target.mCurWifiName = Utils.findRequiredViewAsType(source, R.id.curwifiName, "field 'mCurWifiName'", TextView.class);
    target.mResetConnectLy = Utils.findRequiredViewAsType(source, R.id.resetConnectLy, "field 'mResetConnectLy'", LinearLayout.class);
    target.mCheckNow = Utils.findRequiredViewAsType(source, R.id.check_now, "field 'mCheckNow'", TextView.class);
    target.mPairNetFailedHint = Utils.findRequiredViewAsType(source, R.id.pair_net_failed_hint, "field 'mPairNetFailedHint'", LinearLayout.class);
    // Looked up as a plain View because it feeds two bindings, the Button field and the click
    // handler.
    View view = Utils.findRequiredView(source, R.id.pair_net_again, "field 'mPairNetAgain' and method 'onViewClicked'");
    target.mPairNetAgain = Utils.castView(view, R.id.pair_net_again, "field 'mPairNetAgain'", Button.class);
    pairNetAgainView = view;
    // The debouncing listener ignores clicks that arrive before an accepted click has been
    // handled, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressBarThree, "field 'mProgressWheel'", ProgressWheel.class);
    target.mWifiPairFailIv = Utils.findRequiredViewAsType(source, R.id.wifi_pair_fail_iv, "field 'mWifiPairFailIv'", ImageView.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairNetWifiActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWifiStatusTv = null;
    target.mCurWifiName = null;
    target.mResetConnectLy = null;
    target.mCheckNow = null;
    target.mPairNetFailedHint = null;
    target.mPairNetAgain = null;
    target.mProgressWheel = null;
    target.mWifiPairFailIv = null;
    target.mProgressText = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener holds
    // through the button.
    pairNetAgainView.setOnClickListener(null);
    pairNetAgainView = null;
  }
}
