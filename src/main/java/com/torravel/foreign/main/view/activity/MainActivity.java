/*
 * Hosts the app's main tab screen and links it to a wrist device. initData registers receivers and
 * a logout listener; it builds the tabs and starts syncing only when a current user loads, and
 * otherwise it broadcasts a logout. Wrist receivers and the SmsObserver pass events as messages to
 * WristHandler. The handler turns connect, bind-phone and new-SMS messages into timed sequences of
 * WristCmdSender commands, posted on itself with postDelayed. onResume refreshes the controller
 * and the weight data, and onDestroy removes the registrations. The wristConnected flag is written
 * by the handler and by setWristConnected.
 */
package com.torravel.foreign.main.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.core.api.user.UserManager;
import com.dravanex.wrist.model.WristDevice;
import com.torravel.foreign.base.device.DeviceStore;
import com.torravel.foreign.base.util.DateUtils;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.StringUtils;
import app.base.core.extra.mall.ui.MallFragment;
import app.base.core.extra.mall.ui.MallHomeFragment;
import app.base.core.extra.web.WebTabFragment;
import app.base.core.fit.google.FitHelper;
import app.base.core.health.ui.fragment.HealthFragment;
import app.base.core.health.water.WaterTargetManager;
import app.base.core.home.data.DataHolder;
import app.base.core.home.sync.HomeSyncManager;
import app.base.core.home.ui.tab.HomeTab;
import app.base.core.main.controller.WristController;
import app.base.core.main.listener.reddot.RedDotListener;
import app.base.core.main.manager.AccountCache;
import app.base.core.main.manager.MessageCenter;
import app.base.core.main.receiver.NetworkReceiver;
import app.base.core.measure.sync.MeasureSyncHelper;
import app.base.core.measure.ui.fragment.MeasureFragment;
import app.base.core.measure.ui.fragment.NewMeasureFragment;
import app.base.core.weight.model.WeightModel;
import app.base.core.wrist.command.AlarmHelper;
import app.base.core.wrist.command.WristCmdSender;
import app.base.core.wrist.dao.WristInfoDao;
import app.base.core.wrist.manager.WristManager;
import app.base.core.wrist.observer.SmsObserver;
import app.base.core.wrist.ui.fragment.WristFragment;
import com.dravanex.struct.blecenter.utils.BleUtils;

import butterknife.BindView;

import com.torravel.foreign.base.BaseApplication;
import com.torravel.foreign.base.BaseSubscriber;
import com.torravel.foreign.base.TabFragment;
import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.model.ServiceStatusBean;
import com.torravel.foreign.main.model.VersionData;
import com.torravel.foreign.main.widget.MainTabHost;
import com.torravel.foreign.other.widget.dialog.FitAuthDialog;
import com.torravel.foreign.other.widget.dialog.GuideDialog;
import com.torravel.foreign.other.widget.dialog.NoticeDialog;
import com.torravel.foreign.user.model.UserModel;
import com.torravel.foreign.wrist.bean.AlarmClockBean;
import com.torravel.foreign.wrist.bean.INotificationModel;
import com.torravel.foreign.wrist.bean.WristBandSedentary;
import com.dravanex.wrist.model.WristInfo;
import com.torravel.foreign.wrist.receiver.BleStateReceiver;
import com.torravel.foreign.wrist.receiver.DecodeDataReceiver;
import com.torravel.foreign.wrist.receiver.WristStateReceiver;
import com.torravel.foreign.wrist.service.WristServiceHelper;
import com.torravel.foreign.wrist.ui.activity.RemindDFUActivity;
import com.dravanex.welmenix.R;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.response.BindPhoneInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements RedDotListener so that badges on the mine and product tabs follow outside state. Both
 * red-dot callbacks check the bound tab host for null before using it.
 */
public class MainActivity extends BaseActivity implements RedDotListener {
    private final static String LOG_TAG = "MainActivity";
    /**
     * Public message codes that WristHandler dispatches. BIND_PHONE_WHAT expects a BindPhoneInfo
     * in msg.obj and leads to onBindPhone. CONNECT_WHAT starts the wrist service with argument 1
     * and broadcasts a connected refresh.
     */
    public static final int BIND_PHONE_WHAT = 0x66;
    public static final int CONNECT_WHAT = 0x65;
    @BindView(R.id.mainTabHost) public MainTabHost mainTabHost;
    private ThemeReceiver themeReceiver;
    BroadcastReceiver logoutReceiver;
    private BleStateReceiver bleStateReceiver;
    private DecodeDataReceiver decodeDataReceiver;
    private WristStateReceiver wristStateReceiver;
    private SmsObserver contentObserver;
    private FitAuthDialog fitbitDialog;
    private FitAuthDialog googleFitDialog;
    LocalBroadcastManager localBroadcastManager;
    private Dialog serviceStatusDialog;
    /**
     * Two different UserManager types are held here. This one issues the version and
     * service-status requests, while userStore is the singleton that loads and holds the current
     * user.
     */
    UserManager userManager = new UserManager();
    com.torravel.foreign.user.model.UserManager userStore = com.torravel.foreign.user.model.UserManager.INSTANCE;
    NetworkReceiver networkReceiver = new NetworkReceiver();
    WristController wristController = new WristController();
    DataHolder dataHolder = new DataHolder();
    /**
     * Built during field initialization, so the no-argument Handler constructor binds it to the
     * thread that creates the activity. It is handed to WristManager, to the three wrist receivers
     * and to the SmsObserver.
     */
    WristHandler wristHandler = new WristHandler(this);
    private DeviceStore deviceStore = new DeviceStore();
    /**
     * Set to true on handler message 9 and to false on message 0, and also settable from outside
     * through setWristConnected.
     */
    private boolean wristConnected = false;
    /**
     * Used both as a local broadcast action and as the name of the int extra that dfuReceiver
     * reads.
     */
    private static final String KEY_WRIST_DFU = "action_wrist_dfu";
    private static final String ACTION_CONNECTED = "action_ble_state";
    private static final String  ACTION_UPDATE_STATE = "action_wrist_state";
    private static final String  ACTION_DECODE_DATA_RESULT = "action_decode_data";

