/*
 * Guides the user through picking the Wi-Fi network a scale will join. On every resume it reads
 * whether Wi-Fi is on into wifiOpen, and refreshWifiState picks one of two paths. If Wi-Fi is on,
 * a spinner runs while a version request is made; when it completes, the current network name and
 * a password field are shown, and on error a dialog appears. If Wi-Fi is off, a timed spinner runs
 * with the activity as its listener, and onWifiClosed then swaps in a button that opens system
 * Wi-Fi settings. The Next button passes the network name and password on to MatchNetworkActivity.
 */
package com.torravel.foreign.wifidevice.wifiview.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.lib.core.device.wifi.util.WifiSettingsHelper;
import com.dravanex.oversea.util.WifiUtils;
import common.lib.core.model.impl.AccountModelImpl;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.DrawableUtils;

import butterknife.BindView;

import com.torravel.foreign.base.DefaultSubscriber;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.model.VersionData;
import com.torravel.foreign.measure.view.view.AddDeviceActivity;
import com.torravel.foreign.titlebar.TitleBar;
import com.torravel.foreign.wifidevice.widget.BaseLoadingView;
import com.torravel.foreign.wifidevice.widget.LVCircularRing;
import com.torravel.foreign.wifidevice.wifiview.widget.CustomTextDialog;
import com.dravanex.welmenix.R;

public class NativeWifiSacleActivity extends BaseActivity implements BaseLoadingView.OnAnimEndListener {


