/*
 * Watches the in-process broadcast bus for BLE scan events, picks out advertisements whose local
 * name is "KitchenScale", and feeds each one's raw scan record bytes to a decoder built for that
 * scale. The decoder reports back through the FoodMeasureCallback and BroadcastManagerCallbacks
 * methods here. Those methods either forward results to a MeasurePresenter or re-send them as
 * local broadcast intents. One instance is kept statically; startFoodScan must run first, because
 * device events are dropped while mPresenter is null. Each decoded packet restarts a main-thread
 * timeout, and stopFoodScan tears everything down, including the singleton.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.TransUtil;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDoubleDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ScaleBleUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleFoodBroadcastServiceManager implements FoodMeasureCallback, BroadcastManagerCallbacks {


    private static final String TAG = "ScaleFoodBroadcastServiceManager";

    private MeasurePresenter mPresenter;

    private Context mContext;

    private Handler mHandler;
    /**
     * Created lazily by getInstance and set back to null at the end of stopFoodScan, so the next
     * getInstance builds a fresh object with a new receiver registration.
     */
    private static ScaleFoodBroadcastServiceManager instance;

    /**
     * Shared across adverts: each KitchenScale advert overwrites its MAC, model and category, and
     * the same object is handed to every decoder built.
     */
    private BleScale bleScale = new BleScale();
    private BleUser bleUser = new BleUser();
    /**
     * Tag passed to BleScanService on start and stop; start-scan broadcasts are matched against it
     * so scans started by others are ignored.
     */
    private static final String SCAN_ID = "FOODFIT_BROADCAST_SCAN_ID";
    /**
     * MAC of the latest KitchenScale advert; it is sent with each data broadcast, and onGetData
     * resets it to "".
     */
    private String currentDevice;
    /**
     * Replaced with a new decoder on every KitchenScale advert, so no decoder state survives
     * between adverts.
     */
    private FoodietMeaureDecoder mDecoder;
    /**
     * Set true by the first decoded packet and false by the timeout or stopFoodScan; it decides
     * whether state 1, state 5 or state 0 gets reported.
     */
    public boolean isConnected;

    /**
     * Idle window in milliseconds: with 3000, a gap of more than 3 s between decoded packets fires
     * timeoutRunnable.
     */
    protected long timeoutMillis = 3000;

    // Fires when no scale data has arrived within timeoutMillis
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            isConnected = false;
            onMeasureStateChange(0);
        }
    };

    /**
     * Copied from startFoodScan and passed only to the double decoder.
     */
    private boolean useDoubleFunction = false;

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_scan_fail":
                    int failType = intent.getIntExtra("extra_scan_fail_type", 0);
                    break;
                case "action_device_appear":
                    ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                    if (scanResult == null) {
                        return;
                    }
                    // Only an exact "KitchenScale" local name takes the decode path; any other
                    // device is just re-announced through both scan broadcasts.
                    if ("KitchenScale".equals(scanResult.getLocalName())) {

                        currentDevice = scanResult.getMac();
                        if (TextUtils.isEmpty(currentDevice)) {
                            return;
                        }
                        // Without a presenter, startFoodScan has not run or stopFoodScan has
                        // cleared it, so the advert is dropped before anything is recorded.
                        if(mPresenter == null){
                            return;
                        }
                        mPresenter.setDeviceAddress(currentDevice);
                        bleScale.setMac(scanResult.getMac());
                        bleScale.setModelId(ScaleBleUtils.decodeInternalModel(scanResult));
                        bleScale.setScaleCategory(ScaleBleUtils.checkScaleType(scanResult));

                        // Category 125 gets the double decoder, which also receives this object as
                        // its BroadcastManagerCallbacks; every other category gets the single
                        // decoder.
                        if(bleScale.getScaleCategory() == 125){
                            mDecoder = new BroadcastFoodietDoubleDecoderImpl(mContext, bleScale, bleUser, useDoubleFunction,ScaleFoodBroadcastServiceManager.this, ScaleFoodBroadcastServiceManager.this);
                        }else {
                            mDecoder = new BroadcastFoodietDecoderImpl(mContext, bleScale, bleUser, ScaleFoodBroadcastServiceManager.this);
                        }
                        // Announced before decoding, so listeners see each KitchenScale advert
                        // even when it carries no usable bytes.
                        onNewScanScale(scanResult);
                        if (TextUtils.isEmpty(currentDevice)) {
                            return;
                        }
                        if (!scanResult.getMac().equals(currentDevice)) {
                            return;
                        } else if (!isConnected) {
                            onMeasureStateChange(5);
                        }
                        // The whole raw advertisement goes to the decoder; a null or zero-length
                        // record is skipped without decoding.
                        byte[] buf = scanResult.getScanRecord().getBytes();
                        if (buf != null && buf.length > 0) {
                            TransUtil.logReceiveBroadcastData("KITCHEN", buf);
                            mDecoder.decodeData(buf, scanResult);
                        }
                    } else {
                            onScanScale(scanResult);
                        onNewScanScale(scanResult);
                    }
                    break;
                case "action_start_scan":
                    String deviceId = intent.getStringExtra("extra_scan_id");
                    // Reacts only when the scan id matches SCAN_ID.
                    if (deviceId != null && deviceId.equals(SCAN_ID)) {
                        onMeasureStateChange(5);
                    }
                    break;
                case "action_stop_scan":
                    String deviceId1 = intent.getStringExtra("extra_scan_id");
                    if (deviceId1 != null && deviceId1.equals(SCAN_ID)) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected static ScaleFoodBroadcastServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleFoodBroadcastServiceManager(context);
        }
        return instance;
    }

    /**
     * Registers the receiver for three actions. The handler is bound to the main looper, so the
     * timeout and the delayed scan start both run on the main thread.
     */
    private ScaleFoodBroadcastServiceManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_device_appear");
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        LocalBroadcastManager.getInstance(context).registerReceiver(mScanReceiver, filter);
    }

    /**
     * Runs a full stopFoodScan when executed; onDeviceDisconnected removes any pending post of it.
     */
    private Runnable mConnectedOut = new Runnable() {
        @Override
        public void run() {
            stopFoodScan();
        }
    };

    @Override
    public void onDeviceConnected() {
        // Reports state 5 only while no packet has been decoded yet and a presenter exists.
        if (!isConnected && mPresenter != null) {
            onMeasureStateChange(5);
        }
    }

    @Override
    public void onError(String arg0, int arg1) {
        // The error goes to the presenter first, because stopFoodScan then clears mPresenter.
        if (mPresenter != null) {
            mPresenter.onError(arg0, arg1);
        }
        stopFoodScan();
    }

    @Override
    public void onDeviceDisconnected() {
        mHandler.removeCallbacks(mConnectedOut);
        stopFoodScan();
    }


    @Override
    public void onGetData(ScaleMeasuredBean arg0, BleScale scale) {
        // Clearing the MAC means data broadcasts carry "" until another KitchenScale advert sets
        // it again.
        currentDevice = "";
        if (mPresenter != null) {
            mPresenter.onGetData(arg0, scale);
        }
    }

    @Override
    public void getFoodScaleData(boolean isWeightPeel, boolean isWeightNegative, boolean isWeightOverload, double weight, int scaleVersion, boolean isSteady, ScanResult scanResultData, double weightRatio, boolean isStandby, boolean isSupportAppSwitchUnit, boolean isSupportAppPeel, ArrayList<Integer> supportUnitList, double scaleOvertime, int curUnitRatio, boolean isSupportSetScaleOvertime, boolean isSupportMicroMeasureMode, int bleversion,int foodietMaxWeight) {
        // The first packet flips isConnected and reports state 1. Every packet then cancels and
        // reposts the timeout, so packets arriving every 500 ms keep it from firing. All values
        // are packed into one local broadcast.
        if (!isConnected) {
            isConnected = true;
            onMeasureStateChange(1);
        }
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, timeoutMillis);
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", currentDevice);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", isWeightPeel);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", isWeightNegative);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", isWeightOverload);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", scaleVersion);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", isSteady);
        // The scan result is attached as a Parcelable under the same key onScanScale uses.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA", scanResultData);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", weightRatio);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STANDBY", isStandby);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", isSupportAppSwitchUnit);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", isSupportAppPeel);
        intent.putIntegerArrayListExtra("com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST", supportUnitList);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME", scaleOvertime);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO", curUnitRatio);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME", isSupportSetScaleOvertime);
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE", isSupportMicroMeasureMode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BLE_VERSION", bleversion);
        intent.putExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT", foodietMaxWeight);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void getStableWeightData(double weight, int weight_unit) {

    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean arg0, BleScale scale) {

    }

    @Override
    public void onGetRealTimeWeight(double arg0, double arg1) {
        // Forwards the two values with 0 as the third argument and the shared bleScale.
        if (mPresenter != null) {
            mPresenter.onGetRealTimeWeight(arg0, arg1, 0, bleScale);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> arg0) {
        if (mPresenter != null) {
            mPresenter.onGetStoreData(arg0, bleScale);
        }

    }

    @Override
    public void onGetSupportUnitList(byte[] supportunitlist) {

    }

    @Override
    public void onMeasureStateChange(int state) {
        // A state change is dropped while no presenter exists, before startFoodScan or after
        // stopFoodScan.
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(state);
        }
    }


    @Override
    public void onNewScanScale(ScanResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE_NEW");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA_NEW", result);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onScanScale(ScanResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA", result);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Builds a new presenter from currentDevice, which is null before any advert has been seen.
     * The scan starts 500 ms later through mHandler, so the handler must not have been nulled by
     * stopFoodScan.
     */
    public void startFoodScan(boolean doubleFunction) {
        useDoubleFunction = doubleFunction;
        mPresenter = new MeasurePresenter(currentDevice, mContext);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleScanService.startScanNoOutSideCtrl(mContext, SCAN_ID, BleUtils.isRunOnAndroid12Mode(mContext));
            }
        },500);
    }

    public void stopFoodScan() {
        // State 0 is sent only if still connected; after timeoutRunnable has already reported 0,
        // isConnected is false and no second 0 goes out.
        if(mPresenter != null && isConnected){
            mPresenter.onMeasureStateChange(0);
        }
        isConnected = false;
        // Stopped with the same SCAN_ID used to start it, so only this manager's scan ends.
        BleScanService.stopScanNoOutSideCtrl(mContext, SCAN_ID);

        if (mPresenter != null) {
            mPresenter = null;
        }
        if (mDecoder != null) {
            mDecoder = null;
        }

        if (mHandler != null) {
            mHandler = null;
        }
        // Any exception from unregistering is printed and teardown continues to clear the
        // singleton.
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }
}
