/*
 * Handles the large-screen scale's BLE protocol: decodeBle receives each notified frame, picks a
 * branch by its first value, decodes it through the shared decoder, posts results to the data or
 * event listener on the main handler, and queues any reply frame on the profile executor. The
 * public request methods check isAllowInteract, build a frame with cmdWithCntCheckSum and queue
 * it. Some are plain writes; others wait for a reply whose first value, and sometimes third value,
 * must match, and those replies come back through the onResponseHead branch of decodeBle. State
 * shared between paths is the inherited currentUser, which both the request methods and the 0x38
 * frame replace and decodeMeasure reads, plus the two flags below. A 0x12 frame must arrive before
 * time sync goes out, since that branch is the only caller of syncTime here.
 */
package msod;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.constant.MajorAlgorithm;
import com.dravanex.struct.majorscale.constant.MajorPageShow;
import com.dravanex.struct.majorscale.constant.MajorPageStatus;
import com.dravanex.struct.majorscale.constant.MajorRouterMode;
import com.dravanex.struct.majorscale.constant.MajorScaleDataType;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.constant.MajorTaskType;
import com.dravanex.struct.majorscale.constant.MajorWifiType;
import com.dravanex.struct.majorscale.model.MajorScaleData;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig;
import com.dravanex.struct.majorscale.model.MajorScaleInfo;
import com.dravanex.struct.majorscale.model.MajorScaleUser;
import com.dravanex.struct.majorscale.model.MajorUserIndexAndNum;
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo;
import com.dravanex.struct.majorscale.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.majorscale.model.callback.SendStorageDataCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Final subclass of MajorScaleFlowControl that uses the inherited mDecoder, mDevice, currentUser,
 * executor and listener getters, casting them to the Major types at each use.
 */
public final class MajorScaleProfile extends MajorScaleFlowControl {

    /**
     * Makes sure each measurement reports only one final result. A fat-end or error frame sets it
     * when it schedules its report. Real-time, weight-end, measuring-fat and tip frames clear it,
     * so a repeated end frame is still acknowledged but not reported twice.
     */
    public boolean measureEndSent = false;

    /**
     * Set by the first syncTime call and never cleared in this class, so the time frame is queued
     * at most once per instance, however many 0x12 frames arrive.
     */
    public boolean syncTimeSent = false;

    /**
     * Only forwards everything to MajorScaleFlowControl; this class adds no setup of its own.
     */
    public MajorScaleProfile(Context context, MajorScaleProfileExecutor profileExecutor, MajorScaleDecoder decoder, MajorScaleDevice device, Operation operation) {
        super(context, profileExecutor, decoder, device, operation);
    }

