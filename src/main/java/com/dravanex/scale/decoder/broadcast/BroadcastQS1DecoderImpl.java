/*
 * Decodes packets from a scale that pairs with one phone at a time, using advertising in both
 * directions. BaseBroadcastData parses each packet. Its appMac is compared with three octets of
 * the phone's derived MAC to decide connected or disconnected, reported through
 * BroadcastManagerCallbacks. Each accepted packet is answered with an advertisement that echoes
 * the scale's state and the configured unit. Then either live and stable weights are emitted, or
 * stored records are buffered and delivered as one batch. Two runnables on a main-looper handler
 * reschedule themselves to reset advertising: one from construction until the scale echoes the
 * phone's MAC, one while stored records are flowing.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.MacUtils;
import com.dravanex.utils.QNBroadcastLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广播数据解析
 */
public class BroadcastQS1DecoderImpl extends MeasureDecoder implements AdvertiseStatusCallback {


    /**
     * Static, so the last stable measure code is shared by all instances. It starts at 0, so a
     * stable reading with code 0 is skipped until another code has been seen.
     */
    private static int countNum;
    private Context mCtx;
    private ScaleInfo mScaleInfo;
    private BroadcastManagerCallbacks broadcastManagerCallbacks;
    /**
     * Static handler on the main looper: both runnables run on the main thread, and one queue is
     * shared by all instances.
     */
    private static Handler timeHandler = new Handler(Looper.getMainLooper());

    /**
     * Buffered stored records. Copy-on-write lets the loops over it run while decodeData adds
     * entries.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isConnect = false;
    /**
     * Index of the last stored record accepted. Its start value of 0 matches the explicit skip of
     * index 0.
     */
    private int currentCount;

    private static final long STORE_DATA_SEND = 2 * 1000L;
    private static final long CONNECT_RE_SEND = 3 * 1000L;

    public BroadcastQS1DecoderImpl(Context context, BleScale scale, BleUser user, MeasureCallback callback, BroadcastManagerCallbacks broadcastManagerCallbacks) {
        super(scale, user, callback);
        this.mCtx = context;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        this.broadcastManagerCallbacks = broadcastManagerCallbacks;
        // Starts the 3 s connect-reset loop at once; only a packet carrying the phone's own MAC
        // cancels it.
        timeHandler.postDelayed(reSendConnectAdvertise, CONNECT_RE_SEND);
    }

    private void changeStoreDataTime(long diffTime) {
        for (ScaleMeasuredBean model : storeList) {
            long time = model.getData().getMeasureTime().getTime();
            model.getData().setMeasureTime(new Date(time - diffTime * 2));
        }
    }

    /**
     * Copies and clears the buffer before handing the copy to onGetStoreData, so each record is
     * delivered once. An empty buffer only logs. This runs when the final record arrives and again
     * on destroy.
     */
    private void checkIfCouldSendStoreList() {
        if (storeList.size() > 0) {
            QNBroadcastLogger.e("待发送的存储数据 " + storeList.size() + "条");
            ArrayList<ScaleMeasuredBean> list = new ArrayList<>(storeList);
            storeList.clear();
            callback.onGetStoreData(list);
        } else {
            QNBroadcastLogger.e("没有待发送的存储数据");
        }
    }

    /**
     * Latest buffered measure time in ms, or 0 when the buffer is empty.
     */
    private long getMaxData() {
        long maxTime = 0;
        for (ScaleMeasuredBean model : storeList) {
            long time = model.getData().getMeasureTime().getTime();
            if (time > maxTime) {
                maxTime = time;
            }
        }
        return maxTime;
    }

