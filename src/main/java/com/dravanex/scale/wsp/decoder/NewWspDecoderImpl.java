/*
 * Decodes notification packets from a body-fat scale and runs a multi-step Wi-Fi setup exchange
 * with it, choosing the handler by the first byte of each packet. For a measurement, an 0xA4
 * packet supplies flags, user index, weight and time, which are kept in either the measure or the
 * store fields. Two later 0xA5 packets are joined and decoded into body-composition values that
 * complete that record. Stored records collect in storeList and go out through
 * checkIfCouldSendStoreList. For Wi-Fi, sendWIFIInfo splits its inputs into chunks and
 * startWifiRunnable starts the exchange; each scale reply then sends the next chunk or stage, with
 * mNum and serverNum counting chunks sent.
 */
package com.dravanex.scale.wsp.decoder;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.scale.config.DoubleWspDecoderAdapter;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.utils.WspUtils;
import com.dravanex.utils.QNWspLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WSP体脂秤蓝牙协议解析类
 */
public class NewWspDecoderImpl extends MeasureDecoder implements WspDecoder, DoubleWspDecoderAdapter {
    /**
     * Holds the unit the scale is taken to be using; real-time weights compare it with the app's
     * configured unit, and a successful 0xA7 reply overwrites it with that configured unit.
     */
    private ScaleInfo mScaleInfo;
    private NewWspDecoderCallback callback;
    /**
     * 体重分辨率
     */
    private static int weightRatio = 4;
    /**
     * 临时的测量数据
     */
    private BleScaleData measureScaleData;
    /**
     * 临时的测量用户
     */
    private BleUser measureUser;
    /**
     * 临时的存储数据
     */
    private BleScaleData storeScaleData;
    /**
     * 临时的存储用户
     */
    private BleUser storeUser;
    /**
     * 储存列表
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();
    /**
     * 是否为最后一笔数据
     */
    private boolean isFinalData;
    /**
     * 是否为存储数据
     */
    private boolean isStoreData;
    /**
     * 左重量
     */
    private double leftWeight = 0;
    /**
     * 是否为孕妇模式
     */
    private boolean isPregnant;
    /**
     * 是否为抱婴模式
     */
    private boolean isHoldBaby;
    /**
     * 重量精度
     */
    private int lbPrecision;

    /**
     * Collects the payload pieces of one 0x56 Wi-Fi list entry until the last piece arrives, when
     * they are joined and Base64-decoded into the network name.
     */
    private ConcurrentLinkedQueue<byte[]> ssidList = new ConcurrentLinkedQueue<>();

    /**
     * Buffers the two halves of an 0xA5 body-composition reply; it is emptied when both halves
     * have arrived, and also by 0xA4 packets that are neither body-fat nor heart-rate phase.
     */
    private ConcurrentLinkedQueue<byte[]> bodyDatas = new ConcurrentLinkedQueue<>();
    /**
     * wifi名称和密码的分包数据
     */
    private ArrayList<byte[]> mWIFINameList;
    /**
     * Password chunks; this is an empty list, not null, when no password was given, and it stays
     * null until sendWIFIInfo succeeds.
     */
    private ArrayList<byte[]> mWIFISecretList;
    /**
     * Server URL chunks, sent one per 106 command after the scale accepts the 104 start command;
     * serverNum counts them.
     */
    private ArrayList<byte[]> serverUrlList;
    /**
     * FOTA URL chunks, sent one per 112 command after the 110 start command is accepted; serverNum
     * is reset to 0 before this list starts.
     */
    private ArrayList<byte[]> fotalUrlList;
    /**
     * Sent as ASCII in a single 114 command once the last FOTA URL chunk has been acknowledged.
     */
    private String encryptionKey;
    /**
     * wifi发送指令的条数
     */
    private int mNum;
    /**
     * Number of server or FOTA URL chunks already sent, used both as the index of the next chunk
     * and, once incremented, as its 1-based sequence number in the command.
     */
    private int serverNum;
    /**
     * 发送启动wifi配网命令的间隔
     */
    private static final long INTERVAL_MILLS = 2000;
    /**
     * Start attempts left for startWifiRunnable; each attempt decrements it, and once it reaches
     * zero the next run reports failure code 1242.
     */
    private int intervalNum = 3;
    /**
     * Makes getStableWeightData fire at most once per weighing; it is cleared when an 0xA4 packet
     * has none of the body-fat, heart, store or final flags set.
     */
    private boolean hasSendStableWeight;
    /**
     * Set when a unit change is written to the scale and cleared by the 0xA7 reply, so later
     * real-time packets do not send the unit again while a change is still unanswered.
     */
    private boolean isSetUnit;

    public NewWspDecoderImpl(BleScale bleScale, BleUser bleUser, NewWspDecoderCallback callback) {
        super(bleScale, bleUser, callback);
        this.callback = callback;
        this.scale = bleScale;
        serverNum = 0;
        hasSendStableWeight = false;
        mScaleInfo = new ScaleInfo();
        // Only the scale category is copied here; the scale unit of mScaleInfo is set later, by a
        // successful 0xA7 reply.
        mScaleInfo.setScaleCategory(bleScale.getScaleCategory());
        ScaleConfigManager.getInstance().getScaleConfig();
    }

    @Override
    public void decode(BluetoothGattCharacteristic characteristic, int rssi) {
        byte[] data = characteristic.getValue();
        if (null == data) {
            return;
        }
        decodeData(characteristic.getUuid(), data);
    }

