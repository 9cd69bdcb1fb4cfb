/*
 * Decodes notification packets from a height and weight scale and drives the command exchanges
 * that follow them. decodeData switches on the first byte of each packet. A device-info packet
 * sets the capability flags and queues the unit, clock and stored-data commands. Measurement
 * packets move measureState and deliver weight, height, heart rate and BMI through callBack.
 * Stored records collect in storeList until the last index arrives, and barcode fragments are
 * joined into one string. sendWIFIInfo and sendQrCodeUrl split their payloads into lists and
 * counters kept in fields, and each acknowledgement handled in decodeData sends the next chunk, so
 * those transfers advance only as replies arrive.
 */
package com.dravanex.heightscale.decoder;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNHeightScaleLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds per-connection protocol state. Capability flags and scaleType are set by packet 18, and
 * every later command that echoes scaleType or depends on those flags reads them from here.
 */
public class HeightScaleDecoderImpl extends MeasureDecoder implements HeightScaleDecoder {
    /**
     * Delay before startWifiRunnable resends the start command when no reply 97 has cancelled it.
     */
    private static final long INTERVAL_MILLS = 400;

    /**
     * Guards the move to state 5 so that it happens once per decoder, on the first info packet
     * seen while measureState is 1.
     */
    private boolean hasSendStartMeasure;

    /**
     * Number of stored records the scale reports in byte 13 of packet 18. Packet 35 compares its
     * record index to this value to know when the batch is complete.
     */
    private int storeCount;

    /**
     * Divisor passed to scaleDownByDivision for every weight. Packet 18 sets it to 100 when bit 0
     * of byte 10 is set and to 10 otherwise.
     */
    private double weightRatio = 100;
    private long currentTime = 0;

    /**
     * Last height decoded, in tenths converted to units by multiplying by 0.1, so a raw 1725
     * becomes 172.5. Packets 16 and 35 both overwrite it.
     */
    private double height;
    /**
     * Weight and arrival time of the latest real-time packet. They are used to flag a later stable
     * packet as repeated and to gate measureResistanceAction.
     */
    private double lastRealTimeWeight;
    private long lastRealTimeWeightTime;

    private int scaleType; // 秤型号
    // 是否支持电池电量返回
    private boolean isSupportBattery;
    // 是否支持心律相关信息
    private boolean isSupportHeart;
    // 是否支持斤单位
    private boolean isSupportJin;
    // 是否支持st:lb单位
    private boolean isSupportSt;
    // 是否支持只有st:lb单位
    private boolean isSupportOnlySt;

    /**
     * Barcode fragments in arrival order. They are cleared when fragment 1 arrives and drained
     * once the fragment whose index equals the total arrives.
     */
    private ConcurrentLinkedQueue<byte[]> barCodeList = new ConcurrentLinkedQueue<>();//存储条码的列表

    /**
     * Scheduled 1500 ms after a height-status-1 packet. It moves to state 7 either when
     * measureState is 10, or when measureState is 6 with a non-zero last real-time weight and a
     * callback present.
     */
    private Runnable measureResistanceAction = new Runnable() {

        @Override
        public void run() {
            if ((lastRealTimeWeight == 0 || callBack == null || measureState != 6)
                    && measureState != 10) {
                return;
            }
            setMeasureState(7);
        }
    };

