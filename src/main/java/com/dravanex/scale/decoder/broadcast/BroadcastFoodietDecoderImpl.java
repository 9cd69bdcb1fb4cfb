/*
 * Decodes advertisement packets from a broadcast kitchen scale and forwards every accepted one to
 * a FoodMeasureCallback. Each packet that parses as the 0x7B variant yields a device-type bit, the
 * unit, the under-200g, negative, overload and steady flags, and the weight. All of these go out
 * in a single getFoodScaleData call, and unit changes are also pushed to the global
 * RealScaleInfoListener. Steady and unsteady packets alike reach the callback, with no
 * deduplication.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;

import java.util.ArrayList;
import java.util.UUID;

public class BroadcastFoodietDecoderImpl extends FoodietMeaureDecoder {

    public static final String TAG = BroadcastFoodietDecoderImpl.class.getSimpleName();
    private Context mCtx;
    private ScaleInfo mScaleInfo;
    private final ArrayList<Integer> mSupportUnitList = new ArrayList<>();
    /**
     * This is the same object handed to super, kept here with its FoodMeasureCallback type so
     * getFoodScaleData can be called.
     */
    private FoodMeasureCallback foodMeasureCallback;

    public BroadcastFoodietDecoderImpl(Context ctx, BleScale scale, BleUser user, FoodMeasureCallback
            callback) {
        super(scale, user, callback);
        mCtx = ctx;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        this.foodMeasureCallback = callback;
        measureState = 0;
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {

    }

    @Override
    public void decodeData(byte[] data, ScanResult scanResult) {
        BaseBroadcastData broadcastData = BaseBroadcastData.buildData(data, 0x7B);
        if (broadcastData == null) {
            return;
        }
        // 获取设备类型
        int broadcastDeviceType = data[10] >> 4;
        broadcastDeviceType = 1 & broadcastDeviceType;
        mScaleInfo.setBroadCastDeviceType(broadcastDeviceType);
        //解析单位
        int curUnit = broadcastData.getUnitType();

        //通知上层单位更新
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance()
                .getRealScaleInfoListener();
        if (listener != null && mScaleInfo != null) {
            // The raw unit code is stored and compared unconverted, and the listener is told only
            // when it differs from the stored one.
            if (mScaleInfo.getScaleUnit() != curUnit) {
                mScaleInfo.setScaleUnit(curUnit);
                listener.onScaleInfo(mScaleInfo);
            }
        }

        //解析数据 稳定标识
        scaleVersion = broadcastData.getScaleVersion();
        double weight = broadcastData.getWeight();
        boolean isUnder200g = broadcastData.isPeel();
        boolean isNegative = broadcastData.isNegative();
        boolean isOverweight = broadcastData.isOverload();
        boolean isStabilized = broadcastData.isSteady();

        // A new copy of the support-unit list is passed on each call, so the callback cannot alter
        // this field.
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
