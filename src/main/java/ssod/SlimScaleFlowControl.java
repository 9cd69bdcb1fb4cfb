/*
 * Drives a Bluetooth body-fat scale session: decodeBle sorts each incoming packet by its first
 * byte into measurement data, scale info, stored records, user-info replies or replies to pending
 * write tasks, and the public methods build checksummed commands and queue them on the profile
 * executor. Most user-facing commands first require the executor to allow interaction. Interaction
 * is opened by a chain: a scale-info packet triggers an automatic unit config,
 * onAutoSetConfigFinished then runs syncTime, and the time-sync reply runs AllowInteractAction.
 * Results reach the app through data and event listeners on the main thread, and measureEndPending
 * is shared between packets so a measurement end is reported once.
 */
package ssod;

import android.content.Context;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.CurveWeight;
import com.dravanex.struct.slimscale.constant.SlimAlgorithm;
import com.dravanex.struct.slimscale.constant.SlimScaleDataType;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;
import com.dravanex.struct.slimscale.constant.SlimTaskType;
import com.dravanex.struct.slimscale.constant.SlimUserType;
import com.dravanex.struct.slimscale.constant.SlimWorkMode;
import com.dravanex.struct.slimscale.constant.WeightDayControlRule;
import com.dravanex.struct.slimscale.model.SlimScaleData;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleFeatureConfig;
import com.dravanex.struct.slimscale.model.SlimScaleInfo;
import com.dravanex.struct.slimscale.model.SlimScaleUser;
import com.dravanex.struct.slimscale.model.SlimWeightConfig;
import com.dravanex.struct.slimscale.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.slimscale.model.callback.SendStorageDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Slim 体脂秤
 */
public final class SlimScaleFlowControl extends ScaleFlowControl {

    /**
     * 标记测量结束数据已在等待300ms后通知，避免重复通知
     */
    public boolean measureEndPending = false;

    /**
     * Delivers stored records to the data listener on the main thread. It is called both by the
     * decoder while parsing packets with first byte 35 and by doBeforeDisconnect.
     */
    public final SendStorageDataCallback storageDataCallback = (storageDataList, isAllStorageData) -> {
        // 正常接收完毕时，即使列表为空也要传给上层
        if (isAllStorageData || !ConvertUtils.isEmpty(storageDataList)) {
            // An empty list is passed on only when the transfer finished normally; a non-empty
            // partial list is always passed on, with isAllStorageData telling the two cases apart.
            BleOperator.postMainHandler(() -> getDataListener().onGetStorageData(storageDataList, isAllStorageData, (SlimScaleDevice) mDevice));
        }
    };
    /**
     * Receives user info that the decoder parsed from packets with first byte 167, the reply to
     * readUserInfo, and forwards it to the event listener on the main thread.
     */
    public final SendScaleUserInfoCallback scaleUserInfoCallback = scaleUserInfo -> BleOperator.postMainHandler(() -> getEventListener().onGetScaleUserInfo(scaleUserInfo, (SlimScaleDevice) mDevice));

    public SlimScaleFlowControl(Context context, SlimScaleProfileExecutor profileExecutor, SlimScaleDecoder decoder, SlimScaleDevice device, Operation operation) {
        super(context, profileExecutor, decoder, device, operation);
    }

