/*
 * Turns BLE advertisements from one body scale into measurement events, with no GATT connection
 * involved. startConnect records the scale and user, starts a scan tagged with SCAN_ID, creates a
 * MeasurePresenter and picks a decoder by scale category. mScanReceiver filters scan broadcasts
 * down to that scale's MAC and feeds each packet to the decoder. The decoder reports back through
 * the callback methods, which forward to the presenter, mostly only once isConnected is true. A
 * 5-second timer, mConnectedOut, tears everything down through stopSelf when packets stop
 * arriving; stopSelf also clears the singleton.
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

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.TransUtil;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastIsenseDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks;
import com.dravanex.scale.decoder.broadcast.BroadcastNewDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastOkOkHealthDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastQS1DecoderImpl;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.utils.QNBroadcastLogger;

import java.util.HashMap;
import java.util.List;

public class ScaleBroadcastServiceManager
        implements BroadcastManagerCallbacks, MeasureCallback {

    public static final HashMap<String, Integer> measureCountMap = new HashMap<>();

    public static final HashMap<String, Long> lastMeasureTimeMap = new HashMap<>();

    private Context mContext;

    private Handler mHandler;

    /**
     * Lazily created by getInstance and reset to null by stopSelf, so the next getInstance call
     * builds a fresh manager and registers a new receiver.
     */
    private static ScaleBroadcastServiceManager instance;

    private MeasurePresenter mPresenter;

    private MeasureDecoder mDecoder;

    private BleScale mScale;

    private BleUser mUser;

    /**
     * 是否连接体脂秤
     */
    public boolean isConnected = false;

    /**
     * 体脂秤mac地址
     */
    private String mDeviceAddress;

    /**
     * Compared with the scan id carried in start/stop broadcasts, so this manager reacts only to
     * the scan it started itself.
     */
    private static final String SCAN_ID = "BROADCAST_SCAN_ID";


    /**
     * Stops the measurement when no broadcast has been received for a while
     */
    private final Runnable mConnectedOut = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private ScaleBroadcastServiceManager() {}

    /**
     * A decoder error is fatal to the session: the presenter is told first, while it still exists,
     * and then stopSelf discards it.
     */
    @Override
    public void onError(String message, int code) {
        if (mPresenter != null) {
            mPresenter.onError(message, code);
        }
        stopSelf();
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean measuredBean, BleScale scale) {

    }

    private void disConnect() {

        BleScanService.stopScanNoOutSideCtrl(mContext, SCAN_ID);
    }

    /**
     * The Handler is bound to the main looper, so the timeout Runnable runs on the main thread.
     * The receiver is registered here rather than in startConnect, so it listens from the first
     * getInstance call.
     */
    private ScaleBroadcastServiceManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        filter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mScanReceiver, filter);
    }

    /**
     * The context passed on the first call is kept; contexts from later calls are ignored until
     * stopSelf clears the instance.
     */
    public static ScaleBroadcastServiceManager getInstance(Context context) {

        if (instance == null) {
            instance = new ScaleBroadcastServiceManager(context);
        }
        return instance;
    }

    /**
     * Sends one advertisement with fixed arguments and logs the result, then stops advertising
     * through the same manager instance and returns the stop result.
     */
    private boolean stopAdvertise() {
        QNBroadcastLogger.d("发送增强型广播:" + QNAdvertiseManager.getInstance(advertiseStatusCallback)
                .advertise(mContext, "00:00:00:00:00:00", "0000", 1));
        boolean result = QNAdvertiseManager.getInstance(advertiseStatusCallback).stop(mContext);
        QNBroadcastLogger.d("stopAdvertise:" + result);
        return result;
    }

    private void stopSelf() {
        if (mDecoder != null) {
            mDecoder.doOnDestroy();
        }
        isConnected = false;
        try {
            // Unregistering happens before the scan is stopped, so broadcasts sent after this
            // point no longer reach mScanReceiver.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        disConnect();
        mHandler.removeCallbacks(mConnectedOut);
        if (mPresenter != null) {
            // The presenter gets state 0 directly here, without the isConnected gate in
            // onMeasureStateChange, since isConnected was already cleared above.
            mPresenter.onMeasureStateChange(0);
        }
        if (mDecoder != null) {
            // Only the decoders built for categories 120/121 and 124 trigger stopAdvertise; other
            // decoder types are just logged and dropped.
            if (mDecoder instanceof BroadcastDecoderImpl || mDecoder instanceof BroadcastQS1DecoderImpl) {
                mDecoder = null;
                stopAdvertise();
            } else {
                QNBroadcastLogger.innerE("不是需要停止广播的广播秤");
            }
            mDecoder = null;
        } else {
            QNBroadcastLogger.e("mDecoder为null");
        }
        QNBroadcastLogger.innerE("广播秤测量服务结束");
        if (mPresenter != null) {
            mPresenter = null;
        }
        // With the instance cleared, a later startConnect has to go through getInstance again to
        // obtain a manager with a registered receiver.
        instance = null;
    }

    /**
     * State 5 always reaches the presenter, because onDeviceConnected sends it before isConnected
     * becomes true. Every other state is dropped until the device counts as connected.
     */
    @Override
    public void onMeasureStateChange(int state) {
        if (5 == state) {
            if (mPresenter != null) {
                mPresenter.onMeasureStateChange(state);
            }
        } else if (isConnected) {
            if (mPresenter != null) {
                mPresenter.onMeasureStateChange(state);
            }
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleData, BleScale scale) {
        if (mPresenter != null && isConnected) {
            mPresenter.onGetData(scaleData, 3, scale);
        }
    }

    @Override
    public void onGetSupportUnitList(byte[] array) {

    }

    @Override
    public void onGetRealTimeWeight(double weight, double resistance) {
        if (mPresenter != null && isConnected) {
            mPresenter.onGetRealTimeWeight(weight, resistance, 0, mScale);
        }
    }

    /**
     * Unlike the other data callbacks, stable weight is forwarded even when isConnected is false.
     */
    @Override
    public void getStableWeightData(double weight, int resistance) {
        if (mPresenter != null) {
            mPresenter.onGetStableWeight(weight, resistance);
        }
    }

    /**
     * Called for every matching advertisement, so the isConnected guard makes the state 5, state 1
     * and DEVICE_READY sequence happen only on the first packet. If the presenter is null, that
     * sequence is skipped, but isConnected still becomes true.
     */
    @Override
    public void onDeviceConnected() {
        if (!isConnected) {
            if (mPresenter != null) {
                onMeasureStateChange(5);
                mPresenter.onMeasureStateChange(1);
                Intent intent = new Intent("com.dravanex.ble.DEVICE_READY");
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }
        isConnected = true;
    }

    @Override
    public void onDeviceDisconnected() {
        // stopSelf removes the timeout as well, so removing it here is redundant but harmless.
        mHandler.removeCallbacks(mConnectedOut);
        stopSelf();
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> scaleDataList) {
        if (mPresenter != null && isConnected) {
            mPresenter.onGetStoreData(scaleDataList, mScale);
        }
    }

    private final AdvertiseStatusCallback advertiseStatusCallback = new AdvertiseStatusCallback() {
        @Override
        public void onStartSuccess() {
            QNBroadcastLogger.i("stopAdvertise:onStartSuccess");
        }

        @Override
        public void onStartFailure() {
            QNBroadcastLogger.i("stopAdvertise:onStartFailure");
        }
    };

    /**
     * Runs on the main thread through LocalBroadcastManager. It handles scan start, stop, failure
     * and device-found events for scans tagged SCAN_ID.
     */
    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_start_scan":
                    String scanId = intent.getStringExtra("extra_scan_id");
                    if (scanId != null && scanId.equals(SCAN_ID)) {
                        // Arms the inactivity timeout as soon as the scan starts, so a scale that
                        // never advertises ends the session after 5 s.
                        mHandler.postDelayed(mConnectedOut, 5000L);
                    }
                    break;
                case "action_stop_scan":
                    String scanId2 = intent.getStringExtra("extra_scan_id");
                    if (scanId2 != null && scanId2.equals(SCAN_ID)) {
                        // A stop before any packet was decoded is ignored, and the session then
                        // waits for the timeout instead.
                        if (!isConnected) {
                            return;
                        }
                        onDeviceDisconnected();
                    }
                    break;
                case "action_scan_fail":
                    int error = intent.getIntExtra("extra_scan_fail_type", 0);
                    // A failure type of 0 is treated as no error and ignored.
                    if (error == 0) {
                        return;
                    }
                    onError("扫描广播秤失败", error);
                    break;
                case "action_device_appear":
                    ScanResult result = intent.getParcelableExtra("extra_device_appear");
                    if (result == null) {
                        return;
                    }
                    // Without a known scale MAC no packet can be matched, so an exception report
                    // is sent and the session ends.
                    if (mScale == null || TextUtils.isEmpty(mScale.getMac())) {
                        QNBroadcastLogger.e("广播秤中的当前设备信息异常");
                        CheckException.sendCheckException(context, CheckException.BLE_EXCEPTION_SCAN_BROADCAST_DATA);
                        stopSelf();
                        return;
                    }
                    if (!result.getMac().equals(mScale.getMac())) {
                        return;
                    }
                    final byte[] broadcastBytes = result.getScanRecord().getBytes();
                    if (broadcastBytes != null && broadcastBytes.length > 0) {
                        // Each packet from the scale pushes the deadline out again: packets at t=0
                        // and t=3 s move teardown to t=8 s unless another packet arrives first.
                        mHandler.removeCallbacks(mConnectedOut);
                        mHandler.postDelayed(mConnectedOut, 5000L);
                        TransUtil.logReceiveBroadcastData("BROADCAST", broadcastBytes);
                        // For category 124 this receiver never marks the device connected, so the
                        // isConnected-gated callbacks stay silent until onDeviceConnected is
                        // called from elsewhere.
                        if (mScale.getScaleCategory() != 124) {
                            onDeviceConnected();
                        }
                        // Both decode entry points get every packet. An exception is logged and
                        // swallowed, so one malformed packet does not end the session.
                        try {
                            if (mDecoder != null) {
                                mDecoder.decodeData(null, broadcastBytes);
                                mDecoder.decodeBroadcastData(result);
                                QNBroadcastLogger.i("收到: " + TransUtil.bytes2HexString(broadcastBytes));
                            } else {
                                QNBroadcastLogger.e("广播秤Decoder为空");
                            }
                        } catch (Exception e) {
                            QNBroadcastLogger.e("广播秤Decoder解析error：" + e.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The scale and user must be stored before the scan starts, because matching advertisements
     * read mScale.getMac() in the receiver.
     */
    public void startConnect(BleScale scale, BleUser user, boolean outSideCtrl) {
        mUser = user;
        mScale = scale;
        mDeviceAddress = scale.getMac();
        BleScanService.startScanNoOutSideCtrl(mContext, SCAN_ID, outSideCtrl);
        // The presenter is reused across calls and only has its address updated; stopSelf is what
        // discards it.
        if (mPresenter == null) {
            mPresenter = new MeasurePresenter(mDeviceAddress, mContext);
        } else {
            mPresenter.setDeviceAddress(mDeviceAddress);
        }
        // A decoder is chosen only when none exists. For a category not listed here mDecoder stays
        // null, and each packet just logs that the decoder is empty.
        if (null == mDecoder) {
            if (scale.getScaleCategory() == 121
                    || scale.getScaleCategory() == 120) {
                mDecoder = new BroadcastDecoderImpl(mContext, scale, user, this);
                return;
            } else if (scale.getScaleCategory() == 122) {
                mDecoder = new BroadcastNewDecoderImpl(mContext, scale, user, this);
                return;
            } else if (scale.getScaleCategory() == 124) {
                mDecoder = new BroadcastQS1DecoderImpl(mContext, scale, user, this, this);
                return;
            } else if (scale.getScaleCategory() == 145) {
                mDecoder = new BroadcastOkOkHealthDecoderImpl(mContext, scale, user, this);
                return;
            } else if (scale.getScaleCategory() == 146) {
                mDecoder = new BroadcastIsenseDecoderImpl(mContext, scale, user, this);
                return;
            }
        } else {
            // An existing decoder keeps its concrete type even if the new scale's category
            // differs; only its scale and user are replaced.
            mDecoder.setScale(scale);
            mDecoder.setUser(user);
        }
    }

    /**
     * Runs the same teardown as the inactivity timeout, including clearing the singleton.
     */
    public void stopConnect() {
        stopSelf();
    }
}
