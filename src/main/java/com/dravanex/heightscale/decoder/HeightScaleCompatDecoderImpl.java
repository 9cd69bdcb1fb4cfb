/*
 * Decodes notification packets from a BLE height-and-weight scale and runs the multi-step write
 * conversations they start. decodeData switches on the first byte of each packet. The scale-driven
 * handshake goes 0x12 → 0x16 → 0x18 → 0x21: it records capability flags, writes the unit/voice
 * configuration, writes the clock, then starts WiFi provisioning or a stored-data download. Live
 * measurements (0x11, 0x1B) pass through decodeMeasureState into generateData. Stored records
 * (0x26, 0x2A) collect in storeList until checkIfCouldSendStoreList hands them to the callback.
 * WiFi, server and QR payloads are split into chunks and sent one chunk per acknowledgement, with
 * mNum, serverNum and qrCodeSendNum tracking progress; every command is written through
 * callBack.onWriteScaleData.
 */
package com.dravanex.heightscale.decoder;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.qnble.constant.LengthEnum;
import com.dravanex.qnble.constant.WeightUnitEnum;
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
import com.dravanex.utils.NumberUtils;
import com.dravanex.utils.QNHeightScaleLogger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relies on state inherited from MeasureDecoder (mainHandler, measureState, setMeasureState,
 * scale, user, bleVersion), so delayed writes and state changes here share that single handler and
 * state field with the base class.
 */
public class HeightScaleCompatDecoderImpl extends MeasureDecoder implements HeightScaleDecoder {
    /**
     * Taken straight from byte 3 of a 0x16 packet, so values of 0x80 and above arrive
     * sign-extended as negative ints before reaching ScaleInfo.
     */
    private int fotaVersion;//秤的固件版本

    /**
     * Receives every outgoing command and every decoded result; it is the same object handed to
     * the superclass constructor.
     */
    protected HeightScaleDecoderCallBack callBack;
    /**
     * Makes onStartInteracting fire only for the first 0x21 packet this decoder sees; later 0x21
     * packets still schedule the WiFi or stored-data step.
     */
    private boolean hasSendStartInteracting = false;

    /**
     * Ratio handed to scaleDownByDivision for every raw two-byte weight. Bit 0 of byte 8 in the
     * 0x16 packet sets it to 100 when set and 10 when clear; it keeps the default of 100 until
     * that packet arrives.
     */
    private double weightRatio = 100;

    /**
     * Written only by decodeMeasureState in state 0, together with lastRealTimeWeightTime.
     */
    private double lastRealTimeWeight;

    /**
     * Set from the user mode in 0x16 (true when it is BAR_CODE) and overwritten by each 0x28
     * gun-state packet.
     */
    private boolean isBarcodeGunConnected;

    /**
     * Seconds since the epoch, captured 300 ms after a 0x18 reply when the time-sync command is
     * built.
     */
    private long currentTime = 0;

    /**
     * Payload chunks of a barcode carried by 0x24 packets. A packet with index 1 empties it so
     * each barcode starts fresh, and it is polled empty once all chunks are joined.
     */
    private final ConcurrentLinkedQueue<byte[]> barCodeList = new ConcurrentLinkedQueue<>();

    /**
     * Scale type from byte 2 of the 0x12 packet. It is echoed in the 0x15, 0x17, 0x1F, 0x20, 0x22
     * and 0x2F commands and in the over command, so those are built with 0 until 0x12 has been
     * seen.
     */
    private int scaleType;
    /**
     * Fixed to false in the constructor and passed to callBack.isHeartRateScale on each 0x16
     * packet.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final boolean isSupportHeart;
    /**
     * Weight-unit codes (0x01, 0x02, 0x04, 0x08) decoded from byte 5 of 0x16. They are appended on
     * every 0x16, so a repeated packet adds duplicates; the list is only queried with contains, so
     * duplicates do not change results.
     */
    private final ArrayList<Byte> mSupportWeightUnitList;
    /**
     * Height-unit codes (0x01, 0x02, 0x04, 0x08) decoded from byte 6 of 0x16, appended the same
     * way as the weight units.
     */
    private final ArrayList<Byte> mSupportHeightUnitList;
    /**
     * 1中文  2 英文 3阿拉伯语
     */
    private final ArrayList<Byte> mSupportVoiceList;

    /**
     * Wall-clock milliseconds of the most recent state-0 real-time weight.
     */
    private long lastRealTimeWeightTime;

    /**
     * Raw 0x26 packets waiting to be paired; a type-2 record needs exactly two consecutive
     * packets.
     */
    private final ConcurrentLinkedQueue<byte[]> storeDatas;
    /**
     * Decoded stored records waiting for delivery. It is filled by the 0x26 and 0x2A paths and
     * drained by checkIfCouldSendStoreList, either when the last expected record arrives or in
     * doOnDestroy.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();

    /**
     * Created in the constructor with category and unit, then completed with MAC and versions on
     * each 0x16 before it goes to any registered RealScaleInfoListener.
     */
    private final ScaleInfo mScaleInfo;

    private boolean isSupportBattery;
    private boolean isSupportSwitchUserMode;
    private boolean isSupportBarcodeGun;
    private boolean isSupportUsb2RS232;
    /**
     * Number of stored records the scale reports, from bytes 9–10 of 0x16. When it is zero, 0x21
     * never requests stored data; otherwise a record whose sequence number equals it triggers
     * delivery of storeList.
     */
    private int storeCount;

    // 当前发送的 wifi 分包序号
    private int mNum;
    /**
     * Keeps measure state 5 from being set more than once, and only when the base state is 1 at
     * the moment a 0x16 arrives.
     */
    private boolean hasSendStartMeasure;
    /**
     * Chunks of the Base64 text of the SSID, built by sendWIFIInfo and walked by buildWIFICmd
     * using mNum.
     */
    private ArrayList<byte[]> mWIFINameList;
    /**
     * Chunks of the ASCII password. The list is empty when no password was given, and buildWIFICmd
     * then sends an index-only packet.
     */
    private ArrayList<byte[]> mWIFISecretList;

    private boolean isSupportDeviceInfoRead;
    private boolean isSupportDeviceScanWifi;
    private boolean isSupportInitFac;
    private boolean isSupportVolumeSet;
    private boolean isSupportWifiCtrl;

    private boolean isSupportDataWithBarcode;

