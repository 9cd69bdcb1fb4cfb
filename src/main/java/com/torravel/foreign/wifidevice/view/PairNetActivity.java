/*
 * Drives the device pairing screen: it reads a WiFiModel from its launch Intent, starts a
 * WifiPairManager with that password and SSID, and waits for callbacks. When the manager reports a
 * MAC, the MAC is formatted and passed to PairNetPresenter to bind the device, and a successful
 * pair sends the user to the main screen. On failure or cancel the spinning ring is hidden and the
 * retry layout is shown, whose buttons either restart pairing or let the user edit the password
 * first. Once macAddress is set, retries skip Wi-Fi pairing and only repeat the bind.
 */
package com.torravel.foreign.wifidevice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.shared.core.wifi.pair.WifiPairFactory;
import app.shared.core.wifi.pair.WifiPairListener;
import app.shared.core.wifi.pair.WifiPairManager;
import app.shared.core.wifi.pair.WifiPairResult;
import app.shared.core.wifi.presenter.PairNetPresenter;
import app.shared.core.wifi.view.PairNetView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.view.activity.MainActivity;
import com.torravel.foreign.measure.model.TorraVelDeviceModel;
import com.torravel.foreign.other.widget.dialog.InputDialog;
import com.torravel.foreign.wifidevice.result.WiFiModel;
import com.torravel.foreign.wifidevice.widget.LVCircularRing;
import com.dravanex.welmenix.R;

public class PairNetActivity extends BaseActivity implements WifiPairListener, PairNetView {

    Handler handler = new Handler();
    @BindView(R.id.resetConnectBtn)
    Button resetConnectBtn;
    @BindView(R.id.modifyPwdBtn)
    Button modifyPwdBtn;
    @BindView(R.id.resetConnectLy)
    LinearLayout resetConnectLy;

    /**
     * Extra key under which newIntent stores the WiFiModel and initData reads it back.
     */
    static String KEY_WIFI_MODEL = "key_wifi_model";
    WiFiModel wifiModel;

    public static Intent newIntent(Context context, WiFiModel wifiModel) {
        return new Intent(context, PairNetActivity.class).putExtra(KEY_WIFI_MODEL, wifiModel);
    }

    @BindView(R.id.wifiName)
    TextView name;
    @BindView(R.id.judgeHasMac)
    TextView judgeHasMac;
    @BindView(R.id.wifiStatusTv)
    TextView wifiStatusTv;

    @BindView(R.id.lvCircularRing)
    LVCircularRing lvCircularRing;


    WifiPairManager pairManager;
    /**
     * Colon-formatted MAC from onMacLoaded; it stays null until the pair manager reports one, and
     * whether it is set decides both the retry path and the judgeHasMac hint.
     */
    String macAddress;
    PairNetPresenter presenter;

    @Override
    public void onPairStopped() {

    }

    @OnClick(R.id.modifyPwdBtn)
    public void modifyClick(){
        lvCircularRing.stopAnim();
        lvCircularRing.setVisibility(View.GONE);
        // The listener is detached before stopping; resetPairClick sets it again when pairing
        // restarts.
        pairManager.setListener(null);
        pairManager.stop();
        new InputDialog.Builder()
                .setInputText(wifiModel.password).setListener(new InputDialog.InputListener() {
            @Override
            public boolean onConfirm(String txt) {
                // The new password goes on the shared model so the restart below uses it, and is
                // also returned as result code 400 under key_new_pass_word, which
                // SetWiFiPwdActivity checks together with its request code 500.
                PairNetActivity.this.wifiModel.password = txt;
                Intent intent=new Intent();
                intent.putExtra("key_new_pass_word",txt);
                setResult(400,intent);
                resetPairClick();
                return true;
            }

            @Override
            public boolean onCancel() {
                // Cancelling leaves pairing stopped and only brings back the retry buttons.
                resetConnectLy.setVisibility(View.VISIBLE);
                return true;
            }
        }).setContext(this).build().show();
    }

    @Override
    protected void initData() {
        presenter = new PairNetPresenter();
        presenter.attachView(this);
        // wifiModel must be read before resetPairClick at the end of this method, which reads its
        // password and ssid when no MAC is known.
        wifiModel = getIntent().getParcelableExtra(KEY_WIFI_MODEL);

        getTitleBar().setCaptionText(getString(R.string.connect));

        lvCircularRing.setBarColor(getThemeColor());
        pairManager = WifiPairFactory.getPairManager();
        resetPairClick();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pair_net_activity;
    }

    @Override
    public void onConnectFailed() {
        updateMacView();
    }

    @Override
    public void onPairSuccess() {
        lvCircularRing.stopAnim();
        Intent intent = MainActivity.createClearTabIntent(this, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithAnim(intent);
    }

    @Override
    public void onMacLoaded(final WifiPairResult value) {
        StringBuffer sb = new StringBuffer();
        // Needs at least 12 characters, for example A1B2C3D4E5F6 becomes A1:B2:C3:D4:E5:F6; a
        // shorter value makes substring throw.
        String temp = value.getMac();
        // Format the raw 12-digit MAC as colon-separated pairs
        macAddress = sb.append(temp.substring(0, 2))
                .append(":").append(temp.substring(2, 4))
                .append(":").append(temp.substring(4, 6))
                .append(":").append(temp.substring(6, 8))
                .append(":").append(temp.substring(8, 10))
                .append(":").append(temp.substring(10, 12)).toString();
        // macAddress is stored before binding so a later retry calls bindDevice directly instead
        // of pairing again.
        presenter.bindDevice(macAddress);
    }

    @Override
    public void updateMacView() {
        lvCircularRing.stopAnim();
        lvCircularRing.setVisibility(View.GONE);
        resetConnectLy.setVisibility(View.VISIBLE);
        // The judgeHasMac hint is shown only when no MAC was obtained, meaning the failure came
        // before the device reported one.
        if (com.torravel.foreign.base.util.StringUtils.isNotEmpty(macAddress)) {
            judgeHasMac.setVisibility(View.GONE);
        } else {
            judgeHasMac.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupTheme() {
        getTitleBar().setThemeColor(getThemeColor());
        resetConnectBtn.setBackground(com.torravel.foreign.base.util.DrawableUtils.createSolidBackground(getThemeColor()));
        modifyPwdBtn.setBackground(com.torravel.foreign.base.util.DrawableUtils.createStrokeBackground(getThemeColor()));
        modifyPwdBtn.setTextColor(getThemeColor());
    }

    @Override
    public void onDeviceUpdated(TorraVelDeviceModel device) {
        lvCircularRing.stopAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an active pairing run when the screen is destroyed; if the manager is not running,
        // the listener is left as it was.
        if (pairManager.isRunning()) {
            pairManager.stop();
            pairManager.setListener(null);
        }
    }

    @OnClick(R.id.resetConnectBtn)
    public void resetPairClick() {
        lvCircularRing.setVisibility(View.VISIBLE);
        resetConnectLy.setVisibility(View.GONE);
        lvCircularRing.startAnim();
        // With a MAC already known, the Wi-Fi pairing step is skipped and only the bind is
        // retried.
        if (com.torravel.foreign.base.util.StringUtils.isNotEmpty(macAddress)) {
            presenter.bindDevice(macAddress);
        }else{
            try {
                pairManager.setListener(this);
                // Exceptions thrown while starting are printed and not otherwise handled.
                pairManager.start(PairNetActivity.this.getApplicationContext(), wifiModel.password, wifiModel.ssid);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