    /**
     * Stored measurements waiting to be delivered as one batch. checkIfCouldSendStoreList copies
     * and clears the list, so each record is handed over once.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();

    /**
     * 发送Wi-Fi相关数据
     */
    private ArrayList<byte[]> mWIFINameList;
    /**
     * Chunks of the password. The list is empty for an open network, and then buildWIFICmd sends
     * one packet with no payload.
     */
    private ArrayList<byte[]> mWIFISecretList;
    /**
     * One-based number of the last Wi-Fi chunk sent, shared by the name and password phases. It is
     * reset to 0 before each phase, and replies 99 and 103 compare it with the list size to decide
     * whether more chunks follow.
     */
    private int mNum;
    /**
     * Sends the start command 96 with the number of name chunks and reschedules itself every
     * INTERVAL_MILLS. Reply 97 cancels it. After three unanswered tries intervalNum reaches 0 and
     * the next run sets state 21.
     */
    private Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (intervalNum <= 0) {
                setMeasureState(21);
                return;
            }
            // 开启配网，重置Num
            mNum = 0;
            // mWIFINameList is never null here, because sendWIFIInfo assigns it before posting
            // this runnable.
            byte[] cmd = CmdBuilder.buildCmd(96, mWIFINameList.size());
            callBack.onWriteScaleData(null, cmd);
            intervalNum--;
            // 未收到回复时延时重发
            mainHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };
    /**
     * 服务器地址
     */
    private ArrayList<byte[]> serverUrlList;
    /**
     * Chunks of the second URL. They are sent after the server chunks and before the encryption
     * key.
     */
    private ArrayList<byte[]> fotalUrlList;
    private ArrayList<byte[]> mQrCodeList;
    /**
     * 加密密钥
     */
    private String encryptionKey;
    /**
     * Retries left for startWifiRunnable. It is reset to 3 both when configuration starts and when
     * reply 97 arrives.
     */
    private int intervalNum = 3;
    /**
     * One-based number of the last server or URL chunk sent. It is reset to 0 between the server
     * list and the URL list because buildServerCmd uses it for both.
     */
    private int serverNum = 0;
    /**
     * Number of QR chunks already sent. It doubles as the one-based packet number of the most
     * recent chunk.
     */
    private int qrCodeSendNum = 0;

    /**
     * Posted for 3000 ms when QR mode is requested. Reply 127 removes it, so it sets state 38 only
     * when the scale never answers.
     */
    private Runnable qrCodeOvertimeRunnable = new Runnable() {
        @Override
        public void run() {
            setMeasureState(38);
        }
    };

    /**
     * Filled with the MAC and versions from packet 18 and pushed to any RealScaleInfoListener
     * registered at that moment.
     */
    private ScaleInfo mScaleInfo;

    protected HeightScaleDecoderCallBack callBack;

    /**
     * Passes the callback to the superclass and keeps it under the narrower interface type, which
     * gives access to the height-scale events this class raises.
     */
    public HeightScaleDecoderImpl(BleScale bleScale, BleUser bleUser, HeightScaleDecoderCallBack callBack) {
        super(bleScale, bleUser, callBack);
        this.callBack = callBack;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(bleScale.getScaleCategory());
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    /**
     * 回复条码接收
     *
     * @param type 收到的数据包中的类型字节
     * @param cnt  当前收到的数据包序号
     */
    private void replyReceiveBarcode(byte type, int cnt) {
        // Acknowledges a barcode fragment with command 0x25, echoing the packet's type byte and
        // the fragment counter so the scale can move to the next fragment.
        byte[] b = ConvertUtils.cmdWithCntCheckSum((byte) 0x25, type, cnt);
        callBack.onWriteScaleData(null, b);
    }

    /**
     * 复制当前用户信息
     */
    private BleUser buildUser() {
        // Copies six fields of the current user, so each delivered live result keeps the user
        // values from the moment it was built. Stored records in packet 35 use user directly
        // instead.
        BleUser bleUser = new BleUser();
        bleUser.setAthleteType(user.getAthleteType());
        bleUser.setBirthday(user.getBirthday());
        bleUser.setHeight(user.getHeight());
        bleUser.setGender(user.getGender());
        bleUser.setUserId(user.getUserId());
        bleUser.setClothesWeight(user.getClothesWeight());
        return bleUser;
    }

    /**
     * 用于发送Wi-Fi名称、密码
     *
     * @param isName 传false：代表密码
     */
    private void buildWIFICmd(boolean isName) {
        // Shared sender for the two Wi-Fi phases. Names use code 0x62 and passwords use 0x66, and
        // both read and advance mNum.
        ArrayList<byte[]> WIFIList;
        int code;
        if (isName) {
            WIFIList = mWIFINameList;
            code = 0x62;
        } else {
            WIFIList = mWIFISecretList;
            code = 0x66;
        }
        // A null list means sendWIFIInfo has not supplied data, so nothing is written.
        if (WIFIList == null) {
            return;
        }
        byte[] cmd;
        if (!WIFIList.isEmpty()) {
            // 不为空，说明要发送分割的包，判断是否超过总包数
            if (mNum > WIFIList.size() - 1) {
                // 超过总包数，return
                return;
            } else {
                // mNum is incremented before building the command, so the chunk at index 0 is sent
                // as packet number 1. Replies compare that number with the list size.
                int[] INTS = ConvertUtils.bytes2Ints(WIFIList.get(mNum));
                mNum = mNum + 1;
                cmd = CmdBuilder.buildCmd(code, mNum, INTS);
            }
        } else {
            // 密码为空，表示是开放式设备
            int a = mNum + 1;
            // Open network: one empty packet numbered 1. Reply 103 then sees mNum 1 greater than
            // size 0 and finishes the password phase.
            mNum = a;
            cmd = CmdBuilder.buildCmd(code, mNum);
        }
        callBack.onWriteScaleData(null, cmd);
    }

    /**
     * 用于发送服务器地址
     *
     * @param type 0代表服务器，1代表url
     */
    private void buildServerCmd(int type) {
        // Type 0 sends server chunks with code 0x6A, and any other type sends URL chunks with code
        // 0x70. Both use serverNum as the one-based packet number.
        int code;
        ArrayList<byte[]> serverList;
        if (type == 0) {
            code = 0x6A;
            serverList = serverUrlList;
        } else {
            code = 0x70;
            serverList = fotalUrlList;
        }
        if (serverList == null || serverList.isEmpty()) {
            return;
        }
        // Stops once every chunk has been sent. For a list of two, serverNum reaches 2 and a
        // further call returns without writing.
        if (serverNum > serverList.size() - 1) {
            return;
        }
        int[] INTS = ConvertUtils.bytes2Ints(serverList.get(serverNum));
        serverNum = serverNum + 1;
        byte[] cmd = CmdBuilder.buildCmd(code, serverNum, INTS);
        callBack.onWriteScaleData(null, cmd);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void decode(UUID characteristicUUID, byte[] rawData) {
        // Null packets are dropped here. decodeData additionally ignores packets shorter than
        // three bytes, because many branches read byte 2.
        if (rawData == null) {
            return;
        }

        decodeData(characteristicUUID, rawData);
    }

    @Override
    public void decodeData(final UUID characteristicUUID, byte[] rawData) {
        // Byte 0 selects the packet kind. Lengths are checked per kind before bytes beyond index 2
        // are read.
        if (rawData == null || rawData.length < 3)
            return;
        byte cmd = rawData[0];
        switch (cmd) {
            case 18:
                // A short info packet only updates scaleType. None of the capability, version or
                // follow-up command steps run for it.
                if (rawData.length < 15) {
                    scaleType = ConvertUtils.byte2Int(rawData[2]);
                    return;
                }
                scaleType = ConvertUtils.byte2Int(rawData[2]);

                // Assigned from a signed byte, so counts above 127 become negative. A negative
                // count fails the storeCount > 0 test and no stored data is requested.
                storeCount = rawData[13]; // 存储个数
                if (!hasSendStartMeasure) {
                    if (measureState == 1) {
                        hasSendStartMeasure = true;
                        setMeasureState(5);
                    }
                }

                scaleVersion = rawData[9]; // 软件版本号
                bleVersion = rawData[11]; // BLE版本号

                mScaleInfo.setMac(scale.getMac());
                mScaleInfo.setBleVersion(bleVersion);
                mScaleInfo.setScaleVersion(scaleVersion);
                final RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
                if (listener != null) {
                    listener.onScaleInfo(mScaleInfo);
                }

                // Byte 10 is a bit field read several times: bit 0 sets the weight divisor, bit 4
                // battery support, bit 5 heart-rate support, bits 1 and 2 the jin flags, and bit 2
                // the st flag.
                byte functionCode = rawData[10];
                byte ratio = (byte) (functionCode & 0x01);
                weightRatio = ratio == 1 ? 100 : 10;

                byte batteryFunction = rawData[10];
                byte heartFunction = rawData[10];
                isSupportBattery = ((batteryFunction >> 4) & 0x01) == 1;//是否支持获取电量
                isSupportHeart = ((heartFunction >> 5) & 0x01) == 1;//是否能返回心律信息

                boolean isSupportJin = ((heartFunction >> 1) & 0x01) == 1;
                boolean isSupportOnlyJin = ((heartFunction >> 2) & 0x01) == 1;
                this.isSupportJin = isSupportJin || isSupportOnlyJin;

                boolean t = ((heartFunction >> 2) & 0x01) == 1;
                isSupportSt = t;
                isSupportOnlySt = isSupportJin && t;//是否是只能显示st:lb单位的秤

                // Byte 16 is read only when the packet has at least 18 bytes. Bit 2 of that byte
                // sets whether resistance values are encrypted.
                if (rawData.length > 17) {
                    // 判断是否使用阻抗（肌肉率、蛋白率）加密
                    boolean isUseResistanceEncrypt = ((rawData[16] >> 2) & 0x01) == 1;
                    scale.setUseResistanceEncrypt(isUseResistanceEncrypt);
                }

                // This must run after the flags above are set, because setScaleConfig uses
                // isSupportJin, isSupportSt and isSupportOnlySt to choose a fallback unit. Without
                // a stored config, unit 1 and height unit 1 are sent.
                BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
                if (config == null) {
                    setScaleConfig(characteristicUUID, 1, 1);
                } else {
                    setScaleConfig(characteristicUUID, config.getScaleUnit(), config.getHeightUnit());
                }

                // Clock sync after 300 ms. The current Unix time in seconds is split into four
                // bytes, low byte first, so 0x01020304 becomes {4, 3, 2, 1}, and sent with command
                // 32.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentTime = System.currentTimeMillis() / 1000;
                        int[] ints = new int[4];
                        for (int j = 0; j < 4; j++) {
                            ints[j] = (int) (currentTime >> j * 8) & 0xff;
                        }
                        byte[] b = CmdBuilder.buildCmd(32, scaleType, ints);
                        callBack.onWriteScaleData(characteristicUUID, b);
                    }
                }, 300);

                // Stored-data request after 600 ms with command 34. It reads storeCount when it
                // runs, so a count of 0 or less sends nothing.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 有存储数据时获取存储数据
                        if (storeCount > 0) {
                            byte[] b = CmdBuilder.buildCmd(34, scaleType);
                            callBack.onWriteScaleData(characteristicUUID, b);
                        }
                    }
                }, 600);

                callBack.isHeartRateScale(isSupportHeart);
                // The battery read is delayed 100 ms. Scales without battery support report -1 at
                // once instead.
                if(isSupportBattery) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callBack.readBattery(characteristicUUID);
                        }
                    }, 100);
                } else {
                    callBack.onGetBatteryInfo(-1);
                }
                break;
            case 16: {
                // Measurement packets need 16 bytes. Byte 5 selects real-time weight, stable
                // weight, heart rate, real-time height, height status or height failure.
                if (rawData.length < 16)
                    break;
                scaleType = ConvertUtils.byte2Int(rawData[2]);
                int realTimeWeightG = ConvertUtils.bytes2Int(rawData[3], rawData[4]);
                double realTimeWeight = scaleDownByDivision(realTimeWeightG, weightRatio);

                int heightTenths = ConvertUtils.bytes2Int(rawData[11], rawData[12]);
                height = heightTenths * 0.1;

                // 电阻
                int intA = twoBytesToInt(rawData[6], rawData[7]);
                // 第二个电阻
                int intB = twoBytesToInt(rawData[8], rawData[9]);

                // The mode status is built only when the packet has at least 19 bytes. Otherwise
                // null is passed to every callback below.
                HeightModeStatus heightModeStatus = null;
                if (rawData.length >= 19) {
                    heightModeStatus = new HeightModeStatus(UserMode.createUserMode(rawData[16]), WorkMode.createWorkMode(rawData[17]), null);
                }

                switch (rawData[5]) {
                    case 0: // 实时
                        // A real-time weight records its value and time, which later stable
                        // packets use to detect repeats and measureResistanceAction uses as a
                        // gate.
                        setMeasureState(6);
                        lastRealTimeWeight = realTimeWeight;
                        lastRealTimeWeightTime = System.currentTimeMillis();
                        callBack.onGetRealTimeWeight(realTimeWeight, heightModeStatus);
                        break;
                    case 1: // 固定/阻抗
                        // Stable weight is acknowledged with the over command for code 16 before
                        // anything else is delivered.
                        byte[] bGotImpedance = CmdBuilder.buildOverCmd(scaleType, 16);
                        callBack.onWriteScaleData(characteristicUUID, bGotImpedance);
                        // Resistance readings of 60000 or more are treated as absent and replaced
                        // by 0. The same clamp is applied in every result branch.
                        if (intA >= 60000)
                            intA = 0;
                        if (intB >= 60000)
                            intB = 0;

                        boolean isRepeated = false;
                        // 最后一次实时体重一直不变，持续4.5s认为是重复数据
                        if (lastRealTimeWeight == realTimeWeight && (System.currentTimeMillis() - lastRealTimeWeightTime >= 500 * 9)) {
                            isRepeated = true;
                        }

                        BleScaleData bleScaleData = createScaleData(realTimeWeight,
                                Calendar.getInstance().getTime(), intA, intB, isRepeated);
                        bleScaleData.setHeight(height);
                        // A positive height marks the record with height mode 2.
                        if (height > 0) {
                            bleScaleData.setHeightMode(2);
                        }
                        ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(bleScaleData, buildUser());
                        // Without heart-rate support this packet is the final result and is
                        // delivered once per state-9 cycle. With support, state 8 waits for the
                        // heart-rate packet of type 2.
                        if (!isSupportHeart) {
                            if (measureState != 9) {
                                setMeasureState(9);
                                scaleMeasuredBean.setHeightModeStatus(heightModeStatus);
                                onGetDataCalcBmi(scaleMeasuredBean, realTimeWeightG, heightTenths);
                            }
                        } else {
                            setMeasureState(8);
                        }
                        // The stable weight is reported in both paths, even when the result itself
                        // was not delivered again.
                        callBack.getStableWeightData(realTimeWeight, 0);
                        break;
                    case 2:
                        byte[] bGot = CmdBuilder.buildOverCmd(scaleType, 16);
                        callBack.onWriteScaleData(characteristicUUID, bGot);
                        if (intA >= 60000)
                            intA = 0;
                        if (intB >= 60000)
                            intB = 0;

                        boolean isRepeat = false;
                        // 最后一次实时体重一直不变，持续4.5s认为是重复数据
                        if (lastRealTimeWeight == realTimeWeight && (System.currentTimeMillis() - lastRealTimeWeightTime >= 500 * 9)) {
                            isRepeat = true;
                        }

                        BleScaleData bleScaleDataA = createScaleData(realTimeWeight,
                                Calendar.getInstance().getTime(), intA, intB, isRepeat);
                        bleScaleDataA.setHeight(height);
                        // The heart rate comes from byte 10 as an unsigned value from 0 to 255.
                        bleScaleDataA.setHeartRate(rawData[10] & 0xff);
                        ScaleMeasuredBean scaleMeasuredBeanA = createMeasuredBean(bleScaleDataA, buildUser());

                        // Delivers the result once. A second type-2 packet while measureState is
                        // already 9 is acknowledged but not reported.
                        if (measureState != 9) {
                            setMeasureState(9);
                            scaleMeasuredBeanA.setHeightModeStatus(heightModeStatus);
                            onGetDataCalcBmi(scaleMeasuredBeanA, realTimeWeightG, heightTenths);
                        }
                        break;
                    case 3: // 实时高度
                        // The raw height integer is passed on without the 0.1 scaling used for the
                        // height field.
                        int intRealTimeHeight = ConvertUtils.bytes2Int(rawData[11], rawData[12]);
                        callBack.getRealTimeHeight(intRealTimeHeight, heightModeStatus);
                        setMeasureState(10);
                        break;
                    case 4:// 稳定高度
                        byte heightStatus = rawData[15];
                        // The mode is the status byte plus one. The branch below runs only for
                        // status 0, so records built there carry height mode 1.
                        int heightMode = (heightStatus & 0xFF) + 1;
                        if (heightStatus == 0) {
                            byte[] bGotHeight = CmdBuilder.buildOverCmd(scaleType, 16);
                            callBack.onWriteScaleData(characteristicUUID, bGotHeight);
                            if (intA >= 60000)
                                intA = 0;
                            if (intB >= 60000)
                                intB = 0;

                            BleScaleData heightScaleData = createScaleData(realTimeWeight,
                                    Calendar.getInstance().getTime(), intA, intB, false);
                            heightScaleData.setHeight(height);
                            heightScaleData.setHeightMode(heightMode);
                            heightScaleData.setHeartRate(rawData[10] & 0xff);

                            ScaleMeasuredBean scaleMeasuredBeanB = createMeasuredBean(heightScaleData, buildUser());
                            if (measureState != 9) {
                                // A zero height in a final packet counts as a failed height
                                // measurement: the failure callback fires and the state becomes
                                // 11.
                                if (height > 0) {
                                    setMeasureState(9);
                                    scaleMeasuredBeanB.setHeightModeStatus(heightModeStatus);
                                    onGetDataCalcBmi(scaleMeasuredBeanB, realTimeWeightG, heightTenths);
                                } else {
                                    callBack.getRealTimeHeightFail(heightModeStatus);
                                    setMeasureState(11);
                                }
                            }
                        } else if (heightStatus == 1) {
                            // Each status-1 packet removes the pending action and reschedules it,
                            // so only the latest one fires, 1500 ms later. Weights under 5 leave
                            // nothing scheduled.
                            mainHandler.removeCallbacks(measureResistanceAction);
                            if (realTimeWeight >= 5) {
                                mainHandler.postDelayed(measureResistanceAction, 1500);
                            }
                        }
                        break;
                    case 5:// 测量高度失败
                        callBack.getRealTimeHeightFail(heightModeStatus);
                        setMeasureState(11);
                        break;
                }
                break;
            }
            case 35: {
                // Stored records need 18 bytes. Byte 3 is the record index, bytes 8 and 9 the
                // weight, bytes 15 and 16 the height in tenths, and byte 17 the height mode.
                if (rawData.length < 18) {
                    break;
                }
                byte index = rawData[3];

                byte weightInt = rawData[8];
                byte weightFloat = rawData[9];
                int weight = ConvertUtils.bytes2Int(weightInt, weightFloat);
                double storeWeight = scaleDownByDivision(weight, weightRatio);

                int heightInt = rawData[15];
                int heightDecimal = rawData[16];
                int storeHeight = ConvertUtils.bytes2Int((byte) heightInt, (byte) heightDecimal);
                height = storeHeight * 0.1;

                int storeHeightMode = rawData[17] & 0xff;

                // A zero weight drops the record before the index check. If it is the last index,
                // the batch is delivered only by doOnDestroy.
                if (storeWeight == 0) {
                    break;
                }

                // Bytes 4 to 7 hold seconds, low byte first. For bytes 0x10, 0, 0, 0 the count is
                // 16, which gives a time of 16000 ms.
                long count = (rawData[7] << 24 & 0xFF000000)
                        + (rawData[6] << 16 & 0xFF0000)
                        + (rawData[5] << 8 & 0xFF00)
                        + (rawData[4] & 0xFF);
                long time = count * 1000;

                byte timeIntPartB = rawData[10];
                byte timeDecimalPartB = rawData[11];
                int timeB = twoBytesToInt(timeIntPartB, timeDecimalPartB);

                byte timeIntPartA = rawData[12];
                byte timeDecimalPartA = rawData[13];
                int timeA = twoBytesToInt(timeIntPartA, timeDecimalPartA);

                if (timeA >= 60000) {
                    timeA = 0;
                }
                if (timeB >= 60000) {
                    timeB = 0;
                }

                // The resistance from bytes 10 and 11 is passed before the one from bytes 12 and
                // 13.
                BleScaleData heightScaleData = createScaleData(storeWeight, new Date(time), timeB, timeA, false);
                heightScaleData.setHeight(height);
                heightScaleData.setHeightMode(storeHeightMode);
                // Byte 14 is read as a heart rate only for scales that reported heart support in
                // packet 18.
                if (isSupportHeart) {
                    heightScaleData.setHeartRate(rawData[14] & 0xff);
                }
                ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(heightScaleData, user);

                // For packets of 20 bytes or more, only the storage mode from byte 17 is set, and
                // the user and work modes stay null.
                if (rawData.length >= 20) {
                    UserMode userMode = null;
                    WorkMode workMode = null;
                    StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(rawData[17]);
                    HeightModeStatus heightModeStatus = new HeightModeStatus(userMode, workMode, storageMeaMode);
                    scaleMeasuredBean.setHeightModeStatus(heightModeStatus);
                }
                // BMI is computed from the raw weight and the height in tenths, just as for live
                // results, and overrides whatever BMI the record already had.
                double scaleMeaBmi = calcOldDeviceBmi(weight, storeHeight);
                scaleMeasuredBean.getData().setBmi(scaleMeaBmi);
                QNHeightScaleLogger.innerD("存储数据bmi " + scaleMeaBmi);
                storeList.add(scaleMeasuredBean);

                // Delivers the batch when the record index equals the count from packet 18. Both
                // values come from signed bytes.
                if (index == storeCount) {
                    checkIfCouldSendStoreList();
                }
                break;
            }
            case 36: {
                if (rawData.length < 6) {
                    break;
                }
                // Byte 3 is the total number of fragments and byte 4 the one-based index of this
                // fragment. The payload runs from byte 5 and excludes the final byte.
                int total = ConvertUtils.byte2Int(rawData[3]);
                int index = ConvertUtils.byte2Int(rawData[4]);
                // Fragment 1 starts a new barcode, so fragments left from an earlier incomplete
                // transfer are discarded.
                if (index == 1) {
                    barCodeList.clear();
                }
                byte[] temp = new byte[rawData.length - 6];
                System.arraycopy(rawData, 5, temp, 0, temp.length);
                barCodeList.offer(temp);
                // The acknowledgement is sent before validation, so even a fragment with total or
                // index 0 is acknowledged before the failure callback.
                replyReceiveBarcode(rawData[2], index);

                if (total == 0 || index == 0) {
                    callBack.onGetBarCodeFail();
                    return;
                }

                if (total != index) {
                    return;
                }

                StringBuilder barcode = new StringBuilder();
                // If the queue size differs from the announced total, for example because fragment
                // 1 was never received, the fragments are discarded and no barcode is reported.
                if (barCodeList.isEmpty() || barCodeList.size() != total) {
                    barCodeList.clear();
                } else {
                    List<Byte> barcodeListBytes = new ArrayList<>();
                    // Fragments are polled in arrival order and joined byte by byte, then decoded
                    // as ASCII.
                    for (int i = 0; i < total; i++) {
                        byte[] bytes = barCodeList.poll();
                        for (byte b : bytes) {
                            barcodeListBytes.add(b);
                        }
                    }
                    Byte[] bytes = barcodeListBytes.toArray(new Byte[barcodeListBytes.size()]);
                    byte[] barcodeBytes = new byte[bytes.length];
                    for (int i = 0; i < bytes.length; i++) {
                        barcodeBytes[i] = bytes[i];
                    }
                    barcode.append(ConvertUtils.asciiToStr(barcodeBytes));
                }
                if (!TextUtils.isEmpty(barcode.toString())) {
                    callBack.onGetBarCode(barcode.toString());
                }
                break;
            }
            case 97:
                //开启配网回复
                intervalNum = 3;
                mainHandler.removeCallbacks(startWifiRunnable);
                if (rawData[2] != 1) {
                    setMeasureState(21);
                } else {
                    buildWIFICmd(true);
                }
                break;

            case 99:
                //设置Wi-Fi名称回复
                if (mWIFINameList == null || mNum == 0) return;
                // With all name chunks acknowledged, mNum is reset and command 100 announces the
                // number of password chunks, which is 0 for an open network.
                if (mNum == mWIFINameList.size()) {
                    // 名称发送完成，发送密码
                    if (mWIFISecretList == null) {
                        setMeasureState(21);
                    } else {
                        mNum = 0;
                        byte[] byteSecret = CmdBuilder.buildCmd(100, mWIFISecretList.size());
                        callBack.onWriteScaleData(characteristicUUID, byteSecret);
                    }
                } else {
                    buildWIFICmd(true);
                }
                break;
            case 101:
                //获取Wi-Fi密码回复
                if (rawData[2] != 1) {
                    setMeasureState(21);
                } else {
                    buildWIFICmd(false);
                }
                break;
            case 103:
                //设置Wi-Fi密码回复
                if (mWIFISecretList == null || mNum == 0) return;
                // The greater-than test also covers an open network, where one empty packet is
                // sent against a list of size 0.
                if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                    // 密码发送完成
                    setMeasureState(30);
                    // 从头开始写服务器地址
                    serverNum = 0;
                } else {
                    buildWIFICmd(false);
                }
                break;
            case 105:
                //获取服务器回复
                if (rawData[2] != 1) {
                    setMeasureState(31);
                } else {
                    buildServerCmd(0);
                }
                break;
            case 107:
                //设置服务器回复
                if (serverUrlList == null || serverNum == 0) return;
                // With all server chunks acknowledged, serverNum is reset and command 110
                // announces the number of URL chunks.
                if (serverNum == serverUrlList.size()) {
                    // 服务器发送完成，发送服务器URL
                    // 从头开始写服务器URL地址
                    serverNum = 0;
                    byte[] serverUrl = CmdBuilder.buildCmd(110, fotalUrlList.size());
                    callBack.onWriteScaleData(characteristicUUID, serverUrl);
                } else {
                    buildServerCmd(0);
                }
                break;
            case 111:
                //获取服务器地址回复
                if (rawData[2] != 1) {
                    setMeasureState(31);
                } else {
                    buildServerCmd(1);
                }
                break;
            case 113:
                if (fotalUrlList == null || serverNum == 0) return;
                if (serverNum == fotalUrlList.size()) {
                    // URL发送完成，发送加密秘钥
                    serverNum = 0;
                    // The key is sent as ASCII in a single command 114. Reply 115 ends the
                    // sequence.
                    int[] ints = ConvertUtils.bytes2Ints(ConvertUtils.strToAscii(encryptionKey));
                    byte[] encryptionBytes = CmdBuilder.buildCmdOther(114, 1, ints);
                    callBack.onWriteScaleData(characteristicUUID, encryptionBytes);
                } else {
                    buildServerCmd(1);
                }
                break;
            case 115: {
                //加密秘钥回复
                if (rawData[2] != 1) {
                    setMeasureState(31);
                    break;
                }
                // Two states are set in this order on success: 32 and then 22.
                setMeasureState(32);
                setMeasureState(22);
                break;
            }
            case 116: {
                if (rawData[2] != 1) {
                    setMeasureState(21);
                    break;
                }
                // Confirms with command 117, then after 100 ms announces the number of server
                // chunks with command 104. Reply 105 then starts sending them.
                byte[] cmdTemp = CmdBuilder.buildCmd(117, 1);
                callBack.onWriteScaleData(characteristicUUID, cmdTemp);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (serverUrlList == null) {
                            return;
                        }
                        byte[] serverUrl = CmdBuilder.buildCmd(104, serverUrlList.size());
                        callBack.onWriteScaleData(characteristicUUID, serverUrl);
                    }
                }, 100);
                break;
            }
            case 119: {
                if (rawData[2] != 1) {
                    setMeasureState(35);
                    break;
                }
                setMeasureState(34);
                break;
            }
            case 127: {
                //开启二维码模式回复
                mainHandler.removeCallbacks(qrCodeOvertimeRunnable);
                if (rawData[2] == 1) {
                    sendQrCodeUrlData();
                } else {
                    setMeasureState(38);
                }
                break;
            }
            // Because Java bytes are signed, this label matches the byte 0x81. Byte 2 is the
            // number of the chunk just acknowledged.
            case -127: {
                //二维码数据包回复，全部发送完成后结束，否则继续发送下一包
                if (mQrCodeList == null) {
                    break;
                }
                // When the acknowledged number equals the chunk count, the transfer ends with
                // state 37. Otherwise the next chunk is sent.
                if (ConvertUtils.byte2Int(rawData[2]) == mQrCodeList.size()) {
                    mQrCodeList.clear();
                    setMeasureState(37);
                } else {
                    sendQrCodeUrlData();
                }
                break;
            }
            default:
                break;
        }
    }

    private void sendQrCodeUrlData() {
        // Stops once every chunk is sent or no QR data exists. For three chunks, the sends are
        // numbered 1, 2 and 3 and a fourth call writes nothing.
        if (mQrCodeList == null || qrCodeSendNum >= mQrCodeList.size()) {
            return;
        }
        qrCodeSendNum++;
        // The counter is incremented first, so chunk index qrCodeSendNum - 1 goes out as packet
        // number qrCodeSendNum, starting at 1.
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x80, qrCodeSendNum, mQrCodeList.get(qrCodeSendNum - 1));
        callBack.onWriteScaleData(null, bytes);
    }

    @Override
    public void doOnDestroy() {
        QNHeightScaleLogger.e("HeightScaleDecoderImpl doOnDestroy");
        // Stored records still pending, such as those from a batch whose last index never arrived,
        // are delivered before the decoder is released.
        checkIfCouldSendStoreList();
    }

    // 如果有存储数据未发送则立即发送
    private void checkIfCouldSendStoreList() {
        if (storeList.size() > 0) {
            QNHeightScaleLogger.e("待发送的存储数据 " + storeList.size() + "条");
            // The callback gets a separate copy, and storeList is cleared, so later records start
            // a new batch.
            ArrayList<ScaleMeasuredBean> measuredBeanList = new ArrayList<>(storeList);
            storeList.clear();
            callBack.onGetStoreData(measuredBeanList);
        } else {
            QNHeightScaleLogger.e("没有待发送的存储数据");
        }
    }

    private void onGetDataCalcBmi(ScaleMeasuredBean measuredBean, int weightG, int heightMM) {
        // Fills in the BMI before delivery. This is the only path by which live results reach
        // onGetData.
        double bmi = calcOldDeviceBmi(weightG, heightMM);
        measuredBean.getData().setBmi(bmi);
        callBack.onGetData(measuredBean, scale);
    }

    /**
     * 发送二维码内容
     *
     * @param qrCodeMode 二维码模式，为空或为条码模式时不发送
     * @param content    二维码内容
     * @return 是否开始发送
     */
    @Override
    public boolean sendQrCodeUrl(UserMode qrCodeMode, String content) {
        // Barcode mode and a null mode are rejected without changing any state.
        if (qrCodeMode == null || qrCodeMode == UserMode.BAR_CODE) {
            return false;
        }

        if (TextUtils.isEmpty(content)) {
            return false;
        }

        byte[] qrCodeBytes = ConvertUtils.strToAscii(content);
        // The content is split into 16-byte chunks, and the counter is reset so the first send is
        // packet 1.
        mQrCodeList = ConvertUtils.splitArray(qrCodeBytes, 16, 16);
        qrCodeSendNum = 0;
        setMeasureState(36);
        mainHandler.postDelayed(qrCodeOvertimeRunnable, 3000);

        // Command 0x7E carries the mode code and the chunk count. Reply 127 then either starts the
        // chunks or sets state 38.
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum((byte) 0x7E, qrCodeMode.getCode(), mQrCodeList.size());
        callBack.onWriteScaleData(null, bytes);
        return true;
    }

    @Override
    public boolean sendWIFIInfo(HeightScaleWiFIInfo wiFiInfo) {
        String ssid = wiFiInfo.getWifiName();
        String password = wiFiInfo.getWifiPassword();
        String serverUrl = wiFiInfo.getServerUrl();
        String fotaUrl = wiFiInfo.getFotaUrl();
        String encryptionKey = wiFiInfo.getEncryptionKey();
        // A null name sets state 201 and returns false before any list is built.
        if (ssid == null) {
            setMeasureState(201);
            return false;
        }

        byte[] secretData;
        if (TextUtils.isEmpty(password)) {
            secretData = new byte[0];
        } else {
            secretData = ConvertUtils.strToAscii(password);
        }
        // Wi-Fi名称使用Base64编码后传输
        byte[] ssidData = ConvertUtils.strToAscii(Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP));

        // The limit counts characters of the raw name, not the encoded bytes.
        if (wiFiInfo.getWifiName().length() > 32) {//Wi-Fi名字超过32个字符则失败
            setMeasureState(201);
            return false;
        }

        if (secretData.length > 64) {//Wi-Fi密码超过64个字节则失败
            setMeasureState(202);
            return false;
        }
        // Each missing value gets its own state: 26 for the server, 28 for the URL and 29 for the
        // key. No fields have been changed at this point.
        if (TextUtils.isEmpty(serverUrl)) {
            setMeasureState(26);
            return false;
        }

        if (TextUtils.isEmpty(fotaUrl)) {
            setMeasureState(28);
            return false;
        }
        if (TextUtils.isEmpty(encryptionKey)) {
            setMeasureState(29);
            return false;
        }

        //切分Wi-Fi名字和密码，每组16字节，收到回复后一组一组发
        ArrayList<byte[]> args1 = ConvertUtils.splitArray(ssidData, 16, 16);
        ArrayList<byte[]> args2;
        // An empty password gives an empty list rather than null, so the name phase moves on to an
        // empty password phase instead of setting state 21.
        if (secretData.length > 0) {
            args2 = ConvertUtils.splitArray(secretData, 16, 16);
        } else {
            args2 = new ArrayList<>();
        }
        mWIFINameList = args1;
        mWIFISecretList = args2;

        this.encryptionKey = encryptionKey;

        byte[] serverBytes = ConvertUtils.strToAscii(serverUrl);
        byte[] fotaUrlBytes = ConvertUtils.strToAscii(fotaUrl);
        // Both URL lists are prepared now but sent only after reply 116 starts the server phase.
        serverUrlList = ConvertUtils.splitArray(serverBytes, 16, 16);
        fotalUrlList = ConvertUtils.splitArray(fotaUrlBytes, 16, 16);
        // 从头开始写服务器地址
        serverNum = 0;
        //开始配网
        setMeasureState(20);
        intervalNum = 3;
        // The first start command is sent on the handler right away, and its retries come from
        // startWifiRunnable itself.
        mainHandler.post(startWifiRunnable);
        return true;
    }

    /**
     * @param weight 原始体重值
     * @param height mm
     * @return bmi
     */
    private double calcOldDeviceBmi(int weight, int height) {
        // Only categories 138 and 139 get a BMI. Any other category, or a non-positive weight or
        // height, returns 0.
        double bmi = 0;
        QNHeightScaleLogger.e("calcOldDeviceBmi calcWeight: " + weight + " calcHeight: " + height);
        try {
            if (weight > 0 && height > 0) {
                if (scale.getScaleCategory() == 138) {
                    QNHeightScaleLogger.e("旧版CP30B计算bmi");
                    // Weight 6500 and height 1700 give 65 / 2.89 + 0.05 = 22.54, which is
                    // truncated to 225 tenths and then returns 22.5.
                    bmi = weight / 100.0 / Math.pow(height / 1000.0, 2) + 0.05;
                    bmi = (int) (10 * bmi);
                    bmi = bmi * 0.1;
                } else if (scale.getScaleCategory() == 139) {
                    QNHeightScaleLogger.e("旧版CP30C计算bmi  bleVersion: " + bleVersion);
                    if (bleVersion == 5 || bleVersion == 6) {
                        // All integer arithmetic here. 6500 * 1000 / 1700 = 3823, then * 1000 /
                        // 1700 = 2248, plus 5 gives 2253, divided by 10 gives 225, and the result
                        // is 22.5.
                        bmi = (weight * 1000 / height * 1000 / height + 5) / 10;
                    } else {
                        // Integer arithmetic truncates: 6500 * 100000 / 1700 / 1700 = 224, which
                        // gives 22.4 instead of 22.5.
                        bmi = weight * 100000 / height / height;
                    }
                    bmi = bmi * 0.1;
                }
            }
        } catch (Exception e) {
            QNHeightScaleLogger.e("calcOldDeviceBmi error: " + e);
        }
        QNHeightScaleLogger.e("calcOldDeviceBmi result: " + bmi);
        // A zero or negative result, including one caused by a caught exception, is returned as 0.
        if (bmi > 0) {
            return bmi;
        }
        return 0;
    }

    private void setScaleConfig(UUID serviceUUID, int unit, int heightUnit) {
        // The requested unit falls back when unsupported: 4 becomes 1 without jin support, and 8
        // becomes 2 without st support. Unit 16 stays 16 only for only-st scales, otherwise it
        // becomes 8 or 2. Unknown units send 1.
        int scaleUnit = 1;
        if (unit == 4) {
            scaleUnit = isSupportJin ? 4 : 1;
        } else if (unit == 2) {
            scaleUnit = 2;
        } else if (unit == 8) {
            scaleUnit = isSupportSt ? 8 : 2;
        } else if (unit == 16) {
            if (isSupportOnlySt) {
                scaleUnit = 16;
            } else {
                scaleUnit = isSupportSt ? 8 : 2;
            }
        }

        // A height unit is sent only for category 139 and only when it is 1 or 2. Every other case
        // sends 0.
        int heightUnitA = 0;
        if (scale.getScaleCategory() == 139) {
            if (heightUnit == 1 || heightUnit == 2) {
                heightUnitA = heightUnit;
            }
        }
        // Command 0x13 carries scaleType, the chosen unit, the height unit and three zero bytes.
        byte[] config = CmdBuilder.buildCmd((byte) 0x13, scaleType, scaleUnit, heightUnitA, 0, 0, 0);
        callBack.onWriteScaleData(serviceUUID, config);
    }
}
