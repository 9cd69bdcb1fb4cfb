/*
 * Looks up seven views of MatchNetworkActivity's layout into its annotated fields, using Butter
 * Knife's Utils helpers, which throw if a required view is missing or has the wrong type. No click
 * listeners are attached here; the activity sets up its own button listener and title bar action.
 * unbind nulls every bound field and works only once.
 */
package com.torravel.foreign.wifidevice.wifiview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.titlebar.TitleBar;
import com.dravanex.welmenix.R;

public class MatchNetworkActivity_ViewBinding implements Unbinder {
    private MatchNetworkActivity target;

    @UiThread
    public MatchNetworkActivity_ViewBinding(MatchNetworkActivity target) {
        // With no explicit root, the search covers the whole activity window, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MatchNetworkActivity_ViewBinding(MatchNetworkActivity target, View source) {
        this.target = target;

        // Each lookup both finds the view by id and casts it; a missing view or a wrong type
        // throws with the quoted field name in the message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mNativeCheckoutBluetooch = Utils.findRequiredViewAsType(source, R.id.native_checkout_bluetooch, "field 'mNativeCheckoutBluetooch'", TextView.class);
        target.mNativeWifiElectronicGuideFrist = Utils.findRequiredViewAsType(source, R.id.native_wifi_electronic_guide_frist, "field 'mNativeWifiElectronicGuideFrist'", ImageView.class);
        target.mNativeWifiElectronicGuideSecond = Utils.findRequiredViewAsType(source, R.id.native_wifi_electronic_guide_second, "field 'mNativeWifiElectronicGuideSecond'", ImageView.class);
        target.mNativeWifiElectronicGuideThird = Utils.findRequiredViewAsType(source, R.id.native_wifi_electronic_guide_third, "field 'mNativeWifiElectronicGuideThird'", ImageView.class);
        target.mNativeWifiElectronicGuideFourth = Utils.findRequiredViewAsType(source, R.id.native_wifi_electronic_guide_fourth, "field 'mNativeWifiElectronicGuideFourth'", ImageView.class);
        target.mMatchNetworkBtn = Utils.findRequiredViewAsType(source, R.id.match_network_btn, "field 'mMatchNetworkBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchNetworkActivity target = this.target;
        // Clearing target first turns a repeated unbind into an IllegalStateException instead of a
        // silent second pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once the bindings are
        // released.
        target.mTitleBar = null;
        target.mNativeCheckoutBluetooch = null;
        target.mNativeWifiElectronicGuideFrist = null;
        target.mNativeWifiElectronicGuideSecond = null;
        target.mNativeWifiElectronicGuideThird = null;
        target.mNativeWifiElectronicGuideFourth = null;
        target.mMatchNetworkBtn = null;
    }
}
