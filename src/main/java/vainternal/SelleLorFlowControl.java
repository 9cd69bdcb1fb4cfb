/*
 * Translates between the scale's BLE frames and the SDK's listener callbacks. decodeBle treats the
 * first value of each notified frame as an opcode and routes it to the decoder, to the executor's
 * reply matching or to main-thread listeners. The command methods build checksummed frames with
 * cmdWithCntCheckSum and queue them on the executor, most with a reply head to match. The 0x12
 * version reply sets bleVersion and starts the automatic config, and afterAutoSetScaleConfig then
 * chains the clock sync. measureEndPending and measureTimeoutTask hold the measurement state that
 * the 0x10, 0x16 and 0xb1 branches share.
 */
package vainternal;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.model.EightResistanceData;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.otaplugin.jieli.JieLiOtaEventUtil;
import com.dravanex.struct.otaplugin.jieli.JieLiTaskUtil;
import com.dravanex.struct.otaplugin.jieli.JieLiUUID;
import com.dravanex.struct.sellelor.SelleLorManager;
import com.dravanex.struct.sellelor.constant.BuzzerConfig;
import com.dravanex.struct.sellelor.constant.CurveWeight;
import com.dravanex.struct.sellelor.constant.StripLight;
import com.dravanex.struct.sellelor.constant.SelleLorDataType;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.constant.SelleLorUUID;
import com.dravanex.struct.sellelor.constant.VaTaskType;
import com.dravanex.struct.sellelor.model.KalmanBean;
import com.dravanex.struct.sellelor.model.SelleLorData;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorInfo;
import com.dravanex.struct.sellelor.model.SelleLorUser;
import com.dravanex.struct.sellelor.model.callback.ReplyReceivedB4;
import com.dravanex.struct.sellelor.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.sellelor.model.callback.SendStorageDataCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import valmevia.ResistanceCipher;
import valmevia.SelleLorDecoder;
import vaod.*;

public final class SelleLorFlowControl extends vaod.SelleLorFlowControl {
    /**
     * Written only in the 0x12 branch of decodeBle, from the decoded SelleLorInfo. It is public
     * and boxed, so outside code can read it while it is still null.
     */
    public Integer bleVersion;

    /**
     * Latch for the end of a measurement. Whichever of the 0x10 MEASURE_END, 0x16 and 0xb1 paths
     * decodes a result first sets it and schedules the listener call; the others then only send
     * the finish command. Only the live weight and impedance frames of the 0x10 branch set it back
     * to false.
     */
    public boolean measureEndPending = false;

    /**
     * Every argument goes to the base class unchanged. The methods below cast mDevice, mDecoder
     * and the profile executor to the SelleLor types, so those fields must hold these types or
     * each cast throws.
     */
    public SelleLorFlowControl(Context context, SelleLorExecutor executor, SelleLorDecoder decoder,
                                SelleLorDevice selleLorDevice, Operation operation) {
        super(context, executor, decoder, selleLorDevice, operation);
    }

    /**
     * Returns without sending anything on devices that do not report battery reading support.
     * Otherwise the read goes to the executor with a BatteryLevelAction bound to this controller;
     * handleInvalidBatteryData is its caller in this class.
     */
    public final void readBattery() {
        if (!((SelleLorDevice) mDevice).isSupportReadBattery()) {
            return;
        }
        SelleLorLogger.getInstance().logInteriorD("读取电量");
        ((SelleLorExecutor) getExactProfileExecutor()).readBattery(new BatteryLevelAction(this));
    }


