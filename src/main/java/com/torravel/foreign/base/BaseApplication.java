/*
 * Sets up process-wide state when the app starts and keeps it current while activities come and
 * go. onCreate stores the static context and instance, initialises device data, storage
 * migrations, the service manager, logging, locale, theme colours and components, and registers
 * the broadcast receivers. The lifecycle callbacks keep activityList and startedActivityCount.
 * When the count rises from zero, the app treats it as a return to the foreground: it broadcasts
 * "action_back_to_front" and, if the system locale changed meanwhile, restarts at
 * LauncherActivity. updateLocale picks a LanguageType from the stored choice or from the system
 * locale, saves it and applies it to the Resources configuration. Order matters in onCreate:
 * localBroadcastManager is assigned before the lifecycle callbacks that use it are registered.
 */
package com.torravel.foreign.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import appbase.core.common.component.helper.ComponentManager;
import appbase.core.common.component.helper.ComponentRegistry;
import appbase.core.common.component.network.NetworkChangeReceiver;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.config.AppConstants;
import appbase.core.common.data.migration.SpValueReplacer;
import com.torravel.foreign.base.config.FeatureConfig;
import appbase.core.common.tracking.adapter.TrackerAdapter;
import com.torravel.foreign.base.util.EventTracker;
import appbase.core.common.util.service.device.DeviceDataManager;
import appbase.core.common.util.service.device.DeviceManager;
import appbase.core.common.util.service.manager.ApiParams;
import appbase.core.common.util.service.manager.ServiceManager;
import appbase.core.common.util.tools.db.DataHelper;
import com.torravel.foreign.base.util.LanguageUtils;
import com.torravel.foreign.base.util.LanguageUtils.LanguageType;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import appbase.core.common.util.tools.startup.StartupHelper;
import appbase.core.network.base.ApiClient;
import com.dravanex.oversea.base.net.entry.BaseStateResult;
import appbase.lifecycle.app.state.AppStateMonitor;
import appbase.lifecycle.app.state.listener.AppStateCallback;
import appbase.sdk.analytics.core.AnalyticsManager;
import appbase.sdk.base.log.SdkLogManager;
import appbase.sdk.base.log.SdkLogger;
import appbase.sdk.wrist.service.WristServiceManager;