    @BindView(R.id.native_wifi_progressbar)
    LVCircularRing progressBar;//转圈
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.native_wifi_close_text)
    TextView nativeWifiCloseText;
    @BindView(R.id.native_wifi_close)
    LinearLayout nativeWifiClose;
    @BindView(R.id.native_small_wifi)
    ImageView nativeSmallWifi;
    @BindView(R.id.native_wifi_name)
    TextView nativeWifiName;
    @BindView(R.id.native_wifi_checkout)
    TextView nativeWifiCheckout;
    @BindView(R.id.native_wifi_password)
    EditText nativeWifiPassword;
    @BindView(R.id.native_wifi_open)
    LinearLayout nativeWifiOpen;
    @BindView(R.id.wifi_btn)
    Button wifiBtn;//下一步
    @BindView(R.id.native_wifi_nonsupport_5g)
    TextView nonSupport5G;
    /**
     * Written only in onResume and read only by refreshWifiState, so it reflects the state at the
     * last resume, not live changes.
     */
    private boolean wifiOpen;//判断是否开启wifi
    /**
     * Both builders stay null until their dialog is first shown; they are kept as fields so
     * onPause can dismiss whatever is open.
     */
    private CustomTextDialog.Builder nonSupport5GDialog;
    private CustomTextDialog.Builder errorDialog;

    @Override
    protected void onInitViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.native_wifi_scale_activity;
    }

    /**
     * Runs on every resume, so coming back from system Wi-Fi settings re-reads the state and, when
     * Wi-Fi is on, sends another version request. The back action is set again on each call.
     */
    private void refreshWifiState() {

        if (wifiOpen) {//开启了wifi
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);

                progressBar.startAnim();
                progressBar.setBarColor(getThemeColor());
            }

            getTitleBar().setTitleText(getResources().getString(R.string.connect));
            getTitleBar().getBottomLineView().setVisibility(View.VISIBLE);
            nativeWifiClose.setVisibility(View.VISIBLE);
            nativeWifiOpen.setVisibility(View.GONE);
            wifiBtn.setVisibility(View.GONE);
            // The request is asynchronous: the spinner layout stays until checkVersion's callback
            // hides it and builds either the info panel or the error dialog.
            checkVersion();

        } else {//没开启wifi
            showConnecting();
            if (progressBar != null) {
                // The listener is set only on this branch, so onWifiClosed fires only after the
                // timed animation that showConnecting started.
                progressBar.setAnimListener(this);
            }
        }
        getTitleBar().setBackAction(new Runnable() {
            @Override
            public void run() {
                // Clears the listener before leaving so an animation still running cannot call
                // onWifiClosed and change views on a closing screen.
                progressBar.setAnimListener(null);
                Intent intent = new Intent(NativeWifiSacleActivity.this, AddDeviceActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * wifi没打开,显现和显示连接转圈是互斥的
     */
    private void showWifiEnableButton() {
        getTitleBar().setTitleText(getResources().getString(R.string.connect));
        getTitleBar().getBottomLineView().setVisibility(View.VISIBLE);
        wifiBtn.setVisibility(View.VISIBLE);
        wifiBtn.setBackground(DrawableUtils.interceptColorBoxBackgroundGray(getThemeColor(), 80.0F));
        nativeWifiClose.setVisibility(View.VISIBLE);
        nativeWifiOpen.setVisibility(View.GONE);
        wifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WifiSettingsHelper.getWifiSettingsIntent();
                startActivity(intent);
            }
        });
    }

    /**
     * WiFi显示已打开的时候
     */
    private void setupClickListeners() {

        if (nativeWifiOpen == null){
            return;
        }

        getTitleBar().getBottomLineView().setVisibility(View.VISIBLE);
        showWifiInfo();
        nativeWifiCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WifiSettingsHelper.getWifiSettingsIntent();
                startActivity(intent);
            }
        });

        wifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both extras are trimmed text and may be empty strings; this screen is finished
                // so back navigation does not return here.
                Intent intent = new Intent(NativeWifiSacleActivity.this, MatchNetworkActivity.class);
                intent.putExtra("wifiName", nativeWifiName.getText().toString().trim());
                intent.putExtra("password", nativeWifiPassword.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Flags a network as 5 GHz purely by name: for "Home-5G" the last two characters are "5G", so
     * end5g is true and the hint turns red and a dialog opens. The match is case-sensitive, so
     * "Home-5g" is not flagged. The length check keeps substring in range for names shorter than
     * two characters.
     */
    private void showWifiInfo() {

        String wifiName = WifiUtils.INSTANCE.getWIFISSID(this);

        boolean end5g = false;
        if (wifiName.length() >= 2) {
            end5g = wifiName.substring(wifiName.length() - 2, wifiName.length()).equals("5G");
        }

        Drawable drawable1 = getResources().getDrawable(R.drawable.native_wifi_point);
        Drawable drawable2 = getResources().getDrawable(R.drawable.native_wifi_red_point);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        // Every branch shows the same name; only the hint colour and the 5G dialog differ.
        if (wifiName == "") {//wifi打开了但是没有连接
            nativeWifiName.setText(wifiName);
            nonSupport5G.setTextColor(getResources().getColor(R.color.color_gray_808080));
        } else {//已经连接上wifi 判断是否连接的是5G的wifi
            if (end5g) {//连接上5G的wifi
                nativeWifiName.setText(wifiName);
                nonSupport5G.setTextColor(getResources().getColor(R.color.color_gray_f74c31));
                show5GDialog();
            } else {
                nativeWifiName.setText(wifiName);
                nonSupport5G.setTextColor(getResources().getColor(R.color.color_gray_808080));
            }
        }
        // Switches from the closed panel to the open panel and relabels the shared button as Next,
        // whose click handler setupClickListeners sets afterwards.
        wifiBtn.setVisibility(View.VISIBLE);
        wifiBtn.setText(getResources().getString(R.string.LoginAndRegister_next));
        wifiBtn.setBackground(DrawableUtils.interceptColorBoxBackgroundGray(getThemeColor(), 80.0F));
        nativeWifiClose.setVisibility(View.GONE);
        nativeWifiOpen.setVisibility(View.VISIBLE);
        nativeWifiCheckout.setBackground(DrawableUtils.interceptColorBoxBackgroundTransparent(60.0F, getThemeColor(), 2));
        nativeWifiCheckout.setTextColor(getThemeColor());


    }

    /**
     * Each call makes a new builder and overwrites the field, so onPause can dismiss only the
     * latest error dialog.
     */
    private void showErrorDialog() {
        errorDialog = new CustomTextDialog.Builder();
        errorDialog.setButtonTexts(getResources().getString(R.string.cancel), getResources().getString(R.string.sure))
                .setContext(getContext())
                .build()
                .show();
    }

    /**
     * Only onComplete and onError are overridden here, so the screen moves on when the request
     * finishes, not on each emitted value. A new AccountModelImpl is made for each call.
     */
    private void checkVersion() {

        DefaultSubscriber<VersionData> callback = new DefaultSubscriber<VersionData>() {

            @Override
            public void onComplete() {
                super.onComplete();
                if (progressBar != null) {
                    progressBar.stopAnim();
                    progressBar.setVisibility(View.GONE);
                }
                setupClickListeners();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (progressBar != null) {
                    progressBar.stopAnim();
                    progressBar.setVisibility(View.GONE);
                }
                showErrorDialog();
            }
        };
        AccountModelImpl accountModelImpl = new AccountModelImpl();
        accountModelImpl.getVersionData().subscribe(callback);

    }

    private void showConnecting() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // This timed start differs from the plain startAnim used on the Wi-Fi-on path; the end
            // of this animation is what reaches onWifiClosed via the listener set in
            // refreshWifiState.
            progressBar.startAnim(600);
            progressBar.setBarColor(getThemeColor());
        }

        getTitleBar().setTitleText(getResources().getString(R.string.connect));
        getTitleBar().getBottomLineView().setVisibility(View.VISIBLE);
        nativeWifiClose.setVisibility(View.VISIBLE);
        nativeWifiOpen.setVisibility(View.GONE);
        wifiBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the ring so its animation does not run on after the activity is gone.
        if (progressBar != null) {
            progressBar.stopAnim();
        }
    }

    private void show5GDialog() {
        nonSupport5GDialog = new CustomTextDialog.Builder();
        nonSupport5GDialog.setButtonTexts(getResources().getString(R.string.cancel), getResources().getString(R.string.sure))
                .setContext(getContext())
                .build()
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses both dialogs on pause, since onResume rebuilds the screen and may show them
        // again.
        if (nonSupport5GDialog != null) {
            nonSupport5GDialog.dismiss(true);
        }

        if (errorDialog != null) {
            errorDialog.dismiss(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the application context; the result drives the whole branch taken by
        // refreshWifiState.
        wifiOpen = WifiUtils.INSTANCE.isWifiOpen(getApplicationContext());
        LogUtils.log("tester", "wifiIsOpen==" + wifiOpen);
        refreshWifiState();
    }


    /**
     * Called through the OnAnimEndListener contract when the ring's animation ends on the
     * Wi-Fi-off path; it hides the ring and shows the settings button in its place.
     */
    @Override
    public void onWifiClosed() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        showWifiEnableButton();
    }


}