    @Override
    public void decodeData(UUID serviceUuid, byte[] receiveData) {
        // The opcode byte is read unsigned. Except for 0xA4, 0xA5 and 0xAF, each case reads fixed
        // offsets without checking length, and opcodes with no case are ignored.
        switch (receiveData[0] & 0xff) {
            case 0xA1: // 同步时间结果
                QNWspLogger.innerD("同步时间结果返回，timeResult=" + ((receiveData[2] & 0xff) == 1));
                break;
            case 0xA3: { // 用户注册、访问、删除结果
                // In an 0xA3 reply, byte 2 is the result type (1 register, 2 visit, anything else
                // delete), byte 3 is the success flag or result code, and byte 4 is the user
                // index.
                int resultIndex = receiveData[4] & 0xff;
                byte resultType = receiveData[2];
                boolean success = receiveData[3] == 1;
                if (resultType == 1) {
                    UserRegisterResult registerResult = new UserRegisterResult();
                    registerResult.setSuccess(success);
                    if (success) {
                        // The index the scale assigned is stored on the current user and a profile
                        // sync is requested, so the scale can receive that user's details.
                        registerResult.setUserIndex(resultIndex);
                        registerResult.setUserId(user.getUserId());
                        user.setUserIndex(resultIndex);
                        user.setNeedSyncUserInfo(true);
                        callback.onNeedSyncUserInfo(user);
                        QNWspLogger.innerD("注册用户成功,userIndex=" + resultIndex);
                    } else {
                        registerResult.setUserId(user.getUserId());
                        QNWspLogger.innerE("注册用户失败，超过秤端最大用户");
                    }
                    callback.getUserRegisterResult(registerResult);
                } else if (resultType == 2) {
                    // The visit result code is passed through unchanged; measure state 5 is set
                    // whatever the code is.
                    int visitResult = receiveData[3] & 0xff;
                    UserVisitResult userVisitResult = new UserVisitResult();
                    userVisitResult.setUserIndex(resultIndex);
                    userVisitResult.setVisitResult(visitResult);
                    callback.getUserVisitResult(userVisitResult);
                    QNWspLogger.innerE("用户(" + resultIndex + ")访问结果：" + visitResult
                            + "，1-访问成功，4-访问失败（UserIndex 错误）5-访问失败（Key错误)");
                    setMeasureState(5);
                } else {
                    // Any type other than 1 or 2 is handled as a delete; its raw byte 3 is
                    // forwarded, and a user-info sync is requested afterwards.
                    UserDeleteResult deleteResult = new UserDeleteResult();
                    deleteResult.setDeleteResult(receiveData[3]);
                    callback.getUserDeleteResult(deleteResult);
                    QNWspLogger.innerD("删除用户结果： " + success);
                    QNWspLogger.innerI("开始同步用户信息");
                    callback.onNeedSyncUserInfo(user);
                }
                break;
            }
            case 0xA4: // 测量数据
                if (receiveData.length < 16) {
                    QNWspLogger.e("0xA4返回的数据长度异常");
                    return;
                }
                // Flag bits in byte 2: bit 0 is the body-fat phase, bit 1 heart rate, bit 2 stored
                // record, bit 3 final record, bit 4 pregnant, bit 5 hold baby, and bit 6 the lb
                // precision (0 or 1). For example, 0x0C sets both the store and final flags, and
                // the store branch below then takes precedence.
                boolean isMeasureBodyFat = (receiveData[2] & 0x01) == 1;
                boolean isMeasureHeart = (receiveData[2] >> 1 & 0x01) == 1;
                isStoreData = (receiveData[2] >> 2 & 0x01) == 1;
                isFinalData = (receiveData[2] >> 3 & 0x01) == 1;
                isPregnant = (receiveData[2] >> 4 & 0x01) == 1;
                isHoldBaby = (receiveData[2] >> 5 & 0x01) == 1;
                lbPrecision = receiveData[2] >> 6 & 0x01;
                if (!isStoreData && !isFinalData && !isMeasureBodyFat && !isMeasureHeart) {
                    // 如果非存储数据，稳定体重数据，心率测量阶段就结束了这一次称重
                    hasSendStableWeight = false;
                }
                QNWspLogger.innerD("isMeasureBodyFat:" + isMeasureBodyFat);
                QNWspLogger.innerD("isMeasureHeart:" + isMeasureHeart);
                QNWspLogger.innerD("isStoreData:" + isStoreData);
                QNWspLogger.innerD("isFinalData:" + isFinalData);
                QNWspLogger.innerD("isPregnant:" + isPregnant);
                QNWspLogger.innerD("isHoldBaby:" + isHoldBaby);
                QNWspLogger.innerD("lbPrecision:" + lbPrecision);
                int userIndex = receiveData[3] & 0xff;
                // The raw weight in bytes 11 and 12 is scaled by the ratio WspUtils derives from
                // weightRatio, which stays 4 because nothing here reassigns it; a zero ratio gives
                // weight 0 instead of a division.
                double realWeightRatio = WspUtils.transWeightKGRatio(weightRatio);
                double kgBodyWeight;
                if (realWeightRatio != 0) {
                    kgBodyWeight = WspUtils.decodeWeight(ConvertUtils.bytes2Int(receiveData[12], receiveData[11]), realWeightRatio);
                } else {
                    kgBodyWeight = 0;
                    QNWspLogger.e("KG体重分辨率错误，realWeightRatio=" + realWeightRatio + "，weightRatio" + weightRatio);
                }
                // During the body-fat phase the weight is reported in real time and once as stable
                // weight. The return skips the bodyDatas clear at the end, so 0xA5 halves already
                // buffered are kept.
                if (isMeasureBodyFat) {
                    callback.onGetRealTimeWeight(kgBodyWeight, isPregnant, isHoldBaby, lbPrecision, leftWeight);
                    if (!hasSendStableWeight) {
                        hasSendStableWeight = true;
                        callback.getStableWeightData(kgBodyWeight, lbPrecision);
                    }
                    setMeasureState(7);
                    return;
                } else if (isMeasureHeart) {
                    if (kgBodyWeight > 0) {
                        callback.onGetRealTimeWeight(kgBodyWeight, isPregnant, isHoldBaby, lbPrecision, leftWeight);
                        if (!hasSendStableWeight) {
                            hasSendStableWeight = true;
                            callback.getStableWeightData(kgBodyWeight, lbPrecision);
                        }
                    }
                    setMeasureState(8);
                    return;
                } else {
                    // Left weight comes in tenths from bytes 13 and 14, so a raw 523 becomes 52.3;
                    // a raw 255 leaves the previous leftWeight in place.
                    int left = ConvertUtils.bytes2Int(receiveData[14], receiveData[13]);
                    QNWspLogger.innerD("左重量为：" + left);
                    if (left != 0xff) {
                        leftWeight = left * 0.1d;
                    }
                    if (isFinalData || isStoreData) {
                        // Bytes 4 and 5 give the year, byte 6 the month (1-based, so it is
                        // decremented), and bytes 7 to 10 the day, hour, minute and second, all
                        // read as local calendar fields.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, ConvertUtils.bytes2Int(receiveData[5], receiveData[4]));
                        calendar.set(Calendar.MONTH, receiveData[6] - 1);
                        calendar.set(Calendar.DATE, receiveData[7]);
                        calendar.set(Calendar.HOUR_OF_DAY, receiveData[8]);
                        calendar.set(Calendar.MINUTE, receiveData[9]);
                        calendar.set(Calendar.SECOND, receiveData[10]);
                        // This moves the instant forward by the local zone and DST offset; in
                        // UTC+8, for example, fields read as 10:00 end up as 18:00 local time.
                        calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
                        Date measureTime;
                        long currentTimeMillis = System.currentTimeMillis();
                        // A time in the future, or more than 365 days (31,536,000,000 ms) in the
                        // past, is replaced with the current time.
                        if ((calendar.getTimeInMillis() > currentTimeMillis) || (currentTimeMillis - calendar.getTimeInMillis()) > (60 * 60 * 24 * 365 * 1000L)) {
                            measureTime = new Date(currentTimeMillis);
                        } else {
                            measureTime = calendar.getTime();
                        }
                        if (isStoreData) {
                            // The stored record keeps the flags and left weight of this packet and
                            // waits in storeScaleData and storeUser for its 0xA5 body data;
                            // category 133 marks it as a bathroom measurement.
                            storeScaleData = createScaleData(kgBodyWeight, Calendar.getInstance().getTime(), 0, 0, true);
                            storeUser = buildUser();
                            storeScaleData.setPregnantWoman(isPregnant);
                            storeScaleData.setHoldBaby(isHoldBaby);
                            storeScaleData.setLbPrecision(lbPrecision);
                            storeScaleData.setLeftWeight(leftWeight);
                            storeScaleData.setMeasureTime(measureTime);
                            if (scale.getScaleCategory() == 133) {
                                storeScaleData.setBathroom(true);
                            }
                            storeUser.setUserIndex(userIndex);
                        } else {
                            // The final record is kept in the measure fields until the 0xA5 data
                            // completes it, and the stable weight is sent here if neither phase
                            // has already sent it.
                            measureScaleData = createScaleData(kgBodyWeight, Calendar.getInstance().getTime(), 0, 0, true);
                            measureUser = buildUser();
                            measureScaleData.setPregnantWoman(isPregnant);
                            measureScaleData.setHoldBaby(isHoldBaby);
                            measureScaleData.setLbPrecision(lbPrecision);
                            measureScaleData.setLeftWeight(leftWeight);
                            measureScaleData.setMeasureTime(measureTime);
                            if (scale.getScaleCategory() == 133) {
                                measureScaleData.setBathroom(true);
                            }
                            measureUser.setUserIndex(userIndex);
                            if (!isMeasureBodyFat && !hasSendStableWeight) {
                                hasSendStableWeight = true;
                                callback.getStableWeightData(kgBodyWeight, lbPrecision);
                            }
                        }
                    } else {
                        // 实时体重
                        setMeasureState(6);
                        callback.onGetRealTimeWeight(kgBodyWeight, isPregnant, isHoldBaby, lbPrecision, leftWeight);
                        // 当称配置的单位与app配置的不一致时，发送单位给称端
                        if (!isSetUnit) {
                            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
                            if (scaleConfig.getScaleUnit() != mScaleInfo.getScaleUnit()) {
                                // Set before the write, so that further real-time packets do not
                                // resend the unit until the 0xA7 reply clears this flag.
                                isSetUnit = true;
                                // Maps the configured unit codes to the scale's codes: 1, 2 and 4
                                // stay as they are, 8 becomes 3, 16 becomes 5, and anything else
                                // becomes 1. For example, a config unit of 8 writes 3.
                                int weightUnit = 1;
                                switch (scaleConfig.getScaleUnit()) {
                                    case 1:
                                        weightUnit = 1;
                                        break;
                                    case 2:
                                        weightUnit = 2;
                                        break;
                                    case 4:
                                        weightUnit = 4;
                                        break;
                                    case 8:
                                        weightUnit = 3;
                                        break;
                                    case 16:
                                        weightUnit = 5;
                                        break;
                                    default:
                                        weightUnit = 1;
                                        break;
                                }
                                callback.writeWeightUnit(weightUnit);
                            }
                        }
                    }
                }
                // Reached only for store, final or real-time packets, so a new weighing starts
                // with an empty 0xA5 buffer.
                bodyDatas.clear();
                break;
            case 0xB1: // 启动BLEOTA
                // Byte 2 equal to 1 means the scale accepted the OTA start.
                int otaResult = receiveData[2] & 0xff;
                QNWspLogger.innerD("startBleOTA设置结果 => " + (otaResult == 1));
                callback.onStartBleOTA(otaResult == 1);
                break;
            case 0xC1: // 设置目标值
                // This reply carries its result in byte 3, not in byte 2 as most others do.
                QNWspLogger.innerD("设置目标结果： " + (receiveData[3] == 1));
                break;
            case 0xB3: // 切换抱婴模式
                int context = receiveData[2] & 0xff;
                QNWspLogger.innerD("切换报婴模式结果 => " + (context == 1));
                break;
            case 0xAD: // 写体重状态
                int status = receiveData[2] & 0xff;
                // For this reply, success is a status of 0, not 1.
                QNWspLogger.innerD("反写体重结果：" + (status == 0));
                break;
            case 0xAF: { // 功能状态
                boolean holdBabyMode = false;
                boolean setWeightAndBodyFat = false;
                NewWspSupportFunction supportFunction = new NewWspSupportFunction();
                // A packet shorter than 5 bytes still produces a callback, with a support object
                // whose setters were never called.
                if (receiveData.length >= 5) {
                    holdBabyMode = (receiveData[3] & 0x01) == 1;
                    setWeightAndBodyFat = (receiveData[3] >> 1 & 0x01) == 1;
                    QNWspLogger.innerD("是否支持抱婴模式：" + holdBabyMode);
                    QNWspLogger.innerD("是否支持体重或者体脂目标设置：" + setWeightAndBodyFat);
                    supportFunction.setSupportHoldBabyMode(holdBabyMode);
                    supportFunction.setSupportSetGoal(setWeightAndBodyFat);
                }
                callback.onSupportFunction(supportFunction);
                break;
            }
            case 0xA5: // 人体成分数据，分两包返回
                // The halves are polled in arrival order and joined, so the decoder's offsets
                // index into the combined buffer, headers included. Two 20-byte packets, for
                // example, give 40 bytes; a total under 39 bytes is dropped.
                bodyDatas.offer(receiveData);
                if (bodyDatas.size() == 2) {
                    byte[] polldatas = bodyDatas.poll();
                    byte[] nextdatas = bodyDatas.poll();
                    byte[] bodyMeasureDataBuffer = new byte[polldatas.length + nextdatas.length];
                    System.arraycopy(polldatas, 0, bodyMeasureDataBuffer, 0, polldatas.length);
                    System.arraycopy(nextdatas, 0, bodyMeasureDataBuffer, polldatas.length, nextdatas.length);
                    if (bodyMeasureDataBuffer.length < 39) {
                        QNWspLogger.e("人体成分返回数据长度异常：" + bodyMeasureDataBuffer.length);
                        return;
                    }
                    decodeMeasureData(bodyMeasureDataBuffer);
                }
                break;
            case 0xA7: // 单位设置结果
                // Cleared whatever the result. A nonzero result adopts the configured unit, so
                // later real-time packets find no mismatch; a zero result leaves the mismatch, and
                // the next real-time packet writes the unit again.
                isSetUnit = false;
                int unitResult = receiveData[2] & 0xff;
                QNWspLogger.innerD("单位设置结果：" + unitResult);
                if (unitResult != 0) {
                    BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
                    mScaleInfo.setScaleUnit(config.getScaleUnit());
                }
                break;
            case 0x61: // 启动wifi配网结果
                // The scale answered, so pending start retries are cancelled and the attempt count
                // restored; on success the first name chunk is sent, and mNum was set to 0 by
                // startWifiRunnable.
                intervalNum = 3;
                mainHandler.removeCallbacks(startWifiRunnable);
                if (receiveData[2] == 1) {
                    buildWIFICmd(true);
                } else {
                    setMeasureState(21);
                    callback.getWifiException(1243);
                }
                break;
            case 0x63: // 设置wifi名称结果
                // Each reply acknowledges one name chunk. While mNum is 0 nothing has been sent
                // and the reply is ignored; once mNum equals the chunk count, mNum resets and
                // command 100 announces how many password chunks follow.
                if (mWIFINameList != null && mNum != 0) {
                    if (mNum == mWIFINameList.size()) {
                        QNWspLogger.innerD("发送设置wifi名字的命令完成");
                        if (mWIFISecretList != null) {
                            mNum = 0;
                            byte[] buildCmd = CmdBuilder.buildCmd(100, mWIFISecretList.size());
                            callback.onWriteWIFIData(buildCmd);
                        } else {
                            setMeasureState(21);
                            callback.getWifiException(1243);
                        }
                    } else {
                        buildWIFICmd(true);
                    }
                }
                break;
            case 0x65: // 启动设置wifi密码结果
                if (receiveData[2] != 1) {
                    setMeasureState(21);
                    callback.getWifiException(1243);
                } else {
                    // With an empty password list, buildWIFICmd sends a single 102 command that
                    // carries only its sequence number.
                    buildWIFICmd(false);
                }
                break;

            case 0x67: // 设置wifi密码结果
                if (mWIFISecretList != null && mNum != 0) {
                    // With an empty password list, mNum becomes 1 after the single empty command,
                    // which is greater than size 0, so the exchange still moves on to command 104
                    // and the server URL.
                    if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                        QNWspLogger.innerD("发送设置wifi秘钥命令完成");
                        setMeasureState(30);
                        serverNum = 0;
                        byte[] cmdBytes = CmdBuilder.buildCmd(104, serverUrlList.size());
                        callback.onWriteWIFIData(cmdBytes);
                        QNWspLogger.innerI("启动服务器配置的命令");
                    } else {
                        buildWIFICmd(false);
                    }
                }
                break;
            case 0x69:
                if (receiveData[2] != 1) {
                    QNWspLogger.innerE("server ip设置失败");
                    setMeasureState(31);
                    callback.getWifiException(1243);
                } else {
                    // Reply to the 104 command; on success the first server URL chunk is sent.
                    buildServerCmd(0);
                }
                break;
            case 0x6B:
                if (serverUrlList != null && serverNum != 0) {
                    // After the last server URL chunk is acknowledged, serverNum resets and
                    // command 110 announces how many FOTA URL chunks follow.
                    if (serverNum == serverUrlList.size()) {
                        serverNum = 0;
                        QNWspLogger.innerI("serverURL数据发送完成");
                        byte[] cmdData = CmdBuilder.buildCmd(110, fotalUrlList.size());
                        callback.onWriteWIFIData(cmdData);
                    } else {
                        buildServerCmd(0);
                    }
                }
                break;
            case 0x6F:
                if (receiveData[2] != 1) {
                    QNWspLogger.innerE("启动fotaurl设置失败");
                    setMeasureState(31);
                    callback.getWifiException(1243);
                } else {
                    buildServerCmd(1);
                }
                break;
            case 0x71:
                if (fotalUrlList != null && serverNum != 0) {
                    if (serverNum == fotalUrlList.size()) {
                        serverNum = 0;
                        QNWspLogger.innerI("fotaurl数据发送完成");
                        // The key is sent as ASCII values in a single 114 command, with 0x01
                        // passed alongside it.
                        byte[] keyCmdData = CmdBuilder.buildCmdOther(114, 0x01, ConvertUtils.bytes2Ints(ConvertUtils.strToAscii(encryptionKey)));
                        callback.onWriteWIFIData(keyCmdData);
                    } else {
                        buildServerCmd(1);
                    }
                }
                break;
            case 0x73:
                if (receiveData[2] != 1) {
                    QNWspLogger.innerE("加密密钥设置失败");
                    setMeasureState(31);
                    callback.getWifiException(1243);
                } else {
                    setMeasureState(32);
                    QNWspLogger.innerD("加密密钥设置成功");
                    QNWspLogger.innerD("WIFI服务器配置完成");
                }
                break;

            case 0x74:
                // Command 117 is written at once, and the result is reported 3000 ms later on the
                // main handler; the lambda captures this packet, so its byte 2 decides success or
                // failure.
                mainHandler.postDelayed(() -> {
                    if (receiveData[2] != 1) {
                        setMeasureState(21);
                        QNWspLogger.innerE("秤端配网失败");
                        callback.getWifiException(1240);
                    } else {
                        QNWspLogger.innerI("秤端配网成功");
                        setMeasureState(22);
                        callback.setWIFISuccess();
                    }
                }, 3000);
                byte[] data = CmdBuilder.buildCmd(117, 1);
                callback.onWriteWIFIData(data);
                break;
            case 0x77: {
                // 秤端与wifi的连接状态
                boolean connect = receiveData[2] == 1;
                QNWspLogger.innerI(connect ? "秤端与wifi已连接" : "秤端与wifi未连接");
                callback.getWIFIConnectStatus(connect);
                break;
            }
            case 0x56: // wifi列表
                // Byte 1 is the signal strength as a signed byte. The high nibble of byte 2 is the
                // total number of pieces and the low nibble is this piece's number, so 0x21 is
                // piece 1 of 2 and 0x22 the last. The payload runs from byte 3 up to, but not
                // including, the final byte.
                byte rssi = receiveData[1];
                int packageType = receiveData[2];
                int size = packageType >> 4 & 0xf;
                int count = packageType & 0xf;
                int length = receiveData.length - 4;
                byte[] bytes = new byte[length];
                System.arraycopy(receiveData, 3, bytes, 0, length);
                ssidList.offer(bytes);
                // Each piece is acknowledged with its own byte 2 before any joining happens.
                callback.writeWifiReply(receiveData[2]);
                if (size == count) {
                    StringBuilder builder = new StringBuilder();
                    // 收到ssid之后，将queue清空
                    if (!ssidList.isEmpty() && ssidList.size() == size) {
                        List<Byte> bytesList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            byte[] ssidByte = ssidList.poll();
                            for (byte b : ssidByte) {
                                bytesList.add(b);
                            }
                        }
                        // Unboxes the collected Byte list into a primitive array for
                        // Base64.decode.
                        Byte[] mbyte = bytesList.toArray(new Byte[bytesList.size()]);
                        byte[] nbyte = new byte[mbyte.length];
                        for (int i = 0; i < mbyte.length; i++) {
                            nbyte[i] = mbyte[i];
                        }
                        // The decoded bytes are turned into a string with the platform default
                        // charset.
                        String ssid = new String(Base64.decode(nbyte, Base64.NO_WRAP));
                        builder.append(ssid);
                    } else {
                        ssidList.clear();
                    }
                    // An empty or undecoded name produces no onFetchWifiInfo call.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        WSPWiFIInfo wifiInfo = new WSPWiFIInfo();
                        wifiInfo.setRssi(rssi);
                        wifiInfo.setWifiName(builder.toString());
                        callback.onFetchWifiInfo(wifiInfo);
                        QNWspLogger.innerD("收到WiFi信息：" + wifiInfo);
                    }
                }
                break;
            case 0x58: //wifi扫描结束
                callback.writeWifiScanOver();
                break;
        }
    }

    private void decodeMeasureData(byte[] receiveData) {
        // Bytes 3 to 18 and 28 to 37 hold two-byte values, and bytes 23 to 27 single unsigned
        // bytes; bytes 19 to 22 are not read. BMI, fat rate, water, muscle, subcutaneous fat,
        // protein and score use 0.1 steps, so a raw 215 is 21.5; bone, muscle mass and LBM use
        // 0.05 steps.
        int bodyZ1 = ConvertUtils.bytes2Int(receiveData[4], receiveData[3]);
        int bodyZ2 = ConvertUtils.bytes2Int(receiveData[6], receiveData[5]);
        double bodyBmi = ConvertUtils.bytes2Int(receiveData[8], receiveData[7]) * 0.1d;
        double bodyRate = ConvertUtils.bytes2Int(receiveData[10], receiveData[9]) * 0.1d;
        double bodyWater = ConvertUtils.bytes2Int(receiveData[12], receiveData[11]) * 0.1d;
        double bodyMuscle = ConvertUtils.bytes2Int(receiveData[14], receiveData[13]) * 0.1d;
        int bodyBmr = ConvertUtils.bytes2Int(receiveData[16], receiveData[15]);
        double bodyBone = ConvertUtils.bytes2Int(receiveData[18], receiveData[17]) * 0.05d;
        int measureHeart = receiveData[23] & 0xff;
        // This value is stored as the heart index, and bodyCorpulent below is stored as body age.
        double bodyFamily = (receiveData[24] & 0xff) * 0.1d;
        int bodyVisFat = receiveData[25] & 0xff;
        int bodyCorpulent = receiveData[26] & 0xff;
        int bodyShape = receiveData[27] & 0xff;
        double bodySub = ConvertUtils.bytes2Int(receiveData[29], receiveData[28]) * 0.1d;
        double bodyProtein = ConvertUtils.bytes2Int(receiveData[31], receiveData[30]) * 0.1d;
        double bodyScore = ConvertUtils.bytes2Int(receiveData[33], receiveData[32]) * 0.1d;
        double bodyMuscleMass = ConvertUtils.bytes2Int(receiveData[35], receiveData[34]) * 0.05d;
        double bodyLbm = ConvertUtils.bytes2Int(receiveData[37], receiveData[36]) * 0.05d;

        // This requires an earlier 0xA4 packet with the store flag, since it fills storeScaleData
        // and storeUser as that packet left them.
        if (isStoreData) {
            initScaleData(storeScaleData, bodyBmi, bodyBmr, bodyMuscle, bodyMuscleMass, bodyLbm, bodyWater, bodyZ1, bodyZ2, bodyRate, bodyBone, bodyVisFat, bodySub, bodyProtein, bodyCorpulent, measureHeart, bodyScore, bodyShape, bodyFamily, scale.getAlgorithm());
            ScaleMeasuredBean bean = createMeasuredBean(storeScaleData, storeUser);
            bean.setScaleProtocolType(1);
            storeList.add(bean);
        } else {
            // SDK模式下坑位为0xFF的测量数据作为存储数据抛出
            boolean needSendStore = false;
            // NOW_APP_ID must be non-empty and the measure user index must be 255.
            if (!TextUtils.isEmpty(BleScanManager.NOW_APP_ID) && (measureUser.getUserIndex() == 0xff)) {
                initScaleData(measureScaleData, bodyBmi, bodyBmr, bodyMuscle, bodyMuscleMass, bodyLbm, bodyWater, bodyZ1, bodyZ2, bodyRate, bodyBone, bodyVisFat, bodySub, bodyProtein, bodyCorpulent, measureHeart, bodyScore, bodyShape, bodyFamily, scale.getAlgorithm());
                ScaleMeasuredBean bean = createMeasuredBean(measureScaleData, measureUser);
                bean.setScaleProtocolType(1);
                storeList.add(bean);
                QNWspLogger.i("SDK模式 坑位为0XFF的测量完成数据作为存储数据抛出：" + ConvertUtils.bytesToHexStr(receiveData));
                needSendStore = true;
            }
            // Runs for every live completion, so stored records queued earlier, and an SDK-mode
            // record added just above, are delivered before the live result.
            checkIfCouldSendStoreList();
            if (needSendStore) {
                return;
            }
            initScaleData(measureScaleData, bodyBmi, bodyBmr, bodyMuscle, bodyMuscleMass, bodyLbm, bodyWater, bodyZ1, bodyZ2, bodyRate, bodyBone, bodyVisFat, bodySub, bodyProtein, bodyCorpulent, measureHeart, bodyScore, bodyShape, bodyFamily, scale.getAlgorithm());
            ScaleMeasuredBean bean = createMeasuredBean(measureScaleData, measureUser);
            bean.setScaleProtocolType(1);
            // onGetData fires only on the move into state 9, so repeated body data in that state
            // is not delivered again.
            if (measureState != 9) {
                setMeasureState(9);
                callback.onGetData(bean, scale);
            }
        }
    }

    /**
     * The true resistances are always kept. The reported resistances are zeroed when the fat rate
     * is 0, so Z1 = 480 with a 0 fat rate is reported as 0 but kept as 480 for the true value.
     */
    private void initScaleData(BleScaleData bleScaleData, double bodyBmi, int bodyBmr, double bodyMuscle, double bodyMuscleMass, double bodyLbm
            , double bodyWater, int bodyZ1, int bodyZ2, double bodyRate, double bodyBone,
                               int bodyVisFat, final double bodySub, final double bodyProtein,
                               final int bodyCorpulent, final int measureHeart, final double bodyScore
            , final int bodyShape, final double bodyFamily, int algorithm) {
        bleScaleData.setBmi(bodyBmi);
        bleScaleData.setBodyfat(bodyRate);
        bleScaleData.setBmr(bodyBmr);
        bleScaleData.setMuscle(bodyMuscle);
        bleScaleData.setMuscleMass(bodyMuscleMass);
        bleScaleData.setLbm(bodyLbm);
        bleScaleData.setWater(bodyWater);
        bleScaleData.setTrueResistance50(bodyZ1);//basePointZ1
        bleScaleData.setTrueResistance500(bodyZ2);//basePointZ2
        if (bodyRate == 0) {
            bodyZ1 = 0;
            bodyZ2 = 0;
        }
        bleScaleData.setResistance50(bodyZ1);
        bleScaleData.setResistance500(bodyZ2);
        bleScaleData.setBone(bodyBone);
        bleScaleData.setVisfat(bodyVisFat);
        bleScaleData.setSubfat(bodySub);    // 皮下脂肪
        bleScaleData.setProtein(bodyProtein);   // 下方返回的人体成分蛋白质
        bleScaleData.setBodyAge(bodyCorpulent); // 下方返回的人体成分身体年龄
        bleScaleData.setHeartRate(measureHeart); // 心率
        bleScaleData.setScore(bodyScore);   // 下方返回的人体成分得分
        bleScaleData.setBodyShape(bodyShape); // 下方返回的人体成分身形
        bleScaleData.setHeartIndex(bodyFamily); // 心脏指数
        bleScaleData.setMethod(algorithm);
    }


    /**
     * Copies the current user's profile fields into a fresh object, leaving out the user index,
     * which callers set from the packet.
     */
    private BleUser buildUser() {
        BleUser bleUser = new BleUser();
        bleUser.setAthleteType(user.getAthleteType());
        bleUser.setBirthday(user.getBirthday());
        bleUser.setHeight(user.getHeight());
        bleUser.setGender(user.getGender());
        bleUser.setUserId(user.getUserId());
        bleUser.setClothesWeight(user.getClothesWeight());
        bleUser.setAlgorithm(user.getAlgorithm());
        return bleUser;
    }

    @Override
    public void doOnDestroy() {
        QNWspLogger.e("NewWspDecoderImpl doOnDestroy");
        checkIfCouldSendStoreList();
    }

    private void checkIfCouldSendStoreList() {
        if (storeList.size() > 0) {
            QNWspLogger.e("待发送的存储数据 " + storeList.size() + "条");
            // 此处发送之前先复制，再清除剩下的数据
            ArrayList<ScaleMeasuredBean> tempList = new ArrayList<>(storeList);
            storeList.clear();
            callback.onGetStoreData(tempList);
        } else {
            QNWspLogger.e("没有待发送的存储数据");
        }
    }

    /**
     * 写入wifi名称和密码
     * 是否是写入wifi名称
     */
    private void buildWIFICmd(boolean isName) {
        ArrayList<byte[]> arrayList;
        int cmdId;
        if (isName) {
            arrayList = mWIFINameList;
            cmdId = 98;
            QNWspLogger.innerI("发送设置wifi名称命令");
        } else {
            arrayList = mWIFISecretList;
            cmdId = 102;
            QNWspLogger.innerI("发送设置wifi密码命令");
        }
        if (arrayList == null) {
            QNWspLogger.innerE("构建WIFI配网命令数据异常");
            return;
        }
        byte[] buildCmdSum;
        int size = arrayList.size();
        if (!arrayList.isEmpty()) {
            if (mNum > size - 1) {
                QNWspLogger.innerE("构建WIFI配网命令条数异常");
                return;
            }
            int[] serverInt = ConvertUtils.bytes2Ints(arrayList.get(mNum));
            buildCmdSum = CmdBuilder.buildCmd(cmdId, ++mNum, serverInt);
        } else {
            buildCmdSum = CmdBuilder.buildCmd(cmdId, ++mNum);
        }
        callback.onWriteWIFIData(buildCmdSum);
    }

    /**
     * 构建配置服务器地址命令
     */
    private void buildServerCmd(final int index) {
        ArrayList<byte[]> arrayList;
        int cmdId;
        if (index == 0) {
            arrayList = serverUrlList;
            cmdId = 106;
            QNWspLogger.innerI("发送设置server URL命令");
        } else {
            arrayList = fotalUrlList;
            cmdId = 112;
            QNWspLogger.innerI("发送设置fota lUrl命令");
        }
        if (arrayList == null || arrayList.isEmpty()) {
            QNWspLogger.e("构建配置服务器命令数据异常");
            return;
        }
        int commandSize = arrayList.size();
        if (serverNum > commandSize - 1) {
            QNWspLogger.e("构建配置服务器命令条数异常");
            return;
        }
        int[] serverInt = ConvertUtils.bytes2Ints(arrayList.get(serverNum));
        byte[] serverCmd = CmdBuilder.buildCmd(cmdId, ++serverNum, serverInt);
        callback.onWriteWIFIData(serverCmd);
    }

    @Override
    public boolean sendWIFIInfo(WSPWiFIInfo wifiInfo) {
        QNWspLogger.i("设置的wifi名称为：" + wifiInfo.getWifiName() + "，密码为：******,"
                + "serverUrl:" + wifiInfo.getServerUrl() + ",fotaUrl:" + wifiInfo.getFotaUrl());
        String wifiName = wifiInfo.getWifiName();
        String wifiPassword = wifiInfo.getWifiPassword();
        String serverUrl = wifiInfo.getServerUrl();
        String fotaUrl = wifiInfo.getFotaUrl();
        String encryptionKeyStr = wifiInfo.getEncryptionKey();
        if (wifiName == null) {
            QNWspLogger.e("WIFI名称为空，不能设置");
            setMeasureState(201);
            return false;
        }
        byte[] wifiPasswordByte;
        if (TextUtils.isEmpty(wifiPassword)) {
            wifiPasswordByte = new byte[0];
        } else {
            wifiPasswordByte = ConvertUtils.strToAscii(wifiPassword);
        }
        // The name is Base64-encoded from its platform-charset bytes and then sent as ASCII; the
        // 32 limit below is checked on the original name's characters, not on the encoded length.
        String wifiNameStr = Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP);
        byte[] wifiNameByte = ConvertUtils.strToAscii(wifiNameStr);
        if (wifiInfo.getWifiName().length() > 32) {
            // 最多32位，大于直接返回
            QNWspLogger.e("WIFI名称超过32位");
            setMeasureState(201);
            return false;
        }

        if (wifiPasswordByte.length > 64) {
            // 最多64位，大于直接返回
            QNWspLogger.e("WIFI密钥超过64位");
            setMeasureState(202);
            return false;
        }
        if (TextUtils.isEmpty(serverUrl)) {
            setMeasureState(26);
            QNWspLogger.e("WIFI配置服务器地址为空");
            return false;
        }
        if (TextUtils.isEmpty(fotaUrl)) {
            setMeasureState(28);
            QNWspLogger.e("WIFI配置OTA地址为空");
            return false;
        }

        if (TextUtils.isEmpty(encryptionKeyStr)) {
            setMeasureState(29);
            QNWspLogger.e("WIFI配置加密密钥为空");
            return false;
        }
        List<byte[]> names = ConvertUtils.splitArray(wifiNameByte, 16, 16);
        List<byte[]> scerets = wifiPasswordByte.length > 0 ? ConvertUtils.splitArray(wifiPasswordByte, 16, 16) : new ArrayList<>();
        // The casts require splitArray to return ArrayList instances.
        mWIFINameList = (ArrayList<byte[]>) names;
        mWIFISecretList = (ArrayList<byte[]>) scerets;
        encryptionKey = encryptionKeyStr;
        serverUrlList = ConvertUtils.splitArray(ConvertUtils.strToAscii(serverUrl), 16, 16);
        fotalUrlList = ConvertUtils.splitArray(ConvertUtils.strToAscii(fotaUrl), 16, 16);
        // The chunk counters are reset here, and mNum is reset by each startWifiRunnable run.
        serverNum = 0;
        intervalNum = 3;
        setMeasureState(20);
        // The first start command goes out right away, and the runnable then repeats itself every
        // INTERVAL_MILLS until a 0x61 reply removes it.
        mainHandler.post(startWifiRunnable);
        return true;
    }

    private Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            // After three unanswered tries, Wi-Fi setup fails with code 1242. intervalNum is
            // restored to 3 by a 0x61 reply and by each call to sendWIFIInfo.
            if (intervalNum <= 0) {
                QNWspLogger.innerE("已经发送了三次启动wifi配网的命令了");
                callback.getWifiException(1242);
                setMeasureState(21);
                return;
            }
            mNum = 0;
            // Command 96 carries the number of name chunks that will follow.
            byte[] buildCmd = CmdBuilder.buildCmd(96, mWIFINameList.size());
            callback.onWriteWIFIData(buildCmd);
            intervalNum--;
            QNWspLogger.innerI("发送开启wifi配网命令");
            // Reschedules itself; only the 0x61 handler or the attempt limit stops the chain.
            mainHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };

}
