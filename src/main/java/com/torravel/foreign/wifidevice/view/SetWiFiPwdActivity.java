/*
 * Collects the Wi-Fi name and password for pairing in two steps. The first tap on the next button
 * swaps the entry form for a guide, and the second copies the fields into a WiFiModel and opens
 * PairNetActivity for a result. The name field is prefilled with the SSID the phone is currently
 * connected to. If the pairing screen returns a changed password, the model and the password field
 * are updated. Back, from the title bar or the hardware key, goes to the main screen's first tab
 * instead of the previous screen.
 */
package com.torravel.foreign.wifidevice.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.view.activity.MainActivity;
import com.torravel.foreign.measure.view.view.BindDeviceActivity;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.wifidevice.result.WiFiModel;
import com.dravanex.welmenix.R;

public class SetWiFiPwdActivity extends BaseActivity {

    @BindView(R.id.wifiNameEt)
    EditTextWithClear wifiNameEt;
    @BindView(R.id.wifiPasswordEt)
    EditTextWithClear wifiPasswordEt;
    @BindView(R.id.nextBtn)
    Button nextBtn;


    @BindView(R.id.connectWifi)
    LinearLayout connectWifi;
    @BindView(R.id.wifiGuide)
    LinearLayout wifiGuide;
    @BindView(R.id.guideOpenIv)
    ImageView guideOpenIv;
    @BindView(R.id.guideFlashIv)
    ImageView guideFlashIv;
    @BindView(R.id.toBleDeviceTv)
    TextView toBleDeviceTv;

    /**
     * Tracks which of the two steps nextClick is in; nothing in this class sets it back to false.
     */
    boolean guideShown = false;
    WiFiModel wifiModel;

    public static Intent newIntent(Context context) {
        return new Intent(context, SetWiFiPwdActivity.class);
    }
    /**
     * Returns an empty string when the Wi-Fi service or the connection info is unavailable.
     */
    private String getCurrentSsid() {
        String ssid = "";
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                ssid = wi.getSSID();
                // The system reports the SSID wrapped in quotes
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    // A quoted value such as "HomeNet" becomes HomeNet; the length check leaves a
                    // bare pair of quotes unchanged.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return ssid;
    }

    @OnClick(R.id.nextBtn)
    public void nextClick() {
        if (guideShown) {
            // Fields are copied only while password is still null, so after the first launch or a
            // returned password, later edits to either field are not read again.
            if (wifiModel.password == null) {
                wifiModel.ssid = wifiNameEt.getText().toString().trim();
                wifiModel.password = wifiPasswordEt.getText().toString().trim();
            }
            // Request code 500 is matched in onActivityResult.
            startActivityForResult(PairNetActivity.newIntent(this, wifiModel), 500);
        } else {
            connectWifi.setVisibility(View.GONE);
            wifiGuide.setVisibility(View.VISIBLE);
            guideShown = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_wifi_pwd_activity;
    }

    @Override
    protected void initData() {
        getTitleBar().setCaptionText(getString(R.string.connect)).setBackAction(new Runnable() {
            @Override
            public void run() {
                Intent intent = MainActivity.createClearTabIntent(getContext(), 0);
                // The title-bar back uses SINGLE_TOP, unlike the CLEAR_TOP used for the hardware
                // back key.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        wifiModel = new WiFiModel();
        wifiGuide.setVisibility(View.GONE);
        connectWifi.setVisibility(View.VISIBLE);
        wifiNameEt.setText(getCurrentSsid());
        // Places the cursor after the prefilled SSID.
        if(wifiNameEt.getText().length()>0){
            wifiNameEt.setSelection(wifiNameEt.getText().length());
        }
    }

    @Override
    protected void setupTheme() {
        getTitleBar().setThemeColor(getThemeColor());
        nextBtn.setBackground(com.torravel.foreign.base.util.DrawableUtils.createSolidBackground(getThemeColor()));
        toBleDeviceTv.setTextColor(getThemeColor());
        guideOpenIv.setImageResource(R.drawable.wifi_config_guide_open_fg);
        guideOpenIv.setColorFilter(getThemeColor());
        guideFlashIv.setImageResource(R.drawable.wifi_config_guide_flash_fg);
        guideFlashIv.setColorFilter(getThemeColor());


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; 400 is the result PairNetActivity sets after the user confirms a
        // new password, with the text under key_new_pass_word.
        if (resultCode == 400 && requestCode == 500) {
            String password = data.getStringExtra("key_new_pass_word");
            wifiModel.password = password;
            wifiPasswordEt.setText(password);
        }
    }

    @OnClick(R.id.toBleDeviceTv)
    public void onClickToBleDevice() {
        startActivity(BindDeviceActivity.Companion.getCallIntent(getContext(),true));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to the main screen's first tab with CLEAR_TOP and returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = MainActivity.createClearTabIntent(getContext(), 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