    /**
     * Registered with the system only in initData, when wrist support is on and a current user
     * exists. It reacts only to adapter state changes after which Bluetooth reports as switched
     * on.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            LogUtils.d(LOG_TAG, "蓝牙变化广播" + intent.getAction());
            String action = intent.getAction();
            // STATE_CHANGED fires for switching off as well as on, so the BleUtils check limits
            // the reopening to the on case.
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")
                    && BleUtils.isBlueToothSwitchOn(MainActivity.this)) {
                LogUtils.d(LOG_TAG, "蓝牙打开,开启手环服务");
                MainActivity.this.wristController.onBluetoothOpened();
            }
        }
    };

    /**
     * Registered on the local broadcast manager in initData whether or not a user is loaded, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver backToFrontReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("action_back_to_front")) {
                MainActivity.this.mainTabHost.onBackToFront();
            }
        }
    };

    /**
     * Controls WristHandler.blockDfuDialog, which decides whether handler message 10 opens
     * RemindDFUActivity.
     */
    private BroadcastReceiver dfuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            int state = intent.getIntExtra(KEY_WRIST_DFU, 0);
            LogUtils.d("OTA", "MainActivity收到了OTA的广播 action:" + action + "------state:" + state);
            // States 1, 2 and 4 set the block and states 3 and 5 clear it. Any other value leaves
            // it as it is, including 0, which is what a missing extra reads as.
            if (state == 1 || state == 2 || state == 4) {
                MainActivity.this.wristHandler.blockDfuDialog = true;
            } else if (state == 3 || state == 5) {
                MainActivity.this.wristHandler.blockDfuDialog = false;
            }
        }
    };

    /**
     * Handles Fitbit and Google Fit failure broadcasts. It acts only when the switch extra is
     * false, and a missing extra counts as false. It then turns off the stored switch and shows a
     * FitAuthDialog that is created once and reused. The last constructor flag is true for Fitbit
     * and false for Google Fit. The measure update-error action is only logged.
     */
    private BroadcastReceiver fitAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("DEAL_FITBIT_ACTION")) {
                LogUtils.d("mainActivity", "fitbit请求失败");
                boolean fitbitSwitchState = intent.getBooleanExtra("DEAL_FITBIT_SWITCH", false);
                if (!fitbitSwitchState) {
                    SpHelper sharePreferencesUtil = SpHelper.INSTANCE;
                    // For Fitbit, the stored access token is also emptied along with the switch.
                    // The Google Fit branch clears only the switch.
                    sharePreferencesUtil.put("fit_bit_switch", Boolean.FALSE, 0L, 0);
                    sharePreferencesUtil.put("fit_bit_access_token", "", 0L, 0);
                    if (MainActivity.this.fitbitDialog == null) {
                        MainActivity.this.fitbitDialog = new FitAuthDialog(MainActivity.this, MainActivity.this.getThemeColor(), MainActivity.this, true);
                    }

                    // The isShowing check keeps repeated failure broadcasts from showing the same
                    // dialog again while it is open.
                    if (!MainActivity.this.fitbitDialog.isShowing()) {
                        MainActivity.this.fitbitDialog.show();
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("DEAL_GOOGLE_ACTION")) {
                LogUtils.d("mainActivity", "googlefit连接失败");
                boolean googleSwitchState = intent.getBooleanExtra("DEAL_GOOGLE_SWITCH", false);
                if (!googleSwitchState) {
                    SpHelper.INSTANCE.put("google_fit_switch", Boolean.FALSE, 0L, 0);
                    if (MainActivity.this.googleFitDialog == null) {
                        MainActivity.this.googleFitDialog = new FitAuthDialog(MainActivity.this, MainActivity.this.getThemeColor(), MainActivity.this, false);
                    }

                    if (!MainActivity.this.googleFitDialog.isShowing()) {
                        MainActivity.this.googleFitDialog.show();
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase(MeasureSyncHelper.getActionUpdateError())) {
                LogUtils.d(LOG_TAG, "ACTION_MEASURED_DATA_UPDATE_ERROR");
            }

        }
    };

    /**
     * Opens the activity with the login-flow flag under key_is_login.
     */
    public static Intent createLoginIntent(Context context, Boolean isLoginFlow) {
        return new Intent(context, MainActivity.class).putExtra("key_is_login", isLoginFlow);
    }

    /**
     * Runs on every onResume. An update dialog appears only when hasUpdate is true, and request
     * errors are swallowed without feedback.
     */
    private void checkVersion() {
        userManager.checkVersion().subscribe(new BaseSubscriber<VersionData>() {
            @Override
            public void onNext(VersionData versionData) {
                if (versionData.hasUpdate()) {
                    versionData.showUpdateDialog(MainActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Builds the tabs in a fixed order: HomeTab, an optional WristFragment, a measure tab (new or
     * old UI), HealthFragment, and an optional extra tab. With wrist support on and extra type 2,
     * this gives five tabs with MallHomeFragment last. With wrist support off and type 0, it gives
     * three tabs. Tab indices passed to selectTab or in key_tab_index therefore depend on this
     * configuration.
     */
    private TabFragment[] createTabFragments() {
        List<TabFragment> fragments = new ArrayList<>();
        fragments.add(new HomeTab());
        if (AppConfig.isWristEnabled()) {
            fragments.add(new WristFragment());
        }

        fragments.add(AppConfig.isNewMeasureUi() ? new NewMeasureFragment() : new MeasureFragment());
        fragments.add(new HealthFragment());
        int fragmentPosition = AppConfig.getExtraTabType();
        if (fragmentPosition != 0) {
            // Extra tab type 1 gives WebTabFragment, 2 gives MallHomeFragment, and 3 or 4 give
            // MallFragment. Any other non-zero type falls back to WebTabFragment.
            fragments.add(fragmentPosition == 1 ? new WebTabFragment() : (fragmentPosition == 2 ? new MallHomeFragment() : (fragmentPosition == 3 ? new MallFragment() : (fragmentPosition == 4 ? new MallFragment() : new WebTabFragment()))));
        }

        // Copies the list into an array of the same size, in the same order, for
        // replaceTabFragments.
        TabFragment[] tabFragments = new TabFragment[fragments.size()];

        for(int i = 0; i < fragments.size(); ++i) {
            tabFragments[i] = fragments.get(i);
        }

        return tabFragments;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent createRegisterIntent(Context context, Boolean isRegisterFlow) {
        return (new Intent(context, MainActivity.class)).putExtra("key_is_register", isRegisterFlow);
    }

    /**
     * onNewIntent sees key_clear_fragment and rebuilds every tab fragment before switching to the
     * given index.
     */
    public static Intent createClearTabIntent(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_tab_index", position);
        intent.putExtra("key_clear_fragment", true);
        return intent;
    }

    /**
     * Switches to the given tab in onNewIntent without rebuilding fragments, as long as the index
     * is zero or more.
     */
    public static Intent createTabIntent(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_tab_index", position);
        return intent;
    }

    /**
     * Called from initData only when wrist support is on. It registers each wrist receiver on its
     * own local action and passes the shared handler to each one, so every wrist event ends in
     * handleMessage. dfuReceiver is registered here too, so onDestroy has to unregister all four.
     */
    private void registerWristReceivers() {
        WristManager.INSTANCE.setHandler(this.wristHandler);
        bleStateReceiver = new BleStateReceiver(this.wristHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(bleStateReceiver, intentFilter);
        wristStateReceiver = new WristStateReceiver(this.wristHandler);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(ACTION_UPDATE_STATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(wristStateReceiver, intentFilter1);

        decodeDataReceiver = new DecodeDataReceiver(this.wristHandler);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(ACTION_DECODE_DATA_RESULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(decodeDataReceiver, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction(KEY_WRIST_DFU);
        LocalBroadcastManager.getInstance(this).registerReceiver(dfuReceiver, intentFilter3);

    }

    /**
     * Starts the wrist service with argument 0, whereas the CONNECT_WHAT message starts it with
     * argument 1.
     */
    private void wristConnectedChanged(WristDevice device) {
        WristServiceHelper.startService(this.getContext(), 0);
    }

    /**
     * Triggered by SmsObserver.MSG_NEW_SMS. It reads the SMS provider sorted by date descending
     * and uses the first row, which is the newest message. The body becomes the wrist text and the
     * sender address becomes the title. Command 2006 is sent only when the intelligent SMS
     * reminder preference is on. Any exception is printed and dropped, for example a refused query
     * or an empty cursor whose getString fails, and the cursor is closed in finally.
     */
    private void readSmsAndNotify() {
        LogUtils.d(LOG_TAG, "收到短信了！");
        Cursor cursor = null;

        try {
            cursor = getContentResolver().query(Uri.parse("content://sms"), new String[]{"_id", "type", "address", "body", "date"}, (String)null, (String[])null, "date desc");
            if (cursor != null) {
                cursor.moveToFirst();
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                INotificationModel iNotificationModel = new INotificationModel(0, "", body, address);
                LogUtils.d(LOG_TAG, "收到短信--type:"+type+";address:"+address+";body"+body);
                iNotificationModel.setType(1);
                WristMsg msg = new WristMsg();
                msg.setNotificationText(body);
                msg.setNotificationTitle(address);

                boolean switchB = SpHelper.getInstance().getBoolean("key_intelligent_reminder_sms", false);
                // When the address is empty, the wrist_new_sms string stands in as the title, so
                // the wrist never receives a blank title.
                if (TextUtils.isEmpty(msg.getNotificationTitle())) {
                    msg.setNotificationTitle(getString(R.string.wrist_new_sms));
                }


                if(switchB){
                    msg.setMsgType(1);
                    WristCmdSender.sendData(this, 2006, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * Uses the localBroadcastManager field, so it must run after initData has assigned it.
     * ThemeReceiver reacts to the theme and scale-user actions only, and the phone-state action in
     * its filter matches neither branch.
     */
    public void registerReceivers() {

        this.themeReceiver = new ThemeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_themecolor");
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("action_update_wsp_scale_user");
        localBroadcastManager.registerReceiver(themeReceiver, intentFilter);

        IntentFilter fitAuthIntentFilter = new IntentFilter();
        fitAuthIntentFilter.addAction("DEAL_FITBIT_ACTION");
        fitAuthIntentFilter.addAction("DEAL_GOOGLE_ACTION");
        fitAuthIntentFilter.addAction(MeasureSyncHelper.getActionUpdateError());
        localBroadcastManager.registerReceiver(fitAuthReceiver, fitAuthIntentFilter);
    }

    /**
     * Resets two preference flags and sets up wrist receivers when wrist support is on. It moves
     * the logout receiver onto this activity's action filter, then splits on whether a current
     * user loaded. With a user, it builds the tabs, attaches the controllers, registers the
     * remaining receivers and starts sync. Without one, it broadcasts a logout.
     */
    @Override
    protected void initData() {
        SpHelper spHelper = SpHelper.INSTANCE;
        spHelper.put("is_local_measure", Boolean.FALSE, 0L, 0);
        spHelper.put("key_is_show_wsp_network_error", Boolean.TRUE, 0L, 0);
        if (AppConfig.isWristEnabled()) {
            this.contentObserver = new SmsObserver(this, this.wristHandler);
            this.registerWristReceivers();
            this.wristConnectedChanged(this.deviceStore.getCurWristDevice());
        }

        this.logoutReceiver = ((BaseApplication)this.getApplicationContext()).getLogoutReceiver();
        // The store must be loaded before getCurUser is read below.
        this.userStore.load();
        // Assigned here rather than at field initialization because registerReceivers and the
        // logout registration that follow depend on it.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kit_new_action_user_logout");
        intentFilter.addAction("action_logout_type_no_tourist");
        intentFilter.addAction("action_logout_type_has_tourist");
        // The application registers this receiver as well; it is registered once, so that a
        // logout is handled once, also after this screen is gone.
        this.localBroadcastManager.unregisterReceiver(this.logoutReceiver);
        // The logout receiver now listens for three logout actions, including the one this method
        // sends itself when no user is found.
        this.localBroadcastManager.registerReceiver(this.logoutReceiver, intentFilter);
        intentFilter = new IntentFilter();
        intentFilter.addAction("action_back_to_front");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.backToFrontReceiver, intentFilter);
        // The userStore field is initialized from a singleton, so the check here is mainly on
        // getCurUser.
        if (this.userStore != null && this.userStore.getCurUser() != null) {
            AccountCache.INSTANCE.update(this.userStore.getAccount());
            List<WristDevice> wristDevices = this.deviceStore.getWristDevices(this.userStore.getCurUser().serverId);
            Boolean isRegister = this.getIntent().getBooleanExtra("key_is_register", false);
            // Sends a newly registered user to device choice when they have no wrist devices and
            // at least one device type is supported. A login or plain start has key_is_register
            // false and skips this, whatever the device list holds.
            if (wristDevices.isEmpty() && !AppConfig.getSupportDeviceTypes().isEmpty() && isRegister) {
                this.navigate(DeviceChoiceActivity.Companion.createIntent(this.getContext()));
            }

            // The tab host must be initialized before selectTab sets its current tab.
            this.mainTabHost.init(this);
            // Tab 0 is always HomeTab in createTabFragments.
            this.selectTab(0);
            this.wristController.attach(this);
            this.wristController.refreshUser();
            spHelper.put("delete_account", Boolean.FALSE, 0L, 1);
            this.getLifecycleHelper().register();
            MessageCenter.INSTANCE.attach(this);
            this.registerReceivers();
            // Registered with the system only in this branch, which is why onDestroy unregisters
            // it last.
            this.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            // A non-zero service status shows a notice with the server's message. The dialog is
            // built once and then reused. It is not shown while the activity is finishing or
            // destroyed, because showing a dialog on a window that is going away fails.
            new UserManager().getServiceStatus().subscribe(new BaseSubscriber<ServiceStatusBean>() {
                @Override
                public void onNext(ServiceStatusBean serviceStatusBean) {
                    if (serviceStatusBean.getStatus() != 0) {
                        if (MainActivity.this.serviceStatusDialog == null) {
                            MainActivity.this.serviceStatusDialog = new NoticeDialog.Builder().message(serviceStatusBean.getNotice()).context(MainActivity.this).buttonText(MainActivity.this.getString(R.string.sure)).build();
                        }

                        if (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
                            MainActivity.this.serviceStatusDialog.show();
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.d(LOG_TAG, "e:" + e.getLocalizedMessage());
                }
            });
            if (AppConfig.isWristEnabled()) {
                IntentFilter intentFilter2 = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                this.registerReceiver(this.bluetoothReceiver, intentFilter2);
            }

            // The guide flag defaults to true and is written false before the dialog is shown, so
            // the guide appears on the first entry only.
            if (AppConfig.isGuideEnabled() && spHelper.getBoolean("key_is_first_enter_guide", true, 0L)) {
                spHelper.put("key_is_first_enter_guide", Boolean.FALSE, 0L, 1);
                new GuideDialog(this, this.getThemeColor()).show();
            }

            // The config is refreshed before the data sync is started.
            HomeSyncManager homeSyncManager = HomeSyncManager.INSTANCE;
            homeSyncManager.refreshConfig();
            homeSyncManager.syncData();
        } else {
            // Without a current user, this broadcast reaches the logout receiver registered above.
            this.localBroadcastManager.sendBroadcast(new Intent("kit_new_action_user_logout"));
        }
    }

    /**
     * Every call rebuilds all tab fragments from createTabFragments and then selects the position.
     * The position follows the configuration-dependent tab order.
     */
    public void selectTab(int position) {
        this.replaceTabFragments(R.id.fragmentContainer, this.createTabFragments());
        this.mainTabHost.setCurrentTab(position);
    }

    public boolean isWristConnected() {
        return this.wristConnected;
    }

    public void setWristConnected(boolean wristConnected) {
        this.wristConnected = wristConnected;
    }

    @Override
    protected void refreshTabs() {
        this.mainTabHost.setThemeColor(this.getThemeColor());
    }

    @Override
    public void onMineRedDotChanged(boolean isShowRedDot) {
        if (this.mainTabHost != null) {
            this.mainTabHost.setMineRedDot(isShowRedDot);
        }

    }

    @Override
    public void onProductRedDotChanged(boolean isShowRedDot) {
        if (this.mainTabHost != null) {
            this.mainTabHost.setProductRedDot(isShowRedDot);
        }

    }

    /**
     * FitHelper sees every result, with any request or result code, before the base class handles
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        FitHelper.INSTANCE.onActivityResult(this, requestCode, data);
        super.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    /**
     * Clears the user store singleton, dismisses the service notice and stops wrist auto-connect
     * and scanning. It releases FitHelper, detaches the controller and lifecycle helper, and then
     * unregisters every receiver and observer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.torravel.foreign.user.model.UserManager.INSTANCE.clear();
        if (this.serviceStatusDialog != null) {
            this.serviceStatusDialog.dismiss();
        }

        if (AppConfig.isWristEnabled()) {
            try {
                // This receiver is registered only when a user exists, so without one
                // unregisterReceiver throws IllegalArgumentException, which is caught here.
                this.unregisterReceiver(this.bluetoothReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        WristManager wristManager = WristManager.INSTANCE;
        wristManager.setAutoConnect(false);
        wristManager.setScanning(false);
        FitHelper.INSTANCE.release(this);
        this.wristController.destroy();
        this.getLifecycleHelper().unregister();

        // Each unregister runs inside one try block. The network receiver, registered only with a
        // current user, goes last, so its exception without one skips nothing.
        try {
            if (this.localBroadcastManager != null) {
                this.localBroadcastManager.unregisterReceiver(this.backToFrontReceiver);
            }

            if (this.contentObserver != null) {
                this.getContentResolver().unregisterContentObserver(this.contentObserver);
            }

            if (this.themeReceiver != null && this.localBroadcastManager != null) {
                this.localBroadcastManager.unregisterReceiver(this.themeReceiver);
            }

            if (this.fitAuthReceiver != null && this.localBroadcastManager != null) {
                this.localBroadcastManager.unregisterReceiver(this.fitAuthReceiver);
            }

            if(bleStateReceiver!=null) {
                LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(bleStateReceiver);
            }
            if(wristStateReceiver!=null){
                LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(wristStateReceiver);
            }
            if(decodeDataReceiver!=null) {
                LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(decodeDataReceiver);
            }
            if(dfuReceiver!=null){
                LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(dfuReceiver);
            }
            // Stops the wrist command service before the last unregister.
            WristCmdSender.stopService(this);
            if (this.networkReceiver != null) {
                this.unregisterReceiver(this.networkReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The clear flag rebuilds all fragments and defaults the index to the current tab. Without the
     * flag, the tab changes only for index 0 or above. For example, createTabIntent with 2 resets
     * the tabs and selects 2, while createIntent has no index, reads -1, and leaves the tabs
     * alone.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("key_clear_fragment", false)) {
            this.replaceTabFragmentsAndClear(this.createTabFragments());
            int index = intent.getIntExtra("key_tab_index", this.mainTabHost.getCurTabIndex());
            this.mainTabHost.resetTabs();
            this.mainTabHost.setCurrentTab(index);
        } else {
            int index = intent.getIntExtra("key_tab_index", -1);
            if (index >= 0) {
                this.mainTabHost.resetTabs();
                this.mainTabHost.setCurrentTab(index);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reopens the wrist service when wrist support is on and refreshes each controller area. With
     * health data enabled and a user present, it syncs weight data, goal and history. The version
     * check runs last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("主页-----------------onResume");
        if (AppConfig.isWristEnabled()) {
            LogUtils.d("开启手环服务");
            this.wristController.openWristService();
        }

        this.wristController.refreshUser();
        this.wristController.refreshFitbit();
        this.wristController.refreshGoogleFit();
        this.wristController.refreshScaleUser();
        this.wristController.refreshDevices();
        this.wristController.refreshMessages();
        this.wristController.refreshWristData();
        if (AppConfig.isHealthDataEnabled()) {
            UserModel user = this.userStore.getCurUser();
            if (user != null) {
                WeightModel weightModel = WeightModel.INSTANCE;
                weightModel.syncData(this, user.serverId);
                weightModel.syncGoal(user.serverId);
                weightModel.syncHistory(user.serverId);
                // The upload flag is stored per user serverId and defaults to true. A user with no
                // stored flag therefore never triggers a water target upload from here.
                if (!SpHelper.INSTANCE.getBoolean("key_has_upload_target_water_state", true, user.serverId)) {
                    WaterTargetManager.INSTANCE.uploadTarget();
                }
            }
        }
        checkVersion();
    }

    /**
     * Releases FitHelper on every stop. onDestroy releases it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FitHelper.INSTANCE.release(MainActivity.this);
    }

    /**
     * Turns wrist events into command sequences. Each sync step is scheduled with postDelayed on
     * the outer wristHandler, which is this same instance, so commands go out in order with gaps
     * of at least 200 ms. It keeps its own DeviceStore for reading the current wrist device. The
     * context is held only through a WeakReference.
     */
    private class WristHandler extends Handler {
        /**
         * Set by dfuReceiver and by message 10 itself. The DFU reminder therefore opens once and
         * stays suppressed until a state 3 or 5 broadcast clears it.
         */
        public boolean blockDfuDialog;
        private DeviceStore wristDeviceStore = new DeviceStore();
        private final WeakReference<Context> contextRef;

        public WristHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the context has been collected are dropped.
            final Context context = contextRef.get();
            if (contextRef == null || context == null) {
                return;
            }
            switch (msg.what) {
                // Marks the wrist as disconnected, then broadcasts the state and either reconnects
                // or stops.
                case 0:
                    wristConnected = false;
                    onDisconnected(MainActivity.this);
                    break;
                // Forwards the WristCallPhone payload in msg.obj unchanged as command 2003.
                case 2003:
                    WristCmdSender.sendData(context, 2003, (WristCallPhone) msg.obj);
                    break;
                // On ready, marks the wrist as connected and broadcasts a connected refresh. It
                // sends command 1001 now and command 1010 300 ms later, so the two commands do not
                // overlap.
                case 9:
                    wristConnected = true;
                    LogUtils.d(LOG_TAG, "STATE_BLE_HAS_READY");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("broadcast_refresh").putExtra("key_is_connect", true));
                    WristCmdSender.sendCmd(context, 1001);
                    wristHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WristCmdSender.sendCmd(context, 1010);
                        }
                    }, 300L);
                    break;
                case 10:
                    LogUtils.w("OTA","handler 接收到 手环处于OTA模式 信息----是否需要阻止弹出对话框:"+blockDfuDialog);
                    if(blockDfuDialog){
                        return;
                    }
                    // The block is set before the activity starts, so a second message 10 returns
                    // early instead of opening another reminder.
                    blockDfuDialog = true;
                    context.startActivity(RemindDFUActivity.Companion.createIntent(context,
                            context.getResources().getString(R.string.current_wrist_dfu),
                            context.getResources().getString(R.string.sure)
                            ));
                    break;
                case SmsObserver.MSG_NEW_SMS:
                    readSmsAndNotify();
                    break;
                // Starts the wrist service with argument 1 and tells listeners that a connection
                // exists, without changing wristConnected.
                case CONNECT_WHAT:
                    WristServiceHelper.startService(context, 1);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("broadcast_refresh").putExtra("key_is_connect", true));
                    break;
                case BIND_PHONE_WHAT:
                    onBindPhone(context, (BindPhoneInfo) msg.obj);
                    break;
                default:
                    break;
            }


        }

        /**
         * Sends command 2011 with the anti-lost preference, which defaults to false.
         */
        private void syncAntiLost(Context context) {
            WristCmdSender.sendBoolean(context, 2011, SpHelper.getInstance().getBoolean("key_set_anti_lost_reminder", false));
        }

        /**
         * Schedules one command 2005 per alarm, each 200 ms after the previous one, starting 200
         * ms after offsetTime. With needClean, slots 1 to 10 get default alarms. Otherwise each
         * stored alarm goes to slot index + 1. From syncSettings on the new path, offsetTime is
         * 900, so cleaning alarms land at 1100, 1300 and so on up to 2900 ms.
         */
        private void sendAlarms(final Context context, boolean needClean, long offsetTime) {
            if (needClean) {
                for (int i = 0; i < 10; i++) {
                    final WristAlarm alarmBean = WristAlarm.createDefault();
                    alarmBean.setNumFlag(i + 1);
                    // offsetTime is a parameter copy, so the caller's anchor does not change.
                    offsetTime += 200;
                    wristHandler.postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     WristCmdSender.sendData(context, 2005, alarmBean);
                                                 }
                                             }
                                 , offsetTime);

                }
            } else {

                ArrayList<AlarmClockBean> lists = new ArrayList<>();
                AlarmHelper.INSTANCE.loadAlarms(context, lists);
                for (AlarmClockBean alarm : lists) {
                    final WristAlarm alarmBean = new WristAlarm();
                    alarmBean.setMinute(alarm.minute);
                    alarmBean.setEnable(alarm.status);
                    alarmBean.setHour(alarm.hour);
                    alarmBean.setNumFlag(alarm.index + 1);
                    ArrayList<Integer> array = new ArrayList<>();
                    // For example, the stored string 1,0,0,0,0,0,0 becomes [0,0,0,0,0,0,1] before
                    // toRepeatFlag builds the week flag.
                    String[] times = alarm.time.split(",");
                    // the first day of the stored list moves to the end for the wrist
                    for (int i = 1; i < times.length; i++) {
                        array.add(Integer.valueOf(times[i]));
                    }
                    array.add(Integer.valueOf(times[0]));
                    alarmBean.setWeekFlag(AlarmHelper.INSTANCE.toRepeatFlag(array));
                    LogUtils.d(LOG_TAG, "初始化手环时闹钟指令:" + alarmBean.toString());
                    offsetTime += 200;
                    wristHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WristCmdSender.sendData(context, 2005, alarmBean);
                        }
                    }, offsetTime);
                }
            }
        }

        /**
         * Sends command 2004. When disabled, only enable=false is sent. When enabled, the stored
         * string is used if it parses, and the default value is used otherwise. The week flag is
         * set to 255.
         */
        private void syncSedentary(Context context) {
            LogUtils.d(LOG_TAG, "buildSedentary----久坐提醒");
            boolean enable = SpHelper.getInstance().getBoolean("key_wrist_set_sedentary_status", false);
            WristSedentary sedentary = new WristSedentary();
            if (enable) {
                String save = SpHelper.getInstance().getString("key_wrist_band_set_sedentary", null);
                WristBandSedentary sedentaryBean;
                // parseSedentary returns null unless the string has exactly seven fields, so a
                // wrong field count falls back to the default. For example, true;9;0;18;0;60;x
                // splits into seven fields.
                if (StringUtils.isNotEmpty(save) && parseSedentary(save) != null) {
                    sedentaryBean = parseSedentary(save);
                } else {
                    sedentaryBean = WristBandSedentary.Companion.defaultValue();
                }

                sedentary.setEnable(sedentaryBean.getStatus());
                sedentary.setStartHour(sedentaryBean.getStartHour());
                sedentary.setStartMinute(sedentaryBean.getStartMinute());
                sedentary.setEndHour(sedentaryBean.getEndHour());
                sedentary.setEndMinute(sedentaryBean.getEndMinute());
                sedentary.setTimeSpace(sedentaryBean.getTimeSpace());
                sedentary.setWeekFlag(255);
            } else {
                sedentary.setEnable(false);
            }

            WristCmdSender.sendData(context, 2004, sedentary);
        }

        /**
         * Requires a current wrist device and a numeric user id. Sedentary goes out at once and
         * the heart rate interval at 300 ms. Then either one section-state command goes out at 600
         * ms, or five separate commands at 600 to 1800 ms. Command 1006 follows 300 ms after the
         * last of these, and the alarms come after that. The firmware version falls back to 0 when
         * no WristInfo is stored.
         */
        private void syncSettings(final Context context, boolean needClean, WristBleUser user) {
            String internalModel = wristDeviceStore.getCurWristDevice().getInternalModel();
            // buildWristUser stores "0" as the id when there is no main user, so parsing still
            // succeeds.
            WristInfo infoBean = WristInfoDao.INSTANCE.getWristInfo(Long.parseLong(user.getUserId()));
            int firmwareVersion;
            if (infoBean != null) {
                firmwareVersion = infoBean.getFirmwareVersion();
            } else {
                firmwareVersion = 0;
            }
            syncSedentary(context);
            wristHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncHeartRateInterval(context);
                }
            }, 300L);
            LogUtils.d(LOG_TAG, "internalModel: " + internalModel + " ----firmwareVersion: " + firmwareVersion);
            // older models and early firmware only take the settings one command at a time
            boolean useSectionState = !"0000".equals(internalModel) && !"0001".equals(internalModel) && !"0002".equals(internalModel)
                    && (!"0003".equals(internalModel) || firmwareVersion >= 12);
            // anchor holds the delay of the last setting command, so command 1006 and the alarms
            // queue after it. It is 600 on the section-state path and 1800 on the per-command
            // path, which gives 900 or 2100 ms for command 1006.
            long anchor = 600L;
            if (useSectionState) {
                LogUtils.d(LOG_TAG, "同步设置, 走新方法");
                final WristSectionState sectionState = new WristSectionState();
                sectionState.setAge(DateUtils.getAge(user.getBirthday()));
                sectionState.setGender(user.getGender());
                sectionState.setHeight(user.getHeight());
                sectionState.setWeight(user.getWeight());
                sectionState.setWeightUnit(1);
                sectionState.setSportGoal(SpHelper.getInstance().getInt("sp_key_goal_step", 5000));
                // Automatic heart detection is on when the stored int is 0, the same rule
                // syncHeartRateDetect uses.
                sectionState.setEnableAutoHeart(SpHelper.getInstance().getInt("key_heart_rate_detection", 0) == 0);
                sectionState.setEnableRecognition(SpHelper.getInstance().getBoolean("key_wrist_recognition", true));
                boolean remindDisconnect = SpHelper.getInstance().getBoolean("key_set_anti_lost_reminder", false);
                boolean findPhone = SpHelper.getInstance().getBoolean("key_set_find_phone", false);
                sectionState.setEnableLost(remindDisconnect);
                sectionState.setEnableFind(findPhone);
                wristHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WristCmdSender.sendData(context, 2016, sectionState);
                    }
                }, 600L);
            } else {
                LogUtils.d(LOG_TAG, "同步设置, 走老方法");
                wristHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncGoal(context);
                    }
                }, 600L);
                wristHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncHeartRateDetect(context);
                    }
                }, 900L);
                wristHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncWristRecognition(context);
                    }
                }, 1200L);
                wristHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncFindPhone(context);
                    }
                }, 1500L);
                anchor = 1800L;
                wristHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncAntiLost(context);
                    }
                }, 1800L);
            }
            anchor += 300L;
            wristHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WristCmdSender.sendCmd(context, 1006);
                }
            }, anchor);
            sendAlarms(context, needClean, anchor);

        }

        private void syncGoal(Context context) {
            int step = SpHelper.getInstance().getInt("sp_key_goal_step", 5000);
            WristGoal goal = new WristGoal();
            goal.setSportGoal(step);
            WristCmdSender.sendData(context, 2007, goal);
        }

        /**
         * Builds the user first, which also sends command 2001. Bind ids decide the same phone,
         * and a forced rebind counts as the same phone. A matching stored MAC decides the same
         * wrist. Same phone and same wrist send only command 1006. The same phone with a new wrist
         * clears the wrist preferences and runs a full sync that resets the alarms. A different
         * phone also clears the preferences and resets the alarms.
         */
        private void onBindPhone(Context context, BindPhoneInfo info) {
            WristBleUser wristBleUser = buildWristUser(context);
            boolean samePhone = info.getLastBindId().equals(info.getCurBindId());
            if (WristManager.INSTANCE.isForceRebind()) {
                samePhone = true;
            }
            // The stored MAC defaults to an empty string, so a first bind on the same phone counts
            // as a new wrist.
            String lastMac = SpHelper.getInstance().getGlobalString("latest_wrist_mac", "", true);
            WristDevice device = wristDeviceStore.getCurWristDevice();
            boolean sameWrist;
            boolean cleanAlarm;
            if (samePhone) {
                if (lastMac.equals(device.getMac())) {
                    sameWrist = true;
                    cleanAlarm = false;
                } else {
                    LogUtils.d(LOG_TAG, "换了个新手环---last:" + lastMac + "``````cur:" + device.getMac());
                    SpHelper.getInstance().getWristEditor().clear().commit();
                    sameWrist = false;
                    cleanAlarm = true;
                }
            } else {
                SpHelper.getInstance().getWristEditor().clear().commit();
                // sameWrist is true here, but samePhone is false, so the full sync still runs.
                sameWrist = true;
                cleanAlarm = true;
            }

            LogUtils.d(LOG_TAG, "是否是同一个手机:" + samePhone + "   是否是同一个手环:" + sameWrist);
            // The MAC is stored before syncing, so the next bind compares against this wrist.
            SpHelper.getInstance().getGlobalEditor().putString("latest_wrist_mac", device.getMac()).commit();
            if (samePhone && sameWrist) {
                WristCmdSender.sendCmd(context, 1006);
            } else {
                syncSettings(context, cleanAlarm, wristBleUser);
            }

        }

        /**
         * Broadcasts the disconnected state. With no current device or an empty MAC, it stops the
         * connection attempt. Otherwise it asks to reconnect to the same MAC with flag false.
         */
        private void onDisconnected(Activity context) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("broadcast_refresh").putExtra("key_is_connect", false));
            WristDevice device = wristDeviceStore.getCurWristDevice();
            String mac = device != null ? device.getMac() : "";
            LogUtils.d(LOG_TAG, "STATE_DISCONNECTED:" + mac);
            if (TextUtils.isEmpty(mac)) {
                WristCmdSender.stopConnect(context, mac);
            } else {
                WristCmdSender.reconnect(context, mac, false);
            }
        }

        /**
         * Sends command 2012 with the find-phone preference, which defaults to false.
         */
        private void syncFindPhone(Context context) {
            boolean enable = SpHelper.getInstance().getBoolean("key_set_find_phone", false);
            WristCmdSender.sendBoolean(context, 2012, enable);
        }

        /**
         * Sends command 2013 with the stored interval, which defaults to 150.
         */
        private void syncHeartRateInterval(Context context) {
            int time = SpHelper.getInstance().getInt("key_define_heart_rate_interval_value", 150);
            WristCmdSender.sendInt(context, 2013, time);
        }

        /**
         * The stored value defaults to 0, which means enabled, so a fresh install sends true with
         * command 2009.
         */
        private void syncHeartRateDetect(Context context) {
            boolean enable = SpHelper.getInstance().getInt("key_heart_rate_detection", 0) == 0;
            WristCmdSender.sendBoolean(context, 2009, enable);
        }

        /**
         * Sends command 2010 with the wrist recognition preference, which defaults to true.
         */
        private void syncWristRecognition(Context context) {
            boolean enable = SpHelper.getInstance().getBoolean("key_wrist_recognition", true);
            WristCmdSender.sendBoolean(context, 2010, enable);
        }

        /**
         * Maps the main user into a WristBleUser and sends it as command 2001 before returning it.
         * A stored weight of 0 becomes 65 for gender 1 and 50 for any other gender. With no main
         * user, fixed defaults apply: a set birthday, id "0", gender 1, height 170 and weight 65.
         */
        private WristBleUser buildWristUser(Context context) {
            UserModel user = com.torravel.foreign.user.model.UserManager.INSTANCE.getMainUser();
            WristBleUser wristBleUser = new WristBleUser();
            if (user != null) {
                wristBleUser.setBirthday(user.birthday);
                wristBleUser.setUserId("" + user.serverId);
                wristBleUser.setGender( user.gender);
                wristBleUser.setHeight( user.height);
                if (user.weight == 0.0F) {
                    if (user.gender == 1) {
                        wristBleUser.setWeight( 65.0D);
                    } else {
                        wristBleUser.setWeight( 50.0D);
                    }
                } else {
                    wristBleUser.setWeight( (double)user.weight);
                }
            } else {
                wristBleUser.setBirthday(new Date(946656000000L));
                wristBleUser.setUserId("0");
                wristBleUser.setGender( 1);
                wristBleUser.setHeight( 170);
                wristBleUser.setWeight( 65.0D);
            }

            WristCmdSender.sendData(context, 2001, wristBleUser);
            return wristBleUser;
        }

        /**
         * Splits on semicolons and builds the value only for exactly seven fields. The first field
         * is a boolean, the next five are integers and the last stays a string. Any other count
         * returns null.
         */
        private WristBandSedentary parseSedentary(String wristBandSedentary) {
            String[] arrays = wristBandSedentary.split(";");
            if (arrays.length == 7) {
                return new WristBandSedentary(Boolean.valueOf(arrays[0]), Integer.valueOf(arrays[1]), Integer.valueOf(arrays[2]), Integer.valueOf(arrays[3]), Integer.valueOf(arrays[4]), Integer.valueOf(arrays[5]), arrays[6]);
            }

            return null;
        }
    }

    /**
     * Registered in registerReceivers. The theme action recolors the tab host with the current
     * theme color, and the scale-user action refreshes the scale user through the wrist
     * controller.
     */
    public class ThemeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("action_themecolor")) {
                MainActivity.this.mainTabHost.setThemeColor(MainActivity.this.getThemeColor());
            } else if (intent.getAction().equals("action_update_wsp_scale_user")) {
                wristController.refreshScaleUser();
            }
        }
    }

}
