/*
 * Pairs a device with the Wi-Fi network whose name and password come from the launch intent, then
 * binds it through a presenter. startSmartLink hands the credentials to a shared SmartLinker and
 * starts a Timer that posts a message every 166 ms. Each message moves a progress wheel one step
 * out of 360. When the linker reports a module, its MAC is formatted, progress jumps to 324 and
 * the presenter is asked to bind it; presenter callbacks then open the next screen or show the
 * failure layout. A receiver registered between onResume and onPause treats a Wi-Fi disconnect or
 * a switch to another network as a timeout, and the timedOut and pairFailed flags decide what the
 * retry button restarts.
 */
package com.torravel.foreign.wifidevice.wifiview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.StringUtils;
import lib.app.module.wifi.presenter.PairNetWifiPresenter;
import lib.app.module.wifi.smartlink.OnSmartLinkListener;
import lib.app.module.wifi.smartlink.SmartLinkedModule;
import lib.app.module.wifi.smartlink.SmartLinker;
import lib.app.module.wifi.smartlink.SmartLinkerProvider;
import lib.app.module.wifi.view.PairNetWifiView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.view.activity.MainActivity;
import com.torravel.foreign.measure.model.TorraVelDeviceModel;
import com.torravel.foreign.titlebar.TitleBar;
import com.torravel.foreign.user.view.activity.RegisterWeightActivity;
import com.torravel.foreign.wifidevice.wifiview.widget.CustomTextDialog;
import com.torravel.foreign.wifidevice.wifiview.widget.ProgressWheel;
import com.dravanex.welmenix.R;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as both the SmartLinker listener and the presenter's view, so callbacks from both sides
 * land here and share the timer, the progress counter and the status flags.
 */