    /**
     * value holds one frame as ints, with value[0] choosing the branch. Most branches read
     * value[2] and beyond. Any exception, such as an index past the end of a short frame, is
     * caught below and logged with the frame in hex, so one bad frame does not stop later ones.
     */
    @Override
    public final void decodeBle(int[] value, UUID uuid) {
        try {
            int declare = value[0];
            switch (declare) {
                case 0x11: {
                    // Legacy measurement frame: it is reported straight away as a fat-end result
                    // when decoding succeeds. It is acknowledged with value[2] even when decoding
                    // returns null.
                    MajorScaleData fatData = ((MajorScaleDecoder) mDecoder).decodeLegacyMeasure(value, (MajorScaleDevice) mDevice);
                    if (fatData != null) {
                        BleOperator.postMainHandler(() -> getDataListener().onGetMeasureFatEndData(fatData, (MajorScaleDevice) mDevice));
                    }
                    // ack
                    sendMeasureAck(value[2]);
                    break;
                }
                case 0x10: {
                    // Decoding uses currentUser, which is whatever the app or the last 0x38 frame
                    // set, so a user change changes how later frames are decoded.
                    MajorScaleData majorScaleData = ((MajorScaleDecoder) mDecoder).decodeMeasure(value, (MajorScaleDevice) mDevice, currentUser);
                    if (majorScaleData != null) {
                        if (majorScaleData.getDataType() == MajorScaleDataType.REAL_TIME_WEIGHT) {
                            // Intermediate stages clear the guard so the next final result of this
                            // measurement will be reported.
                            measureEndSent = false;
                            BleOperator.postMainHandler(() -> getDataListener().onGetRealTimeData(majorScaleData, (MajorScaleDevice) mDevice));
                        } else if (majorScaleData.getDataType() == MajorScaleDataType.MEASURE_WEIGHT_END) {
                            measureEndSent = false;
                            BleOperator.postMainHandler(() -> getDataListener().onGetMeasureWeightEndData(majorScaleData, (MajorScaleDevice) mDevice));
                        } else if (majorScaleData.getDataType() == MajorScaleDataType.MEASURING_FAT) {
                            measureEndSent = false;
                            BleOperator.postMainHandler(() -> getDataListener().onGetMeasuringFatData(majorScaleData, (MajorScaleDevice) mDevice));
                        } else if (majorScaleData.getDataType() == MajorScaleDataType.MEASURE_FAT_END) {
                            // The ack goes out for every fat-end frame, duplicates included, but
                            // only the first one after a reset schedules the listener call.
                            sendMeasureAck(value[2]);
                            if(!measureEndSent) {
                                measureEndSent = true;
                                // The report waits 500 ms through postDelayed before it moves to
                                // the main handler. The guard is set at once, so a repeat inside
                                // that window is not scheduled again.
                                postDelayed(() -> BleOperator.postMainHandler(() -> getDataListener().onGetMeasureFatEndData(majorScaleData, (MajorScaleDevice) mDevice)), 500L);
                            }
                        } else if (majorScaleData.getDataType() == MajorScaleDataType.ERROR_USER_OFF_SCALE ||
                                majorScaleData.getDataType() == MajorScaleDataType.ERROR_OVER_WEIGHT ||
                                majorScaleData.getDataType() == MajorScaleDataType.ERROR_WEIGHT_OVER_TIME ||
                                majorScaleData.getDataType() == MajorScaleDataType.ERROR_FAT_FAIL ||
                                majorScaleData.getDataType() == MajorScaleDataType.ERROR_FAT_OVER_TIME) {
                            // Error results follow the same pattern as fat-end: the ack is always
                            // sent, and only one delayed onGetMeasureError is posted until an
                            // intermediate frame clears the guard.
                            sendMeasureAck(value[2]);
                            if(!measureEndSent) {
                                measureEndSent = true;
                                postDelayed(() -> BleOperator.postMainHandler(() -> getDataListener().onGetMeasureError(majorScaleData, (MajorScaleDevice) mDevice)), 500L);
                            }
                        } else if (majorScaleData.getDataType() == MajorScaleDataType.TIP_HANDS_HOLD_HANDLE
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_BODY_BEND
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_OPEN_ARMS
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_OPEN_FEET
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_THUMB_HOLD_HAND
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_FOOT_TOUCH_ELECTRODE
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_TAKE_OFF_SOCKS
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_HANDS_FEET_DRY
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_INPUT_USER_INFO
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_AGE_HEIGHT_ERROR
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_GENDER_ERROR
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_USER_INFO_INPUT_END
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_EXIT_FAT_FAIL
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_EXIT_USER_INFO_INPUT
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_EXIT_RESULT_PAGE
                                || majorScaleData.getDataType() == MajorScaleDataType.TIP_HANDS_FEET_WET) {
                            // Tips also clear the guard and are posted without delay or ack. Any
                            // other decoded type matches no branch and is dropped silently.
                            measureEndSent = false;
                            BleOperator.postMainHandler(() -> getDataListener().onGetMeasureTip(majorScaleData, (MajorScaleDevice) mDevice));
                        }
                    }else {
                        // When decodeMeasure gives null, the frame is acknowledged only if the
                        // high four bits of value[2] are 3 or more. For example, 0x35 gives 3 and
                        // is acked, while 0x25 gives 2 and is not.
                        int moveState = ConvertUtils.byteHighFourBit2Int(value[2]);
                        if(moveState >= 3) {
                            sendMeasureAck(value[2]);
                        }
                    }
                    break;
                }
                case 0x12: {
                    // parseScaleInfo fills the device's scale info in place, so later checks such
                    // as isSupportUserSetStandardType and isSupportAppIdentifyWeight depend on
                    // this frame having arrived.
                    MajorScaleDecoder.parseScaleInfo(value, (MajorScaleDevice) mDevice);
                    int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x13);
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
                    // Called after the 0x13 reply is queued, so the time frame follows it;
                    // syncTimeSent makes later 0x12 frames skip it.
                    syncTime();
                    break;
                }
                // These first values are handed to the executor's onResponseHead. Every reply
                // value that the request methods below wait for (0x21, 0x27, 0x29, 0x3B, 0x44,
                // 0x61 to 0x73, 0x77, 0xA1, 0xA3, 0xA9) is in this list.
                case 0x21:
                case 0x27:
                case 0x29:
                case 0x35:
                case 0x3B:
                case 0x44:
                case 0x61:
                case 0x63:
                case 0x65:
                case 0x67:
                case 0x69:
                case 0x6b:
                case 0x6f:
                case 0x71:
                case 0x73:
                case 0x77:
                case 0xa1:
                case 0xa3:
                case 0xa5:
                case 0xa9: {
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).onResponseHead(value, uuid);
                    break;
                }
                case 0x23: {
                    ((MajorScaleDecoder) mDecoder).decodeStorageData(value, storageDataCallback, (MajorScaleDevice) mDevice);
                    int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x24, value[1]);
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
                    break;
                }
                case 0x36: {
                    // value[2] selects the page event: 0x00 and 0x01 are screen stop and start,
                    // and 0x02 to 0x08 map to MajorPageStatus values. Any other value is logged,
                    // but the frame is still acknowledged with 0x37 below.
                    int pageStatus = value[2];
                    if (pageStatus == 0x01) {
                        BleOperator.postMainHandler(() -> getEventListener().onScreenStart((MajorScaleDevice) mDevice));
                    } else if (pageStatus == 0x00) {
                        BleOperator.postMainHandler(() -> getEventListener().onScreenStop((MajorScaleDevice) mDevice));
                    } else if (pageStatus == 0x02) {
                        BleOperator.postMainHandler(() -> getEventListener().onMajorPageStatusChange((MajorScaleDevice) mDevice, MajorPageStatus.ENTER_SELECT_USER));
                    } else if (pageStatus == 0x03) {
                        BleOperator.postMainHandler(() -> getEventListener().onMajorPageStatusChange((MajorScaleDevice) mDevice, MajorPageStatus.EXIT_SELECT_USER));
                    } else if (pageStatus == 0x04) {
                        BleOperator.postMainHandler(() -> getEventListener().onMajorPageStatusChange((MajorScaleDevice) mDevice, MajorPageStatus.ENTER_USER_INPUT));
                    } else if (pageStatus == 0x05) {
                        BleOperator.postMainHandler(() -> getEventListener().onMajorPageStatusChange((MajorScaleDevice) mDevice, MajorPageStatus.EXIT_USER_INPUT));
                    } else if (pageStatus == 0x06) {
                        BleOperator.postMainHandler(() -> getEventListener().onMajorPageStatusChange((MajorScaleDevice) mDevice, MajorPageStatus.ENTER_MEASURE_RESULT));
                    } else if (pageStatus == 0x07) {
                        BleOperator.postMainHandler(() -> getEventListener().onMajorPageStatusChange((MajorScaleDevice) mDevice, MajorPageStatus.EXIT_MEASURE_RESULT));
                    } else if (pageStatus == 0x08) {
                        BleOperator.postMainHandler(() -> getEventListener().onMajorPageStatusChange((MajorScaleDevice) mDevice, MajorPageStatus.ENTER_FIRSTPAGE_TIP));
                    } else {
                        MajorScaleLogger.getInstance().logE("0x36 error: " + ConvertUtils.int2HexString(value));
                    }

                    int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x37);
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
                    break;
                }
                case 0x38: {
                    // The user entered on the scale: age from value[2]; gender is male only when
                    // value[3] is 0, otherwise female. The height bytes are scaled by 0.1, so a
                    // raw 1700 becomes 170.0. The algorithm comes from value[6].
                    int age = value[2];
                    Gender gender = value[3] == 0 ? Gender.MALE : Gender.FEMALE;
                    double height = ConvertUtils.twoByte2Double(value[4], value[5], 0.1);
                    MajorAlgorithm algorithm = MajorAlgorithm.createByInt(value[6]);
                    // The user typed on the scale becomes currentUser, replacing whatever the app
                    // set earlier. Later decodeMeasure calls use this user.
                    currentUser = MajorScaleUser.buildUser(gender, age, height, algorithm, 0, 0, false, false);

                    // The listener receives the new currentUser, which is the same object that
                    // later decodeMeasure calls read.
                    BleOperator.postMainHandler(() -> getEventListener().onScaleUserInfoInput(currentUser, (MajorScaleDevice) mDevice));
                    int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x39);

                    // The reply is a bare 0x39 unless the scale info says it supports a user-set
                    // standard. In that case the user's target standard code is appended, or 0xFF
                    // when the user has none.
                    int[] cmd39 = cmd;
                    if (((MajorScaleDevice) mDevice).getMajorScaleInfo() != null && ((MajorScaleDevice) mDevice).getMajorScaleInfo().isSupportUserSetStandardType()) {

                        int targetStand = 0xFF;
                        if (currentUser.getTargetStand() != null) {
                            targetStand = currentUser.getTargetStand().getCode();
                        }
                        cmd39 = ConvertUtils.cmdWithCntCheckSum(0x39, targetStand);
                    }
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd39, null, null, null, null);
                    break;
                }
                case 0x41: {
                    // The decoded index list is posted only when it is non-null, but the 0x42 ack
                    // is sent either way and echoes the count from value[2].
                    ArrayList<MajorUserIndexAndNum> userIndexList = ((MajorScaleDecoder) mDecoder).decodeUserIndexList(value);
                    if (userIndexList != null) {
                        BleOperator.postMainHandler(() -> getDataListener().onGetUserIndexAndNum(userIndexList, (MajorScaleDevice) mDevice));
                    }
                    int userCount = value[2];
                    int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x42, userCount);
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
                    break;
                }
                case 0x56: {
                    // WiFi info and scan-finish frames are only reported; unlike most branches,
                    // they queue no reply.
                    MajorScaleWifiInfo wifiInfo = ((MajorScaleDecoder) mDecoder).decodeWifi(value);
                    if (wifiInfo != null) {
                        BleOperator.postMainHandler(() -> getDataListener().onGetWifiInfo(wifiInfo, (MajorScaleDevice) mDevice));
                    }
                    break;
                }
                case 0x58: {
                    BleOperator.postMainHandler(() -> getDataListener().onScanWifiFinish((MajorScaleDevice) mDevice));
                    break;
                }
                case 0xa7: {
                    // Static decode that hands the parsed user info and index to
                    // scaleUserInfoCallback.
                    MajorScaleDecoder.decodeUserInfoReply(value, scaleUserInfoCallback);
                    break;
                }
                case 0x74: {
                    // Only 0x01 counts as success; any other value is reported as
                    // PAIR_NET_FAIL_CONNECT_ERROR. The 0x75 ack with 0x01 is queued in both cases.
                    int o7State = value[2];
                    if (o7State == 0x01) {
                        // 发送WiFi配置成功
                        BleOperator.postMainHandler(() -> getEventListener().onWifiConfigSent((MajorScaleDevice) mDevice));
                    } else {
                        // 发送WiFi配置失败
                        BleOperator.postMainHandler(() -> getEventListener().onPairNetFail(LibProtocolResponse.PAIR_NET_FAIL_CONNECT_ERROR, (MajorScaleDevice) mDevice));
                    }
                    int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x75, 0x01);
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
                    break;
                }
                case 0x78: {
                    // Pairing itself finishes here, not in the ComposeTask callback of pairNet.
                    // 0x01 means success, anything else means failure, and 0x79 is acked either
                    // way.
                    int o7State = value[2];
                    if (o7State == 0x01) {
                        // success
                        BleOperator.postMainHandler(() -> getEventListener().onPairNetSuccess((MajorScaleDevice) mDevice));
                    } else {
                        // fail
                        BleOperator.postMainHandler(() -> getEventListener().onPairNetFail(LibProtocolResponse.PAIR_NET_FAIL_CONNECT_ERROR, (MajorScaleDevice) mDevice));
                    }
                    int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x79, 0x01);
                    ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
                    break;
                }
                // Frames with any other first value are ignored, with no listener call and no ack.
                default:
                    break;

            }
        } catch (Exception e) {
            // The whole frame goes into the log in hex together with the exception text, so the
            // frame that caused the error can be seen.
            MajorScaleLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(value) + " " + e);
        }
    }

    @Override
    public final void doBeforeDisconnect() {
        ((MajorScaleDecoder) mDecoder).notifyStorageData(storageDataCallback, false, 0, 0);
    }

    /**
     * Drops empty batches unless they are the last one. An empty final batch is still posted so
     * the listener learns the transfer has ended.
     */
    public final SendStorageDataCallback storageDataCallback = (ArrayList<MajorScaleData> dataList, boolean isEnd, int storageUserIndex, int storageDataNumToUser) -> {
        if (isEnd || !ConvertUtils.isEmpty(dataList)) {
            BleOperator.postMainHandler(() -> getDataListener().onGetStorageData(dataList, isEnd, (MajorScaleDevice) mDevice, storageUserIndex, storageDataNumToUser));
        }
    };

    /**
     * Moves the decoded scale user info and its index to the main handler for the event listener.
     */
    public final SendScaleUserInfoCallback scaleUserInfoCallback = (scaleUserInfo, userIndex) -> {
        BleOperator.postMainHandler(() -> getEventListener().onGetScaleUserInfo(scaleUserInfo, (MajorScaleDevice) mDevice, userIndex));
    };

    /**
     * 读存储数据用户集合和用户数量
     */
    public LibResponse requestDataList() {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x40);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 读取秤特性
     */
    public LibResponse readFeatureConfig() {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x26);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x27)), new FeatureConfigReadAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 同步时间
     */
    public void syncTime() {
        if (syncTimeSent) {
            MajorScaleLogger.getInstance().logD("syncTime: had send sync time");
            return;
        }
        syncTimeSent = true;
        long zoneOffset = ConvertUtils.getTimeZoneOffsetInSeconds(getModuleTag(), null);
        // The offset becomes a count of quarter hours: the seconds are divided by 900, truncated
        // toward zero, and made positive. For example, UTC+8 gives 28800/900 = 32, and UTC+5:45
        // gives 20700/900 = 23.
        long timezoneOff = Math.abs(zoneOffset / (15 * 60));
        // A negative offset is marked by adding 0x80: UTC-5 gives -18000/900 = -20, then 20 + 0x80
        // = 0x94.
        timezoneOff = zoneOffset < 0 ? timezoneOff + 0x80 : timezoneOff;
        // The frame carries the current seconds converted by secondUtc2Bytes and then the zone
        // byte. It is queued as a repeat-response write matched on 0x21 and handled by
        // SyncTimeAction.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x20, ConvertUtils.secondUtc2Bytes(ConvertUtils.getCurrentSeconds(), true), (int) timezoneOff);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addRepeatResponseWriteRequest_WRITE_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x21)), new SyncTimeAction(this), null, 500L, 5, null, null);
    }

    /**
     * 设置访客用户
     */
    public LibResponse setVisitorUser(MajorScaleUser scaleUser) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (scaleUser == null) {
            MajorScaleLogger.getInstance().logE("传入scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        } else if (!scaleUser.isNeedRegister() && scaleUser.isVisitor()) {
            // currentUser is replaced before the write is queued, so decoding uses this user even
            // if the scale never confirms it.
            currentUser = scaleUser;
            MajorScaleLogger.getInstance().logD("传入MajorScaleUser: " + scaleUser);
            // 用户索引
            int indexFlag = 0;
            // 密钥
            int secretKey = 0;
            // A visitor is sent with index flag 0 and key 0, each as two bytes.
            int[] bytes0 = ConvertUtils.int2TwoByte(indexFlag, false);
            int[] bytes2 = ConvertUtils.int2TwoByte(secretKey, false);
            // Height goes over the wire in tenths, rounded: 175.46 becomes 1755.
            int[] bytes4 = ConvertUtils.int2TwoByte((int) Math.round(currentUser.getHeight() * 10), false);
            // 构造
            Object[] command = new SetUserStandardCommand(this, bytes0, bytes2, !currentUser.isMale() ? 1 : 0, currentUser.getAge(), bytes4,
                    currentUser.getUserAlgorithm().getScaleCode(currentUser.isAthlete())).toArray();
            int[] cmd = ConvertUtils.cmdWithCntCheckSum(command);
            // The reply must start with 0xA1 and carry 2 at position 2; setRegisteredUser uses the
            // same position for its user type and deleteUsers expects 4 there.
            ArrayList<Pair<Integer, Integer>> pairs = ConvertUtils.createMatchByteList(new Pair<>(0, 0xA1), new Pair<>(2, 2));
            // 设置
            ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, pairs, new VisitUserAction(this), null, null, null, null);
            return LibCommonResponse.SUCCESS;
        } else {
            MajorScaleLogger.getInstance().logE("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }
    }

    /**
     * 应答测量
     *
     * @param measureByte
     */
    public void sendMeasureAck(int measureByte) {
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x15, measureByte);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
    }

    /**
     * 配网
     */
    public LibResponse pairNet(MajorScaleWifiInfo wifiInfo) {
        // wifiInfo is logged before the interact check and used without a null check, so
        // checkValid is the only validation of its content.
        MajorScaleLogger.getInstance().logD("传入配网信息: " + wifiInfo);
        if (!((MajorScaleProfileExecutor) mProfileExecutor).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!wifiInfo.checkValid()) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Only the SSID is Base64 encoded, with NO_WRAP so no line breaks, before being turned
        // into ASCII values. The password, server and OTA strings are sent as raw UTF-8.
        String wifiName = Base64.encodeToString(wifiInfo.getSsid().getBytes(), Base64.NO_WRAP);
        int[] wifiNameBytes = ConvertUtils.byteArrayToIntArray(ConvertUtils.str2AsciiOld(wifiName));
        List<int[]> wifiNameArray = ConvertUtils.splitArray(getModuleTag(), wifiNameBytes, 16, 16);

        // The head frame announces how many chunk frames follow; it is matched on 0x61.
        int[] nameFrame = ConvertUtils.cmdWithCntCheckSum(0x60, wifiNameArray.size());
        WriteRequest wifiNameHeadRequest = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(nameFrame, ConvertUtils.createMatchByteList(new Pair<>(0, 0x61)), new PairNetStartAction(), null, null, null, null);
        ConcurrentLinkedQueue<WriteRequest> wifiNameRequestList = new ConcurrentLinkedQueue<>();
        wifiNameRequestList.offer(wifiNameHeadRequest);
        // Each chunk frame is 0x62, a 1-based sequence number, then the chunk, matched on 0x63. A
        // split into two chunks gives head count 2 and frames numbered 1 and 2.
        for (int i = 0; i < wifiNameArray.size(); i++) {
            int[] singleNameFrame = new int[wifiNameArray.get(i).length + 2];
            singleNameFrame[0] = 0x62;
            singleNameFrame[1] = i + 1;
            System.arraycopy(wifiNameArray.get(i), 0, singleNameFrame, 2, wifiNameArray.get(i).length);
            int[] cmd = ConvertUtils.cmdWithCntCheckSum(singleNameFrame);
            WriteRequest singleNameData = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x63)), new PairNetReceiveAction(), null, null, null, null);
            wifiNameRequestList.offer(singleNameData);
        }

        // A null password is treated as empty.
        String passwordStr = wifiInfo.getPassword() == null ? "" : wifiInfo.getPassword();
        List<int[]> wifiPwdArray;
        WriteRequest wifiPwdHeadRequest;
        ConcurrentLinkedQueue<WriteRequest> wifiPwdRequestList = new ConcurrentLinkedQueue<>();

        byte[] passwordBytes = passwordStr.getBytes(StandardCharsets.UTF_8);
        int[] passwordIntArray = ConvertUtils.byteArrayToIntArray(passwordBytes);
        wifiPwdArray = ConvertUtils.splitArray(getModuleTag(), passwordIntArray, 16, 16);
        int[] wifiPwdHead = ConvertUtils.cmdWithCntCheckSum(0x64, wifiPwdArray.size());
        wifiPwdHeadRequest = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(wifiPwdHead, ConvertUtils.createMatchByteList(new Pair<>(0, 0x65)), new PairNetConnectAction(), null, null, null, null);
        wifiPwdRequestList.offer(wifiPwdHeadRequest);

        // 发送空密码
        if (wifiPwdArray.size() == 0) {
            int[] wifiPwd = ConvertUtils.cmdWithCntCheckSum(0x66, 0x01);
            WriteRequest wifiPwdRequest = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(wifiPwd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x67)), new SimpleAckAction(),
                    null, null, null, null);
            wifiPwdRequestList.offer(wifiPwdRequest);
        } else {
            for (int i = 0; i < wifiPwdArray.size(); i++) {
                int[] singlePwdFrame = new int[wifiPwdArray.get(i).length + 2];
                singlePwdFrame[0] = 0x66;
                // Password chunks use the same 1-based numbering under 0x66, each matched on 0x67.
                singlePwdFrame[1] = i + 1;
                System.arraycopy(wifiPwdArray.get(i), 0, singlePwdFrame, 2, wifiPwdArray.get(i).length);
                int[] pwdSingleCmd = ConvertUtils.cmdWithCntCheckSum(singlePwdFrame);
                WriteRequest singlePwd = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(pwdSingleCmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x67)), new ConfirmAckAction(),
                        null, null, null, null);
                wifiPwdRequestList.offer(singlePwd);
            }
        }

        // Server URL head 0x68 matched on 0x69, then numbered 0x6A frames matched on 0x6B.
        byte[] serverBytes = wifiInfo.getServerUrl().getBytes(StandardCharsets.UTF_8);
        int[] serverNameIntArray = ConvertUtils.byteArrayToIntArray(serverBytes);
        List<int[]> serverArray = ConvertUtils.splitArray(getModuleTag(), serverNameIntArray, 16, 16);

        int[] serverHeadFrame = ConvertUtils.cmdWithCntCheckSum(0x68, serverArray.size());
        WriteRequest serverHeadRequest = ((MajorScaleProfileExecutor) getExactProfileExecutor())
                .buildResponseWriteRequest_DEFAULT(serverHeadFrame,
                        ConvertUtils.createMatchByteList(new Pair<>(0, 0x69)),
                        new PairNetResultAction(),
                        null, null, null, null);
        ConcurrentLinkedQueue<WriteRequest> serverNameRequestList = new ConcurrentLinkedQueue<>();
        serverNameRequestList.offer(serverHeadRequest);
        for (int i = 0; i < serverArray.size(); i++) {
            int[] singleServerFrame = new int[serverArray.get(i).length + 2];
            singleServerFrame[0] = 0x6A;
            singleServerFrame[1] = i + 1;
            System.arraycopy(serverArray.get(i), 0, singleServerFrame, 2, serverArray.get(i).length);
            int[] cmd = ConvertUtils.cmdWithCntCheckSum(singleServerFrame);
            WriteRequest singleServerData = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x6B)), new ReplyAckAction(), null, null, null, null);
            serverNameRequestList.offer(singleServerData);
        }

        // OTA URL head 0x6E matched on 0x6F, then numbered 0x70 frames matched on 0x71.
        byte[] otaBytes = wifiInfo.getOtaUrl().getBytes(StandardCharsets.UTF_8);
        int[] otaIntArray = ConvertUtils.byteArrayToIntArray(otaBytes);
        List<int[]> otaArray = ConvertUtils.splitArray(getModuleTag(), otaIntArray, 16, 16);

        int[] otaHeadFrame = ConvertUtils.cmdWithCntCheckSum(0x6E, otaArray.size());
        WriteRequest otaHeadRequest = ((MajorScaleProfileExecutor) getExactProfileExecutor())
                .buildResponseWriteRequest_DEFAULT(otaHeadFrame,
                        ConvertUtils.createMatchByteList(new Pair<>(0, 0x6F)),
                        new PairNetStatusAction(),
                        null, null, null, null);
        ConcurrentLinkedQueue<WriteRequest> otaRequestList = new ConcurrentLinkedQueue<>();
        otaRequestList.offer(otaHeadRequest);
        for (int i = 0; i < otaArray.size(); i++) {
            int[] singleOtaFrame = new int[otaArray.get(i).length + 2];
            singleOtaFrame[0] = 0x70;
            singleOtaFrame[1] = i + 1;
            System.arraycopy(otaArray.get(i), 0, singleOtaFrame, 2, otaArray.get(i).length);
            int[] cmd = ConvertUtils.cmdWithCntCheckSum(singleOtaFrame);
            WriteRequest singleOtaData = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x71)), new UserVisitAckAction(), null, null, null, null);
            otaRequestList.offer(singleOtaData);
        }

        byte[] encryptionBytes = wifiInfo.getEncryption().getBytes(StandardCharsets.UTF_8);
        int[] encryptionIntArray = ConvertUtils.byteArrayToIntArray(encryptionBytes);

        // The encryption string is not split: it goes as a single frame 0x72 with sequence 1,
        // matched on 0x73.
        int[] encryptionFrame = new int[encryptionIntArray.length + 2];
        encryptionFrame[0] = 0x72;
        encryptionFrame[1] = 1;
        System.arraycopy(encryptionIntArray, 0, encryptionFrame, 2, encryptionIntArray.length);
        int[] encryptionCmd = ConvertUtils.cmdWithCntCheckSum(encryptionFrame);
        WriteRequest encryptionCmdRequest = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(encryptionCmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x73)), new PairNetReplyAction(),
                null, null, null, null);

        // The queues are drained in FIFO order into one list: name, password, server, OTA,
        // encryption. So the scale receives each head before its chunks and each group in this
        // fixed order.
        List<SingleTask> requestList = new ArrayList<>();
        while (!wifiNameRequestList.isEmpty()) {
            requestList.add(wifiNameRequestList.poll());
        }
        while (!wifiPwdRequestList.isEmpty()) {
            requestList.add(wifiPwdRequestList.poll());
        }
        while (!serverNameRequestList.isEmpty()) {
            requestList.add(serverNameRequestList.poll());
        }
        while (!otaRequestList.isEmpty()) {
            requestList.add(otaRequestList.poll());
        }
        requestList.add(encryptionCmdRequest);

        ((MajorScaleProfileExecutor) mProfileExecutor).addTask(new ComposeTask(getModuleTag(),
                requestList,
                (response) -> {
                    // Only a failed composite task is reported here. Success is reported later by
                    // the 0x74 and 0x78 frames in decodeBle.
                    if (!response.isSuccess()) {
                        // 发送列表任务异常结束则上报配网失败
                        BleOperator.postMainHandler(() -> getEventListener().onPairNetFail(response, (MajorScaleDevice) mDevice));
                    }
                }
        ));
        // Posted right after the task is queued, before any frame has been written.
        BleOperator.postMainHandler(() -> getEventListener().onStartPairNet((MajorScaleDevice) mDevice));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置注册用户
     */
    public LibResponse setRegisteredUser(MajorScaleUser scaleUser) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (scaleUser == null) {
            MajorScaleLogger.getInstance().logE("传入scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        } else if (scaleUser.isNeedRegister() || (!scaleUser.isNeedRegister() && scaleUser.indexIn1To10())) {
            // currentUser is replaced before the write, as in setVisitorUser.
            currentUser = scaleUser;
            MajorScaleLogger.getInstance().logD("传入MajorScaleUser: " + scaleUser);
            // 是否注册用户
            String logStr = scaleUser.isNeedRegister() ?
                    "注册用户" : "访问用户";
            MajorScaleLogger.getInstance().logD(logStr);
            // 用户类型
            int userType = this.currentUser.isNeedRegister() ? 1 : 2;
            // 用户id
            int index = this.currentUser.isNeedRegister() ? 0 : this.currentUser.getIndex();
            // 用户索引位
            int newIndex = this.currentUser.isNeedRegister() ? index : (1 << this.currentUser.getIndex());
            // 密钥
            int secretKey = currentUser.getKey();
            int[] bytes0 = ConvertUtils.int2TwoByte(newIndex, false);
            int[] bytes2 = ConvertUtils.int2TwoByte(secretKey, false);
            int[] bytes4 = ConvertUtils.int2TwoByte((int) Math.round(currentUser.getHeight() * 10), false);
            // 构建
            Object[] command = new SetUserInfoCommand(this, userType, bytes0, bytes2,
                    !currentUser.isMale() ? 1 : 0, currentUser.getAge(), bytes4,
                    currentUser.getUserAlgorithm().getScaleCode(currentUser.isAthlete())).toArray();
            int[] cmd = ConvertUtils.cmdWithCntCheckSum(command);
            // UserAccessAction is given the user type so it can tell registration replies from
            // access replies.
            ArrayList<Pair<Integer, Integer>> pairs = ConvertUtils.createMatchByteList(new Pair<>(0, 0xA1), new Pair<>(2, userType));
            ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, pairs, new UserAccessAction(this, userType), null, null, null, null);
            // 返回成功
            return LibCommonResponse.SUCCESS;
        } else {
            MajorScaleLogger.getInstance().logE("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }
    }

    /**
     * 读用户列表
     */
    public LibResponse requestUserList() {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        int[] command = ConvertUtils.cmdWithCntCheckSum(0x3A);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(command, ConvertUtils.createMatchByteList(new Pair<>(0, 0x3B)), new PairNetDisconnectAction(this), null, null, null, null);
        // 返回成功
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 删除用户
     */
    public LibResponse deleteUsers(List<Integer> indexList) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        MajorScaleLogger.getInstance().logInteriorD("传入待删用户列表 " + indexList);
        // An empty list is rejected before any mask is built.
        if (ConvertUtils.isEmpty(indexList)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int indexLocal = 0x00;
        // Indexes outside 1 to 10 are skipped silently. [2, 5, 12] gives (1<<2)|(1<<5) = 0x24, and
        // if every index is skipped a mask of 0 is still sent.
        for (int index : indexList) {
            if (ConvertUtils.isIntIn1To10(index)) {
                indexLocal |= 1 << index;
            }
        }
        // 用户索引
        int[] indexLocalBytes = ConvertUtils.int2TwoByte(indexLocal, false);
        Object[] command = new MajorScaleCommand(indexLocalBytes).toArray();
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(command);
        // The delete reply must start with 0xA1 and carry 4 at position 2.
        ArrayList<Pair<Integer, Integer>> pairs = ConvertUtils.createMatchByteList(new Pair<>(0, 0xA1), new Pair<>(2, 4));
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, pairs, new DeleteUserAction(this), null, null, null, null);
        // 返回成功
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置秤特性
     */
    public LibResponse setFeatureConfig(MajorScaleFeatureConfig majorScaleFeatureConfig) {
        // taskType is fixed here. The interact check and the log line are skipped only when it
        // matches AUTO_SET_SCALE_CONFIG, so normally both apply.
        MajorTaskType taskType = MajorTaskType.SET_SCALE_FEATURE;
        if (!taskType.match(MajorTaskType.AUTO_SET_SCALE_CONFIG) && !((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (majorScaleFeatureConfig == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!taskType.match(MajorTaskType.AUTO_SET_SCALE_CONFIG)) {
            MajorScaleLogger.getInstance().logD("MajorScaleFeatureConfig: " + majorScaleFeatureConfig);
        }
        // The payload depends on the connected device; an empty result returns PARAMETER_INVALID
        // and nothing is sent.
        ArrayList<Integer> byteData = majorScaleFeatureConfig.generateCmdByteList((MajorScaleDevice) mDevice);
        if (ConvertUtils.isEmpty(byteData)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x28, byteData);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x29)), new FeatureConfigWriteAction(this, taskType), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置用户榜单
     */
    public LibResponse setUserIndexFlags(List<Integer> indexList, boolean isSave) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Only null is rejected; an empty list sends a mask of 0.
        if (indexList == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int localIndex = 0x00;
        // Same bit mask as deleteUsers, with indexes 1 to 10 only: [1, 10] gives 0x0402. The mask
        // is followed by 0x01 to save or 0x00 not to save, as a plain write with no reply match.
        for (Integer index : indexList) {
            if (index >= 1 && index <= 10) {
                localIndex |= (1 << index);
            }
        }
        int[] bytes = ConvertUtils.int2TwoByte(localIndex, false);
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x22, bytes, isSave ? 0x01 : 0x00);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置app去识别体重
     */
    public LibResponse setIdentifyWeight(double weight, int userIndex) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        MajorScaleInfo scaleInfo = ((MajorScaleDevice) mDevice).getMajorScaleInfo();
        // Requires scale info from a 0x12 frame that reports support; otherwise ILLEGAL_DEVICE is
        // returned.
        if (scaleInfo == null || !scaleInfo.isSupportAppIdentifyWeight()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (userIndex <= 0 || userIndex >= 11) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Weight is sent in hundredths, rounded: 65.237 becomes 6524, then split into two bytes
        // after the user index.
        int weightData = (int) Math.round(weight * 100.0);
        int[] weightDigit = ConvertUtils.int2TwoByte(weightData, false);
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xA2, userIndex, weightDigit);
        // The request is built and handed to addTask directly instead of the addResponseWriteTask
        // helper; it is matched on 0xA3.
        WriteRequest writeRequest = ((MajorScaleProfileExecutor) getExactProfileExecutor()).buildResponseWriteRequest_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0xA3)), new IdentifyWeightAction(this), null, null, null, null);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addTask(writeRequest);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置当前用户
     */
    public LibResponse setCurrentUserIndex(int index) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Only indexes 1 to 10 are accepted, and 0xA6 is a plain write with no reply match.
        if (index <= 0 || index >= 11) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xA6, index);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置大屏主页面展示内容
     */
    public LibResponse setPageShow(MajorPageShow majorPageShow) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Shares the 0xA8 command and 0xA9 match with setPageEnable; they differ only in the
        // payload byte and the action attached.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xA8, majorPageShow.getCode());
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0xA9)), new ScreenSyncAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置大屏主页面是否展示操作
     */
    public LibResponse setPageEnable(boolean isShow) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // The payload is 0x01 to show and 0x00 to hide, and ScreenSyncUserShowAction handles the
        // 0xA9 reply.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0xA8, isShow ? 0x01 : 0x00);
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0xA9)), new ScreenSyncUserShowAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置Wifi类型
     */
    public LibResponse setWifiType(MajorWifiType majorWifiType) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Sends the type code under 0x76 and waits for 0x77.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x76, majorWifiType.getCode());
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x77)), new WifiStatusAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 设置用户信息
     */
    public LibResponse setScaleUserInfo(MajorScaleUser scaleUser) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Only null is rejected; the index, age and height are sent unchecked.
        if (scaleUser == null) {
            MajorScaleLogger.getInstance().logE("传入scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        } else {
            // currentUser is replaced before the write, so it becomes the user that measurement
            // decoding uses.
            currentUser = scaleUser;
            MajorScaleLogger.getInstance().logD("传入MajorScaleUser: " + scaleUser);
            // 用户id
            int index = this.currentUser.getIndex();
            // 密钥
            int secretKey = scaleUser.getKey();
            int[] bytes = ConvertUtils.int2TwoByte(secretKey, false);
            int age = currentUser.getAge();
            int userHeight = (int) Math.round(currentUser.getHeight() * 10);
            int[] bytes1 = ConvertUtils.int2TwoByte(userHeight, false);
            // As in the 0x38 reply, 0xFF is sent when the user has no target standard.
            int targetStand = 0xFF;
            if (currentUser.getTargetStand() != null) {
                targetStand = currentUser.getTargetStand().getCode();
            }

            // Field order: index, two key bytes, gender (1 when not male), age, two bytes of
            // height in tenths, algorithm code, target standard. The reply is matched on 0x44.
            Object[] command = new ScreenSyncCommand(index, bytes, !currentUser.isMale() ? 1 : 0, age, bytes1, currentUser.getUserAlgorithm().getScaleCode(currentUser.isAthlete()), targetStand).toArray();
            // 构建
            int[] cmd = ConvertUtils.cmdWithCntCheckSum(command);
            ((MajorScaleProfileExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(new Pair<>(0, 0x44)), new SendScaleUserInfoAction(this), null, null, null, null);
            return LibCommonResponse.SUCCESS;
        }
    }

    /**
     * 设置路由模式
     */
    public LibResponse setRouterMode(MajorRouterMode routerMode) {
        if (!((MajorScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Sends the mode value under 0x55 as a plain write with no reply match.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x55, routerMode.getValue());
        ((MajorScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }
}
