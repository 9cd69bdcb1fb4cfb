/*
 * Connects each bound field of NativeWifiSacleActivity to its view by resource id, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent
 * or the view has another type, so a layout change must keep all eleven ids and types. Unbinding
 * sets all eleven fields back to null, which is why the activity checks views for null before use.
 */
package com.torravel.foreign.wifidevice.wifiview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.titlebar.TitleBar;
import com.torravel.foreign.wifidevice.widget.LVCircularRing;
import com.dravanex.welmenix.R;

public class NativeWifiSacleActivity_ViewBinding implements Unbinder {
  private NativeWifiSacleActivity target;

  @UiThread
  public NativeWifiSacleActivity_ViewBinding(NativeWifiSacleActivity target) {
    // Needs the content view to be set already, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    NativeWifiSacleActivity target = this.target;
    // Clears the target first, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nativeWifiCloseText = null;
    target.nativeWifiClose = null;
    target.nativeSmallWifi = null;
    target.nativeWifiName = null;
    target.nativeWifiCheckout = null;
    target.nativeWifiPassword = null;
    target.nativeWifiOpen = null;
    target.wifiBtn = null;
    target.progressBar = null;
    target.nonSupport5G = null;
  }

  @UiThread
  public NativeWifiSacleActivity_ViewBinding(NativeWifiSacleActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.nativeWifiCloseText = Utils.findRequiredViewAsType(source, R.id.native_wifi_close_text, "field 'nativeWifiCloseText'", TextView.class);
    target.nativeWifiClose = Utils.findRequiredViewAsType(source, R.id.native_wifi_close, "field 'nativeWifiClose'", LinearLayout.class);
    target.nativeSmallWifi = Utils.findRequiredViewAsType(source, R.id.native_small_wifi, "field 'nativeSmallWifi'", ImageView.class);
    target.nativeWifiName = Utils.findRequiredViewAsType(source, R.id.native_wifi_name, "field 'nativeWifiName'", TextView.class);
    target.nativeWifiCheckout = Utils.findRequiredViewAsType(source, R.id.native_wifi_checkout, "field 'nativeWifiCheckout'", TextView.class);
    target.nativeWifiPassword = Utils.findRequiredViewAsType(source, R.id.native_wifi_password, "field 'nativeWifiPassword'", EditText.class);
    target.nativeWifiOpen = Utils.findRequiredViewAsType(source, R.id.native_wifi_open, "field 'nativeWifiOpen'", LinearLayout.class);
    target.wifiBtn = Utils.findRequiredViewAsType(source, R.id.wifi_btn, "field 'wifiBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.native_wifi_progressbar, "field 'progressBar'", LVCircularRing.class);
    target.nonSupport5G = Utils.findRequiredViewAsType(source, R.id.native_wifi_nonsupport_5g, "field 'nonSupport5G'", TextView.class);
  }
}