    /**
     * Sends command 96 with the number of SSID chunks, then repeats every INTERVAL_MILLS until a
     * 0x61 reply removes the callback. With intervalNum at 3, it writes at 0, 400 and 800 ms; the
     * run at 1200 ms finds 0, resets the counter to 3 and reports state 21 instead of writing.
     */
    private final Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (intervalNum <= 0) {
                intervalNum = 3;
                setMeasureState(21);
                return;
            }
            // Rewinds the chunk cursor so that, once 0x61 confirms, buildWIFICmd(true) starts from
            // the first SSID chunk.
            mNum = 0;
            byte[] cmd = CmdBuilder.buildCmd(96, mWIFINameList.size());
            callBack.onWriteScaleData(null, cmd);
            intervalNum--;
            mainHandler.postDelayed(this, INTERVAL_MILLS);
        }
    };
    /**
     * Retries left for startWifiRunnable; it is reset to 3 both on timeout and on any 0x61 reply.
     */
    private int intervalNum = 3;
    private static final long INTERVAL_MILLS = 400;

    /**
     * ASCII bytes of the QR link split by splitArray; the 0x81 handler clears it once the scale
     * confirms all chunks.
     */
    private ArrayList<byte[]> mQrCodeList;
    /**
     * Count of QR chunks already written, which is also the 1-based index placed in the next 0x80
     * command.
     */
    private int qrCodeSendNum;

    /**
     * Posted for 3000 ms by sendQrCodeUrl. A 0x7F reply removes it; otherwise it reports state 38.
     */
    private final Runnable qrCodeOvertimeRunnable = new Runnable() {
        @Override
        public void run() {
            setMeasureState(38);
        }
    };

    /**
     * Height from the latest 0x11 or 0x1B packet (raw value × 0.1). It is written before
     * decodeMeasureState runs, so state 1 and generateData both use the height of the same packet.
     */
    private double height;
    /**
     * Reassembly buffer for multi-packet 0x1B measurements. The pack index is checked on arrival,
     * so only in-order packets are kept and a packet with index 1 restarts it.
     */
    private final ConcurrentLinkedQueue<byte[]> mMeasureComposeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Reassembly buffer for 0x2A stored records with barcodes, kept by the same in-order rule as
     * the measurement buffer.
     */
    private final ConcurrentLinkedQueue<byte[]> mStorageComposeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Reassembly buffer for the SSID chunks of 0x83 replies.
     */
    private final ConcurrentLinkedQueue<byte[]> mSSIDComposeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Reassembly buffer for the SSID chunks of one 0x56 scan result.
     */
    private final ConcurrentLinkedQueue<byte[]> mScanSSIDComposeQueue = new ConcurrentLinkedQueue<>();

    public HeightScaleCompatDecoderImpl(BleScale scale, BleUser user, HeightScaleDecoderCallBack callBack) {
        super(scale, user, callBack);
        isSupportHeart = false;
        mSupportWeightUnitList = new ArrayList<>();
        mSupportHeightUnitList = new ArrayList<>();
        mSupportVoiceList = new ArrayList<>();
        storeDatas = new ConcurrentLinkedQueue<>();
        this.callBack = callBack;
        mScaleInfo = new ScaleInfo();
        // Seeds ScaleInfo with the category and the configured unit; MAC and versions are filled
        // in later when 0x16 arrives.
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    /**
     * 发送服务器相关指令
     * @param what 0服务器列表  1fota服务器列表
     **/
    private void buildServerCmd(int what) {
        ArrayList<byte[]> nameList;
        int cmd;
        if (what == 0) {
            nameList = serverUrlList;
            cmd = 106;
        } else {
            nameList = fotalUrlList;
            cmd = 112;
        }
        // Sends chunk serverNum, then advances the counter, so the index in the command is
        // 1-based. Once every chunk has gone out it returns without writing; the 0x6B and 0x71
        // handlers then move to the next phase by comparing serverNum with the list size.
        if (nameList != null && !nameList.isEmpty()) {
            if (serverNum > nameList.size() - 1) {
                return;
            }
            byte[] name = nameList.get(serverNum);
            int[] convert = ConvertUtils.bytes2Ints(name);
            serverNum++;
            byte[] cmdBytes = CmdBuilder.buildCmd(cmd, serverNum, convert);
            callBack.onWriteScaleData(null, cmdBytes);
        }
    }

    /**
     * Chunk cursor shared by the server list and the FOTA list. It is reset to 0 when a phase
     * starts or ends, so the two lists are never walked at the same time.
     */
    private int serverNum;

    /**
     * Builds a new BleUser carrying six fields of the current user; generateData attaches this one
     * to live measurements, while stored records use user directly.
     */
    private BleUser buildUser() {
        BleUser newUser = new BleUser();
        newUser.setAthleteType(user.getAthleteType());
        newUser.setBirthday(user.getBirthday());
        newUser.setHeight(user.getHeight());
        newUser.setGender(user.getGender());
        newUser.setUserId(user.getUserId());
        newUser.setClothesWeight(user.getClothesWeight());
        return newUser;
    }

    private ArrayList<byte[]> serverUrlList;
    private ArrayList<byte[]> fotalUrlList;
    /**
     * ASCII source of the key sent in command 114 after the last FOTA chunk is acknowledged.
     */
    private String encryptionKey;


    /**
     * 构建 wifi发送命令
     *
     * @param what true 发送wifi name   false 发送wifi密码
     */
    private void buildWIFICmd(boolean what) {
        ArrayList<byte[]> nameList;
        int cmd;
        if (what) {
            nameList = mWIFINameList;
            cmd = 98;
        } else {
            nameList = mWIFISecretList;
            cmd = 102;
        }
        // mNum is the cursor of whichever list is being sent; 0x63 and 0x67 replies use it to
        // decide whether to send another chunk or move on.
        if (nameList == null) {
            return;
        }
        byte[] cmdBytes;
        if (!nameList.isEmpty()) {
            if (mNum > nameList.size() - 1) {
                return;
            }
            byte[] name = nameList.get(mNum);
            int[] convert = ConvertUtils.bytes2Ints(name);
            mNum++;
            cmdBytes = CmdBuilder.buildCmd(cmd, mNum, convert);
        } else {
            mNum++;
            cmdBytes = CmdBuilder.buildCmd(cmd, mNum);
        }
        callBack.onWriteScaleData(null, cmdBytes);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void decode(UUID uuid, byte[] byts) {
        // A null buffer is dropped here; decodeData then also skips empty buffers.
        if (byts == null) {
            return;
        }
        decodeData(uuid, byts);
    }


    @Override
    public void doOnDestroy() {
        // Any stored records still held are delivered before teardown, even if fewer than
        // storeCount arrived.
        QNHeightScaleLogger.e("HeightScaleCompatDecoderImpl doOnDestroy");
        checkIfCouldSendStoreList();
    }

    private void checkIfCouldSendStoreList() {
        if (storeList.size() > 0) {
            QNHeightScaleLogger.e("待发送的存储数据 " + storeList.size() + "条");
            // Copies into a new list before clearing, so the callback receives a list that later
            // 0x26 or 0x2A packets cannot modify.
            ArrayList<ScaleMeasuredBean> dataList = new ArrayList<>(storeList);
            storeList.clear();
            callBack.onGetStoreData(dataList);
        } else {
            QNHeightScaleLogger.e("没有待发送的存储数据");
        }
    }


    @Override
    public void decodeData(UUID uuid, byte[] byts) {
        if (byts == null || byts.length == 0) {
            return;
        }
        // The first byte selects the handler; most handlers check a minimum length before reading
        // fixed offsets and break silently when it is too short.
        byte cmd = byts[0];

        int intA, intB, intC;

        switch (cmd) {

            // Scale reply to a QR chunk: byte 2 is the count it holds. When that equals the chunk
            // total the upload is finished (state 37); otherwise the next chunk is written. For 3
            // chunks, replies of 1 and 2 trigger chunks 2 and 3, and a reply of 3 ends it.
            case (byte) 0x81:
                if (byts.length < 3 || mQrCodeList == null) {
                    break;
                }
                if (ConvertUtils.byte2Int(byts[2]) == mQrCodeList.size()) {
                    mQrCodeList.clear();
                    setMeasureState(37);
                } else {
                    sendQrCodeUrlData();
                }
                break;

            case (byte) 0x83:
                // wifi 名称
                decode0x83(uuid, byts);
                break;

            // Result of clearWifiConfig: byte 2 equal to 1 means the scale cleared its WiFi
            // settings.
            case (byte) 0x85:
                if (byts.length < 3) {
                    break;
                }
                callBack.onClearWifiConfig(byts[2] == 1);
                break;

            case 0x11:
                decode0x11(uuid, byts);
                break;

            // Records the scale type and answers with a 0x15 check value computed from the first
            // and last MAC octets. This assumes getMac returns six colon-separated hex octets,
            // since parts 0 and 5 are parsed as hex.
            case 0x12: {
                if (byts.length < 3) {
                    break;
                }
                scaleType = ConvertUtils.byte2Int(byts[2]);
                // 用 MAC 首尾字节计算校验值回复秤端
                String[] macParts = scale.getMac().split(":");
                // Each octet is shifted left one bit with the low bit set. Example: first octet AA
                // gives 0x155, last octet 0F gives 0x1F; 0x155 & 0x1F = 0x15, and the byte cast
                // leaves 21 as the check value.
                int lastPart = Integer.parseInt(macParts[5], 16) << 1 | 1;
                int checkValue = ConvertUtils.byte2Int((byte) ((Integer.parseInt(macParts[0], 16) << 1 | 1) & lastPart));
                byte[] cmd15 = ConvertUtils.cmdWithCntCheckSum(0x15, scaleType, 1, checkValue);
                callBack.onWriteScaleData(uuid, cmd15);
                break;
            }

            // Device capability packet. It needs 14 bytes; bytes 14–15 are read only from 17 bytes
            // on, and byte 16 only from 18 bytes on. It updates flags, reports ScaleInfo and
            // immediately writes the configuration command.
            case 0x16: {
                if (byts.length < 14) {
                    break;
                }
                // Start-measure state 5 is raised once per decoder, and only if the inherited
                // measureState is still 1.
                if (!hasSendStartMeasure) {
                    if (measureState == 1) {
                        hasSendStartMeasure = true;
                        setMeasureState(5);
                    }
                }
                // Both version bytes go into ScaleInfo; the listener is optional and is looked up
                // fresh on every 0x16.
                fotaVersion = byts[3];
                bleVersion = byts[4];
                mScaleInfo.setMac(scale.getMac());
                mScaleInfo.setBleVersion(bleVersion);
                mScaleInfo.setScaleVersion(fotaVersion);
                RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
                if (listener != null) {
                    listener.onScaleInfo(mScaleInfo);
                }

                /*
                 * 1可转换单位k 2可转换 lb 4 斤 1kg|2lb|4斤
                 */
                int mSupportedUnit = byts[5];
                // Bit n of byte 5 marks weight unit 1 << n; for example, a byte of 0x05 adds 0x01
                // (kg) and 0x04 (jin) and leaves out lb and ST:LB.
                if ((mSupportedUnit & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x01);
                    QNHeightScaleLogger.innerD("支持KG");
                }
                if ((mSupportedUnit >> 1 & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x02);
                    QNHeightScaleLogger.innerD("支持LB");
                }

                if ((mSupportedUnit >> 2 & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x04);
                    QNHeightScaleLogger.innerD("支持斤");
                }

                if ((mSupportedUnit >> 3 & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x08);
                    QNHeightScaleLogger.innerD("支持ST:LB");
                }


                /**
                 * 支持的身高单位
                 * 0x01:cm
                 * 0x02:ft:in
                 * 0x04:in
                 * 0x08:ft
                 */

                int supporHeightUnit = byts[6];
                // Height units follow the same bit layout on byte 6; a byte of 0x03 adds 0x01 (cm)
                // and 0x02 (ft:in).
                if ((supporHeightUnit & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x01);
                    QNHeightScaleLogger.innerD("支持CM");
                }
                if ((supporHeightUnit >> 1 & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x02);
                    QNHeightScaleLogger.innerD("支持FT:IN");
                }
                if ((supporHeightUnit >> 2 & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x04);
                    QNHeightScaleLogger.innerD("支持IN");
                }
                if ((supporHeightUnit >> 3 & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x08);
                    QNHeightScaleLogger.innerD("支持FT");
                }

                /**
                 * 支持的语言
                 * 0x01:中文语音播报
                 * 0x02:英文语音播报
                 */
                int supportLanuage = byts[7];
                // Voice codes are sequence numbers, not bit values: bit 0 adds 1, bit 1 adds 2,
                // and bit 2 (tested with getBit) adds 3. getChangeVoice later compares against
                // these numbers.
                if ((supportLanuage & 0x01) == 0x01) {
                    mSupportVoiceList.add((byte) 0x01);
                    QNHeightScaleLogger.innerD("支持中文语音播报");
                }
                if ((supportLanuage >> 1 & 0x01) == 0x01) {
                    mSupportVoiceList.add((byte) 0x02);
                    QNHeightScaleLogger.innerD("支持英文语音播报");
                }
                if (ConvertUtils.getBit(byts[7], 2) == 0x01) {
                    mSupportVoiceList.add((byte) 0x03);
                    QNHeightScaleLogger.innerD("支持阿拉伯文语音播报");
                }

                /**
                 * bit0：小数点位数（0 上 1下）
                 * bit1：      0:不支持充电 1:支持充电
                 * bit2：      0:不支持场景切换 1:支持场景切换
                 * bit3：      0:不支持扫码枪 1:支持扫码枪
                 * bit4：      0:不支持usb2rs232 1:支持usb2rs232
                 * bit5：      0:不使用阻抗加密 1:使用阻抗加密
                 */
                byte additionalFunction = byts[8];
                // Byte 8 bit 0 selects the weight ratio (set → 100, clear → 10); the remaining
                // bits become the feature flags documented above.
                weightRatio = (additionalFunction & 0x01) == 0x01 ? 100 : 10;
                isSupportBattery = (additionalFunction >> 1 & 0x01) == 0x01;
                isSupportSwitchUserMode = (additionalFunction >> 2 & 0x01) == 0x01;
                isSupportBarcodeGun = (additionalFunction >> 3 & 0x01) == 0x01;
                isSupportUsb2RS232 = (additionalFunction >> 4 & 0x01) == 0x01;
                boolean isUseResistanceEncrypt = (additionalFunction >> 5 & 0x01) == 0x01;
                // The impedance-encryption bit is stored on the BleScale object so that code
                // outside this decoder can read it.
                scale.setUseResistanceEncrypt(isUseResistanceEncrypt);

                isSupportDataWithBarcode = ConvertUtils.getBit(byts[8], 6) == 0x01;

                // Number of stored records, which gates the 0x22 request in the 0x21 handler.
                storeCount = ConvertUtils.twoByte2Int(byts[9], byts[10]);
                QNHeightScaleLogger.innerD("weightRatio " + weightRatio);
                QNHeightScaleLogger.innerD("是否支持充电 " + isSupportBattery);
                QNHeightScaleLogger.innerD("是否支持APP切换使用场景 " + isSupportSwitchUserMode);
                QNHeightScaleLogger.innerD("是否支持扫码枪 " + isSupportBarcodeGun);
                QNHeightScaleLogger.innerD("是否支持Usb2RS232 " + isSupportUsb2RS232);
                QNHeightScaleLogger.innerD("是否使用阻抗加密 " + isUseResistanceEncrypt);
                QNHeightScaleLogger.innerD("是否支持数据带扫码枪信息 " + isSupportDataWithBarcode);
                QNHeightScaleLogger.innerD("storeCount " + storeCount);

                UserMode scaleUserMode = UserMode.createUserMode(byts[11]);
                WorkMode workMode = WorkMode.createWorkMode(byts[12]);
                QNHeightScaleLogger.innerD("当前使用模式 " + scaleUserMode);
                QNHeightScaleLogger.innerD("当前工作模式 " + workMode);
                // A scale that reports BAR_CODE as its user mode is treated as having the barcode
                // gun connected.
                isBarcodeGunConnected = scaleUserMode == UserMode.BAR_CODE;

                // Byte 13 in tenths, so 12 is logged as protocol version 1.2.
                double protocolVersion = byts[13] * 0.1;
                QNHeightScaleLogger.innerD("协议版本 " + NumberUtils.getOnePrecision(protocolVersion));

                // Packets of 17 bytes or more carry the currently shown weight and length units,
                // which are pushed onto the scale object.
                if (byts.length >= 17) {
                    WeightUnitEnum curShowWeightUnit = WeightUnitEnum.createByByte(byts[14]);
                    LengthEnum curShowLengthUnit = LengthEnum.createByByte(byts[15]);
                    QNHeightScaleLogger.innerD("curShowWeightUnit " + curShowWeightUnit);
                    QNHeightScaleLogger.innerD("curShowLengthUnit " + curShowLengthUnit);
                    scale.setCurShowWeightUnit(curShowWeightUnit);
                    scale.setCurShowLengthUnit(curShowLengthUnit);
                }
                // The second feature byte exists only in packets of 18 bytes or more; otherwise
                // these five flags keep false, so the matching isSupport getters report false.
                if (byts.length >= 18) {
                    byte additionalFunction_2 = byts[16];
                    isSupportDeviceScanWifi = ConvertUtils.getBit(additionalFunction_2, 0) == 0x01;
                    isSupportWifiCtrl = ConvertUtils.getBit(additionalFunction_2, 1) == 0x01;
                    isSupportVolumeSet = ConvertUtils.getBit(additionalFunction_2, 2) == 0x01;
                    isSupportInitFac = ConvertUtils.getBit(additionalFunction_2, 3) == 0x01;
                    isSupportDeviceInfoRead = ConvertUtils.getBit(additionalFunction_2, 4) == 0x01;
                    QNHeightScaleLogger.innerD("是否支持设备wifi扫描 " + isSupportDeviceScanWifi);
                    QNHeightScaleLogger.innerD("是否支持wifi配置获取或清除 " + isSupportWifiCtrl);
                    QNHeightScaleLogger.innerD("是否支持音量设置 " + isSupportVolumeSet);
                    QNHeightScaleLogger.innerD("是否支持恢复出厂设置 " + isSupportInitFac);
                    QNHeightScaleLogger.innerD("是否支持设备信息读取 " + isSupportDeviceInfoRead);
                }
                // Without a stored config, every argument is -1 or NO_CHANGE. The converters map
                // -1 to 0xFF, so the 0x17 command then asks for no change to any setting.
                BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
                setScaleConfig(
                        uuid,
                        scaleConfig == null ? -1 : scaleConfig.getScaleUnit(),
                        scaleConfig == null ? -1 : scaleConfig.getHeightUnit(),
                        scaleConfig == null ? -1 : scaleConfig.getVoiceSet(),
                        scaleConfig == null ? UserMode.NO_CHANGE : scaleConfig.getUserMode()
                );

                callBack.isHeartRateScale(isSupportHeart);
                // Battery-capable scales get a battery read 100 ms later; others are reported to
                // the callback at once with -1.
                if (isSupportBattery) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callBack.readBattery(uuid);
                        }
                    }, 100);
                } else {
                    callBack.onGetBatteryInfo(-1);
                }
                break;
            }
            // Reply to the 0x17 config write: bytes 3–5 report the weight-unit, height-unit and
            // voice results, byte 6 the user-mode result (from 8 bytes on), and byte 7 the volume
            // result only when volume setting is supported and there are at least 9 bytes.
            case 0x18: {
                if (byts.length < 6) {
                    break;
                }
                CompatHeightScaleConfigResult result = new CompatHeightScaleConfigResult();
                result.setChangeWeightUnitResult(byts[3] == 1);
                result.setChangeHeightUnitResult(byts[4] == 1);
                result.setChangeVoiceSetResult(byts[5] == 1);
                if (byts.length >= 8) {
                    result.setChangeUserModeResult(byts[6] == 1);
                }
                if (isSupportVolumeSet) {
                    if (byts.length >= 9) {
                        result.setChangeVolumeSetResult(byts[7] == 1);
                    }
                }
                callBack.onSetCompatConfigResult(result);
                // The clock is written 300 ms after the result is reported, as four bytes of epoch
                // seconds, lowest byte first; for example, 0x12345678 is sent as 0x78, 0x56, 0x34,
                // 0x12.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentTime = System.currentTimeMillis() / 1000;
                        int[] time = new int[4];
                        for (int i = 0; i < time.length; i++) {
                            int offset = i * 8;
                            time[i] = (int) (currentTime >> offset) & 0xFF;
                        }
                        byte[] cmd = CmdBuilder.buildCmd(0x20, scaleType, time);
                        callBack.onWriteScaleData(uuid, cmd);
                    }
                }, 300);
                break;
            }

            // The measurement is decoded first. Packets whose byte 4 state is 4 or 5 are then
            // acknowledged with 0x1F, echoing byte 3 and sending 1 for state 4 and 0 for state 5.
            case 0x1B: {
                if (byts.length < 5) {
                    break;
                }
                decode0x1B(uuid, byts);
                byte state = byts[4];
                if (state != 4 && state != 5) {
                    break;
                }
                byte[] cmd1f = CmdBuilder.buildCmd(0x1F, scaleType, byts[3], state == 4 ? 1 : 0);
                callBack.onWriteScaleData(uuid, cmd1f);
                break;
            }

            // Start of interaction. After 300 ms it either begins WiFi provisioning, when the
            // scale object holds WiFi info, or, when stored records exist, requests them with
            // 0x22.
            case 0x21:
                if (!hasSendStartInteracting) {
                    hasSendStartInteracting = true;
                    callBack.onStartInteracting();
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scale.getHeightScaleWiFIInfo() != null) {
                            sendWIFIInfo(scale.getHeightScaleWiFIInfo());
                        } else {
                            // 存储数据
                            if (storeCount > 0) {
                                byte[] cmds = CmdBuilder.buildCmd(0x22, scaleType);
                                callBack.onWriteScaleData(uuid, cmds);
                            }
                        }
                    }
                }, 300);
                break;

            // One chunk of a scanned barcode: byte 3 holds the chunk total and byte 4 the chunk
            // index. The payload runs from byte 5 up to but not including the last byte, so a
            // 12-byte packet carries 6 payload bytes.
            case 0x24: {
                if (byts.length < 6) {
                    break;
                }
                int barcodeGunLength = ConvertUtils.byte2Int(byts[3]);
                /**
                 * 0 1 2 3....   0为空包
                 */
                int currentBarcodeGunPackIndex = ConvertUtils.byte2Int(byts[4]);
                // Index 0 is documented as an empty packet; index 1 starts a new barcode, so
                // earlier chunks are dropped.
                if (currentBarcodeGunPackIndex == 1) {
                    barCodeList.clear();
                }
                byte[] barcodeGunResultPack = new byte[byts.length - 6];
                System.arraycopy(byts, 5, barcodeGunResultPack, 0, barcodeGunResultPack.length);
                barCodeList.offer(barcodeGunResultPack);
                // Every chunk is acknowledged with 0x25 before it is checked, including the empty
                // or failing ones that end in onGetBarCodeFail.
                replyReceiveBarcode(byts[2], currentBarcodeGunPackIndex);
                if (barcodeGunLength == 0 || currentBarcodeGunPackIndex == 0) {
                    callBack.onGetBarCodeFail();
                    return;
                }
                // On the last chunk, the barcode is joined only if exactly barcodeGunLength chunks
                // are queued. Any other count, for example from a lost or repeated packet,
                // discards the queue without a callback.
                if (barcodeGunLength == currentBarcodeGunPackIndex && barcodeGunLength != 0) {
                    String tmpResult = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!barCodeList.isEmpty() && barCodeList.size() == barcodeGunLength) {
                        List<Byte> barCodeValueList = new ArrayList<>();
                        for (int index = 0; index < barcodeGunLength; index++) {
                            byte[] barCodePack = barCodeList.poll();
                            for (byte b : barCodePack) {
                                barCodeValueList.add(b);
                            }
                        }
                        Byte[] byteTmp = barCodeValueList.toArray(new Byte[barCodeValueList.size()]);
                        byte[] waitToParseBarcode = new byte[byteTmp.length];
                        for (int index = 0; index < byteTmp.length; index++) {
                            waitToParseBarcode[index] = byteTmp[index];
                        }
                        tmpResult = ConvertUtils.asciiToStr(waitToParseBarcode);
                        stringBuilder.append(tmpResult);
                    } else {
                        barCodeList.clear();
                        return;
                    }

                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        QNHeightScaleLogger.innerD("barCode data：" + stringBuilder.toString());
                        callBack.onGetBarCode(stringBuilder.toString());
                    }
                }
                break;
            }

            // Stored record using paired packets. Bytes 3–4 hold the record number (0 means
            // nothing is stored) and byte 5 the record type, read into a local that hides the
            // field of the same name.
            case 0x26: {
                if (byts.length < 6) {
                    break;
                }
                int mSize = ConvertUtils.bytes2Int(byts[3], byts[4]);
                if (mSize == 0) {
                    return;
                }
                int scaleType = ConvertUtils.byte2Int(byts[5]);
                storeDatas.add(byts);

                // A type-2 record is decoded when the second packet arrives. The first packet
                // gives time, weight, height and the two body values; the second gives heart rate
                // (byte 6), BMI (bytes 7–8) and height mode (byte 9). Packets of other types are
                // only queued, and the queue is dropped once more than two are held.
                if (scaleType == 0x02 && storeDatas.size() == 2) {
                    byte[] firstData = storeDatas.poll();
                    byte[] secData = storeDatas.poll();

                    if (firstData == null || secData == null || firstData.length < 19 || secData.length < 11) {
                        QNHeightScaleLogger.innerD("存储数据长度异常");
                        return;
                    }
                    // Bytes 6–9 are epoch seconds, lowest byte first, then converted to
                    // milliseconds; for example, bytes 10 27 00 00 give 10000 s and 10,000,000 ms.
                    long time = (firstData[9] << 24) & 0xff000000 | (firstData[8] << 16) & 0x00ff0000 | (firstData[7] << 8) & 0x0000ff00 | (firstData[6] & 0x000000ff);
                    time *= 1000;

                    double firstFat = scaleDownByDivision(ConvertUtils.bytes2Int(firstData[10], firstData[11]), weightRatio);
                    // Height in tenths: a raw value of 1705 becomes 170.5.
                    double firstHeight = ConvertUtils.bytes2Int(firstData[12], firstData[13]) * 0.1;
                    intA = twoBytesToInt(firstData[14], firstData[15]);
                    intB = twoBytesToInt(firstData[16], firstData[17]);
                    // 心率
                    intC = ConvertUtils.byte2Int(secData[6]);
                    // BMI in tenths, passed through splitDecimal with one decimal and parsed back;
                    // a raw 223 becomes 22.3.
                    double bmi = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(secData[7], secData[8]) * 0.1, 1));

                    BleScaleData fatBleScaleData = createScaleData(firstFat, new Date(time), intA, intB, false);
                    fatBleScaleData.setHeight(firstHeight);
                    fatBleScaleData.setHeightMode(secData[9]);
                    fatBleScaleData.setHeartRate(intC);

                    ScaleMeasuredBean fatBean = createMeasuredBean(fatBleScaleData, user);
                    fatBean.getData().setBmi(bmi);
                    QNHeightScaleLogger.innerD("存储数据bmi " + bmi);
                    StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(secData[9]);
                    fatBean.setHeightModeStatus(new HeightModeStatus(null, null, storageMeaMode));
                    storeList.add(fatBean);
                    // Records arrive numbered, and the one whose number equals storeCount delivers
                    // the whole batch.
                    if (mSize == storeCount) {
                        checkIfCouldSendStoreList();
                    }

                } else if (storeDatas.size() > 2) {
                    QNHeightScaleLogger.innerD("存储数据包数异常");
                    storeDatas.clear();
                }
                break;
            }

            // The barcode gun was plugged in or out: byte 3 equal to 0x01 means connected. The
            // state goes to the callback, and 0x29 acknowledges, echoing byte 2.
            case 0x28: {
                if (byts.length < 4) {
                    break;
                }
                isBarcodeGunConnected = byts[3] == 0x01;
                byte[] cmd28 = CmdBuilder.buildCmd(0x29, byts[2]);
                callBack.onGetBarCodeGunState(isBarcodeGunConnected);
                callBack.onWriteScaleData(uuid, cmd28);
                break;
            }

            // Stored record with barcode, sent in several packets. Bytes 3–4 hold the record
            // number and byte 5 packs the total and the index. Every packet, complete or not, is
            // acknowledged with 0x2F echoing bytes 3–5.
            case 0x2A: {
                if (byts.length < 6) {
                    break;
                }
                int store_data_turn = ConvertUtils.bytes2Int(byts[3], byts[4]);
                if (store_data_turn == 0) {
                    QNHeightScaleLogger.innerD("empty store data");
                    return;
                }
                int storage_pack_h = ConvertUtils.byteHighFourBit2Int(byts[5]);
                int storage_pack_l = ConvertUtils.byteLowFourBit2Int(byts[5]);
                if (storage_pack_l == 1) {
                    mStorageComposeQueue.clear();
                }
                // A packet is kept only if its index is exactly one past the queued count, so a
                // repeated or skipped index leaves the queue short and decode0x2A rejects the
                // record.
                if ((mStorageComposeQueue.size() + 1) == storage_pack_l) {
                    mStorageComposeQueue.offer(byts);
                }
                if (storage_pack_h == storage_pack_l) {
                    decode0x2A(uuid, store_data_turn);
                }
                byte[] cmdA2A = CmdBuilder.buildCmd(0x2F, scaleType, byts[3], byts[4], byts[5]);
                callBack.onWriteScaleData(uuid, cmdA2A);
                break;
            }

            // Reply to readDeviceInfo: bytes 2–5 are language, weight unit, height unit and
            // volume.
            case 0x33: {
                if (byts.length < 6) {
                    break;
                }
                HeightDeviceInfo deviceInfo = new HeightDeviceInfo();
                deviceInfo.setLanguage(byts[2]);
                deviceInfo.setWeightUnit(byts[3]);
                deviceInfo.setHeightUnit(byts[4]);
                deviceInfo.setVolumeSet(byts[5]);
                callBack.onGetHeightDeviceInfo(deviceInfo);
                break;
            }

            // Reply to resetFactory: byte 2 equal to 1 reports success.
            case 0x35:
                if (byts.length < 3) {
                    break;
                }
                callBack.onGetResetFactory(byts[2] == 1);
                break;

            // 扫码开始扫码
            case 0x56: {
                if (byts.length < 4) {
                    break;
                }
                // One scanned network, possibly split across packets. Byte 1 is its RSSI, byte 2
                // packs the total and the index, and the payload runs from byte 3 up to but not
                // including the last byte.
                byte bleRssi0x56 = byts[1];
                int packHH = ConvertUtils.byteHighFourBit2Int(byts[2]);
                int packLL = ConvertUtils.byteLowFourBit2Int(byts[2]);
                if (packLL == 0x01) {
                    mScanSSIDComposeQueue.clear();
                }
                if ((mScanSSIDComposeQueue.size() + 1) == packLL) {
                    byte[] ssidArray = new byte[byts.length - 4];
                    System.arraycopy(byts, 3, ssidArray, 0, ssidArray.length);
                    mScanSSIDComposeQueue.offer(ssidArray);
                }

                // On the last index, chunks are joined only when the queue holds exactly packH of
                // them. The Base64 text is then decoded, and the result is built with the platform
                // default charset.
                if (packHH == packLL) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!mScanSSIDComposeQueue.isEmpty() && mScanSSIDComposeQueue.size() == packHH) {
                        List<Byte> arrayList = new ArrayList<>();
                        for (int index = 0; index < packHH; index++) {
                            byte[] byteList = mScanSSIDComposeQueue.poll();
                            for (byte item : byteList) {
                                arrayList.add(item);
                            }
                        }

                        Byte[] byteTmp = arrayList.toArray(new Byte[arrayList.size()]);
                        byte[] ssidValue = new byte[byteTmp.length];
                        for (int index = 0; index < byteTmp.length; index++) {
                            ssidValue[index] = byteTmp[index];
                        }
                        byte[] result_ascii = Base64.decode(ssidValue, Base64.NO_WRAP);
                        String decodedSsid = new String(result_ascii);
                        stringBuilder.append(decodedSsid);
                    } else {
                        mScanSSIDComposeQueue.clear();
                    }

                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        HeightScaleWiFIInfo heightScaleWiFIInfo = new HeightScaleWiFIInfo();
                        heightScaleWiFIInfo.setRssi(bleRssi0x56);
                        heightScaleWiFIInfo.setWifiName(stringBuilder.toString());
                        callBack.onScanWifiInfo(heightScaleWiFIInfo);
                        QNHeightScaleLogger.innerD("收到WiFi信息：" + heightScaleWiFIInfo);
                    }
                }
                break;
            }
            // Scan complete; byte 2 is the number of networks, read as unsigned.
            case 0x58: {
                if (byts.length < 3) {
                    break;
                }
                byte wifiCount = byts[2];
                callBack.onScanWifiFinish(ConvertUtils.byte2Int(wifiCount));
                break;
            }

            // Reply to command 96. Any reply stops the retry loop; failure reports state 21, and
            // success starts sending SSID chunks.
            case 0x61:
                intervalNum = 3;
                mainHandler.removeCallbacks(startWifiRunnable);
                if (byts.length < 3 || byts[2] != 0x01) {
                    setMeasureState(21);
                    break;
                }
                // 修改成功 再设置wifi name
                buildWIFICmd(true);
                break;
            // Acknowledgement of an SSID chunk. After the last one it rewinds mNum and announces
            // the number of password chunks with command 100; otherwise it sends the next SSID
            // chunk.
            case 0x63: {
                if (mWIFINameList == null || mNum == 0) {
                    break;
                }
                if (mNum == mWIFINameList.size()) { // 最后一个发了
                    if (mWIFISecretList != null) {
                        mNum = 0;
                        byte[] cmd100 = CmdBuilder.buildCmd(100, mWIFISecretList.size());
                        callBack.onWriteScaleData(uuid, cmd100);
                    } else {
                        setMeasureState(21);
                    }
                } else {
                    // 继续发wifi name
                    buildWIFICmd(true);
                }
                break;
            }
            // Reply to command 100; only success moves on to the password chunks.
            case 0x65:
                if (byts.length < 3 || byts[2] != 0x01) {
                    setMeasureState(21);
                    break;
                }
                // 修改成功 再设置wifi密码
                buildWIFICmd(false);
                break;
            case 0x67:
                if (mWIFISecretList == null || mNum == 0) {
                    break;
                }
                // The greater-than test covers an empty password list, where mNum reaches 1 after
                // the single index-only packet. State 30 is reported and serverNum is cleared for
                // the server phase.
                if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                    // 最后一个发送完成 wifi信息全部发送完成
                    setMeasureState(30);
                    serverNum = 0;
                } else {
                    // 继续发wifi密码
                    buildWIFICmd(false);
                }
                break;
            // 服务器接收 首次
            case 0x69:
                if (byts.length < 3 || byts[2] != 0x01) {
                    setMeasureState(31);
                    break;
                }
                buildServerCmd(0);
                break;
            // Acknowledgement of a server chunk; after the last one, command 110 announces the
            // number of FOTA chunks.
            case 0x6B: {
                if (serverUrlList == null || serverNum == 0) {
                    break;
                }
                if (serverNum == serverUrlList.size()) {
                    serverNum = 0;
                    byte[] cmd110 = CmdBuilder.buildCmd(110, fotalUrlList.size());
                    callBack.onWriteScaleData(uuid, cmd110);
                } else {
                    buildServerCmd(0);
                }
                break;
            }
            // Reply to command 110; success sends the first FOTA chunk.
            case 0x6F:
                if (byts.length < 3 || byts[2] != 0x01) {
                    setMeasureState(31);
                    break;
                }
                buildServerCmd(1);
                break;
            // Acknowledgement of a FOTA chunk; after the last one, the encryption key is sent as
            // ASCII with command 114.
            case 0x71: {
                if (fotalUrlList == null || serverNum == 0) {
                    break;
                }
                if (serverNum == fotalUrlList.size()) {
                    serverNum = 0;
                    byte[] cmd114 = CmdBuilder.buildCmdOther(114, 0x01, ConvertUtils.bytes2Ints(ConvertUtils.strToAscii(encryptionKey)));
                    callBack.onWriteScaleData(uuid, cmd114);
                } else {
                    buildServerCmd(1);
                }
                break;
            }
            // Final step of the server sequence: success raises state 32 and then state 22, in
            // that order.
            case 0x73:
                if (byts.length < 3 || byts[2] != 0x01) {
                    setMeasureState(31);
                    break;
                }
                /* 服务器信息设置成功 */
                setMeasureState(32);
                setMeasureState(22);
                break;
            // On success, the server chunk count (command 104) is written 100 ms later. Command
            // 117 is written right away whether the result succeeded or failed.
            case 0x74: {
                if (byts.length < 3 || byts[2] != 0x01) {
                    setMeasureState(21);
                } else {
                    /* 设置服务器地址 */
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] cmd = CmdBuilder.buildCmd(104, serverUrlList.size());
                            callBack.onWriteScaleData(uuid, cmd);
                        }
                    }, 100);
                }
                byte[] cmd116 = CmdBuilder.buildCmd(117, 0x01);
                callBack.onWriteScaleData(uuid, cmd116);
                break;
            }
            // Byte 2 maps 1, 0, 2 and 3 to states 24, 25, 34 and 35; other values are only logged.
            case 0x77:
                if (byts.length < 3) {
                    QNHeightScaleLogger.e("77 unknown result");
                    break;
                }
                if (byts[2] == 0x01) {
                    setMeasureState(24);
                } else if (byts[2] == 0x00) {
                    setMeasureState(25);
                } else if (byts[2] == 0x02) {
                    setMeasureState(34);
                } else if (byts[2] == 0x03) {
                    setMeasureState(35);
                } else {
                    QNHeightScaleLogger.e("77 unknown result");
                }
                break;
            // Acknowledged with 0x79 and nothing else is read.
            case 0x78: {
                byte[] cmd78 = CmdBuilder.buildCmd(0x79, 0x01);
                callBack.onWriteScaleData(uuid, cmd78);
                break;
            }
            // Reply to the 0x7e QR announcement. It removes the 3-second timeout before checking
            // the result; success writes the first chunk.
            case 0x7F:
                mainHandler.removeCallbacks(qrCodeOvertimeRunnable);
                if (byts.length < 3 || byts[2] != 0x01) {
                    setMeasureState(38);
                    break;
                }
                sendQrCodeUrlData();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportDeviceInfoRead() {
        return isSupportDeviceInfoRead;
    }

    @Override
    public boolean isSupportDeviceScanWifi() {
        return isSupportDeviceScanWifi;
    }

    @Override
    public boolean isSupportInitFac() {
        return isSupportInitFac;
    }

    @Override
    public boolean isSupportWifiCtrl() {
        return isSupportWifiCtrl;
    }

    @Override
    public void fetchWifiConfig() {
        // Requests the stored WiFi SSID; the answer arrives as 0x83 packets.
        byte[] byts = ConvertUtils.cmdWithCntCheckSum(0x82);
        callBack.onWriteScaleData(null, byts);
    }

    @Override
    public void clearWifiConfig() {
        // The scale answers with 0x85.
        byte[] byts = ConvertUtils.cmdWithCntCheckSum(0x84);
        callBack.onWriteScaleData(null, byts);
    }

    @Override
    public void resetFactory() {
        // The scale answers with 0x35.
        byte[] byts = ConvertUtils.cmdWithCntCheckSum(0x34);
        callBack.onWriteScaleData(null, byts);
    }

    @Override
    public void readDeviceInfo() {
        // The scale answers with 0x33.
        byte[] byts = ConvertUtils.cmdWithCntCheckSum(0x32);
        callBack.onWriteScaleData(null, byts);
    }

    /**
     * @param info 发送AP信息，需要检测输入是否合法
     */
    @Override
    public boolean sendWIFIInfo(HeightScaleWiFIInfo info) {
        String wifiName = info.getWifiName();
        String wifiSecret = info.getWifiPassword();
        String ipServer = info.getServerUrl();

        String fotaServerIp = info.getFotaUrl();
        String encryptKey = info.getEncryptionKey();
        // A missing SSID is rejected with state 201 before any encoding.
        if (wifiName == null) {
            setMeasureState(201);
            return false;
        }

        byte[] wifiNames;
        // An empty password becomes zero bytes, so the password list is empty and buildWIFICmd
        // sends an index-only packet.
        byte[] wifiSecrets = TextUtils.isEmpty(wifiSecret) ? new byte[0] : ConvertUtils.strToAscii(wifiSecret);
        // base64之后的结果
        wifiNames = ConvertUtils.strToAscii(Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP));
        // The 32 limit is checked on the characters of the original SSID, not on the encoded
        // bytes; a 32-character ASCII name passes and becomes 44 Base64 characters.
        if (info.getWifiName().length() > 32) {
            setMeasureState(201);
            return false;
        }
        // The password limit is on its ASCII byte length: 64 is accepted, 65 gives state 202.
        if (wifiSecrets.length > 64) {
            setMeasureState(202);
            return false;
        }
        // Server URL, FOTA URL and key are all required; each missing one has its own state (26,
        // 28, 29) and nothing is sent.
        if (TextUtils.isEmpty(ipServer)) {
            setMeasureState(26);
            return false;
        }
        if (TextUtils.isEmpty(fotaServerIp)) {
            setMeasureState(28);
            return false;
        }
        if (TextUtils.isEmpty(encryptKey)) {
            setMeasureState(29);
            return false;
        }
        // 进行拆包
        ArrayList<byte[]> wifiNameList = ConvertUtils.splitArray(wifiNames, 16, 16);
        ArrayList<byte[]> wifiSecretList = wifiSecrets.length > 0 ? ConvertUtils.splitArray(wifiSecrets, 16, 16) : new ArrayList<byte[]>();
        mWIFINameList = wifiNameList;
        mWIFISecretList = wifiSecretList;
        encryptionKey = encryptKey;

        byte[] byteArrayServer = ConvertUtils.strToAscii(ipServer);
        byte[] byteArrayFotaServer = ConvertUtils.strToAscii(fotaServerIp);
        ArrayList<byte[]> byteArrayList = ConvertUtils.splitArray(byteArrayServer, 16, 16);
        ArrayList<byte[]> nfcArrayList = ConvertUtils.splitArray(byteArrayFotaServer, 16, 16);
        serverUrlList = byteArrayList;
        fotalUrlList = nfcArrayList;
        // serverNum is reset before provisioning. State 20 is raised, and the first command 96 is
        // posted without delay, starting the retry cycle.
        serverNum = 0;
        setMeasureState(20);
        mainHandler.post(startWifiRunnable);

        return true;
    }

    private void sendQrCodeUrlData() {
        // Stops once every chunk is sent. A 0x81 that keeps reporting a lower count than the total
        // therefore causes no further writes.
        if (mQrCodeList == null || qrCodeSendNum >= mQrCodeList.size()) {
            return;
        }
        // The counter is advanced first, so the command carries a 1-based index and the chunk at
        // index − 1.
        qrCodeSendNum++;
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x80, qrCodeSendNum, mQrCodeList.get(qrCodeSendNum - 1));
        callBack.onWriteScaleData(null, bytes);
    }

    /**
     * @param mode  使用模式
     * @param codes 二维码链接
     * @return false 参数不合法
     */
    @Override
    public boolean sendQrCodeUrl(UserMode mode, String codes) {
        // BAR_CODE mode and empty links are refused with false, and nothing is written.
        if (mode == null || mode == UserMode.BAR_CODE) {
            return false;
        }
        if (TextUtils.isEmpty(codes)) {
            return false;
        }
        byte[] qrCodeArray = ConvertUtils.strToAscii(codes);
        mQrCodeList = ConvertUtils.splitArray(qrCodeArray, 16, 16);
        qrCodeSendNum = 0;
        // State 36 and the 3-second timeout start before the 0x7e announcement (mode code and
        // chunk count) is written; chunks follow only after the scale answers with 0x7F.
        setMeasureState(36);
        mainHandler.postDelayed(qrCodeOvertimeRunnable, 3000);
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x7e, mode.getCode(), mQrCodeList.size());
        callBack.onWriteScaleData(null, bytes);
        return true;
    }

    /**
     * @param config 配置项
     */
    @Override
    public void setHeightScaleConfig(HeightDeviceInfo config) {
        // Changes units, voice and volume from the device-info object but always keeps the current
        // user mode.
        setScaleConfig(null, config.getWeightUnit(), config.getHeightUnit(), config.getLanguage(), UserMode.NO_CHANGE, config.getVolumeSet());
    }

    private void setScaleConfig(UUID uuid, int weightUnit, int heightUnit, int voice, UserMode userMode) {
        // Passes 0xFF as the volume; getChangeVolume logs it as unexpected and returns 0xFF,
        // meaning no change.
        setScaleConfig(uuid, weightUnit, heightUnit, voice, userMode, 0xFF);
    }

    /**
     * 设置体重秤配置
     *
     * @param uuid       蓝牙协议uuid
     * @param weightUnit 体重单位
     * @param heightUnit 身高单位
     * @param voice      语音播报设置
     * @param userMode   设备使用模式
     * @param volumeVal  音量设置
     */
    private void setScaleConfig(UUID uuid, int weightUnit, int heightUnit, int voice, UserMode userMode, int volumeVal) {
        byte _weight = getChangeWeightUnit(weightUnit);
        byte _height = getChangeHeightUnit(heightUnit);
        byte _voice = getChangeVoice(voice);
        byte _volume = getChangeVolume(volumeVal);
        int _userMode = getChangeUserMode(userMode).getCode();
        byte[] cmd;
        // The volume byte is added only when the scale reports volume support, which matches the
        // 0x18 reply carrying a volume result only in that case.
        if (isSupportVolumeSet) {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x17, scaleType, _weight, _height, _voice, _userMode, _volume);
        } else {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x17, scaleType, _weight, _height, _voice, _userMode);
        }
        callBack.onWriteScaleData(uuid, cmd);
    }

    private UserMode getChangeUserMode(UserMode curUserMode) {
        // Scales without user-mode switching always get NO_CHANGE. Otherwise only FAMILY and
        // BUSINESS are forwarded, and every other mode becomes NO_CHANGE.
        if (!isSupportSwitchUserMode) {
            return UserMode.NO_CHANGE;
        }
        switch (curUserMode) {
            case FAMILY:
                return UserMode.FAMILY;
            case BUSINESS:
                return UserMode.BUSINESS;
            default:
                return UserMode.NO_CHANGE;
        }
    }

    private byte getChangeVolume(int volumeVal) {
        /**
         * 0：静音
         * 1:低
         * 2：中
         * 3:高
         * 0xff :无变化
         */
        byte changeValue;
        // Values 0–3 pass through unchanged; anything else, including the 0xFF default, is logged
        // and sent as 0xFF.
        switch (volumeVal) {
            case 0:
                changeValue = 0;
                break;
            case 1:
                changeValue = 1;
                break;
            case 2:
                changeValue = 2;
                break;
            case 3:
                changeValue = 3;
                break;
            default:
                QNHeightScaleLogger.e("getChangeVolume", "targetVolume is not expected value:" + volumeVal);
                changeValue = (byte) 0xff;
                break;
        }
        return changeValue;
    }

    private byte getChangeVoice(int voice) {
        /**
         * 0x01 中文语音播报
         * 0x02 英文语音播报
         * 0x03 阿拉伯语音播报
         * 0xff 无变化
         */
        boolean isSupportCh = mSupportVoiceList.contains((byte) 0x01);
        // A requested voice is sent only when the scale listed that code in 0x16; for example,
        // asking for 3 on a scale without Arabic sends 0xFF.
        boolean isSupportEnglish = mSupportVoiceList.contains((byte) 0x02);
        boolean isSupportAlabu = mSupportVoiceList.contains((byte) 0x03);
        byte changeVoice;
        switch (voice) {
            case 1:
                changeVoice = isSupportCh ? (byte) 0x01 : (byte) 0xff;
                break;
            case 2:
                changeVoice = isSupportEnglish ? (byte) 0x02 : (byte) 0xff;
                break;
            case 3:
                changeVoice = isSupportAlabu ? (byte) 0x03 : (byte) 0xff;
                break;
            default:
                changeVoice = (byte) 0xff;
        }
        return changeVoice;
    }

    /**
     * Works in two passes: the first maps the request, with jin falling back to kg and ST:LB
     * falling back to lb; the second checks kg and lb against the list. For example, a request for
     * 8 on a kg-only scale becomes 0x02, then 0x01 because lb is missing.
     */
    private byte getChangeWeightUnit(int weightUnit) {
        /**
         * 体重单位：
         * 0x01 kg
         * 0x02 lb
         * 0x04 斤
         * 0x08 ST:LB
         * 0xff 无变化
         */
        boolean isSupportKg = mSupportWeightUnitList.contains((byte) 0x01);
        boolean isSupportLb = mSupportWeightUnitList.contains((byte) 0x02);
        boolean isSupportJin = mSupportWeightUnitList.contains((byte) 0x04);
        boolean isSupportSTLB = mSupportWeightUnitList.contains((byte) 0x08);
        // Code 0x10 is never added to mSupportWeightUnitList, so this is false and a request for
        // 16 goes through the lb fallback.
        boolean isSupportBmi = mSupportWeightUnitList.contains((byte) 0x10);
        byte changeWeight = 0x00;

        switch (weightUnit) {
            case 1:
                changeWeight = isSupportKg ? (byte) 0x01 : (byte) 0xff;
                break;
            case 2:
                changeWeight = 0x02;
                break;
            case 4:
                changeWeight = isSupportJin ? (byte) 0x04 : (byte) 0x01;
                break;
            case 8:
                changeWeight = isSupportSTLB ? (byte) 0x08 : (byte) 0x02;
                break;
            case 16:
                changeWeight = isSupportBmi ? (byte) 0x08 : (byte) 0x02;
                break;
            default:
                changeWeight = (byte) 0xff;
                break;
        }
        // Only 1 and 2 are checked again. 0x04 and 0x08 are kept as the first pass produced them,
        // and 0xFF, seen as the byte -1, matches no case.
        switch (changeWeight) {
            case 1:
                if (!isSupportKg) {
                    changeWeight = (byte) 0xff;
                }
                break;
            case 2:
                if (!isSupportLb) {
                    if (isSupportKg) {
                        changeWeight = 0x01;
                    } else {
                        changeWeight = (byte) 0xff;
                    }
                }
                break;
        }

        return changeWeight;
    }

    private byte getChangeHeightUnit(int heightUnit) {
        /**
         * 高度单位
         * 0x01 cm
         * 0x02 ft:in
         * 0x04 in
         * 0x08 ft
         * 0xff 无变化
         */
        byte newValue = 0x00;
        // Unlike the weight unit, the height unit is not checked against mSupportHeightUnitList;
        // 1, 2, 4 and 8 pass through, and anything else becomes 0xFF.
        switch (heightUnit) {
            case 1:
                newValue = 0x01;
                break;
            case 2:
                newValue = 0x02;
                break;
            case 4:
                newValue = 0x04;
                break;
            case 8:
                newValue = 0x08;
                break;
            default:
                newValue = (byte) 0xff;
                break;
        }
        return newValue;
    }


    private void replyReceiveBarcode(byte byte0, int packNum) {
        // Acknowledges a barcode chunk, echoing byte 2 of the received packet and the chunk index.
        byte[] cmd25 = ConvertUtils.cmdWithCntCheckSum(0x25, byte0, packNum);
        callBack.onWriteScaleData(null, cmd25);
    }

    private void decode0x2A(UUID uuid, int store_data_turn) {
        // The queue is in index order, so the first poll is pack 1 (measurement) and the second is
        // pack 2 (BMI, mode and barcode start). Packs 3 onward remain in the queue as barcode
        // continuation.
        byte[] secActiveUploadData = mStorageComposeQueue.poll();
        byte[] finalSecData = mStorageComposeQueue.poll();
        if (secActiveUploadData == null || finalSecData == null) {
            QNHeightScaleLogger.e("2ah firstData or secData is null");
            return;
        }
        // Pack 1 must hold 18 bytes and pack 2 must hold 10; a shorter packet drops the record
        // without changing storeList.
        if (secActiveUploadData.length < 18 || finalSecData.length < 10) {
            QNHeightScaleLogger.e("2ah firstData or secData length is error");
            return;
        }
        // Epoch seconds, lowest byte first at offset 6, then converted to milliseconds.
        long time = ((secActiveUploadData[6] << 0) & 0xff | (secActiveUploadData[7] << 8) & 0xff00 | (secActiveUploadData[8] << 16) & 0xff0000 | (secActiveUploadData[9] << 24) & 0xff000000);
        time *= 1000;
        double fat = scaleDownByDivision(ConvertUtils.bytes2Int(secActiveUploadData[10], secActiveUploadData[11]), weightRatio);
        double height = ConvertUtils.bytes2Int(secActiveUploadData[12], secActiveUploadData[13]) * 0.1;
        int protein = twoBytesToInt(secActiveUploadData[14], secActiveUploadData[15]);
        int muscle = twoBytesToInt(secActiveUploadData[16], secActiveUploadData[17]);

        double bmi = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(finalSecData[6], finalSecData[7]) * 0.1, 1));
        BleScaleData fatBleScaleData = createScaleData(fat, new Date(time), protein, muscle, false);
        fatBleScaleData.setHeight(height);
        fatBleScaleData.setHeightMode(finalSecData[8]);

        ScaleMeasuredBean fatBean = createMeasuredBean(fatBleScaleData, user);
        fatBean.getData().setBmi(bmi);
        QNHeightScaleLogger.innerD("2ah 存储数据bmi " + bmi);
        StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(finalSecData[8]);
        fatBean.setHeightModeStatus(new HeightModeStatus(null, null, storageMeaMode));
        // Pack 2 byte 9 is the barcode length. Pack 2 supplies bytes from 10, later packs supply
        // bytes from 6, and the last byte of every packet is left out. Example: a total of 20 from
        // a 16-byte pack 2 (5 bytes) and a 22-byte pack 3 (15 bytes) is accepted.
        int totalByte = ConvertUtils.byte2Int(finalSecData[9]);
        ArrayList<Byte> barCodeBytes = new ArrayList<>();
        for (int i = 10; i < finalSecData.length - 1; i++) {
            barCodeBytes.add(finalSecData[i]);
        }
        int middleSize = mStorageComposeQueue.size();
        for (int i = 0; i < middleSize; i++) {
            byte[] data = mStorageComposeQueue.poll();
            if (data == null) {
                QNHeightScaleLogger.e("data is null");
                return;
            }
            for (int j = 6; j < data.length - 1; j++) {
                barCodeBytes.add(data[j]);
            }
        }
        // On a length mismatch the record is dropped and the storeCount check below is skipped for
        // this record.
        if (barCodeBytes.size() != totalByte) {
            QNHeightScaleLogger.e("2ah barCodeBytes.size() != totalByte");
            return;
        }
        byte[] barCodeBytes1 = ConvertUtils.listToBytes(barCodeBytes);
        String barCode = new String(barCodeBytes1, StandardCharsets.US_ASCII);
        QNHeightScaleLogger.innerD("2ah barCode " + barCode);
        fatBean.barCode = barCode;
        storeList.add(fatBean);
        // Delivery is triggered by record number, not by list size, so records dropped earlier
        // leave the batch smaller.
        if (store_data_turn == storeCount) {
            checkIfCouldSendStoreList();
        }

    }

    private void decodeMeasureState(byte state, double weight, HeightModeStatus status, Runnable measuringRunnable) {
        // Maps the scale's state byte to a measure state and callback. State 0 also records the
        // last real-time weight, state 2 reports a stable weight with 0 as its second argument,
        // and state 4 runs the caller's final-data runnable. Values above 7 are ignored.
        if (state == 0x00) {
            // 实时体重
            setMeasureState(6);
            lastRealTimeWeight = weight;
            lastRealTimeWeightTime = System.currentTimeMillis();
            callBack.onGetRealTimeWeight(weight, status);
            return;
        } else if (state == 0x01) {
            // 实时身高
            callBack.getRealTimeHeight(height, status);
            setMeasureState(10);
            return;
        } else if (state == 0x02) {
            // 测量完成
            setMeasureState(7);
            callBack.getStableWeightData(weight, 0);
            return;
        } else if (state == 0x03) {
            setMeasureState(8);
            return;
        } else if (state == 0x04) {
            if (measuringRunnable != null) {
                measuringRunnable.run();
            }
            return;
        } else if (state == 0x05) {
            callBack.getRealTimeHeightFail(status);
            setMeasureState(11);
            return;
        } else if (state == 0x06) {
            setMeasureState(12);
            return;
        } else if (state == 0x07) {
            setMeasureState(13);
            return;
        }
    }

    private void generateData(double secData, int protein, int muscle, WorkMode workMode, int heartRate, HeightModeStatus modeStatus, double bmi, String barCode) {
        // The WorkMode decides both the flag passed to createScaleData and the height mode: 2 when
        // FAT and 1 otherwise.
        BleScaleData scaleData = createScaleData(secData, Calendar.getInstance().getTime(), protein, muscle, workMode == WorkMode.FAT);
        scaleData.setHeight(height);
        scaleData.setHeightMode(workMode == WorkMode.FAT ? 2 : 1);
        scaleData.setHeartRate(heartRate);
        ScaleMeasuredBean bean = createMeasuredBean(scaleData, buildUser());
        bean.barCode = barCode;

        // A result is delivered only while the state is not 9, so repeated final packets do not
        // send it twice. A height of zero or less reports a height failure (state 11) instead.
        if (measureState != 9) {
            if (height > 0) {
                setMeasureState(9);
                bean.setHeightModeStatus(modeStatus);
                bean.getData().setBmi(bmi);
                callBack.onGetData(bean, scale);
            } else {
                callBack.getRealTimeHeightFail(modeStatus);
                setMeasureState(11);
            }
        }
    }

    private void decode0x11(UUID uuid, byte[] byts) {
        // Single-packet measurement of 17 bytes: weight at 3–4, height at 5–6, two body values at
        // 7–10, heart rate at 11, BMI at 12–13, state at 14, then user and work mode. Units are
        // read from 20 bytes on.
        if (byts.length < 17) {
            return;
        }
        double maxFatD = scaleDownByDivision(ConvertUtils.bytes2Int(byts[3], byts[4]), weightRatio);
        height = ConvertUtils.bytes2Int(byts[5], byts[6]) * 0.1;
        int proteinD = twoBytesToInt(byts[7], byts[8]);
        int muscleD = twoBytesToInt(byts[9], byts[10]);
        int heartRateD = ConvertUtils.byte2Int(byts[11]);
        double BMID = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(byts[12], byts[13]) * 0.1, 1));
        UserMode userModeD = UserMode.createUserMode(byts[15]);
        WorkMode workModeD = WorkMode.createWorkMode(byts[16]);
        HeightModeStatus modeStatusD = new HeightModeStatus(userModeD, workModeD, null);
        if (byts.length >= 20) {
            WeightUnitEnum curWeightUnit = WeightUnitEnum.createByByte(byts[17]);
            LengthEnum lengthUnit = LengthEnum.createByByte(byts[18]);
            scale.setCurShowWeightUnit(curWeightUnit);
            scale.setCurShowLengthUnit(lengthUnit);
        }
        decodeMeasureState(byts[14], maxFatD, modeStatusD, new Runnable() {
            @Override
            public void run() {
                // On state 4, the over command is written before the result is built, and the
                // result carries the heart rate but no barcode.
                byte[] cmd2 = CmdBuilder.buildOverCmd(scaleType, 0x10);
                callBack.onWriteScaleData(uuid, cmd2);
                generateData(maxFatD, proteinD, muscleD, workModeD, heartRateD, modeStatusD, BMID, null);
            }
        });
    }

    private void decode0x1B(UUID uuid, byte[] byts) {
        byte[] secActiveUploadData = byts;
        byte[] finalSecData = null;
        // The pack byte is byte 3: packH is the total and packL the index. A total of 1 uses the
        // current packet directly; larger totals are collected in mMeasureComposeQueue.
        int packH = ConvertUtils.byteHighFourBit2Int(byts[3]);
        int packL = ConvertUtils.byteLowFourBit2Int(byts[3]);

        if (packH != 0x01) {
            if (packL == 0x01) {
                // 第一包清空
                mMeasureComposeQueue.clear();
            }
            if ((mMeasureComposeQueue.size() + 1) == packL) {
                mMeasureComposeQueue.offer(byts);
            }


            // When the last index arrives, the first two packs are polled. Any packs from index 3
            // on stay in the queue for the barcode step in the runnable.
            if (packH == packL) {
                secActiveUploadData = mMeasureComposeQueue.poll();
                finalSecData = mMeasureComposeQueue.poll();
            } else {
                secActiveUploadData = null;
            }

        }

        if (packH == 1) {
            if (secActiveUploadData.length < 20) {
                QNHeightScaleLogger.e("11h firstData is error");
                return;
            }
        } else {
            // Until the last pack arrives, the packet is not decoded and only logged at info
            // level; the 0x1F acknowledgement in decodeData is still sent.
            if (secActiveUploadData == null || secActiveUploadData.length < 20) {
                QNHeightScaleLogger.i("packH: " + packH + "  packL: " + packL + " waiting next");
                return;
            }
        }


        // The layout is one byte further on than in 0x11: state at 4, weight at 5–6, height at
        // 7–8, body values at 9–12, BMI at 13–14, modes at 15–16 and units at 17–18. Heart rate is
        // not read.
        byte state = secActiveUploadData[4];
        double maxFat = scaleDownByDivision(ConvertUtils.bytes2Int(secActiveUploadData[5], secActiveUploadData[6]), weightRatio);
        height = ConvertUtils.bytes2Int(secActiveUploadData[7], secActiveUploadData[8]) * 0.1;
        int protein = twoBytesToInt(secActiveUploadData[9], secActiveUploadData[10]);
        int muscle = twoBytesToInt(secActiveUploadData[11], secActiveUploadData[12]);
        double BMI = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(secActiveUploadData[13], secActiveUploadData[14]) * 0.1, 1));
        UserMode userMode = UserMode.createUserMode(secActiveUploadData[15]);
        WorkMode workMode = WorkMode.createWorkMode(secActiveUploadData[16]);
        HeightModeStatus modeStatus = new HeightModeStatus(userMode, workMode, null);
        if (secActiveUploadData.length >= 20) {
            WeightUnitEnum curWeightUnit = WeightUnitEnum.createByByte(secActiveUploadData[17]);
            LengthEnum lengthUnit = LengthEnum.createByByte(secActiveUploadData[18]);
            scale.setCurShowWeightUnit(curWeightUnit);
            scale.setCurShowLengthUnit(lengthUnit);
        }
        byte[] finalSecData1 = finalSecData;
        decodeMeasureState(state, maxFat, modeStatus, new Runnable() {
            @Override
            public void run() {
                if (finalSecData1 == null || finalSecData1.length < 6) {
                    QNHeightScaleLogger.e("11h finalSecData is error");
                    return;
                }
                // Pack 2 byte 5 is the barcode length. Pack 2 supplies bytes from 6, later packs
                // bytes from 5, each without its last byte. The result is delivered only when the
                // count matches exactly, and heart rate is passed as 0.
                int totalByte = ConvertUtils.byte2Int(finalSecData1[5]);
                ArrayList<Byte> barCodeBytes = new ArrayList<>();
                for (int i = 6; i < finalSecData1.length - 1; i++) {
                    barCodeBytes.add(finalSecData1[i]);
                }
                int middleSize = mMeasureComposeQueue.size();
                for (int i = 0; i < middleSize; i++) {
                    byte[] data = mMeasureComposeQueue.poll();
                    if (data == null) {
                        QNHeightScaleLogger.e("data is null");
                        return;
                    }
                    for (int j = 5; j < data.length - 1; j++) {
                        barCodeBytes.add(data[j]);
                    }
                }
                if (barCodeBytes.size() == totalByte) {
                    byte[] barCodeBytes1 = ConvertUtils.listToBytes(barCodeBytes);
                    String barCode = new String(barCodeBytes1, StandardCharsets.US_ASCII);
                    generateData(maxFat, protein, muscle, workMode, 0, modeStatus, BMI, barCode);
                } else {
                    QNHeightScaleLogger.e("11h barCodeBytes.size() != totalByte");
                }
            }
        });
    }

    /**
     * 获取ssid wifi名称
     */
    private void decode0x83(UUID uuid, byte[] byts) {
        // Byte 3 is the success flag; a failure reports onGetWifiSSIDFail and keeps the queue as
        // it is.
        if (byts.length < 5) {
            return;
        }
        boolean wifiGetSuccess = byts[3] == 0x01;
        if (!wifiGetSuccess) {
            callBack.onGetWifiSSIDFail();
            return;
        }
        // Byte 2 packs the total and the index. The payload runs from byte 4 up to but not
        // including the last byte.
        int packH = ConvertUtils.byteHighFourBit2Int(byts[2]);
        int packL = ConvertUtils.byteLowFourBit2Int(byts[2]);

        if (packL == 0x01) {
            mSSIDComposeQueue.clear();
        }
        if ((mSSIDComposeQueue.size() + 1) == packL) {
            byte[] ssidArray = new byte[byts.length - 5];
            System.arraycopy(byts, 4, ssidArray, 0, ssidArray.length);
            mSSIDComposeQueue.offer(ssidArray);
        }

        // Decoding waits for the last index with exactly packH chunks queued. A missing chunk
        // leaves the queue until the next index-1 packet clears it.
        if (packH == packL && !mSSIDComposeQueue.isEmpty() && mSSIDComposeQueue.size() == packH) {
            List<Byte> arrayList = new ArrayList<>();
            for (int index = 0; index < packH; index++) {
                byte[] byteList = mSSIDComposeQueue.poll();
                if (byteList != null) {
                    for (byte item : byteList) {
                        arrayList.add(item);
                    }
                }
            }

            Byte[] byteTmp = arrayList.toArray(new Byte[arrayList.size()]);
            byte[] ssidValue = new byte[byteTmp.length];
            for (int index = 0; index < byteTmp.length; index++) {
                ssidValue[index] = byteTmp[index];
            }

            /**
             * 首先，ascii码转字符串
             *
             * ascii码转字符串之后是base64 编码的结果
             * base64 编码的结果转 utf-8
             */
            byte[] dest = new byte[ssidValue.length];
            // The joined bytes are read as ASCII Base64 and decoded to UTF-8 bytes; for example,
            // the text dGVzdA== becomes test.
            System.arraycopy(ssidValue, 0, dest, 0, dest.length);
            String asciiStr = new String(dest, StandardCharsets.US_ASCII);
            byte[] bytes = Base64.decode(asciiStr, Base64.DEFAULT);
            String decodedText = new String(bytes, StandardCharsets.UTF_8);
            QNHeightScaleLogger.innerD("asciiStr: " + asciiStr + " decodedText: " + decodedText);
            callBack.onGetWifiSSIDSuccess(decodedText);
        }

    }

    /**
     * 开始扫描
     */
    @Override
    public void startScanWifi() {
        // Starts a scan. Each network found comes back as 0x56 packets, and 0x58 ends the scan
        // with the count.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(0x55, 0x01);
        callBack.onWriteScaleData(null, cmd);
    }


}