public class PairNetWifiActivity extends BaseActivity
        implements OnSmartLinkListener, PairNetWifiView {

    @BindView(R.id.curwifiName)
    TextView mCurWifiName;
    @BindView(R.id.progress_text)
    TextView mProgressText;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.progressBarThree)
    ProgressWheel mProgressWheel;
    @BindView(R.id.wifiStatusTv)
    TextView mWifiStatusTv;
    @BindView(R.id.resetConnectLy)
    LinearLayout mResetConnectLy;
    @BindView(R.id.pair_net_again)
    Button mPairNetAgain;
    @BindView(R.id.check_now)
    TextView mCheckNow;
    @BindView(R.id.pair_net_failed_hint)
    LinearLayout mPairNetFailedHint;
    @BindView(R.id.wifi_pair_fail_iv)
    ImageView mWifiPairFailIv;


    /**
     * Created anew on each onResume and unregistered in onPause.
     */
    private WifiReceiver wifiReceiver;
    /**
     * Shared instance from SmartLinkerProvider; every place that stops it also clears its
     * listener.
     */
    private SmartLinker smartLinkManager;

    private String wifiName;
    private String password;
    /**
     * Colon-separated MAC set by onModuleFound; once set, later calls to startSmartLink skip
     * SmartLink and go straight to binding. Cleared in onDestroy.
     */
    private String macAddress;
    private PairNetWifiPresenter pairPresenter;

    /**
     * Timer and task are nulled together after every cancel, because a cancelled Timer cannot
     * schedule again and a TimerTask can be scheduled only once; the null checks in the start
     * paths rely on this to build fresh ones.
     */
    private Timer timer = null;
    private TimerTask timerTask;
    /**
     * Wheel position in steps from 0 to 360, where 360 is shown as 100%.
     */
    private int progress = 0;

    /**
     * Set by onConnectTimeout and read by the retry button, which then reruns the whole SmartLink
     * start.
     */
    private boolean timedOut = false;
    private boolean pairRetry = false;
    /**
     * Never reset here once true, so at most one Wi-Fi-changed dialog appears per activity
     * instance.
     */
    private boolean dialogShown = false;
    /**
     * Set by onPairFailed; the retry button then only repeats the bind with the stored MAC.
     */
    private boolean pairFailed = false;



    /**
     * Created on the main thread with the activity, so timer ticks from the Timer's background
     * thread reach the views through it.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mProgressWheel.setProgress(progress);
                    // The counter is capped before the percent is drawn, so the text never shows
                    // more than 100% even while ticks keep arriving.
                    if (progress >= 360) progress = 360;
                    showProgressPercent(progress);
                    progress++;
                    break;
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 重新配网
     */
    private void restartPairing() {
        // Relies on macAddress already set by onModuleFound; the caller restarts the timer.
        showConnectingView();
        pairPresenter.bindDevice(macAddress);
    }

    /**
     * 读取意图
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both stay null if the extras are absent; a null wifiName makes every connected-state
            // broadcast count as a network change in WifiReceiver.
            wifiName = intent.getStringExtra("wifiName");
            password = intent.getStringExtra("password");
        }
    }

    /**
     * 配对失败
     */
    private void showPairFailed() {
        // Exact inverse of showConnectingView for the same five views, plus making the check-now
        // text react to taps on links.
        mResetConnectLy.setVisibility(View.GONE);
        mPairNetFailedHint.setVisibility(View.VISIBLE);
        enableCheckNowLink();
        mWifiPairFailIv.setVisibility(View.VISIBLE);
        mProgressText.setVisibility(View.GONE);
        mPairNetAgain.setVisibility(View.VISIBLE);
    }

    /**
     * 显示进度
     * @param progress
     */
    private void showProgressPercent(int progress) {
        // For example, progress 324 gives 324/360*100 = 90 and the text "90%", and 180 gives
        // "50%".
        String percentStr = Math.round(progress*1.0f / 360 * 100) + "%";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(percentStr);
        AbsoluteSizeSpan percentSizeSpan = new AbsoluteSizeSpan(36, true);
        // Everything before the final '%' is drawn at 36dip and the '%' itself at 18dip; for "90%"
        // that is range 0–2, then 2–3.
        stringBuilder.setSpan(percentSizeSpan, 0, percentStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(18, true);
        stringBuilder.setSpan(unitSizeSpan, percentStr.length() - 1, percentStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mProgressText.setText(stringBuilder);
    }

    /**
     * 显示连接view
     */
    private void showConnectingView() {
        mResetConnectLy.setVisibility(View.VISIBLE);
        mPairNetFailedHint.setVisibility(View.GONE);
        mWifiPairFailIv.setVisibility(View.GONE);
        mProgressText.setVisibility(View.VISIBLE);
        mPairNetAgain.setVisibility(View.GONE);
    }

    private void enableCheckNowLink() {
        // LinkMovementMethod lets any clickable spans in the text respond to taps, and the
        // transparent colour hides the tap highlight.
        mCheckNow.setHighlightColor(Color.TRANSPARENT);
        mCheckNow.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showWifiChangedDialog() {
        // Set first so that later broadcasts do not open another dialog.
        dialogShown = true;
        // Stops the run the same way a SmartLink timeout does, so the retry button reruns the full
        // start.
        onConnectTimeout();
        new CustomTextDialog.Builder().setRightButtonText(getResources().getString(R.string.sure)).setContext(getContext()).build().show();
    }

    /**
     * Subscribes to five Wi-Fi and connectivity actions, but WifiReceiver acts only on
     * NETWORK_STATE_CHANGED_ACTION and merely logs WIFI_STATE_CHANGED_ACTION.
     */
    private void registerWifiReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        wifiReceiver = new WifiReceiver();
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pair_net_wifi_activity;
    }

    /**
     * 开始smartLink
     */
    private void startSmartLink() {
        LogUtils.d("PairNet", "开始时mac" + macAddress);
        mProgressText.setTextColor(getThemeColor());
        // Each fresh start resets the wheel to zero before choosing a path.
        progress = 0;
        showConnectingView();
        mProgressWheel.setBarColor(getThemeColor());

        // With a MAC already known, for example a retry after a timeout that followed
        // onModuleFound, SmartLink is skipped and no timer is started on this path.
        if (StringUtils.isNotEmpty(macAddress)){
            pairPresenter.bindDevice(macAddress);
        }else{
            try {
                if (timer == null) timer = new Timer();
                if (timerTask == null) {
                    timerTask = new TimerTask() {
                        public void run() {
                            Message m = new Message();
                            m.what = 1;
                            progressHandler.sendEmptyMessage(1);// 要执行的任务
                        }
                    };
                }
                // Ticks every 166 ms with no delay; 360 ticks take about 60 s (360 × 166 ms =
                // 59.76 s) to fill the wheel.
                timer.schedule(timerTask, 0, 166);
                // The listener is attached before start so callbacks from this run reach the
                // activity.
                smartLinkManager.setOnSmartLinkListener(this);
                LogUtils.d("PairNet", "开始时间==" + System.currentTimeMillis());
                smartLinkManager.start(getApplicationContext(), password, wifiName);
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.d("PairNet","Exception==="+e.getMessage());
            }
        }
    }


    @Override
    public void onSmartLinkReset() {
    }

    @Override
    protected void initTitleBar() {
        getTitleBar().setBackgroundColor(getThemeColor());
        getTitleBar().setTitle(getResources().getString(R.string.connect));
        getTitleBar().getBottomLineView().setVisibility(View.VISIBLE);
        // Rounded background with radius 80 in the theme colour.
        mPairNetAgain.setBackground(DrawableUtils.createRoundRectDrawable(getThemeColor(),80.0F));
        mCheckNow.setTextColor(getThemeColor());
    }

    @Override
    protected void initData() {
        // Order matters: the intent extras and the presenter must exist before startSmartLink
        // reads password, wifiName and pairPresenter.
        readIntentExtras();
        pairPresenter = new PairNetWifiPresenter();
        pairPresenter.attachView(this);
        smartLinkManager = SmartLinkerProvider.getInstance();
        startSmartLink();
    }

    @Override
    public void onDeviceFound(TorraVelDeviceModel deviceModel) {
        // Forces the wheel and text to full, then stops the ticks before leaving.
        mProgressWheel.setProgress(360);
        showProgressPercent(360);
        if (timer != null) {
            //将原任务从队列中移除
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            //将原任务从队列中移除
            timerTask.cancel();
            timerTask = null;
        }
        // Passes the found device model on to registration and closes this screen.
        startActivity(RegisterWeightActivity.createIntent(getContext(), deviceModel));
        finish();
    }

    @Override
    public void onPairSucceeded() {
        progress = 360;
        // Returns to MainActivity, with CLEAR_TOP dropping activities stacked above an existing
        // instance of it.
        Intent intent = MainActivity.createClearTabIntent(this, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPairFailed() {
        // Unlike onConnectTimeout, this leaves SmartLink as it is and only stops the timer; the
        // retry button then binds the stored MAC again.
        pairFailed = true;
        mProgressWheel.setProgress(0);
        mProgressText.setText("");
        if (timer != null) {
            //将原任务从队列中移除
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            //将原任务从队列中移除
            timerTask.cancel();
            timerTask = null;
        }
        showPairFailed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SmartLink only if it is still running, while the timer is cancelled in every case.
        if (smartLinkManager.isSmartLinking()) {
            smartLinkManager.stop();
            smartLinkManager.setOnSmartLinkListener(null);
        }
        if (timer != null) {
            //将原任务从队列中移除
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            //将原任务从队列中移除
            timerTask.cancel();
            timerTask = null;
        }
        if (StringUtils.isNotEmpty(macAddress)){
            macAddress = null;
        }
    }

    @Override
    public void onModuleFound(SmartLinkedModule smartLinkedModule) {
        LogUtils.d("PairNet", "mWifiMac==" + smartLinkedModule.getMac());
        LogUtils.d("PairNet", "获取Mac==" + System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();
        String mac = smartLinkedModule.getMac();
        // Expects at least 12 characters without separators; "aabbccddeeff" becomes
        // "aa:bb:cc:dd:ee:ff", and a shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        macAddress = sb.append(mac.substring(0, 2)).append(":").append(mac.substring(2, 4)).append(":").append(mac.substring(4, 6)).append(":")
                .append(mac.substring(6, 8)).append(":").append(mac.substring(8, 10)).append(":").append(mac.substring(10, 12)).toString();
        // Jumps the wheel to 90% (324 of 360), leaving about 36 ticks, roughly 6 s, to fill the
        // rest while the bind runs.
        progress = 324;
        pairPresenter.bindDevice(macAddress);
    }



    @Override
    public void onConnectTimeout() {
        // Sets the flag that makes the retry button rerun the full SmartLink start.
        timedOut = true;
        mProgressWheel.setProgress(0);
        mProgressText.setText("");
        if (timer != null) {
            //将原任务从队列中移除
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            //将原任务从队列中移除
            timerTask.cancel();
            timerTask = null;
        }
        // Stops the broadcast only while it is still running, then detaches the listener so a
        // stopped run reports nothing here.
        if (smartLinkManager.isSmartLinking()) {
            // 停止smartlink连接过程
            smartLinkManager.stop();
            smartLinkManager.setOnSmartLinkListener(null);
        }
        showPairFailed();
        LogUtils.d("PairNet", "连接超时==" + System.currentTimeMillis());
    }

    /**
     * Inner class so it can read wifiName and dialogShown and call the activity's failure path.
     */
    public class WifiReceiver extends BroadcastReceiver {

        private List<ScanResult> scanResults;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            LogUtils.d("actioin:" + action);
            LogUtils.d("==>" + dumpBundle(bundle));

            // Wi-Fi on/off state changes are only logged and never change the pairing.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // 接口返回状态有以下几种：
                // WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_DISABLED,
                // WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_ENABLED,
                // WifiManager.WIFI_STATE_UNKNOWN
                final int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                LogUtils.d("WIFI状态", "wifiState:" + wifiState);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_ENABLED");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_DISABLED");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_DISABLING");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_ENABLING");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_UNKNOWN");
                        break;
                }
            }

            if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                if(networkInfo !=null){
                    NetworkInfo.State state = networkInfo.getState();
                    // Losing the network ends the run with the Wi-Fi-changed dialog, once per
                    // activity.
                    if(state == NetworkInfo.State.DISCONNECTED){
                        if(!dialogShown){
                            showWifiChangedDialog();
                        }
                    }else if(state == NetworkInfo.State.CONNECTED && wifiInfo != null){
                        String ssid = wifiInfo.getSSID().toString();
                        // getSSID wraps a UTF-8 name in double quotes, so the quotes are stripped
                        // before comparing with the intent's name; "\"Home\"" becomes "Home".
                        String s = ssid.replaceAll("\"", "");
                        if( s!= null && !s.equals(wifiName)){
                            LogUtils.d("PairNet","wifi状态已改变");
                            if (!dialogShown) {
                                showWifiChangedDialog();
                            }
                        }
                    }
                }
            }
        }

        private String dumpBundle(Bundle bundle) {
            StringBuilder sBuilder = new StringBuilder();
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                // The Wi-Fi state extra is read as an int, and every other value goes through get
                // and is printed with its toString.
                if (key.equals(WifiManager.EXTRA_WIFI_STATE)) {
                    sBuilder.append("\n" + "key:" + key + ", value:" + bundle
                            .getInt(key));
                } else {
                    sBuilder.append("\n" + "key:" + key + ", value:" + bundle
                            .get(key));
                }
            }
            return sBuilder.toString();
        }
    }

    @OnClick(R.id.pair_net_again)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pair_net_again:
                // A timeout takes priority and reruns the full start; with neither flag set, the
                // tap does nothing.
                if (timedOut) {
                    startSmartLink();
                    timedOut = false;
                } else if (pairFailed) {
                    if (timer == null) timer = new Timer();
                    if (timerTask == null) {
                        timerTask = new TimerTask() {
                            public void run() {
                                Message m = new Message();
                                m.what = 1;
                                progressHandler.sendEmptyMessage(1);// 要执行的任务
                            }
                        };
                    }
                    // Restarts the wheel at 324 of 360 (90%), the same point onModuleFound jumps
                    // to, so only the binding stage is shown as remaining.
                    progress = 360 - 36;
                    timer.schedule(timerTask, 0, 166);
                    pairFailed = false;
                    // Switches back to the connecting layout and binds the stored MAC again.
                    restartPairing();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerWifiReceiver in onResume, so broadcasts arrive only while the screen
        // is in the foreground, and the receiver made by the last resume is the one removed.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerWifiReceiver();
    }
}