    @Override
    public void decodeData(UUID serviceUUID, byte[] data) {
        BaseBroadcastData baseBroadcastData = BaseBroadcastData.buildData(data, 124);
        // A null result means the parser rejected the packet; nothing is changed.
        if (baseBroadcastData == null) {
            return;
        }

        // Octets 5, 4 and 3 are joined in reverse, e.g. "AA:BB:CC:DD:EE:FF" gives "FFEEDD". The
        // split must yield at least six parts.
        String[] splitMac = MacUtils.getAndroidIdAsMac(mCtx).split(":");
        String phoneMac = splitMac[5] + splitMac[4] + splitMac[3];
        QNBroadcastLogger.innerD("scaleMac=" + baseBroadcastData.getAppMac() + ",matchMac=" + phoneMac + ",phoneMac=" + Arrays.toString(splitMac));

        // When the phone can advertise, an appMac equal to the phone's value or "FFFFFF" counts as
        // connected, reported once per change. Any other value ends processing, and
        // onDeviceDisconnected fires on every such packet.
        if (BleUtils.isSupportAdviser(mCtx)) {
            if (baseBroadcastData.getAppMac().equals(phoneMac) || baseBroadcastData.getAppMac().equals("FFFFFF")) {
                if (!isConnect) {
                    broadcastManagerCallbacks.onDeviceConnected();
                    isConnect = true;
                }
                QNBroadcastLogger.innerD("一对一已连接");
            }
            if (!(baseBroadcastData.getAppMac().equals("FFFFFF")) && !(baseBroadcastData.getAppMac().equals(phoneMac))) {
                QNBroadcastLogger.e("一对一已被其他设备连接");
                isConnect = false;
                broadcastManagerCallbacks.onDeviceDisconnected();
                // 断开连接,一对一只能一个手机连接
                return;
            }
        } else {
            // Phones that cannot advertise are treated as connected with no MAC check.
            if (!isConnect) {
                broadcastManagerCallbacks.onDeviceConnected();
                isConnect = true;
            }
            QNBroadcastLogger.e("高于5.0的Android系统但是无法发送广播的手机一对一直接连接");
        }

        // Only an exact echo of the phone's value stops the connect loop; "FFFFFF" keeps it
        // running.
        if (baseBroadcastData.getAppMac().equals(phoneMac)) {
            timeHandler.removeCallbacks(reSendConnectAdvertise);
        }

        /********************************** 连接成功如下 **********************************************/

        boolean isSteady = baseBroadcastData.isSteady();
        int unitType = baseBroadcastData.getUnitType();

        // The chained assignment also updates the inherited bleVersion and scaleVersion fields.
        int bleVersion = this.bleVersion = baseBroadcastData.getBleVersion();
        mScaleInfo.setBleVersion(bleVersion);
        int scaleVersion = this.scaleVersion = baseBroadcastData.getScaleVersion();
        mScaleInfo.setScaleVersion(scaleVersion);

        RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (realScaleInfoListener != null) {
            if (mScaleInfo != null) {
                // The unit is mapped with the st-support flag and the listener is told only on a
                // change; mScaleInfo starts with whatever unit ScaleInfo defaults to.
                boolean unitSame = mScaleInfo.getScaleUnit() == UnitTransform.broadcastToBle(unitType, baseBroadcastData.isSupportStUnit());
                if (!unitSame) {
                    mScaleInfo.setScaleUnit(UnitTransform.broadcastToBle(unitType, baseBroadcastData.isSupportStUnit()));
                    realScaleInfoListener.onScaleInfo(mScaleInfo);
                }
            }
        }

        BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        // Replies to every accepted packet with the scale MAC, model, configured unit mapped to a
        // broadcast code, the steady and store flags, and the current store index.
        QNAdvertiseManager.getInstance(this).advertiseQS1(mCtx,
                scale.getMac(),
                scale.getModelId(),
                UnitTransform.bleToBroadcast(scaleConfig.getScaleUnit(), baseBroadcastData.isSupportStUnit()),
                baseBroadcastData.isSteady(),
                baseBroadcastData.isStoreData(),
                baseBroadcastData.getCurrentSendStoreDataCount()
        );

        if (!isConnect) {
            return;
        }
        double weight = baseBroadcastData.getWeight();
        if (baseBroadcastData.isStoreData()) {
            QNBroadcastLogger.innerD("当前数据：" + baseBroadcastData.getCurrentSendStoreDataCount() + ",总数据:" + baseBroadcastData.getTotalStoreDataCount());
            // Each store packet restarts the 2 s store-reset timer; it keeps repeating until the
            // final-record branch cancels it.
            timeHandler.removeCallbacks(reSendStoreAdvertise);
            timeHandler.postDelayed(reSendStoreAdvertise, STORE_DATA_SEND);
            int currentSendStoreDataCount = baseBroadcastData.getCurrentSendStoreDataCount();
            // A repeated index, or index 0, is ignored after the timer restart.
            if (currentCount == currentSendStoreDataCount) return;
            if (currentSendStoreDataCount == 0) return;
            currentCount = currentSendStoreDataCount;
            int resistanceValue = baseBroadcastData.getResistanceValue(); //阻抗
            Date measureTime = baseBroadcastData.getMeasureDate();
            ScaleMeasuredBean entity = createMeasuredBean(createScaleData(weight, measureTime, resistanceValue, 0, false), user);
            storeList.add(entity);
            // A reported total of 1 triggers the flush. If the latest buffered time is more than
            // 60 s ahead of the phone clock, changeStoreDataTime runs first: 90 s ahead gives
            // diffTime 90000 > 60000, while 30 s ahead leaves the times unchanged.
            if (baseBroadcastData.getTotalStoreDataCount() == 1) {
                long currentTimeMillis = System.currentTimeMillis();
                long maxData = getMaxData();
                long diffTime = maxData - currentTimeMillis;
                QNBroadcastLogger.innerD("maxTime=" + simpleDateFormat.format(new Date(maxData)) + ",diffTime=" + diffTime);
                if (diffTime > 1000 * 60) {
                    changeStoreDataTime(diffTime);
                }
                checkIfCouldSendStoreList();
                timeHandler.removeCallbacks(reSendStoreAdvertise);
            }
        } else {
            int measureState;
            //测量体重
            if (isSteady) {
                int serialNumber = baseBroadcastData.getMeasureCode();
                // Deduplicates stable readings across instances through the static countNum.
                if (countNum == serialNumber) return;
                countNum = serialNumber;
                int resistanceValue = baseBroadcastData.getResistanceValue(); //阻抗
                // State 7 is set before the callbacks and replaced by 9 at the end of this call.
                setMeasureState(7);
                Date curTime = Calendar.getInstance().getTime();
                ScaleMeasuredBean entity = createMeasuredBean(createScaleData(weight, curTime, resistanceValue, 0, false), user);
                callback.getStableWeightData(weight, 0);
                callback.onGetData(entity, scale);
                measureState = 9;
            } else { //测量重量
                // Unstable packets send a live weight every time and end in state 6.
                callback.onGetRealTimeWeight(weight, 0.0);
                measureState = 6;
            }
            setMeasureState(measureState);
        }
    }

    @Override
    public void onStartSuccess() {

    }

    @Override
    public void onStartFailure() {

    }

    @Override
    public void doOnDestroy() {
        // Flushes any records still buffered, so records whose final packet never arrived are
        // still delivered.
        QNBroadcastLogger.e("BroadcastQS1DecoderImpl doOnDestroy");
        // 如果没有发送存储数据则停止的时候发送
        checkIfCouldSendStoreList();
    }

    /**
     * Sets the advertise manager's reset flag, then reposts itself every 3 s until removed.
     */
    private Runnable reSendConnectAdvertise = new Runnable() {
        @Override
        public void run() {
            QNAdvertiseManager.getInstance(BroadcastQS1DecoderImpl.this).setResetAdvertise(true);
            timeHandler.postDelayed(this, CONNECT_RE_SEND);
        }
    };

    /**
     * Same reset every 2 s while stored records are being sent.
     */
    private Runnable reSendStoreAdvertise = new Runnable() {
        @Override
        public void run() {
            QNAdvertiseManager.getInstance(BroadcastQS1DecoderImpl.this).setResetAdvertise(true);
            timeHandler.postDelayed(this, STORE_DATA_SEND);
        }
    };
}