    /**
     * Dispatches on value[0]. Any exception, such as an index error on a short or empty array or a
     * failing parse, is caught and logged with the packet in hex, so one bad packet cannot break
     * the Bluetooth callback.
     */
    @Override
    public void decodeBle(int[] value, UUID uuid) {
        try {
            switch (value[0]) {
                case 16:
                    // 实时重量/开始测量脂肪/第一次测量结束/测量结束
                    SlimScaleData scaleData = SlimScaleDecoder.parseMeasureData(value, (SlimScaleDevice) mDevice);
                    // Real-time, fat-measuring and first-phase packets clear measureEndPending, so
                    // the next end packet of a new measurement is announced again.
                    if (scaleData.getDataType() == SlimScaleDataType.REAL_TIME_WEIGHT) {
                        measureEndPending = false;
                        BleOperator.postMainHandler(() -> getDataListener().onGetRealTimeData(scaleData, (SlimScaleDevice) mDevice));
                    } else if (scaleData.getDataType() == SlimScaleDataType.MEASURING_FAT) {
                        measureEndPending = false;
                        BleOperator.postMainHandler(() -> getDataListener().onGetMeasuringFatData(scaleData, (SlimScaleDevice) mDevice));
                    } else if (scaleData.getDataType() == SlimScaleDataType.FIRST_PHASE_END) {
                        measureEndPending = false;
                        // The first phase end and the baby second phase end are acknowledged and
                        // reported at once, with no delay or de-duplication.
                        sendMeasureEndAck();
                        BleOperator.postMainHandler(() -> getDataListener().onGetFirstPhaseEndData(scaleData, (SlimScaleDevice) mDevice));
                    } else if (scaleData.getDataType() == SlimScaleDataType.SECOND_PHASE_END_BABY) {
                        measureEndPending = false;
                        sendMeasureEndAck();
                        BleOperator.postMainHandler(() -> getDataListener().onGetMeasureEndData(scaleData, (SlimScaleDevice) mDevice));
                    } else if (scaleData.getDataType() == SlimScaleDataType.MEASURE_END || scaleData.getDataType() == SlimScaleDataType.SECOND_PHASE_END_ADULT) {
                        // 测量结束
                        sendMeasureEndAck();
                        // An end packet always gets an ack, but only the first one since the last
                        // non-end packet schedules a notification, 300 ms later. For example,
                        // three end packets 50 ms apart give three acks and one
                        // onGetMeasureEndData call. The flag is not cleared when the delayed post
                        // runs, only by the next non-end packet.
                        if (!measureEndPending) {
                            measureEndPending = true;
                            postDelayed(() -> BleOperator.postMainHandler(() -> getDataListener().onGetMeasureEndData(scaleData, (SlimScaleDevice) mDevice)), 300L);
                        }
                    }
                    break;
                case 18:
                    // 解析后自动设置秤配置
                    SlimScaleDecoder.parseScaleInfo(value, (SlimScaleDevice) mDevice);
                    // The decoded scale info must be stored on the device first, because
                    // setScaleConfig reads the supported units from it. AUTO_SET_SCALE_CONFIG lets
                    // the call skip the allow-interact check, which is still closed at this stage
                    // of the handshake.
                    setScaleConfig(SlimTaskType.AUTO_SET_SCALE_CONFIG, mOperation.getWeightUnit());
                    break;
                case 20:
                    // 设置单位返回
                case 26:
                    // 设置功能配置返回
                case 28:
                    // 发送最近测量数据返回
                case 33:
                    // 同步时间返回
                case 83:
                    // 支持信息返回
                case 161:
                    // 用户注册/访问/删除/修改结果返回
                case 163:
                    // APP辨识称重返回
                case 165:
                    // 体重控制返回
                case 169:
                    // 孕期信息返回
                    ((SlimScaleProfileExecutor) getExactProfileExecutor()).onResponseHead(value, uuid);
                    // All these opcodes fall through to onResponseHead, where they can satisfy the
                    // response task whose match list expects that first byte.
                    break;
                case 35:
                    // 数据存储
                    ((SlimScaleDecoder) mDecoder).parseStorageData(value, (SlimScaleDevice) mDevice, storageDataCallback);
                    break;
                case 167:
                    // 读取秤端用户信息回包
                    ((SlimScaleDecoder) mDecoder).parseUserInfo(value, (SlimScaleDevice) mDevice, scaleUserInfoCallback);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SlimScaleLogger
                    .getInstance()
                    .logE("Decode error: " + ConvertUtils.int2HexString(value) + " " + e);
        }
    }

    @Override
    public void doBeforeDisconnect() {
        SlimScaleDecoder decoder = (SlimScaleDecoder) mDecoder;
        SlimScaleLogger
                .getInstance()
                .logInteriorD("目前存储数据 " + decoder.storageDataList.size() + "条 是否来自正常接收完毕的调用: false");
        ArrayList storageDataList = new ArrayList<>(decoder.storageDataList);
        decoder.storageDataList.clear();
        // Flushes whatever records arrived before the link closes, marked as not fully received.
        // The list is copied before clearing so the listener keeps its data while the decoder's
        // list is emptied for the next session. With zero records nothing is delivered, because
        // the callback drops empty partial lists.
        storageDataCallback.invoke(storageDataList, false);
    }

    // 发送当前用户的位掩码，游客只发送最低位
    public void selectUser() {
        // Bit 0 is always set. A registered user with index 3 adds 1 << 3, so userCodes becomes 9,
        // which is sent as two bytes under command 34. No reply is waited for.
        int userCodes = 1;
        if (!scaleUser.isVisitor()) {
            userCodes |= (1 << scaleUser.getIndex());
        }
        int[] cmdBytes = ConvertUtils.cmdWithCntCheckSum(34, ConvertUtils.int2TwoByte(userCodes, false));
        ((SlimScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmdBytes, null, null, null, null);
    }

    // 测量结束的收包回复
    public void sendMeasureEndAck() {
        // Command 31 carries 0x10, the first byte of the measure packets it acknowledges. It is
        // queued as a plain write without a reply matcher.
        int[] cmdBytes = ConvertUtils.cmdWithCntCheckSum(31, 0x10);
        ((SlimScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmdBytes, null, null, null, null);
    }

    /**
     * Sends command 82. When a reply with first byte 83 arrives through decodeBle, ResetDoneAction
     * handles it. SUCCESS only means the task was queued.
     */
    public LibResponse requestSupportInfo() {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        int[] protocolBytes = ConvertUtils.cmdWithCntCheckSum(82);
        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(protocolBytes, ConvertUtils.createMatchByteList(new Pair<>(0, 83)),
                        new ResetDoneAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /** The automatic unit config of the handshake is done: the time sync follows, and its reply allows interaction. */
    public void onAutoSetConfigFinished() {
        syncTime();
    }

    /**
     * The time-zone offset is sent as one byte in quarter hours, with 0x80 as a sign flag. For
     * UTC+8, 28800 s / 900 = 32, so the byte is 32. For UTC-5, -18000 s / 900 = -20, and the byte
     * is 0x80 + 20 = 148. Offsets that are not whole quarter hours are truncated toward zero by
     * the integer division.
     */
    public void syncTime() {
        long offsetSeconds = ConvertUtils.getTimeZoneOffsetInSeconds(getModuleTag(), null);
        int offset = (int) (offsetSeconds / 15 / 60);
        int positiveAdd = 0;
        if (offsetSeconds < 0) {
            positiveAdd += 0x80;
        }
        offset = Math.abs(offset);
        positiveAdd = positiveAdd + offset;
        // The current time bytes come from diffSecondUtc2Bytes, followed by the offset byte. The
        // request is repeating, and a reply with first byte 33 runs AllowInteractAction, which is
        // what opens interaction for the other commands.
        int[] syncCmd = ConvertUtils.cmdWithCntCheckSum(32, ConvertUtils.diffSecondUtc2Bytes(), positiveAdd);
        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addRepeatResponseWriteRequest_WRITE_DEFAULT(syncCmd, ConvertUtils.createMatchByteList(new Pair<>(0, 33)),
                        new AllowInteractAction(this), null, 500L, 5, null, null);
    }

    /**
     * Registers a new user, visits an existing one, or enters visitor mode, depending on the flags
     * of the passed user. The result of the scale comes back through RegisterVisitDoneAction.
     */
    public LibResponse setScaleUser(SlimScaleUser scaleUser) {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (scaleUser == null) {
            SlimScaleLogger
                    .getInstance()
                    .logE("传入scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // A registered user being visited must have an index from 1 to 8. Visitors and users still
        // to be registered skip this check, because their index is replaced below.
        if (!scaleUser.isVisitor() && !scaleUser.isNeedRegister() && !scaleUser.indexIn1To8()) {
            SlimScaleLogger
                    .getInstance()
                    .logE("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (((SlimScaleDevice) mDevice).isHoldBabyWeightScale() && scaleUser.getUserAlgorithm() != SlimAlgorithm.WEIGHT_ALGORITHM) {
            SlimScaleLogger
                    .getInstance()
                    .logE("抱婴体重秤只能传入体重算法");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The instance is stored as the current user before it is changed, so selectUser and the
        // done action see the visitor values set here.
        this.scaleUser = scaleUser;
        SlimScaleLogger
                .getInstance()
                .logD("传入SlimScaleUser: " + scaleUser);
        // Visitors are given a fixed index and key and never register, so their userStatus below
        // is always 2.
        if (this.scaleUser.isVisitor()) {
            this.scaleUser.setIndex(254);
            this.scaleUser.setKey(65518);
            this.scaleUser.setNeedRegister(false);
            SlimScaleLogger
                    .getInstance()
                    .logD("游客模式");
        } else {
            SlimScaleLogger
                    .getInstance()
                    .logD(scaleUser.isNeedRegister() ? "注册用户" : "访问用户");
        }
        // Status 1 (register) always sends index 0, so the scale picks the slot; status 2 (visit)
        // sends the known index. The reply must carry the same status at byte 2.
        int userStatus = this.scaleUser.isNeedRegister() ? 1 : 2;
        int index = this.scaleUser.isNeedRegister() ? 0 : this.scaleUser.getIndex();
        int[] key = ConvertUtils.int2TwoByte(this.scaleUser.getKey(), false);
        int sex = this.scaleUser.isMale() ? 0 : 1;
        // Height is sent in tenths, truncated: 170.56 becomes 1705.
        int height = (int) Math.floor(this.scaleUser.getHeight() * 10.0);
        int[] heightBytes = ConvertUtils.int2TwoByte(height, false);
        int age = this.scaleUser.getAge();
        int algorithm = this.scaleUser.getUserAlgorithm().getScaleCode(this.scaleUser.isAthlete());
        int goal = this.scaleUser.getFatGrade();
        int baseWeight;
        if (this.scaleUser.getBaseWeight() > 0) {
            // Base weight is sent in hundredths, rounded: 60.255 becomes 6026. A zero or negative
            // value sends 0xFFFF instead.
            baseWeight = (int) Math.round(this.scaleUser.getBaseWeight() * 100.0);
        } else {
            // 0xFFFF 是无效值
            baseWeight = 0xFFFF;
        }
        int[] baseWeightBytes = ConvertUtils.int2TwoByte(baseWeight, false);
        ArrayList cmdBytes = new SlimScaleCommand(userStatus, index, key, sex, age, heightBytes, algorithm, goal, baseWeightBytes);
        // Only the hold-baby model takes two extra bytes, user type and work mode, which default
        // to NORMAL and NORMAL_MODE when null. A pregnant user must be female on this model, or
        // the call fails here before anything is queued.
        if (((SlimScaleDevice) mDevice).isHoldBabyWeightScale()) {
            if (scaleUser.getUserType() == SlimUserType.PREGNANT && scaleUser.getGender() != Gender.FEMALE) {
                SlimScaleLogger
                        .getInstance()
                        .logE("孕妇用户性别必须为女");
                return LibCommonResponse.PARAMETER_INVALID;
            } else {
                SlimUserType userType = this.scaleUser.getUserType() != null ? this.scaleUser.getUserType() : SlimUserType.NORMAL;
                SlimWorkMode workMode = this.scaleUser.getWorkMode() != null ? this.scaleUser.getWorkMode() : SlimWorkMode.NORMAL_MODE;
                cmdBytes.add(userType.getCode());
                cmdBytes.add(workMode.getCode());
            }
        }
        int[] cmdByte = ConvertUtils.cmdWithCntCheckSum(cmdBytes.toArray());
        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(cmdByte,
                        ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2, userStatus)),
                        new RegisterVisitDoneAction(this, userStatus), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Changes the stored data of an existing scale user without a visit, as sub-command 5 of
     * command 160. It requires scale info that declares this capability, and the user is not
     * stored as the current user. The reply is matched by first byte 161 with 5 at byte 2.
     */
    public LibResponse updateUserInfo(SlimScaleUser scaleUser) {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (scaleUser == null) {
            SlimScaleLogger
                    .getInstance()
                    .logE("传入的scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!scaleUser.indexIn1To8()) {
            SlimScaleLogger
                    .getInstance()
                    .logE("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        SlimScaleInfo info = ((SlimScaleDevice) mDevice).getSlimScaleInfo();
        if (info == null || !info.isSupportUpdateUserInfoWithoutVisit()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // Height, base weight and algorithm are encoded the same way as in setScaleUser, so a
        // change to one encoding must be made in both methods.
        int index = scaleUser.isNeedRegister() ? 0 : scaleUser.getIndex();
        int[] key = ConvertUtils.int2TwoByte(scaleUser.getKey(), false);
        int sex = scaleUser.isMale() ? 0 : 1;
        int height = (int) Math.floor(scaleUser.getHeight() * 10.0);
        int[] heightBytes = ConvertUtils.int2TwoByte(height, false);
        int age = scaleUser.getAge();
        int algorithm = scaleUser.getUserAlgorithm().getScaleCode(scaleUser.isAthlete());
        int goal = scaleUser.getFatGrade();
        int baseWeight;
        if (scaleUser.getBaseWeight() > 0) {
            baseWeight = (int) Math.round(scaleUser.getBaseWeight() * 100.0);
        } else {
            // 0xFFFF 是无效值
            baseWeight = 0xFFFF;
        }
        int[] baseWeightBytes = ConvertUtils.int2TwoByte(baseWeight, false);
        int[] cmdBytes = ConvertUtils.cmdWithCntCheckSum(
                160, 5, index, key, sex,
                age, heightBytes, algorithm, goal, baseWeightBytes);
        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(cmdBytes,
                        ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2, 5)),
                        new UpdateUserInfoAction(this, scaleUser), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Deletes users by a bitmask where user n sets bit n-1: the list [1, 3] gives 0b101 = 5.
     * Numbers outside 1 to 8 are skipped without an error, and duplicates set the same bit.
     */
    public LibResponse deleteUsers(List<Integer> usersList) {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        SlimScaleLogger
                .getInstance()
                .logInteriorD("传入待删用户列表 " + usersList);
        if (ConvertUtils.isEmpty(usersList)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int userCodes = 0;
        for (int user : usersList) {
            if (ConvertUtils.isIntIn1To8(user)) {
                userCodes |= (1 << user - 1);
            }
        }
        ArrayList cmdBytes = new UserSelectCommand(userCodes);
        // The hold-baby model expects two more bytes, sent as zeros. The reply is matched by first
        // byte 161 with 4 at byte 2 and handled by DeleteUserDoneAction.
        if (((SlimScaleDevice) mDevice).isHoldBabyWeightScale()) {
            cmdBytes.add(0);
            cmdBytes.add(0);
        }
        int[] cmdByte = ConvertUtils.cmdWithCntCheckSum(cmdBytes.toArray());
        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(cmdByte,
                        ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2, 4)),
                        new DeleteUserDoneAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Sends a weight for the scale to match against a user, as command 162. The scale info must
     * declare support and the weight must not be negative. The weight goes in hundredths, rounded,
     * so 72.345 becomes 7234 or 7235 depending on the floating value.
     */
    public LibResponse setAppIdentifyWeight(double data, int userIndex) {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        SlimScaleInfo slimScaleInfo = ((SlimScaleDevice) mDevice).getSlimScaleInfo();
        if (slimScaleInfo == null || !slimScaleInfo.isSupportAppIdentifyWeight()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (data < 0) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int weight = (int) Math.round(data * 100.0);
        int[] weightBytes = ConvertUtils.int2TwoByte(weight, false);
        int[] cmdBytes = ConvertUtils.cmdWithCntCheckSum(162, userIndex, weightBytes);
        // The request is built first and then added as a task. The reply with first byte 163 goes
        // to IdentifyWeightAction.
        WriteRequest request = ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .buildResponseWriteRequest_DEFAULT(cmdBytes, ConvertUtils.createMatchByteList(new Pair<>(0, 163)),
                        new IdentifyWeightAction(this), null, null, null, null);
        ((SlimScaleProfileExecutor) getExactProfileExecutor()).addTask(request);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Asks the scale for the data of one user slot with command 166. No reply matcher is attached:
     * the reply, first byte 167, is parsed in decodeBle and delivered through
     * scaleUserInfoCallback.
     */
    public LibResponse readUserInfo(int userIndex) {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        SlimScaleInfo slimScaleInfo = ((SlimScaleDevice) mDevice).getSlimScaleInfo();
        if (slimScaleInfo == null || !slimScaleInfo.isSupportReadScaleUserInfo()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        int[] cmdBytes = ConvertUtils.cmdWithCntCheckSum(166, userIndex);
        ((SlimScaleProfileExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmdBytes, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Sends a weight-control plan for one user as command 164. The hold-baby model is rejected
     * before the interaction check, so it gets ILLEGAL_DEVICE even before the handshake ends.
     */
    public LibResponse setWeightConfig(SlimWeightConfig slimWeightConfig, int userIndex) {
        SlimScaleLogger
                .getInstance()
                .logD("传入SlimWeightConfig: " + slimWeightConfig + " userIndex: " + userIndex);
        if (((SlimScaleDevice) mDevice).isHoldBabyWeightScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (slimWeightConfig == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // A missing rule falls back to INCREASE_AUTO and a missing curve to LAST. The day count is
        // sent as given, and the target weight in hundredths, so 55.5 kg becomes 5550.
        WeightDayControlRule rule = slimWeightConfig.getWeightDayControlRule() != null ?
                slimWeightConfig.getWeightDayControlRule() : WeightDayControlRule.INCREASE_AUTO;
        int ruleCode = rule.getCode();
        int weightDay = slimWeightConfig.getSlimWeightDay();
        CurveWeight curveWeight = slimWeightConfig.getCurveWeight() != null ?
                slimWeightConfig.getCurveWeight() : CurveWeight.LAST;
        int curveCode = curveWeight.getCode();
        int targetWeight = (int) Math.round(slimWeightConfig.getTargetWeight() * 100.0);
        int[] lastWeightBytes = ConvertUtils.int2TwoByte(targetWeight, false);

        // 起始体重无效时发送 0xFF 0xFF
        int[] startWeightBytes = slimWeightConfig.getStartWeight() > 0
                ? ConvertUtils.int2TwoByte((int) Math.round(slimWeightConfig.getStartWeight() * 100.0), false)
                : new int[]{0xFF, 0xFF};

        // Payload order: user index, rule code, days, curve code, target weight bytes, start
        // weight bytes. A start weight of zero or less sends 0xFF 0xFF. The reply with first byte
        // 165 goes to SetSlimWeightConfigAction.
        int[] protocolBytes = ConvertUtils.cmdWithCntCheckSum(
                164, userIndex, ruleCode,
                weightDay, curveCode, lastWeightBytes, startWeightBytes);

        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(protocolBytes, ConvertUtils.createMatchByteList(new Pair<>(0, 165)),
                        new SetSlimWeightConfigAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Expects exactly 14 weights, each rounded to hundredths. The hold-baby model also needs
     * isWeek, whose code is appended to the first command.
     */
    public LibResponse sendRecentMeasureData(
            ArrayList<Double> scaleData, CurveWeight isWeek, boolean mesStatus, int userIndex) {
        SlimScaleLogger
                .getInstance()
                .logD("sendRecentMeasureData 传入 dataList: " + scaleData);
        SlimScaleLogger
                .getInstance()
                .logD("sendRecentMeasureData 传入 mesStatus: " + mesStatus);
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (ConvertUtils.isEmpty(scaleData) || scaleData.size() != 14) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (((SlimScaleDevice) mDevice).isHoldBabyWeightScale() && isWeek == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        ArrayList<Integer> allMeasure = new ArrayList<>();
        for (int i = 0; i < scaleData.size(); i++) {
            int mes = (int) Math.round(scaleData.get(i) * 100);
            allMeasure.add(mes);
        }
        SlimScaleLogger
                .getInstance()
                .logD("sendRecentMeasureData 最终发送: " + allMeasure);
        // The first command carries the user index and all 14 values. The second, command 27,
        // repeats entries 7 to 13 after the user index and 0x22, followed by the status flag (1 or
        // 0).
        ArrayList config = new SetUserInfoCommand(userIndex, allMeasure);
        if (((SlimScaleDevice) mDevice).isHoldBabyWeightScale()) {
            config.add(isWeek.getCode());
        }
        int[] allDataByte = ConvertUtils.cmdWithCntCheckSum(config.toArray());
        SingleTask task0 = ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .buildResponseWriteRequest_DEFAULT(allDataByte, ConvertUtils.createMatchByteList(new Pair<>(0, 28)),
                        new SendRecentDataEndAction(), null, null, null, null);

        int[] lastChangeTimeOne = ConvertUtils.int2TwoByte(allMeasure.get(7), false);
        int[] lastChangeTimeTwo = ConvertUtils.int2TwoByte(allMeasure.get(8), false);
        int[] weeklyCurveMeasureOne = ConvertUtils.int2TwoByte(allMeasure.get(9), false);
        int[] weeklyCurveMeasureTwo = ConvertUtils.int2TwoByte(allMeasure.get(10), false);
        int[] weeklyCurveMeasureOneTwo = ConvertUtils.int2TwoByte(allMeasure.get(11), false);
        int[] weeklyCurveMeasureThree = ConvertUtils.int2TwoByte(allMeasure.get(12), false);
        int[] weeklyCurveMeasureFour = ConvertUtils.int2TwoByte(allMeasure.get(13), false);
        int mStatus = (mesStatus ? 1 : 0);

        int[] dataChange = ConvertUtils.cmdWithCntCheckSum(27,
                userIndex, 0x22, lastChangeTimeOne, lastChangeTimeTwo,
                weeklyCurveMeasureOne, weeklyCurveMeasureTwo, weeklyCurveMeasureOneTwo, weeklyCurveMeasureThree, weeklyCurveMeasureFour, mStatus);
        SingleTask task1 = ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .buildResponseWriteRequest_DEFAULT(dataChange, ConvertUtils.createMatchByteList(new Pair<>(0, 28)),
                        new SendRecentDataStartAction(), null, null, null, null);

        // Both commands wait for a reply with first byte 28 and are grouped into one ComposeTask
        // with task0 listed first. The listener gets one combined result through
        // onSendRecentMeasureDataResult, not one per command.
        ComposeTask finalTask = new ComposeTask(getModuleTag(), Arrays.asList(task0, task1),
                response -> BleOperator.postMainHandler(() -> getEventListener().onSendRecentMeasureDataResult(response, (SlimScaleDevice) mDevice)));
        ((SlimScaleProfileExecutor) getExactProfileExecutor()).addTask(finalTask);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Only for the hold-baby model. now is the conception time in seconds, and it must lie
     * strictly before ConvertUtils.getCurrentSeconds(). The weight is sent in hundredths, rounded,
     * followed by the time bytes from diffSecondUtc2BytesWithTime. The reply with first byte 169
     * goes to SetPregnantUserDetailDoneAction.
     */
    public LibResponse setPregnancyInfo(int userIndex, double userWeight, long now) {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!((SlimScaleDevice) mDevice).isHoldBabyWeightScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (userWeight < 0 || now < 0) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (now >= ConvertUtils.getCurrentSeconds()) {
            SlimScaleLogger
                    .getInstance()
                    .logD("受孕时间不能晚于或等于当前时间！");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int weight = (int) Math.round(userWeight * 100);
        int[] weightBytes = ConvertUtils.int2TwoByte(weight, false);
        int[] nowTimeBytes = ConvertUtils.diffSecondUtc2BytesWithTime(now);

        int[] protocolBytes = ConvertUtils.cmdWithCntCheckSum(
                168, userIndex, weightBytes, nowTimeBytes);

        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(protocolBytes, ConvertUtils.createMatchByteList(new Pair<>(0, 169)),
                        new SetPregnantUserDetailDoneAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Chooses the unit to send from the wanted unit and the units the scale supports. The
     * automatic call from decodeBle skips the interaction check; every other task type needs it.
     */
    public LibResponse setScaleConfig(SlimTaskType taskType, WeightUnit unit) {
        if (!taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)) {
            if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
                return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
            }
        }
        SlimScaleInfo info = ((SlimScaleDevice) mDevice).getSlimScaleInfo();
        if (info == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // A non-null unit is saved on the operation even if the scale cannot show it, so later
        // automatic configs ask for it again.
        if (unit != null) {
            mOperation.setWeightUnit(unit);
        }
        boolean isSupportKg = info.isSupportKg();
        boolean isSupportLb = info.isSupportLb();
        boolean isSupportJin = info.isSupportJin();
        boolean isSupportStLb = info.isSupportStLb();
        boolean isSupportSt = info.isSupportSt();
        // KG is the value kept when no branch changes it, for example JIN asked on a scale without
        // JIN, or no supported unit at all.
        WeightUnit modifyUnit = WeightUnit.KG;

        switch (mOperation.getWeightUnit()) {
            // For LB the fallback order is LB, ST_LB, ST, KG, JIN. A scale with only KG and JIN
            // thus gets KG.
            case LB:
                if (isSupportLb) {
                    modifyUnit = WeightUnit.LB;
                } else if (isSupportStLb) {
                    modifyUnit = WeightUnit.ST_LB;
                } else if (isSupportSt) {
                    modifyUnit = WeightUnit.ST;
                } else if (isSupportKg) {
                    modifyUnit = WeightUnit.KG;
                } else if (isSupportJin) {
                    modifyUnit = WeightUnit.JIN;
                }
                break;
            case JIN:
                if (isSupportJin) {
                    modifyUnit = WeightUnit.JIN;
                }
                break;
            case ST_LB:
                // ST_LB and ST fall back to LB without checking whether LB is supported.
                modifyUnit = isSupportStLb ? WeightUnit.ST_LB : WeightUnit.LB;
                break;
            case ST:
                modifyUnit = isSupportSt ? WeightUnit.ST : WeightUnit.LB;
                break;
            default:// 默认使用kg
                if (isSupportKg) {
                    modifyUnit = WeightUnit.KG;
                } else if (isSupportJin) {
                    modifyUnit = WeightUnit.JIN;
                } else if (isSupportLb) {
                    modifyUnit = WeightUnit.LB;
                } else if (isSupportStLb) {
                    modifyUnit = WeightUnit.ST_LB;
                } else if (isSupportSt) {
                    modifyUnit = WeightUnit.ST;
                }
                break;
        }
        // Command 19 carries the unit code and four zero bytes. The reply with first byte 20 goes
        // to ScaleUnitConfigAction, which gets the task type so it can tell the automatic
        // handshake step from a user request.
        int[] cmdBytes = ConvertUtils.cmdWithCntCheckSum(19,
                modifyUnit.getBleCode(), 0x00, 0x00, 0x00, 0x00);
        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(cmdBytes, ConvertUtils.createMatchByteList(new Pair<>(0, 20)),
                        new ScaleUnitConfigAction(this, taskType, info), taskType, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * The feature payload is built by the config for this device. An empty payload is rejected
     * rather than sent as command 25 with no data. The reply with first byte 26 goes to
     * SetScaleFeatureConfigAction.
     */
    public LibResponse setFeatureConfig(SlimScaleFeatureConfig config) {
        if (!((SlimScaleProfileExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (config == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        SlimScaleLogger
                .getInstance()
                .logD("传入SlimScaleFeatureConfig: " + config);
        ArrayList<Integer> cmdBytes = config.generateCmdByteList((SlimScaleDevice) mDevice);
        if (ConvertUtils.isEmpty(cmdBytes)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int[] protocolBytes = ConvertUtils.cmdWithCntCheckSum(25, cmdBytes);
        ((SlimScaleProfileExecutor) getExactProfileExecutor())
                .addResponseWriteTask_DEFAULT(protocolBytes, ConvertUtils.createMatchByteList(new Pair<>(0, 26)),
                        new SetScaleFeatureConfigAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }
}
