/*
 * Decodes advertisement packets from a kitchen scale that can be paired one-to-one with this
 * phone, and forwards weights to a FoodMeasureCallback. In double mode the phone advertises on
 * each accepted packet, and the scale's packet carries an app MAC. The packet is accepted only if
 * that MAC equals the reversed last three octets of the phone's pseudo MAC, or the wildcard
 * FFFFFF. Otherwise advertising stops, a disconnect is reported and the packet is dropped. Without
 * double mode, or on phones that cannot advertise, every packet counts as connected.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.utils.MacUtils;
import com.dravanex.utils.QNKitchenLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BroadcastFoodietDoubleDecoderImpl extends FoodietMeaureDecoder implements AdvertiseStatusCallback {

    /**
     * Set to true by each accepted packet and never cleared in this class.
     */
    private boolean isConnect = false;
    private Context mCtx;
    private ScaleInfo mScaleInfo;
    private final ArrayList<Integer> mSupportUnitList = new ArrayList<>();
    private FoodMeasureCallback foodMeasureCallback;
    private boolean useDoubleFunction = false;
    private BroadcastManagerCallbacks broadcastManagerCallbacks;

    public BroadcastFoodietDoubleDecoderImpl(Context ctx, BleScale scale, BleUser user, Boolean useDoubleFunction, FoodMeasureCallback
            callback, BroadcastManagerCallbacks broadcastManagerCallbacks) {
        super(scale, user, callback);
        mCtx = ctx;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        this.foodMeasureCallback = callback;
        // The value is unboxed from Boolean, so a null argument throws NullPointerException here.
        this.useDoubleFunction = useDoubleFunction;
        this.broadcastManagerCallbacks = broadcastManagerCallbacks;
        measureState = 0;
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {

    }

    @Override
    public void onStartSuccess() {
    }

    @Override
    public void onStartFailure() {
        // Advertising stops when starting fails. In double mode, the next accepted packet starts
        // it again through advertiseFoodiet.
        stopAdvertise();
    }

    public boolean stopAdvertise() {
        boolean result = QNAdvertiseManager.getInstance(this).stop(mCtx);
        QNKitchenLogger.d("stopAdvertise" + ":" + result);
        return result;
    }

    /**
     * The handler is static, so every instance posts to the same main-thread handler, and each
     * runnable has to be removed individually.
     */
    private static Handler timeHandler = new Handler(Looper.getMainLooper());
    private static final long CONNECT_RE_SEND = 3000;
    /**
     * After flagging the advertiser for reset, the runnable reschedules itself every
     * CONNECT_RE_SEND ms (3000). Once posted, it keeps repeating until removeCallbacks is called.
     */
    private Runnable reSendConnectAdvertise = new Runnable() {
        @Override
        public void run() {
            QNAdvertiseManager.getInstance(BroadcastFoodietDoubleDecoderImpl.this).setResetAdvertise(true);
            timeHandler.postDelayed(reSendConnectAdvertise, CONNECT_RE_SEND);
        }
    };

    @Override
    public void decodeData(byte[] data, ScanResult scanResult) {
        BaseBroadcastData broadcastData = BaseBroadcastData.buildData(data, 0x7D);
        if (broadcastData == null) {
            return;
        }
        // 获取设备类型
        int broadcastDeviceType = data[10] >> 4;
        // Only bit 4 of byte 10 survives: 0x1A shifts to 1 and masks to 1, while 0x2A shifts to 2
        // and masks to 0.
        broadcastDeviceType = broadcastDeviceType & 1;
        mScaleInfo.setBroadCastDeviceType(broadcastDeviceType);
        //解析单位
        int curUnit = broadcastData.getUnitType();

        //通知上层单位更新
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance()
                .getRealScaleInfoListener();
        if (listener != null && mScaleInfo != null) {
            if (mScaleInfo.getScaleUnit() != curUnit) {
                mScaleInfo.setScaleUnit(curUnit);
                listener.onScaleInfo(mScaleInfo);
            }
        }


        // The pseudo MAC is derived from the Android ID. Its last three octets, reversed, form the
        // string compared against getAppMac; for example, 01:02:03:04:05:06 gives 060504. A value
        // with fewer than six parts would throw ArrayIndexOutOfBoundsException here.
        final String deviceMac = MacUtils.getAndroidIdAsMac(mCtx);
        String[] bleArray = deviceMac.split(":");
        String matchMac = bleArray[5] + bleArray[4] + bleArray[3];
        QNKitchenLogger.innerE("scaleMac=" + broadcastData.getAppMac() + ",matchMac=" + matchMac + ",phoneMac=" + Arrays.toString(bleArray));
        if (useDoubleFunction) {
            if (BleUtils.isSupportAdviser(mCtx)) {
                // The wildcard FFFFFF is accepted alongside an exact match, and both mark the
                // scale connected.
                if (broadcastData.getAppMac().equals(matchMac) || broadcastData.getAppMac().equals("FFFFFF")) {
                    broadcastManagerCallbacks.onDeviceConnected();
                    isConnect = true;
                    QNKitchenLogger.innerD("一对一厨房秤已连接");
                }
                // This is the complementary test. Any other app MAC rejects the packet, stops
                // advertising and tells the host the device disconnected.
                if (broadcastData.getAppMac().equals("FFFFFF") || broadcastData.getAppMac().equals(matchMac)) {
                } else {
                    stopAdvertise();
                    QNKitchenLogger.e("一对一厨房秤已被其他设备连接");
                    broadcastManagerCallbacks.onDeviceDisconnected();
                    return;
                }
            } else {
                // Phones that cannot advertise skip the MAC check and connect on every packet.
                broadcastManagerCallbacks.onDeviceConnected();
                isConnect = true;
                QNKitchenLogger.e("高于5.0的Android系统但是无法发送广播的手机一对一厨房秤直接连接");
            }


            // Only an exact match cancels the periodic reset runnable; the wildcard leaves it
            // scheduled.
            if (broadcastData.getAppMac().equals(matchMac)) {
                timeHandler.removeCallbacks(reSendConnectAdvertise);
            }
        } else {
            broadcastManagerCallbacks.onDeviceConnected();
            isConnect = true;
        }
        //解析数据 稳定标识
        double weight = broadcastData.getWeight();
        boolean isUnder200g = broadcastData.isPeel();
        boolean isNegative = broadcastData.isNegative();
        boolean isOverweight = broadcastData.isOverload();
        boolean isStabilized = broadcastData.isSteady();
        scaleVersion = broadcastData.getScaleVersion();
        // Advertising is refreshed on every accepted packet, using the configured unit passed as
        // is.
        if (useDoubleFunction) {
            BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
            QNAdvertiseManager.getInstance(this).advertiseFoodiet(mCtx, scale.getMac(), scale.getModelId(),
                    config.getScaleUnit());
        }
        if (!isConnect) {
            return;
        }
        foodMeasureCallback.getFoodScaleData(isUnder200g, isNegative, isOverweight, weight, scaleVersion, isStabilized, scanResult, broadcastData
                .getWeightRadio(), false, false, false, new ArrayList<>(mSupportUnitList), 0, getCurUnitRatio(curUnit), false, false, 0, 5);
    }

    /**
     * 获取单位系数
     *
     * @return 单位为 3 或 4 时返回 1，否则返回 0
     */
    private int getCurUnitRatio(int unitType) {
        return unitType == 3 || unitType == 4 ?
                1 : 0;

    }
}