import com.facebook.FacebookSdk;
import com.torravel.foreign.base.config.BuildFlavor;
import com.torravel.foreign.base.dialog.DebugErrorDialogActivity;
import com.torravel.foreign.main.view.activity.LauncherActivity;
import com.torravel.foreign.main.view.activity.MainActivity;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.server.SocketManager;
import com.torravel.foreign.system.model.LanguageModel;
import com.torravel.foreign.system.view.widget.FloatingWidget;
import com.torravel.foreign.user.model.UserModel;
import com.torravel.foreign.user.view.activity.RegisterActivity;
import com.torravel.foreign.user.view.activity.WelcomeActivity;
import com.dravanex.welmenix.R;
import com.dravanex.wrist.model.WristServiceInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    /**
     * Assigned in onCreate, so it is null for any code that reads it before the Application has
     * been created.
     */
    public static Context appContext;
    /**
     * Set by localeChangedReceiver. onActivityStarted reads and clears it on the next return to
     * the foreground, then restarts the app.
     */
    public static boolean isLocaleChanged = false;
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed.
     * errorReceiver treats the last element as the newest live activity.
     */
    public static List<Activity> activityList = new LinkedList<>();
    private static BaseApplication instance;
    private DataHelper dataHelper;
    private boolean isDebugMode = true;
    private int themeColor; //当前主题颜色
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. When one activity opens
     * another, the new one starts before the old one stops, so the count stays above zero.
     */
    private int startedActivityCount; //已开启的activity数量
    private int themeInverseColor;

    /**
     * Set by saveSystemLocale and cleared on every onActivityStopped, so it suppresses only the
     * start events that come before the first activity stops.
     */
    private boolean ignoreNextStart = false;    //为true时onActivityStarted不做从后台返回的处理
    FloatingWidget floatingWidget;
    private LocalBroadcastManager localBroadcastManager;  //当前app内广播管理器
    private NetworkChangeReceiver networkReceiver;
    private ServiceManager serviceManager;

    /**
     * 重置用户数据
     */
    public void resetUserData() {
        // Clears the user and device data holders, then writes "0" back to device_info_version;
        // apply() is called after the write.
        UserManager.INSTANCE.reset();
        DeviceDataManager.INSTANCE.clear();
        SpHelper spHelper = SpHelper.INSTANCE;
        spHelper.putValue("device_info_version", "0", 0L, 1);
        spHelper.apply();
    }

    /**
     * 获取单例
     */
    public static BaseApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Whether a new device is bound from the device-type choice (AddBindDeviceActivity): the bind-flow switch. */
    public static boolean isAddBindEnabled() {
        return AppConfig.isBindFlowEnabled();
    }

    /**
     * Opens the debug error dialog for an error broadcast. It does nothing when the message is
     * empty or no activity is alive. It also skips the dialog while the newest activity is
     * WelcomeActivity or LauncherActivity, and when the URL equals the one the dialog already
     * holds, so the same URL does not stack a second dialog.
     */
    private BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errorCode = intent.getIntExtra("extra_error_code", 0);
            String errorMsg = intent.getStringExtra("extra_error_msg");
            String errorUrl = intent.getStringExtra("extra_error_url");
            if (TextUtils.isEmpty(errorMsg)) return;
            // Index of the newest activity; -1 when the list is empty, which the next line turns
            // into an early return.
            int nums = activityList.size() - 1;
            if (nums < 0) return;
            if (!(activityList.get(nums) instanceof WelcomeActivity) && !(activityList.get(nums) instanceof LauncherActivity)) {
                DebugErrorDialogActivity.Companion companion = DebugErrorDialogActivity.Companion;
                if (!errorUrl.equals(companion.getErrorUrl())) {
                    Intent dialogIntent = companion.buildIntent(context, errorCode, errorMsg, errorUrl);
                    // The dialog is started from the application context rather than an activity,
                    // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialogIntent);
                }
            }
        }
    };

    /**
     * 根据地区区分用户展示的语言
     *
     * @param language
     * @param countryCode
     */
    private LanguageModel resolveLanguageModel(String language, String countryCode) {
        // Maps a language and region to a LanguageType through an ordered chain of tests; any pair
        // that matches none of them falls back to ENGLISH_TYPE.
        LogUtils.d(TAG, "地区是:" + countryCode + ":语言:" + language);
        int index = 1;
        // type starts as ENGLISH_UK_TYPE because the first test compares the language against
        // type.code, which is that type's code at this point.
        LanguageType type = LanguageType.ENGLISH_UK_TYPE;
        // Branches are tested in order and the first match wins, so a region match in an earlier
        // branch takes priority over a language match in a later one. For example, language "ko"
        // with region "TW" resolves to traditional Chinese.
        if (language.equals(type.code) || (language.equals("en") && countryCode.equals("GB"))) {
            //英式英语
            type = LanguageType.ENGLISH_UK_TYPE;
            index = 1;
        } else if ((language.equals(LanguageType.CHINESE_SIMPLE_TYPE.code) || language.equals("zh_CN") || language.equals("zh")) && !countryCode.equals("TW") && !countryCode.equals("HK")) {
            //中文简体
            type = LanguageType.CHINESE_SIMPLE_TYPE;
            index = 2;
        } else if (language.equals(LanguageType.CHINESE_SIMPLE_TYPE.code) || language.equals("zh_TW") || countryCode.equals("TW") || countryCode.equals("HK")) {
            //正体中文
            type = LanguageType.CHINESE_TRAD_TYPE;
            index = 3;
        } else if (language.equals(LanguageType.KOREAN_TRAD_TYPE.code) || language.equals("ko") || countryCode.equals("KR")) {
            //韩文
            type = LanguageType.KOREAN_TRAD_TYPE;
            index = 4;
        } else if (language.equals(LanguageType.JAPAN_TRAD_TYPE.code) || language.equals("ja") || countryCode.equals("JP")) {
            //日文
            type = LanguageType.JAPAN_TRAD_TYPE;
            index = 5;
        } else if (language.equals(LanguageType.GERMAN_TRAD_TYPE.code) || language.equals("de") || countryCode.equals("DE")) {
            //德文
            type = LanguageType.GERMAN_TRAD_TYPE;
            index = 6;
        } else if (language.equals(LanguageType.FRANCE_TRAD_TYPE.code) || language.equals("fr") || countryCode.equals("FR")) {
            //法文
            type = LanguageType.FRANCE_TRAD_TYPE;
            index = 7;
        } else if (language.equals(LanguageType.RUSSIAN_TRAD_TYPE.code) || language.equals("rus") || countryCode.equals("RU")) {
            //俄文
            type = LanguageType.RUSSIAN_TRAD_TYPE;
            index = 8;
        } else if (language.equals(LanguageType.SPANISH_TRAD_TYPE.code) || language.equals("es") || countryCode.equals("ES")) {
            //西班牙文
            type = LanguageType.SPANISH_TRAD_TYPE;
            index = 9;
        } else if (language.equals(LanguageType.PORTUGUESE_TRAD_TYPE.code) || language.equals("pt") || countryCode.equals("PT")) {
            //葡萄牙语
            type = LanguageType.PORTUGUESE_TRAD_TYPE;
            index = 10;
        } else if (language.equals(LanguageType.ARABIC_TRAD_TYPE.code) || language.equals("ar") || countryCode.equals("EG")) {
            //阿拉伯语
            type = LanguageType.ARABIC_TRAD_TYPE;
            index = 11;
        } else if (language.equals(LanguageType.CZECH_TRAD_TYPE.code) || language.equals("cs") || countryCode.equals("CZ")) {
            //捷克语言
            type = LanguageType.CZECH_TRAD_TYPE;
            index = 12;
        } else if (language.equals(LanguageType.ITALIAN_TRAD_TYPE.code) || language.equals("it") || countryCode.equals("IT")) {
            //意大利语
            type = LanguageType.ITALIAN_TRAD_TYPE;
            index = 13;
        } else if (language.equals(LanguageType.TURKISH_TRAD_TYPE.code) || language.equals("tr") || countryCode.equals("TR")) {
            //土耳其语
            type = LanguageType.TURKISH_TRAD_TYPE;
            index = 14;
        } else if (language.equals(LanguageType.HUNGARY_TRAD_TYPE.code) || language.equals("hu") || countryCode.equals("HU")) {
            //匈牙利
            type = LanguageType.HUNGARY_TRAD_TYPE;
            index = 15;
        } else if (language.equals(LanguageType.POLSKI_TRAD_TYPE.code) || language.equals("pl") || countryCode.equals("PL")) {
            //波兰
            type = LanguageType.POLSKI_TRAD_TYPE;
            index = 16;
        } else if (language.equals(LanguageType.ROMANIA_TRAD_TYPE.code) || language.equals("ro") || countryCode.equals("RO")) {
            //罗马尼亚
            type = LanguageType.ROMANIA_TRAD_TYPE;
            index = 17;
        } else if (language.equals(LanguageType.SLOVAK_TRAD_TYPE.code) || language.equals("sk") || countryCode.equals("SK")) {
            //斯洛伐克
            type = LanguageType.SLOVAK_TRAD_TYPE;
            index = 18;
        } else if (language.equals(LanguageType.THAILAND_TRAD_TYPE.code) || language.equals("th") || countryCode.equals("TH")) {
            //泰国
            type = LanguageType.THAILAND_TRAD_TYPE;
            index = 19;
        } else if (language.equals(LanguageType.DUTCH_TRAD_TYPE.code) || language.equals("nl") || countryCode.equals("NL")) {
            //荷兰
            type = LanguageType.DUTCH_TRAD_TYPE;
            index = 20;
        } else {
            //默认英语
            type = LanguageType.ENGLISH_TYPE;
            index = 0;
        }
        LanguageModel languageModel = new LanguageModel();
        // The stored index is the type's place in the language list (LanguageType's order).
        languageModel.setIndex(type.ordinal());
        languageModel.setLanguageType(type);
        return languageModel;
    }

    /**
     * 根据设置或系统语言更新locale
     */
    public void updateLocale() {
        // Uses the stored language when the user has set one (is_setting_language is true and
        // sp_key_language is non-empty), looking it up with LanguageType.fromCode. Otherwise it
        // resolves a language from the system locale, uploads it if it differs from the stored
        // one, and saves it. Either way it stores the region and applies the locale to the app's
        // Resources.
        Configuration config = getResources().getConfiguration();
        SpHelper spHelper = SpHelper.INSTANCE;
        boolean settingLanguage = spHelper.getBoolean("is_setting_language", false, 0L);
        LogUtils.d(TAG, "本地化::" + settingLanguage);
        Locale locale = LanguageUtils.getLocale(getApplicationContext());
        String language = null;
        if (settingLanguage) {
            language = spHelper.getString("sp_key_language", "", 0L);
            LogUtils.d(TAG, "语言是" + language + "  :另一个: " + locale.getLanguage());
        }
        // The region always comes from the device locale, even on the path that uses the user's
        // stored language.
        String countryCode = locale.getCountry();
        LanguageType languageType;
        // If the setting flag is true but the stored language is empty, this still takes the
        // system-resolution path.
        if (language == null || TextUtils.isEmpty(language)) {
            LogUtils.d(TAG, "没有手动设置过语言");
            String localIndexValue = spHelper.getString("sp_key_language", "", 0L);
            LanguageModel languageModel = resolveLanguageModel(locale.getLanguage(), countryCode);
            // The index resolveLanguageModel gives is its type's position in LanguageType.values().
            String systemNextLanguage = LanguageType.values()[languageModel.getIndex()].code;
            // Uploads only when the resolved code differs from the stored one, ignoring case. On
            // first launch the stored value is "", so it always differs and the upload runs.
            if (!localIndexValue.equalsIgnoreCase(systemNextLanguage)) {
                String session = spHelper.getString("session_key", "", 0L);
                LogUtils.d(TAG, "systemNextLanguage:" + systemNextLanguage + "   :国家代码:  " + countryCode);
                // Saves the language with the current session key in ApiParams before the server
                // upload.
                ApiParams.saveLanguage(session, systemNextLanguage);
                // The upload is not awaited, and a failure is only logged. The local keys below
                // are written whatever the server returns.
                UserManager.INSTANCE.uploadLanguage(systemNextLanguage).subscribe(new DefaultSubscriber<BaseStateResult>() {
                    @Override
                    public void onNext(BaseStateResult apiResult) {
                        LogUtils.d(TAG, "成功保存语言到服务器" + apiResult.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.d(TAG, "网络不好,语言未保存到服务器");
                    }
                });
            }
            LogUtils.d(TAG, "语言是:" + languageModel.getLanguageType().locale.getLanguage() + ":地区是:" + languageModel.getLanguageType().locale.getCountry() + ":索引值是:" + languageModel.getIndex());
            languageType = languageModel.getLanguageType();
            // Saves the resolved code, its LanguageType position and a false setting flag, so the
            // next call takes this system path again unless the user picks a language.
            spHelper.putValue("sp_key_language", systemNextLanguage, 0L, 1);
            spHelper.putValue("sp_key_locale", languageModel.getIndex(), 0L, 1);
            spHelper.putValue("is_setting_language", Boolean.FALSE, 0L, 1);
        } else {
            languageType = LanguageType.fromCode(language);
            LogUtils.d(TAG, "languageType:   " + languageType.code + "  :第二个:  " + languageType.locale);
        }
        // The region stored here is the country of the chosen LanguageType's locale, not the
        // device region read above.
        spHelper.putValue("sp_key_language_area", languageType.locale.getCountry(), 0L, 1);
        LogUtils.d(TAG, "  :  languageType.locale:  " + languageType.locale);
        // API 24 and later take a LocaleList; older versions only have the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(languageType.locale);
            config.setLocales(new LocaleList(languageType.locale));
        } else {
            config.locale = languageType.locale;
        }
        // Pushes the changed configuration into the app's Resources, so strings loaded after this
        // use the chosen locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public DeviceManager getDeviceManager() {
        return DeviceDataManager.deviceManager;
    }

    /**
     * Keeps activityList and startedActivityCount, and turns a start at zero count into the
     * foreground handling.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityList.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A zero count means no activity was visible. At cold start the count is also zero,
            // but saveSystemLocale in onCreate has set ignoreNextStart, so the first start is not
            // treated as a return from the background.
            if (startedActivityCount == 0 && !ignoreNextStart) {
                LogUtils.d(TAG, "从后台返回");
                //app从后台返回
                localBroadcastManager.getInstance(BaseApplication.this).sendBroadcast(new Intent("action_back_to_front"));
                // A system language change made while the app was hidden is applied here by
                // restarting at LauncherActivity, and the flag is cleared first.
                if (isLocaleChanged) {
                    isLocaleChanged = false;
                    LanguageUtils.restartApp(activity.getBaseContext(), LauncherActivity.class);
                }
                EventTracker.INSTANCE.onAppForeground();
                // Sets the flag that allows the network error notice to show again after each
                // return to the foreground.
                SpHelper.INSTANCE.putValue("key_is_show_wsp_network_error", Boolean.TRUE, 0L, 0);
            }
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Example: with one activity, stopping it takes the count from 1 to 0, so the next
            // start counts as a return to the foreground.
            startedActivityCount--;
            ignoreNextStart = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityList.remove(activity);
        }
    };

    private void initSdk() {
        DeviceDataManager.INSTANCE.init(this);
    }

    @Override
    public void onTerminate() {
        LogUtils.d(TAG, "程序被终止");
        // Unregisters the receiver registered by registerLocaleReceiver in onCreate.
        unregisterReceiver(localeChangedReceiver);
        super.onTerminate();
    }

    /**
     * 保存系统的语言
     */
    public void saveSystemLocale() {
        // Sets ignoreNextStart before anything else so the first activity start that follows is
        // not treated as a return to the foreground. It then stores the device default language
        // and runs updateLocale again.
        ignoreNextStart = true;
        Locale defaultLocal;
        defaultLocal = Locale.getDefault();
        SpHelper.INSTANCE.putValue("sp_key_system_language", defaultLocal.getLanguage(), 0L, 1);
        LogUtils.d(TAG, "systemLocale------" + defaultLocal.getLanguage());
        LogUtils.d(TAG, "systemLocale------" + defaultLocal.toString());
        updateLocale();
    }

    /**
     * 注册local本地改变的广播
     */
    private void registerLocaleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Registered on the application context, so it receives the system-wide locale-changed
        // broadcast.
        registerReceiver(localeChangedReceiver, intentFilter);
    }

    /*
    广播接受系统语言改变的广播
      */
    private BroadcastReceiver localeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "收到手机系统语言改变广播");
            // Only sets the flag; the restart waits until the app next comes to the foreground in
            // onActivityStarted.
            if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.LOCALE_CHANGED")) {
                //监听到的系统语言
                LogUtils.d(TAG, "修改了手机系统语言");
                isLocaleChanged = true;
            }
        }
    };


    /**
     * 注销后重置数据并跳转到对应页面
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // User data is reset for every broadcast this receiver gets, before the action is
            // checked. onCreate registers it for three logout actions.
            resetUserData();// 注销登录
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equalsIgnoreCase("action_logout_type_no_tourist")) {
                    Intent targetIntent = RegisterActivity.buildUserIntent(context, false, 0);
                    // NEW_TASK is needed to start from the application context, and CLEAR_TASK
                    // removes the existing back stack, so the target screen becomes the only
                    // activity.
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseApplication.this.startActivity(targetIntent);
                } else if (action.equalsIgnoreCase("action_logout_type_has_tourist")) {
                    //注销到首页
                    Intent targetIntent = MainActivity.createLoginIntent(context, true);
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseApplication.this.startActivity(targetIntent);
                } else if (action.equalsIgnoreCase("kit_new_action_user_logout")) {
                    Intent targetIntent = WelcomeActivity.createLogoutIntent(context, true);
                    // Copies the extras of the logout broadcast onto the welcome screen intent.
                    targetIntent.putExtras(intent);
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseApplication.this.startActivity(targetIntent);
                }
            }
            LogUtils.d(TAG, "注销广播:   " + intent.getAction());
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can be
        // loaded from then on.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        // For flavours with Facebook enabled, the SDK is set up before super.onCreate.
        boolean isFacebookEnable = BuildFlavor.isFacebookEnabled();
        if (isFacebookEnable) {
            FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 24) {
            // A builder with no detections set gives a VM policy that checks nothing, replacing
            // any policy set before.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // The static context and instance are set before the helpers that follow are initialised.
        appContext = this;
        instance = this;
        StartupHelper.init(this);
        dataHelper = DataHelper.create(this);
        initSdk();
        SpHelper spHelper = SpHelper.INSTANCE;
        // The key defaults to true, so the replacement runs on the first start. The flag is
        // cleared before replace() runs, so the replacement is attempted at most once even if it
        // throws.
        if (spHelper.getBoolean("key_replace_sp_value", true, 0L)) {
            spHelper.putValue("key_replace_sp_value", Boolean.FALSE, 0L, 1);
            SpValueReplacer.INSTANCE.replace();
        }
        //service数据管理类初始化
        serviceManager = ServiceManager.create(this, dataHelper);
        ServiceManager.setDebug(false);
        // Reads the server config from serviceManager, so it must follow ServiceManager.create.
        ApiClient.INSTANCE.setServerConfig(serviceManager.getServerConfig());
        // Must be assigned before the lifecycle callbacks are registered, because
        // onActivityStarted uses it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        ApiParams.init(this);
        // onExit closes the socket connection and then ends the process with System.exit(0).
        AppStateMonitor.getInstance().register(this, new AppStateCallback() {
            @Override
            public void onForeground() {
                SdkLogger.log("BaseApplication", "app从后台返回前台");
            }

            @Override
            public void onExit() {
                SdkLogger.log("BaseApplication", "app已经结束了");
                SocketManager.INSTANCE.close();
                System.exit(0);
            }

            @Override
            public void onBackground() {
                SdkLogger.log("BaseApplication", "app进入后台");
            }
        });
        LogUtils logUtils = LogUtils.INSTANCE;
        logUtils.setOpenLogAllLevel(false);
        logUtils.init(7, getFilesDir().getPath(), false);
        LogUtils.init(this);
        LogConfig appConfig = LogConfig.DEFAULT;
        LogUtils.setConfig(appConfig);
        SdkLogManager.getInstance().setConfig(appConfig);
        LogUtils.setLevel(LogLevel.VERBOSE);
        LogUtils.setDeviceManager(LogDeviceManager.DEFAULT);
        // The first locale update; saveSystemLocale runs it again near the end of onCreate.
        updateLocale();
        // 清理设备数据
        if (!spHelper.getBoolean("key_clear_deviceinfo_data", false, 0L)) {
            spHelper.putValue("key_clear_deviceinfo_data", Boolean.TRUE, 0L, 1);
            DeviceDataManager.INSTANCE.clearDeviceInfo();
        }
        if (spHelper.getBoolean("sp_key_device_info_delete", true, 0L)) {
            DeviceDataManager.INSTANCE.clearDeviceInfo();
            spHelper.putValue("sp_key_device_info_delete", Boolean.FALSE, 0L, 1);
        }
        networkReceiver = new NetworkChangeReceiver();
        //开蓝牙弹窗相关显示
        Boolean alertShown = Boolean.FALSE;
        // Resets these three alert flags on every process start.
        spHelper.putValue("KEY_BLE_OPEN_ALERT", alertShown, 0L, 0);
        spHelper.putValue("KEY_BLE_PERMISSION_ALERT", alertShown, 0L, 0);
        spHelper.putValue("KEY_GPS_OPEN_ALERT", alertShown, 0L, 0);
        // Loads the stored theme colour and computes its inverse before any screen asks for them.
        updateThemeColor();
        ImageUtils.initImageLoader(this); //初始化图片加载
        FeatureConfig.init(this);
        //注册注销广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kit_new_action_user_logout");
        intentFilter.addAction("action_logout_type_no_tourist");
        intentFilter.addAction("action_logout_type_has_tourist");
        // Registered on the local broadcast manager, so only broadcasts sent inside the process
        // reach the logout receiver.
        localBroadcastManager.registerReceiver(logoutReceiver, intentFilter);
        //注册网络变化的广播
        IntentFilter intentNetFilter = new IntentFilter();
        intentNetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The network receiver is registered on the context for the system connectivity broadcast.
        registerReceiver(networkReceiver, intentNetFilter);
        //悬浮窗初始化
        floatingWidget = new FloatingWidget(this);
        registerLocaleReceiver();
        EventTracker.INSTANCE.register();
        AnalyticsManager.getInstance().setAdapter(new TrackerAdapter());
        SdkLogger.setLogLevel(LogUtils.logLevel);
        SdkLogger.init();
        // The return value is dropped; the call is made so the area code is cached and passed to
        // ApiParams.
        getAreaCode();
        // Also sets ignoreNextStart, so the launch of the first activity is not reported as a
        // return from the background.
        saveSystemLocale();
        // 初始化设置腕带显示的信息
        WristServiceInfo wristServiceInfo = new WristServiceInfo();
        wristServiceInfo.setWristServiceTitle(getResources().getString(R.string.app_name));
        wristServiceInfo.setWristServiceContent(getResources().getString(R.string.systerm_bluetooth_search));
        WristServiceManager.getInstance().setServiceInfo(wristServiceInfo);
        // Components are initialised before registration runs.
        ComponentManager.INSTANCE.init(this);
        ComponentRegistry.INSTANCE.register(this);
    }


    /**
     * 更新主题颜色
     */
    public void updateThemeColor() {
        // Inverts each channel with 255 - x; Color.rgb makes the result fully opaque. Example:
        // 0x2196F3 has r=33, g=150, b=243, which gives 222, 105 and 12.
        themeColor = SpHelper.INSTANCE.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L);
        int inverseR = 255 - Color.red(themeColor);
        int inverseG = 255 - Color.green(themeColor);
        int inverseB = 255 - Color.blue(themeColor);
        themeInverseColor = Color.rgb(inverseR, inverseG, inverseB);
    }

    /**
     * 获取区号
     */
    public static String getAreaCode() {
        // Returns the cached region code. If none is cached, it takes the default locale's
        // country, for example "US" for en_US, and saves it. A locale without a country stores "",
        // so the lookup repeats on the next call. Every call pushes the result to ApiParams.
        SpHelper spHelper = SpHelper.INSTANCE;
        String areaCode = spHelper.getString("sp_key_area_code_system", "", 0L);
        LogUtils.d(TAG, "获取到的国家地区码:  " + areaCode);
        if (TextUtils.isEmpty(areaCode)) {
            Locale locale = Locale.getDefault();
            areaCode = locale.getCountry();
            spHelper.putValue("sp_key_area_code_system", areaCode, 0L, 1);
        }
        LogUtils.d(TAG, "获取到的国家最终的地区码:  " + areaCode);
        ApiParams.saveAreaCode(areaCode);
        return areaCode;
    }

    /**
     * 注销
     */
    public String getSessionKey() {
        // The session key is read before resetUserData runs, so the caller gets the key as it was
        // before the reset.
        String session = SpHelper.INSTANCE.getString("session_key", "", 0L);
        resetUserData();
        return session;
    }

    /**
     * 获取已开启的activity数量
     * (0代表应用在后台)
     */
    public int getStartedActivityCount() {
        return startedActivityCount;
    }

    /**
     * 获取数据管理器
     */
    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public UserModel getUserModel() {
        return UserManager.INSTANCE.getCurrentUser();
    }

    /**
     * 获取悬浮窗
     */
    public FloatingWidget getFloatingWidget() {
        return floatingWidget;
    }

    public BroadcastReceiver getLogoutReceiver() {
        return logoutReceiver;
    }

    /**
     * 获取当前主题色的反色
     */
    public int getThemeInverseColor() {
        return themeInverseColor;
    }

    /** The theme colour, as the screens that ask for it under this name read it. */
    public int getAppThemeColor() {
        // Delegates to getThemeColor, which reads the stored value again.
        return getThemeColor();
    }

    /** The version this app was upgraded to (the installed one), for the login after an upgrade. */
    public String getUpgradeVersionName() {
        // Returns the VERSION_NAME constant from AppConfig.
        return com.torravel.foreign.base.config.AppConfig.VERSION_NAME;
    }

    public int getThemeColor() {
        // Reads storage again on every call and updates themeColor. Unlike updateThemeColor, it
        // leaves themeInverseColor unchanged.
        themeColor = SpHelper.INSTANCE.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L);
        return themeColor;
    }
}