    /**
     * Entry point for every notified frame. The characteristic UUID first picks battery or OTA
     * handling, and then data[0] picks the opcode branch. Frames are int arrays, so opcodes above
     * 0x7f such as 0xa1 or 0xb4 match their case labels with no sign handling.
     */
    @Override
    public final void decodeBle(int[] data, UUID uuid) {
        // Any exception inside, such as a failed cast or a missing array index, is caught and
        // logged together with the frame in hex. A single malformed frame therefore does not stop
        // the decoding of later ones.
        try {
            // Battery frames arrive on their own characteristic and are routed straight to the
            // executor's reply matching. They skip the MTU gate and the opcode switch below.
            if (uuid.equals(SelleLorUUID.READ_BATTERY_CHARACTERISTIC_2A19.getUUID())) {
                ((SelleLorExecutor) getExactProfileExecutor()).onResponseHead(data, uuid);
                return;
            }

            //杰里bin文件升级相关
            if (uuid.equals(JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID())) {
                JieLiTaskUtil.onGetReceiveDeviceData(
                        ((SelleLorExecutor) getExactProfileExecutor()).getCurHashCode(), data);
                return;
            }

            // On Kalman scales every frame that is not battery or OTA is dropped until the
            // executor reports a changed MTU. That includes the 0x12 version reply that starts the
            // config handshake.
            if (((SelleLorDevice) mDevice).isSupportKalman()) {
                // hasApplyChangeMtuSize keeps the 250-byte MTU request to a single call per
                // handler. The result only takes effect later, in onMtuChanged.
                if (!hasApplyChangeMtuSize) {
                    hasApplyChangeMtuSize = true;
                    //初始化设置一次mtu 实际效果在onMtuChange
                    ((SelleLorExecutor) getExactProfileExecutor()).setMtuSize(250);
                }
                //mtu没有变化之前，所有协议都不解析返回
                if (!((SelleLorExecutor) getExactProfileExecutor()).mtuHasChanged()) {
                    return;
                }
            }

            // data[0] is the opcode. An empty array throws here, and the catch at the bottom only
            // logs it.
            switch (data[0]) {
                // parseData returns either a typed SelleLorData or null. Only the null branch
                // below looks at the raw bytes.
                case 0x10:  // 数据返回
                    SelleLorData selleLorData = ((SelleLorDecoder) mDecoder).parseData(data, (SelleLorDevice) mDevice);
                    // In the null branch, data[4] is split into nibbles. On an eight-electrode
                    // scale, a high nibble of 3 and a low nibble of 1, that is a byte of 0x31,
                    // re-arms the measurement timeout.
                    if (selleLorData != null) {
                        if (selleLorData.getDataType() == SelleLorDataType.REAL_TIME_WEIGHT) {
                            // Any live weight or impedance frame clears measureEndPending, so the
                            // next end frame in a new measurement can deliver its result again.
                            measureEndPending = false;
                            // 实时体重数据
                            BleOperator.postMainHandler(() -> getDataListener().onGetRealTimeData(selleLorData,
                                    (SelleLorDevice) mDevice));
                        } else if (selleLorData.getDataType() == SelleLorDataType.MEASURING_FAT) {
                            measureEndPending = false;
                            // 实时阻抗
                            BleOperator.postMainHandler(() -> getDataListener().onGetMeasuringFatData(selleLorData,
                                    (SelleLorDevice) mDevice));
                        } else if (selleLorData.getDataType() == SelleLorDataType.MEASURE_END) {
                            // 发送结束命令
                            sendMeasureFinishCmd();
                            // This guard keeps end data that arrives twice (0x10, 0x16 and 0xb1
                            // can all report it) from notifying the listener twice.
                            if (!measureEndPending) {
                                measureEndPending = true;
                                // The listener call waits 300 ms and is then posted to the main
                                // handler, so it runs after sendMeasureFinishCmd has queued its
                                // frame. The 0x16 and 0xb1 branches use the same delay.
                                postDelayed(() -> BleOperator.postMainHandler(() -> getDataListener().onGetMeasureEndData(
                                        selleLorData, (SelleLorDevice) mDevice)), 300L);
                            }
                        }
                    } else {
                        // 八电极正在测量中
                        if (((SelleLorDevice) mDevice).isVaEightScale() && ConvertUtils.byteHighFourBit2Int(data[4]) == 3
                                && ConvertUtils.byteLowFourBit2Int(data[4]) == 1) {
                            // Removing before posting keeps a single pending timeout. Each
                            // qualifying frame pushes the deadline 3000 ms past the latest frame.
                            removeCallbacks(measureTimeoutTask);
                            postDelayed(measureTimeoutTask, 3000L);
                        }
                    }
                    break;
                // parseScaleInfo is given the device, and the result is read back through
                // getSelleLorInfo rather than returned. The automatic config queued next always
                // sends lockMeasure true, autoCarryFatData true and baby mode off, with the unit
                // held in mOperation, and it is allowed before interaction is.
                case 0x12:  // 秤的版本返回
                    SelleLorDecoder.parseScaleInfo(data, (SelleLorDevice) mDevice);
                    // bleVersion stays null if the info did not decode. checkOtaTask relies on
                    // that null to ask for an update file.
                    if (((SelleLorDevice) mDevice).getSelleLorInfo() != null) {
                        bleVersion = ((SelleLorDevice) mDevice).getSelleLorInfo().getBleVer();
                    }
                    // 回复秤的版本之后，就去发送支持的单位
                    setScaleConfig(VaTaskType.AUTO_SET_SCALE_CONFIG, mOperation.getWeightUnit(), true, true, false);
                    break;
                // 各指令的应答
                case 0x14:
                // These heads match the reply bytes that the write requests below register through
                // createMatchByteList. For example, 0x14 answers setScaleConfig, 0x21 answers
                // syncClockTime, 0x2d answers setGravityPrecision, 0xa1 answers the user commands
                // and 0xb8 answers sendKalmanResistance.
                case 0x1a:
                case 0x1c:
                case 0x1e:
                case 0x21:
                case 0x2b:
                case 0x2d:
                case 0xa1:
                case 0xa3:
                case 0xa5:
                case 0xb8:
                    ((SelleLorExecutor) getExactProfileExecutor()).onResponseHead(data, uuid);  // 回调数据返回的指令头
                    break;
                // Status frames are only queued for the decoder; nothing is sent or posted here.
                // onMeasureTimeout clears this same queue.
                case 0x15:  // 上报测量状态
                    ((SelleLorDecoder) mDecoder).measureQueue.offer(data);
                    break;
                case 0x16:  // 测量结束的数据
                    // A 0x16 frame counts as a measurement result, so the eight-electrode timeout
                    // is cancelled before decoding. This happens even if decoding then fails.
                    if (((SelleLorDevice) mDevice).isVaEightScale()) {
                        removeCallbacks(measureTimeoutTask);
                    }
                    SelleLorData selleLorEndData = ((SelleLorDecoder) mDecoder).assembleMeasureFrames(data, (SelleLorDevice) mDevice);
                    if (selleLorEndData != null) {
                        // 发送结束命令
                        sendMeasureFinishCmd();
                        if (!measureEndPending) {
                            measureEndPending = true;
                            postDelayed(() -> BleOperator.postMainHandler(() -> getDataListener().onGetMeasureEndData(
                                    selleLorEndData, (SelleLorDevice) mDevice)), 300L);
                        }
                    } else {
                        // When a 0x16 frame yields no result, only eight-electrode scales get the
                        // stop command. Other models send nothing here.
                        if (((SelleLorDevice) mDevice).isVaEightScale()) {
                            // 发送结束命令
                            sendStopMeasure();
                        }
                    }
                    break;
                case 0x23:  // 开始返回历史数据
                    // The listener hears that storage data is starting before the decoder runs. As
                    // a result it is told even if the decoder finds nothing to deliver.
                    BleOperator.postMainHandler(() -> getEventListener().onStartReceiveStorageData((SelleLorDevice) mDevice));
                    ((SelleLorDecoder) mDecoder).handleStorageFrame(data, (SelleLorDevice) mDevice, storageDataCallback);
                    break;
                // Queued for the decoder, like the 0x15 status frames. No listener is told here.
                case 0x24:  // 返回历史数据个数
                    ((SelleLorDecoder) mDecoder).storageQueue.offer(data);
                    break;
                // Each record frame goes to the decoder together with storageDataCallback, which
                // decides whether a batch reaches the listener.
                case 0x25:  // 返回方案1的每条数据
                    ((SelleLorDecoder) mDecoder).assembleStorageFrames(data, (SelleLorDevice) mDevice, storageDataCallback);
                    break;
                // readScaleUserInfo sets userIndexMask and clears userInfoList on the decoder just
                // before it sends 0xa6, and this branch hands the answering frames to that same
                // decoder.
                case 0xa7:  // 秤端用户信息数据
                    ((SelleLorDecoder) mDecoder).parseScaleUserInfo(data, userInfoCallback);
                    break;
                // Unlike 0x23, the decoder also gets replyReceivedCallback, which is bound to
                // sendScaleMode. This path can therefore lead to a 0xb5 frame going back to the
                // scale.
                case 0xb4:
                    // 开始返回历史数据
                    BleOperator.postMainHandler(() -> getEventListener().onStartReceiveStorageData((SelleLorDevice) mDevice));
                    ((SelleLorDecoder) mDecoder).handleStorageFrameWithReply(data, (SelleLorDevice) mDevice, storageDataCallback,
                            replyReceivedCallback);
                    break;
                // Unlike the 0x10 path, the 3000 ms re-arm here is not limited to eight-electrode
                // scales. Any 0xb1 frame that assembles to null sends the stop command.
                case 0xb1:
                    // 方案2
                    if (data[3] == 0x01) {
                        removeCallbacks(measureTimeoutTask);
                        postDelayed(measureTimeoutTask, 3000L);
                    }
                    SelleLorData vaOtherProtocolData = ((SelleLorDecoder) mDecoder).assembleB1Frames(data,
                            (SelleLorDevice) mDevice);
                    if (vaOtherProtocolData != null) {
                        // A decoded result cancels the timeout that the in-progress check above
                        // may have just armed.
                        removeCallbacks(measureTimeoutTask);
                        // 发送结束命令
                        sendMeasureFinishCmd();
                        if (!measureEndPending) {
                            measureEndPending = true;
                            postDelayed(() -> BleOperator.postMainHandler(() -> getDataListener().onGetMeasureEndData(
                                    vaOtherProtocolData, (SelleLorDevice) mDevice)), 300L);
                        }
                    } else {
                        // 发送结束命令
                        sendStopMeasure();
                    }
                    break;
                // Unknown opcodes are ignored without logging.
                default:
                    break;
            }
        } catch (Exception e) {
            SelleLorLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(data) + " " + e);
        }
    }

    @Override
    public final void doAfterInitCharacteristicBeanMap() {
        if (!mOperation.isReconnectForOta()) {
            // The OTA check runs 4 s after the characteristics are ready, which leaves time for
            // the 0x12 version reply to set bleVersion. It is skipped when this connection is
            // itself a reconnect for OTA.
            postDelayed(checkOtaTask, 4000L);  // 检查ota升级程序
        }
    }

    //停止测量的任务
    public final Runnable measureTimeoutTask = this::onMeasureTimeout;

    //非OTA重连时，检查是否需要升级
    public final Runnable checkOtaTask = () -> {
        // Only a null bleVersion leads to an action; with a decoded version this task only logs.
        // Exceptions, including any from noticeNeedOTAFile, are caught and logged, so the posted
        // task ends quietly.
        try {
            SelleLorLogger.getInstance().logE("checkIsNeedSendOtaData 检查");
            SelleLorLogger.getInstance().logE("当前BleVer " + bleVersion);
            //秤的版本解析失败的话，就去主动询问更新文件
            if (bleVersion == null) {
                JieLiOtaEventUtil.noticeNeedOTAFile(mDevice);
            }
        } catch (Exception e) {
            SelleLorLogger.getInstance().logE("checkIsNeedSendOtaData出错 " + e);
        }
    };

    //解析到存储数据回调
    public final SendStorageDataCallback storageDataCallback = (dataList, isEnd) -> {
        // An empty batch is still passed on when it is the last one, so the listener always learns
        // that the transfer ended.
        if (isEnd || !ConvertUtils.isEmpty(dataList)) {
            BleOperator.postMainHandler(() -> getDataListener().onGetStorageData(dataList, isEnd,
                    (SelleLorDevice) mDevice));
        }
    };

    //解析到用户信息的回调
    public final SendScaleUserInfoCallback userInfoCallback =
            (isReadScaleUserInfoFailed, scaleUserList) -> BleOperator.postMainHandler(() ->
                    getEventListener().onGetScaleUserInfoList(isReadScaleUserInfoFailed, scaleUserList,
                            (SelleLorDevice) mDevice));

    //解析到写入全部的回调
    public final ReplyReceivedB4 replyReceivedCallback = this::sendScaleMode;

    /**
     * Before the link goes down, the decoder is asked to flush its storage data through
     * storageDataCallback. Records it already holds can therefore still reach the listener through
     * the same callback used during normal transfer.
     */
    @Override
    public final void doBeforeDisconnect() {
        ((SelleLorDecoder) mDecoder).flushStorageData(storageDataCallback, false);
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // MTU changes are forwarded only to the OTA helper. The Kalman MTU gate in decodeBle reads
        // the executor's own state.
        JieLiTaskUtil.notifyMtuChange(((SelleLorExecutor) getExactProfileExecutor()).getCurHashCode(), gatt, mtu,
                status);
    }

    /**
     * 测量超时：清空测量状态并停止测量
     */
    public final void onMeasureTimeout() {
        ((SelleLorDecoder) mDecoder).measureQueue.clear();
        // 发送结束命令
        sendStopMeasure();
    }

    /**
     * 发送结束测量指令
     */
    public final void sendMeasureFinishCmd() {
        // 0x1f with 0x10 finishes a measurement, whereas sendStopMeasure sends the same command
        // with 0xff. This throws if SelleLorInfo has not been decoded yet.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x1f,
                ((SelleLorDevice) mDevice).getSelleLorInfo().getDeviceType(), 0x10);
        // Built with buildWriteFff2Request, which takes no match list, unlike the commands below
        // that wait for a reply head.
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2Request(cmd));
    }

    /**
     * 同步时间
     */
    public final void syncClockTime() {
        SelleLorLogger.getInstance().logInteriorD("同步秤端时间");
        // The zone offset is sent in 15-minute steps, with the sign in bit 7. UTC+8 gives 28800 /
        // 900 = 32, which is 0x20. UTC-5:30 gives 19800 / 900 = 22 plus 0x80, which is 0x96.
        // Offsets that are not whole quarter hours are truncated toward zero.
        int[] cmd;
        // 是否支持发送最近测量的数据
        if (((SelleLorDevice) mDevice).isSupportSendRecentMeasureData()) {
            // 单位秒
            long timeZoneOffsetInSeconds = ConvertUtils.getTimeZoneOffsetInSeconds(getModuleTag(), null);
            // 15分钟的秒数 900s
            int valueIn15Min = Math.abs((int) (timeZoneOffsetInSeconds / 900));
            // 负数设置第一位为1
            int sign = timeZoneOffsetInSeconds < 0 ? 0x80 : 0x00;
            cmd = ConvertUtils.cmdWithCntCheckSum(0x20,
                    ((SelleLorDevice) mDevice).getSelleLorInfo().getDeviceType(), ConvertUtils.diffSecondUtc2Bytes(),
                    sign + valueIn15Min);
        } else {
            // Scales without recent-measure support get the same 0x20 frame without the zone byte.
            cmd = ConvertUtils.cmdWithCntCheckSum(0x20,
                    ((SelleLorDevice) mDevice).getSelleLorInfo().getDeviceType(), ConvertUtils.diffSecondUtc2Bytes());
        }

        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        // The reply is matched on head byte 0x21, which is also one of the response opcodes routed
        // in decodeBle.
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x21)), new BatteryInfoAction(this), null));
    }

    /** After the automatic unit config of the handshake, the clock sync follows; its reply allows interaction. */
    public final void afterAutoSetScaleConfig() {
        syncClockTime();
    }

    /** A sync reply without battery bytes: the level is read from the battery service instead. */
    public final void handleInvalidBatteryData() {
        readBattery();
    }

    /** After a register or visit succeeded, the scale is asked for the stored data of this user. */
    public final void saveUser() {
        // Only the 0x22 request is sent here. The storage frames that come back are handled by the
        // storage branches of decodeBle.
        requestStorageUserList();
    }

    /**
     * 请求存储用户列表
     */
    public final void requestStorageUserList() {
        // Bit 0 is always set. The other bits are indexes 1 to 8 shifted by the index itself, not
        // by index minus one as in deleteUsers. Visitor index 3 gives 0b1001 = 9.
        int sum = 1;
        // scaleUser is the object that setScaleUser stores, so that call must have come first. If
        // scaleUser is still null, this line throws.
        if (scaleUser.isVisitor()) {
            if (scaleUser.getVisitorReadStorageUserList() != null) {
                for (Integer index : scaleUser.getVisitorReadStorageUserList()) {
                    // Visitor indexes outside 1 to 8 are skipped silently. A null list asks only
                    // for bit 0.
                    if (index > 0 && index < 9) {
                        sum |= 1 << index;
                    }
                }
            }
        } else {
            //登入用户自动加上自己
            sum |= 1 << scaleUser.getIndex();
        }

        // The mask is sent as two big-endian bytes because index 8 sets bit 8. Visitor index 8
        // gives 1 | 256 = 0x0101. The frame goes out without a reply matcher.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x22,
                ((SelleLorDevice) mDevice).getSelleLorInfo().getDeviceType(), ConvertUtils.int2TwoByte(sum, false));
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2Request(cmd));
    }

    /**
     * Checks interaction before device support, so a busy, unsupported scale reports
     * DEVICE_NOT_ALLOW_INTERACT. The frame carries only the 0x2a opcode with no device type, and
     * its reply is matched on 0x2b.
     */
    public final LibResponse startChasingZero() {

        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!((SelleLorDevice) mDevice).isSupportChasingZero()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x2a);
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x2b)), new ApplyChasingZeroAction(this), null));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Called with the mode that replyReceivedCallback receives. It checks neither interaction nor
     * support and sends 0xb5 without a reply matcher.
     */
    public final void sendScaleMode(int mode) {
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xb5, mode);
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2Request(cmd));
    }

    /**
     * Checks run in this order: interaction, null data, eight-electrode support. The values are
     * then scaled and packed big-endian, and the reply is matched on 0x1e with
     * AdjustVisitorDataAction bound to this controller.
     */
    public final LibResponse sendBodyFatData(SelleLorData data) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (data == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        if (!((SelleLorDevice) mDevice).isVaEightScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        // Rates are scaled by 10 and masses by 100, then rounded, for two-byte big-endian fields.
        // For example, a fat rate of 23.46 becomes 235, and a muscle mass of 45.678 becomes 4568.
        int bodyFatRate = (int) Math.round(data.getBodyFatRate() * 10);
        // bmi x10
        int bmi = (int) Math.round(data.getBmi() * 10);
        int skeletalMuscleRate = (int) Math.round(data.getSkeletalMuscleRate() * 10);
        int bodyWaterRate = (int) Math.round(data.getBodyWaterRate() * 10);
        int muscleMass = (int) Math.round(data.getMuscleMass() * 100);
        int boneMass = (int) Math.round(data.getBoneMass() * 100);
        // Visceral fat level and body age are sent as single unscaled values, and only in the long
        // frame.
        int visceralFatLevel = data.getVisceralFatLevel();
        int bodyAge = data.getBodyAge();

        // SelleLorInfo must already be decoded here, because it supplies both the frame format and
        // the device type.
        int[] cmd;
        // Older scales take only fat rate, BMI and skeletal muscle. The longer frame is sent only
        // when the scale reports support for updating user info without a visit.
        if (((SelleLorDevice) mDevice).getSelleLorInfo().isSupportUpdateUserInfoWithoutVisit()) {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x1c,
                    ((SelleLorDevice) mDevice).getSelleLorInfo().getDeviceType(), 0x10,
                    ConvertUtils.int2TwoByte(bodyFatRate, false), ConvertUtils.int2TwoByte(bmi, false),
                    ConvertUtils.int2TwoByte(skeletalMuscleRate, false),
                    ConvertUtils.int2TwoByte(bodyWaterRate, false), ConvertUtils.int2TwoByte(muscleMass, false),
                    ConvertUtils.int2TwoByte(boneMass, false), visceralFatLevel, bodyAge);
        } else {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x1c,
                    ((SelleLorDevice) mDevice).getSelleLorInfo().getDeviceType(), 0x10,
                    ConvertUtils.int2TwoByte(bodyFatRate, false), ConvertUtils.int2TwoByte(bmi, false),
                    ConvertUtils.int2TwoByte(skeletalMuscleRate, false));
        }

        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x1e)), new AdjustVisitorDataAction(this), null));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Interaction is checked first, then the value, then device support. The frame has no device
     * type, only 0x2c and the scaled value, and the reply is matched on 0x2d.
     */
    public final LibResponse setGravityPrecision(double gravityG) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Zero and negative values are rejected before scaling. NaN still passes this check.
        if (gravityG <= 0) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!((SelleLorDevice) mDevice).isSupportGravityPrecision()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        //重力加速度保留四位小数后乘以10000发给秤
        BigDecimal decimal = new BigDecimal(gravityG);
        // new BigDecimal(double) keeps the exact binary value of gravityG, so HALF_UP works on
        // that value. The cast below then drops whatever fraction the double multiply leaves.
        decimal = decimal.setScale(4/*保留四位小数*/, RoundingMode.HALF_UP/*四舍五入*/);
        gravityG = decimal.doubleValue();
        int gravityM = (int) (gravityG * 10000);
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x2c,/*命令*/
                ConvertUtils.int2Bytes(gravityM, 2, false)/*一个数字占两个字节 高字节在前*/);
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x2d)), new GravityPrecisionAckAction(this), null));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Updates a user already stored on the scale without a visit. It needs interaction, a non-null
     * user with index 1 to 8, and SelleLorInfo that reports the no-visit update feature. Anything
     * else ends in PARAMETER_INVALID or ILLEGAL_DEVICE, and scaleUser is never touched.
     */
    public final LibResponse sendUserInfo(SelleLorUser selleLorUser) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (selleLorUser == null) {
            SelleLorLogger.getInstance().logE("传入的vaScaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Unlike setScaleUser, this 1 to 8 check applies even to a user still flagged to register,
        // although that user is then sent index 0.
        if (!selleLorUser.indexIn1To8()) {
            SelleLorLogger.getInstance().logE("传入非法的vaScaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        SelleLorInfo selleLorInfo = ((SelleLorDevice) mDevice).getSelleLorInfo();
        if (selleLorInfo != null && selleLorInfo.isSupportUpdateUserInfoWithoutVisit()) {
            // A user who still needs to register is sent index 0, so the scale assigns one.
            int index = selleLorUser.isNeedRegister() ? 0 : selleLorUser.getIndex();
            // The key comes from the selleLorUser argument.
            int[] userKey = ConvertUtils.int2TwoByte(selleLorUser.getKey(), false);

            int gender = (selleLorUser.isMale() ? 0 : 1);
            // Height is sent in tenths, floored rather than rounded. For example, 172.56 becomes
            // 1725.
            int[] height = ConvertUtils.int2TwoByte((int) Math.floor(selleLorUser.getHeight() * 10), false);
            int age = selleLorUser.getAge();
            // getUserAlgorithm is dereferenced without a null check, so the user must carry an
            // algorithm. The athlete flag picks which scale code it returns.
            int algorithmW = selleLorUser.getUserAlgorithm().getScaleCode(selleLorUser.isAthlete());
            // 八电极秤不支持转四电极算法时只记录日志
            if (((SelleLorDevice) mDevice).isVaEightScale() && !((SelleLorDevice) mDevice).isSupportEightScaleUseQuadMethod()) {
                SelleLorLogger.getInstance().logE("此秤不支持八电极转直流却下发了算法 " + algorithmW);
            }
            int bodyStyle = selleLorUser.getFatGrade();
            // SelleLorAdjustPacket builds the argument list that cmdWithCntCheckSum turns into the
            // frame. When present, the body-age switch is appended last.
            ArrayList<Object> argList = new SelleLorAdjustPacket(index, userKey, gender, age, height, algorithmW, bodyStyle);
            //支持变更身体年龄时追加开关位
            if (((SelleLorDevice) mDevice).isSupportChangeScaleBodyAge()) {
                int changeBodyAgeSwitch = selleLorUser.isChangeScaleBodyAge() ? 0x01 : 0x00;
                argList.add(changeBodyAgeSwitch);
            }
            int[] cmd = ConvertUtils.cmdWithCntCheckSum(argList.toArray());

            SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
            // The reply must start with 0xa1 and carry 5 at position 2. setScaleUser uses 1 or 2
            // in that slot and deleteUsers uses 4, which keeps the three 0xa1 replies apart.
            executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                    ConvertUtils.createMatchByteList(new Pair<>(0, 0xa1), new Pair<>(2, 5)),
                    new UpdateUserInfoAction(this, selleLorUser), null));
            return LibCommonResponse.SUCCESS;
        }
        return LibBleResponse.ILLEGAL_DEVICE;
    }

    public final LibResponse setScaleUser(SelleLorUser selleLorUser) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (selleLorUser == null) {
            SelleLorLogger.getInstance().logE("传入vaScaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // A visitor or a user who still needs to register may have any index. Everyone else must
        // have an index from 1 to 8.
        if (!selleLorUser.isVisitor() && !selleLorUser.isNeedRegister() && !selleLorUser.indexIn1To8()) {
            SelleLorLogger.getInstance().logE("传入非法的vaScaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // The caller's object is stored and then changed in place, so the caller sees the visitor
        // index and key and the cleared register flag.
        scaleUser = selleLorUser;
        SelleLorLogger.getInstance().logD("传入VaScaleUser: " + scaleUser);

        if (scaleUser.isVisitor()) {
            // Visitors get fixed index 0xfe and key 0xffee. requestStorageUserList tells them
            // apart by isVisitor, not by these values.
            scaleUser.setIndex(0xfe);
            scaleUser.setKey(0xffee);
            //游客模式不需要注册
            scaleUser.setNeedRegister(false);
            SelleLorLogger.getInstance().logD("游客模式");
        } else {
            SelleLorLogger.getInstance().logD(selleLorUser.isNeedRegister() ? "注册用户" : "访问用户");
        }


        // The type is 1 to register and 2 to visit. Reply matching checks position 2 against this
        // same type.
        int type = scaleUser.isNeedRegister() ? 1 : 2;
        // A visitor already had its register flag cleared above, so a visitor is always sent type
        // 2 with index 0xfe.
        int index = scaleUser.isNeedRegister() ? 0 : scaleUser.getIndex();
        // The key is split big-endian, so the visitor key 0xffee goes out as 0xff then 0xee.
        int[] userKey = ConvertUtils.int2TwoByte(scaleUser.getKey(), false);

        int gender = (scaleUser.isMale() ? 0 : 1);
        int[] height = ConvertUtils.int2TwoByte((int) Math.floor(scaleUser.getHeight() * 10), false);
        int age = scaleUser.getAge();
        int algorithmW = scaleUser.getUserAlgorithm().getScaleCode(scaleUser.isAthlete());
        // 八电极秤不支持转四电极算法时只记录日志
        if (((SelleLorDevice) mDevice).isVaEightScale() && !((SelleLorDevice) mDevice).isSupportEightScaleUseQuadMethod()) {
            SelleLorLogger.getInstance().logE("此秤不支持八电极转直流却下发了算法 " + algorithmW);
        }
        int bodyStyle = scaleUser.getFatGrade();
        // SelleLorUserPacket takes the same fields as SelleLorAdjustPacket in sendUserInfo plus
        // the leading type. The optional body-age switch is appended last in both.
        ArrayList<Object> argList = new SelleLorUserPacket(type, index, userKey, gender, age, height, algorithmW, bodyStyle);
        //支持变更身体年龄时追加开关位
        if (((SelleLorDevice) mDevice).isSupportChangeScaleBodyAge()) {
            int changeBodyAgeSwitch = scaleUser.isChangeScaleBodyAge() ? 0x01 : 0x00;
            argList.add(changeBodyAgeSwitch);
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(argList.toArray());

        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0xa1), new Pair<>(2, type)),
                new RegisterOrVisitUserAction(this, type), null));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Sends one 0xa0 frame with sub-code 0x04 and a bit mask of the users to delete. A null or
     * empty list is rejected before anything is built.
     */
    public final LibResponse deleteUsers(List<Integer> indexes) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (ConvertUtils.isEmpty(indexes)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        SelleLorLogger.getInstance().logInteriorD("删除用户 " + indexes);
        int sum = 0;
        for (Integer index : indexes) {
            if (ConvertUtils.isIntIn1To8(index)) {
                // Here bit (index-1) marks a user, so users 1 to 8 fill a single byte. Indexes
                // outside the range are dropped, so a list with only invalid entries sends a zero
                // mask.
                sum |= 1 << (index - 1);
            }
        }
        int[] cmd;
        // Scales with the body-age feature expect one more zero padding byte.
        if (((SelleLorDevice) mDevice).isSupportChangeScaleBodyAge()) {
            // For example, users 1 and 3 give mask 0x05, which comes before the zero padding. The
            // 0x04 here is also the value the reply is matched on at position 2.
            cmd = ConvertUtils.cmdWithCntCheckSum(0xa0, 0x04,
                    sum, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00);
        } else {
            cmd = ConvertUtils.cmdWithCntCheckSum(0xa0, 0x04,
                    sum, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00);
        }
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0xa1), new Pair<>(2, 0x04)),
                new DeleteUserAction(this), null));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Checks run in this order: interaction, SelleLorInfo with the weight-identify feature,
     * non-negative weight, then index. A weight of zero passes.
     */
    public final LibResponse identifyUserWeight(double weight, int index) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        SelleLorInfo selleLorInfo = ((SelleLorDevice) mDevice).getSelleLorInfo();
        // A missing SelleLorInfo counts as an unsupported device rather than a null error.
        if (selleLorInfo == null || !selleLorInfo.isSupportAppIdentifyWeight()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (weight < 0) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // An index outside 1 to 8 is reported as an identify failure, not as an invalid parameter.
        if (!ConvertUtils.isIntIn1To8(index)) {
            return LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL;
        }
        // The same builder opens both resistance overwrite sequences. Here its request is queued
        // on its own rather than inside a ComposeTask.
        WriteRequest writeRequest = buildIdentifyWeightRequest(weight, index);
        ((SelleLorExecutor) getExactProfileExecutor()).addTask(writeRequest);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Checks run in this order: interaction, a non-empty list, read support, then SelleLorInfo.
     */
    public final LibResponse readScaleUserInfo(List<Integer> indexes) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (ConvertUtils.isEmpty(indexes)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // 不支持此命令
        if (!((SelleLorDevice) mDevice).isSupportReadScaleUserInfo()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        SelleLorInfo selleLorInfo = ((SelleLorDevice) mDevice).getSelleLorInfo();
        if (selleLorInfo == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        int flag = 0;
        for (Integer index : indexes) {
            if (ConvertUtils.isIntIn1To8(index)) {
                // Same bit layout as deleteUsers: user 1 is bit 0. For example, users 2 and 5 give
                // 0x12.
                flag = flag | (0x01 << (index - 1));
            }
        }
        ((SelleLorDecoder) mDecoder).userIndexMask = flag;
        ((SelleLorDecoder) mDecoder).userInfoList.clear();
        // The decoder state is set before the frame is queued, so it is in place when the 0xa7
        // replies arrive. If no index is in range, a flag of 0 is still sent.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xa6, flag);
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2Request(cmd));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 发送停止测量指令
     */
    public final void sendStopMeasure() {
        // Used by the measurement timeout and by failed 0x16 and 0xb1 decodes. Like
        // sendMeasureFinishCmd, it needs SelleLorInfo already decoded.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x1f,
                ((SelleLorDevice) mDevice).getSelleLorInfo().getDeviceType(), 0xff);
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2Request(cmd));
    }

    /**
     * Builds the 0x13 frame from the device type, the resolved unit code, 0x10, the options byte
     * and trailing bytes that depend on the model. In this class it is called from the 0x12
     * branch, setMeasureFatControl and setHoldBabyMode; the last two pass a null unit.
     */
    public final LibResponse setScaleConfig(VaTaskType vaTaskType, WeightUnit unit, boolean lockMeasure,
                                            boolean autoCarryFatData, boolean isHoldBabyMode) {
        // The automatic config step may run before interaction is allowed. Every other caller must
        // wait.
        if (!vaTaskType.match(VaTaskType.AUTO_SET_SCALE_CONFIG)
                && !((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        SelleLorInfo selleLorInfo = ((SelleLorDevice) mDevice).getSelleLorInfo();
        if (selleLorInfo == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // A null unit keeps the stored unit. That is how the fat-control and baby-mode setters
        // change options without touching the unit.
        if (unit != null) {
            // The requested unit is stored before the fallback below, and unitFinal is never
            // written back. The stored preference therefore survives even when the scale cannot
            // show that unit.
            mOperation.setWeightUnit(unit);
        }
        //优先使用当前指定的单位，秤不支持时退回其支持的单位
        boolean isSupportKg = selleLorInfo.isSupportKg();
        boolean isSupportLb = selleLorInfo.isSupportLb();
        boolean isSupportJin = selleLorInfo.isSupportJin();
        boolean isSupportStLb = selleLorInfo.isSupportStLb();
        boolean isSupportSt = selleLorInfo.isSupportSt();
        // KG is the fallback whenever the preferred unit and its fallbacks are unsupported, even
        // if the scale does not list KG.
        WeightUnit unitFinal = WeightUnit.KG;
        // For example, a preferred LB on a scale that supports only KG and JIN has no LB, ST_LB or
        // ST, and KG is supported, so the result stays KG. On a JIN-only scale the same request
        // gives JIN.
        switch (mOperation.getWeightUnit()) {
            case ST:
                if (isSupportSt) {
                    unitFinal = WeightUnit.ST;
                } else {
                    // ST and ST_LB fall back to LB without checking isSupportLb.
                    unitFinal = WeightUnit.LB;
                }
                break;
            case ST_LB:
                if (isSupportStLb) {
                    unitFinal = WeightUnit.ST_LB;
                } else {
                    unitFinal = WeightUnit.LB;
                }
                break;
            case LB:
                if (isSupportLb) {
                    unitFinal = WeightUnit.LB;
                } else if (isSupportStLb) {
                    unitFinal = WeightUnit.ST_LB;
                } else if (isSupportSt) {
                    unitFinal = WeightUnit.ST;
                } else if (!isSupportKg && isSupportJin) {
                    unitFinal = WeightUnit.JIN;
                }
                break;
            case JIN:
                if (isSupportJin) {
                    unitFinal = WeightUnit.JIN;
                }
                break;
            default:
                if (!isSupportKg) {
                    if (isSupportJin) {
                        unitFinal = WeightUnit.JIN;
                    } else if (isSupportLb) {
                        unitFinal = WeightUnit.LB;
                    } else if (isSupportStLb) {
                        unitFinal = WeightUnit.ST_LB;
                    } else if (isSupportSt) {
                        unitFinal = WeightUnit.ST;
                    }
                }
                break;
        }
        // Stays 0x00 when neither the fat-control nor the baby feature is reported. With both
        // features, setHoldBabyMode(true) gives 0x01 and setHoldBabyMode(false) gives 0x00.
        int optionsByte = 0x00;
        if (selleLorInfo.isSupportMeasureFatControl()) {
            // Bit 0 is set when measurement is not locked, and bit 1 when fat data is not carried
            // automatically. For example, lockMeasure=false with autoCarry=true gives 0x01.
            optionsByte = (lockMeasure ? 0x00 : 0x01) | (autoCarryFatData ? 0x00 : 0x01) << 1;
        }
        if (((SelleLorDevice) mDevice).isSupportBabyMeasure()) {
            // Baby mode ORs into bit 0 as well, so it shares that bit with the lock flag.
            optionsByte |= isHoldBabyMode ? 0x01 : 0x00;  // 是否要抱婴儿测体重模式
        }
        int[] cmd;
        // The 27003 model takes one more trailing byte, 0x01, after the two zero bytes.
        if (((SelleLorDevice) mDevice).isVa27003Scale()) {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x13,
                    selleLorInfo.getDeviceType(), unitFinal.getBleCode(), 0x10, optionsByte, 0x00, 0x00,
                    0x01);

        } else if (((SelleLorDevice) mDevice).isSupportKalman()) {
            // Kalman scales get the negotiated MTU in place of the last two zero bytes, so the MTU
            // must be known before this frame is built.
            int effectMtu = ((SelleLorExecutor) getExactProfileExecutor()).getCurEffectMtu();
            // For example, an effective MTU of 247 is sent as 0x00 then 0xf7.
            SelleLorLogger.getInstance().logD("curEffectMtu: " + effectMtu);
            //协议要求大端
            int[] effectMtuInt = ConvertUtils.int2TwoByte(effectMtu, false);
            //支持卡尔曼算法的秤协商mtu
            cmd = ConvertUtils.cmdWithCntCheckSum(0x13,
                    selleLorInfo.getDeviceType(), unitFinal.getBleCode(), 0x10, optionsByte, 0x00, effectMtuInt);
        } else {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x13,
                    selleLorInfo.getDeviceType(), unitFinal.getBleCode(), 0x10, optionsByte, 0x00, 0x00);
        }

        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        // vaTaskType is passed to the request so that ScaleConfigAction can tell the automatic
        // handshake apart from user requests.
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x14)), new ScaleSettingAckAction(this, vaTaskType),
                vaTaskType));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Checks run in this order: interaction, null data, eight-electrode scale, SelleLorInfo with
     * both the identify and overwrite features, then checkValid. Only then is a sender chosen.
     */
    public final LibResponse overwriteResistance(EightResistanceData eightResistanceData, String vaCacheId) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        if (eightResistanceData == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // 不支持此命令
        if (!((SelleLorDevice) mDevice).isVaEightScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        SelleLorInfo selleLorInfo = ((SelleLorDevice) mDevice).getSelleLorInfo();
        // Overwriting needs both weight identification and resistance overwrite support, because
        // the weight packet is always sent first.
        if (selleLorInfo == null || !selleLorInfo.isSupportAppIdentifyWeight() || !selleLorInfo.isSupportOverwriteResistance()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        if (!eightResistanceData.checkValid()) {
            return LibUserResponse.OVERWRITE_RESISTANCE_FAIL;
        }

        //判断是否支持卡尔曼算法
        boolean isSupportKalman = ((SelleLorDevice) mDevice).isSupportKalman();
        if (isSupportKalman) {
            // Kalman scales need a bean parsed from vaCacheId. If it cannot be parsed, nothing is
            // sent.
            KalmanBean kalmanBean = KalmanBean.createByStr(vaCacheId);
            if (kalmanBean == null) {
                return LibCommonResponse.PARAMETER_INVALID;
            }
            // Both senders queue a ComposeTask whose result later reaches
            // onOverwriteEightResistanceResult. This method returns SUCCESS as soon as the task is
            // queued, not when the scale answers.
            sendKalmanResistance(eightResistanceData, kalmanBean);
        } else {
            sendResistanceData(eightResistanceData);
        }
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 发送阻抗阻值
     */
    public final void sendResistanceData(EightResistanceData data) {
        // The weight request is built here but only runs as the first step of the ComposeTask
        // queued at the end, ahead of the two resistance packets.
        WriteRequest writeRequest1 = buildIdentifyWeightRequest(data.getWeight(), data.getUserIndex());
        // Each resistance is scaled by 10 and rounded into two big-endian bytes. For example,
        // 512.34 becomes 5123.
        int lf20 = (int) Math.round(data.getResistanceLF20() * 10);
        int lf100 = (int) Math.round(data.getResistanceLF100() * 10);
        int rf20 = (int) Math.round(data.getResistanceRF20() * 10);
        int rf100 = (int) Math.round(data.getResistanceRF100() * 10);
        int h20 = (int) Math.round(data.getResistanceLH20() * 10);
        int h100 = (int) Math.round(data.getResistanceLH100() * 10);
        int rh20 = (int) Math.round(data.getResistanceRH20() * 10);
        int rh100 = (int) Math.round(data.getResistanceRH100() * 10);
        int t20 = (int) Math.round(data.getResistanceT20() * 10);
        int t100 = (int) Math.round(data.getResistanceT100() * 10);
        // Each int2TwoByte result is a two-element big-endian array, and the loop below rewrites
        // it in place.
        int[] byte1 = ConvertUtils.int2TwoByte(lf20, false);
        int[] byte2 = ConvertUtils.int2TwoByte(lf100, false);
        int[] byte3 = ConvertUtils.int2TwoByte(rf20, false);
        int[] byte4 = ConvertUtils.int2TwoByte(rf100, false);
        int[] byte5 = ConvertUtils.int2TwoByte(h20, false);
        int[] byte6 = ConvertUtils.int2TwoByte(h100, false);
        int[] byte7 = ConvertUtils.int2TwoByte(rh20, false);
        int[] byte8 = ConvertUtils.int2TwoByte(rh100, false);
        int[] byte9 = ConvertUtils.int2TwoByte(t20, false);
        int[] byte10 = ConvertUtils.int2TwoByte(t100, false);

        boolean isUseResistanceSwapEncrypt = ((SelleLorDevice) mDevice).isUseResistanceSwapEncrypt();
        // Each of the two bytes of every value is passed through BitSwapUtil.swapMirroredBits separately.
        // The device's swap flag is passed to every call.
        for (int i = 0; i < 2; i++) {
            // Both entries of each array are replaced by their ResistanceCipher.decode result. The
            // packets below therefore carry the transformed bytes rather than the plain scaled
            // values.
            byte1[i] = ResistanceCipher.decode(byte1[i], isUseResistanceSwapEncrypt);
            byte2[i] = ResistanceCipher.decode(byte2[i], isUseResistanceSwapEncrypt);
            byte3[i] = ResistanceCipher.decode(byte3[i], isUseResistanceSwapEncrypt);
            byte4[i] = ResistanceCipher.decode(byte4[i], isUseResistanceSwapEncrypt);
            byte5[i] = ResistanceCipher.decode(byte5[i], isUseResistanceSwapEncrypt);
            byte6[i] = ResistanceCipher.decode(byte6[i], isUseResistanceSwapEncrypt);
            byte7[i] = ResistanceCipher.decode(byte7[i], isUseResistanceSwapEncrypt);
            byte8[i] = ResistanceCipher.decode(byte8[i], isUseResistanceSwapEncrypt);
            byte9[i] = ResistanceCipher.decode(byte9[i], isUseResistanceSwapEncrypt);
            byte10[i] = ResistanceCipher.decode(byte10[i], isUseResistanceSwapEncrypt);
        }

        // The first packet (sub-code 0x21), the weight packet and the second packet (0x22) all
        // use data.getUserIndex().
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xa4, data.getUserIndex(), 0x21,
                byte1, byte2, byte3, byte4, byte5);
        // Both packets expect an 0xa5 reply and differ only in sub-code, payload and action
        // object.
        WriteRequest writeRequest2 = ((SelleLorExecutor) getExactProfileExecutor()).buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0xa5)), new OverwriteResistanceAltAction(), null);

        // Five values go in each packet. The first holds LF20, LF100, RF20, RF100 and LH20; the
        // second holds LH100, RH20, RH100, T20 and T100, each as two bytes.
        int[] cmd2 = ConvertUtils.cmdWithCntCheckSum(0xa4, data.getUserIndex(), 0x22,
                byte6, byte7, byte8, byte9, byte10);
        WriteRequest writeRequest3 = ((SelleLorExecutor) getExactProfileExecutor()).buildWriteFff2ResponseRequest(cmd2,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0xa5)), new ResistanceSecondPartAction(), null);

        // 先发送称上定义的体重，再分两包发送阻抗
        List<SingleTask> task = Arrays.asList(writeRequest1, writeRequest2, writeRequest3);

        ((SelleLorExecutor) getExactProfileExecutor()).addTask(new ComposeTask(getModuleTag(), task,
                result1 -> postOverwriteResult(data, result1)));
    }

    /**
     * 发送卡尔曼专属的阻抗数据
     */
    public final void sendKalmanResistance(EightResistanceData data, KalmanBean kalmanBean) {
        //写入体重
        WriteRequest writeRequest1 = buildIdentifyWeightRequest(data.getWeight(), data.getUserIndex());
        // The 0xb7 payload is built entirely by the bean from the data. Its reply is matched on
        // 0xb8.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xb7, kalmanBean.generateB7CmdByteList(data));
        // The Kalman path sends the weight and one 0xb7 frame instead of two 0xa4 packets. No
        // scaling or ResistanceCipher step happens in this method.
        WriteRequest writeRequest2 = ((SelleLorExecutor) getExactProfileExecutor()).buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0xb8)), new OverwriteResistanceAction(), null);
        List<SingleTask> task = Arrays.asList(writeRequest1, writeRequest2);

        ((SelleLorExecutor) getExactProfileExecutor()).addTask(new ComposeTask(getModuleTag(), task,
                result1 -> onOverwriteReply(data, result1)));
    }

    /**
     * Drops the result when SelleLorManager has no instance. Otherwise the result and the data's
     * overwrite scene go to the listener on the main handler. The two-packet path uses this
     * method, and onOverwriteReply does the same for the Kalman path.
     */
    public final void postOverwriteResult(EightResistanceData data, LibResponse result) {
        // Results are dropped when the manager instance is gone, so no callback reaches a released
        // listener.
        if (SelleLorManager.getInstance() == null) {
            return;
        }
        BleOperator.postMainHandler(() -> getEventListener().onOverwriteEightResistanceResult(result,
                data.getOverwriteScene(), (SelleLorDevice) mDevice));
    }

    public final void onOverwriteReply(EightResistanceData data, LibResponse libResponse) {
        if (SelleLorManager.getInstance() == null) {
            return;
        }
        BleOperator.postMainHandler(() -> getEventListener().onOverwriteEightResistanceResult(libResponse,
                data.getOverwriteScene(), (SelleLorDevice) mDevice));
    }

    public final LibResponse setMeasureFatControl(boolean fatMeasureAbsoluteOff, boolean voiceBroadcast) {
        if (((SelleLorDevice) mDevice).getSelleLorInfo() == null
                || !((SelleLorDevice) mDevice).getSelleLorInfo().isSupportMeasureFatControl()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // The two flags fill the lockMeasure and autoCarryFatData slots of setScaleConfig. There
        // is no interaction check here beyond the one inside setScaleConfig.
        return setScaleConfig(VaTaskType.SET_MEASURE_FAT_CONTROL, null, fatMeasureAbsoluteOff,
                voiceBroadcast, false);
    }

    public final LibResponse setHoldBabyMode(boolean enable) {
        if (((SelleLorDevice) mDevice).getSelleLorInfo() == null
                || !((SelleLorDevice) mDevice).isSupportBabyMeasure()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // Enabling unlocks measurement and sets the baby bit. Disabling locks it. Both leave fat
        // carrying on.
        if (enable) {
            return setScaleConfig(VaTaskType.SET_HOLD_BABY_MODE, null, false,
                    true, true);
        } else {
            return setScaleConfig(VaTaskType.SET_HOLD_BABY_MODE, null, true,
                    true, false);
        }
    }

    /**
     * Checks run in this order: interaction, null arguments, buzzer support, strip light support,
     * then SelleLorInfo.
     */
    public final LibResponse setBuzzerAndStripLight(BuzzerConfig buzzerConfig, StripLight stripLight) {
        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (buzzerConfig == null || stripLight == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // NO_CHANGE passes on a device without the feature, so a caller can change only the light
        // or only the buzzer.
        if (!((SelleLorDevice) mDevice).isSupportBuzzer() && buzzerConfig != BuzzerConfig.NO_CHANGE) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (!((SelleLorDevice) mDevice).isSupportSwitchStripLight() && stripLight != StripLight.NO_CHANGE) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        SelleLorInfo selleLorInfo = ((SelleLorDevice) mDevice).getSelleLorInfo();
        if (selleLorInfo == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // 蜂鸣器配置在低位，灯带配置左移两位
        int switchByte = buzzerConfig.getCode() | stripLight.getCode() << 2;
        // For example, a buzzer code of 1 with a strip code of 2 gives a switch byte of 0x09. The
        // frame carries the device type, the switch byte and two zero bytes, and the reply is
        // matched on 0x1a.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x19, selleLorInfo.getDeviceType(), switchByte, 0x00, 0x00);
        SelleLorExecutor executor = (SelleLorExecutor) getExactProfileExecutor();
        executor.addTask(executor.buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x1a)), new FeatureConfigAckAction(this), null));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * The inputs are logged before any check, so a rejected call still leaves a trace.
     */
    public final LibResponse sendRecentMeasureData(ArrayList<Double> recentData,
                                                   CurveWeight curveWeight, boolean mesStatus, int groupUserIndex) {
        SelleLorLogger.getInstance().logD("sendRecentMeasureData 传入 dataList: " + recentData);
        SelleLorLogger.getInstance().logD("sendRecentMeasureData 传入 curveWeight: " + curveWeight);
        SelleLorLogger.getInstance().logD("sendRecentMeasureData 传入 mesStatus: " + mesStatus);

        if (!((SelleLorExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        // The group index is checked before device support, so an out-of-range index on an
        // unsupported scale reports PARAMETER_INVALID.
        if (!ConvertUtils.isIntIn1To8(groupUserIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        if (!((SelleLorDevice) mDevice).isSupportSendRecentMeasureData()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        // Exactly 12 values are required: 7 go in the first packet and 5 in the second.
        if (ConvertUtils.isEmpty(recentData) || recentData.size() != 12 || curveWeight == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < recentData.size(); i++) {
            // 放大100倍取整
            int data = (int) Math.round(recentData.get(i) * 100);
            list.add(data);
        }

        SelleLorLogger.getInstance().logD("sendRecentMeasureData 最终发送: " + list);
        // Part one (0x21) carries the curve code and values 0 to 6. Part two (0x22) carries the
        // status and values 7 to 11. Both replies are matched on 0x1c.
        int[] cmd1 = ConvertUtils.cmdWithCntCheckSum(0x1B, groupUserIndex, 0x21, curveWeight.getCode(),
                ConvertUtils.int2TwoByte(list.get(0), false),
                ConvertUtils.int2TwoByte(list.get(1), false),
                ConvertUtils.int2TwoByte(list.get(2), false),
                ConvertUtils.int2TwoByte(list.get(3), false),
                ConvertUtils.int2TwoByte(list.get(4), false),
                ConvertUtils.int2TwoByte(list.get(5), false),
                ConvertUtils.int2TwoByte(list.get(6), false));

        WriteRequest request1 = ((SelleLorExecutor) getExactProfileExecutor()).buildWriteFff2ResponseRequest(cmd1,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x1c)), new SendRecentMeasureDataAction(), null);

        int[] cmd2 = ConvertUtils.cmdWithCntCheckSum(0x1B, groupUserIndex, 0x22, mesStatus ? 0x01 : 0x00,
                ConvertUtils.int2TwoByte(list.get(7), false),
                ConvertUtils.int2TwoByte(list.get(8), false),
                ConvertUtils.int2TwoByte(list.get(9), false),
                ConvertUtils.int2TwoByte(list.get(10), false),
                ConvertUtils.int2TwoByte(list.get(11), false));

        WriteRequest request2 = ((SelleLorExecutor) getExactProfileExecutor()).buildWriteFff2ResponseRequest(cmd2,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0x1c)), new SendRecentMeasureDataAltAction(), null);

        List<SingleTask> task = Arrays.asList(request1, request2);
        ((SelleLorExecutor) getExactProfileExecutor()).addTask(new ComposeTask(getModuleTag(), task, result -> {
            // The two packets share a single callback, and it reports the result of the whole
            // ComposeTask.
            BleOperator.postMainHandler(() -> getEventListener().onSendRecentMeasureDataResult(result,
                    (SelleLorDevice) mDevice));
        }));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * There is no interaction or support check here. JieLiTaskUtil receives the executor's hash
     * code, the same key used for the AE02 frames and the MTU notifications above.
     */
    public final LibResponse applyOta(byte[] binFile) {
        return JieLiTaskUtil.applyOta(((SelleLorExecutor) getExactProfileExecutor()).getCurHashCode(), binFile,
                ((SelleLorDevice) mDevice).getMac());
    }

    public final WriteRequest buildIdentifyWeightRequest(double weight, int index) {
        // Weight is sent in hundredths, rounded. For example, 72.345 becomes 7235. Weights above
        // 655.35 do not fit in two bytes.
        int w = (int) Math.round(weight * 100);
        int[] weightByte = ConvertUtils.int2TwoByte(w, false);
        // The index is sent as given. identifyUserWeight checks it first, while the overwrite
        // paths pass data.getUserIndex() unchanged. The request is returned rather than queued, so
        // the caller decides whether it runs alone or first in a ComposeTask.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xa2, index, weightByte);
        return ((SelleLorExecutor) getExactProfileExecutor()).buildWriteFff2ResponseRequest(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 0xa3)), new IdentifyWeightAction(this), null);
    }
}
