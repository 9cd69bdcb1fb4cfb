/*
 * Decodes Bluetooth notifications from a body-composition scale and runs a step-by-step Wi-Fi
 * setup exchange with it. decode routes each characteristic value by its UUID. A feature bitmask
 * triggers the weight and body reads. A weight packet creates a fresh BleScaleData and BleUser
 * pair, either live or stored. Body packets are queued until enough fragments arrive and are then
 * decoded into that pair. Any other UUID goes to decodeData, which handles command replies. Live
 * results leave through the callback once per weighing, guarded by measureState 9, while stored
 * records collect in storeList and are flushed as a batch. sendWIFIInfo starts Wi-Fi setup, and
 * each scale reply then sends the next chunk, counted by mNum and serverNum, while
 * startWifiRunnable resends the start command until a reply arrives.
 */
package com.dravanex.scale.wsp.decoder;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.scale.config.DoubleWspDecoderAdapter;
import com.dravanex.scale.config.EightVisitorAdjust;
import com.dravanex.scale.config.EightVisitorAdjustManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspSupportFuction;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.utils.WspUtils;
import com.dravanex.utils.QNWspLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WSP协议秤解码器
 */
public class WspDoubleDecoderImpl extends MeasureDecoder implements WspDecoder, DoubleWspDecoderAdapter {

    /**
     * KG ratio code for the weight field of weight packets, turned into a multiplier by
     * WspUtils.transWeightKGRatio; body-packet mass fields use massRatio instead, and the shown
     * code only reads this value.
     */
    private static int weightRatio = 4;
    /**
     * Every decoded result, error code and outgoing Wi-Fi command leaves the decoder through this
     * callback.
     */
    private WSPDecoderCallBack mCallback;
    /**
     * Holds the scale category and the configured unit, both set once in the constructor.
     */
    private ScaleInfo mScaleInfo;
    //命令长度
    private int cmdLenght;
    /**
     * Live measurement target: replaced by each non-stored, non-real-time weight packet and then
     * filled in by decodeMeasureData, so a body packet completes whatever weight packet came just
     * before it.
     */
    private BleScaleData measureScaleData;
    /**
     * Clone of user carrying the user index the scale sent in the weight packet; an index of 0xFF
     * diverts the measurement to storeList when an app id is set.
     */
    private BleUser measureUser;
    /**
     * Stored-record target, built the same way as measureScaleData but only when the weight
     * packet's store bit is set; each completed record is wrapped and appended to storeList.
     */
    private BleScaleData storeScaleData;
    private BleUser storeUser;
    //wifi名称分包列表
    private ArrayList<byte[]> mWIFINameList;
    //wifi密码分包列表
    private ArrayList<byte[]> mWIFISecretList;
    //服务器地址列表
    private ArrayList<byte[]> serverUrlList;
    //fota地址列表
    private ArrayList<byte[]> fotalUrlList;
    //加密密钥
    private String encryptionKey;
    /**
     * Position in the current Wi-Fi name or password chunk list; buildWIFICmd sends chunk mNum and
     * then increments it, so after a send it equals the number of chunks sent. startWifiRunnable
     * resets it to 0 before the name phase, and the 0x63 handler resets it before the password
     * phase.
     */
    private int mNum;
    //是否支持ST和LB单位
    private boolean isSupportStAndLb;
    //是否支持斤单位
    private boolean isSupportJIN;

    //是否支持时间
    private int isSupportTime = 1;
    //是否是多用户
    private int isSupportMultiUser = 1;
    //是否支持bmr展示
    private int isSupportBMR = 1;
    //是否支持肌肉率展示
    private int isSupportMuscleRate = 1;
    //是否支持肌肉量展示
    private int isSupportMuscleMass = 1;
    //是否支持有效肌量
    private int isSupportLBM = 1;
    //是否支持软瘦体重
    private int isSupportSoftLeanMass = 0;
    //是否支持水分
    private int isSupportWater = 1;
    //是否支持阻抗展示
    private int isSupportResistance = 1;
    //是否支持体重
    private int isSupportWeight = 0;
    //是否支持身高
    private int isSupportHeight = 0;
    //是否支持骨量
    private int isSupportBone = 1;
    //是否支持内脏脂肪
    private int isSupportVisfat = 1;
    //是否支持皮下脂肪
    private int isSupportSubfat = 1;
    //是否支持蛋白质
    private int isSupportProtein = 1;
    //是否支持身体年龄
    private int isSupportBodyAge = 1;
    //是否支持心率展示
    private int isSupportHeartRate = 1;
    //是否支持分数
    private int isSupportScore = 1;
    //是否支持基础代谢比率
    private int isSupportAMR = 0;
    //是否支持体型信息
    private int isSupportBodyShape = 1;
    //是否支持心脏指标
    private int isSupportHeartIndex = 1;
    /**
     * Set from bit 0 of byte 4 in the 0x20/0x10 capability reply, and only when that reply is
     * longer than four bytes.
     */
    private boolean isSupportDisSwitch;
    //是否支持重置
    private boolean isSupportReset;
    //是否支持KG单位
    private boolean isSupportKG;
    //是否支持LB单位
    private boolean isSupportLB;
    // 是否支持ST单位
    private boolean isSupportST;
    // 是否支持隐藏体重测量
    private boolean isSupportHideWeight;
    // 是否支持关闭测量心率
    private boolean isSupportCloseHeartRate;
    // 是否支持蓝牙数据透传
    private boolean isSupportBleTransfer;

    /**
     * True when bit 5 of a weight packet's flag byte is clear; such packets only push a real-time
     * weight and never create a measurement target.
     */
    private boolean isRealTimeData = false;
    //是否孕妇模式
    private boolean isPregnantWoman = false;
    //左重量
    private double leftWeight = 0;
    //LB单位精度
    private int lbPrecision;
    //体重的倍率
    private int massRatio = 4;
    //除于身高的倍率
    private int heightRatio = 0;

    /**
     * Remaining attempts for the Wi-Fi start command (0x60). sendWIFIInfo and the 0x61 reply reset
     * it to 3, and startWifiRunnable decrements it. With INTERVAL_MILLS of 2000 the command goes
     * out at 0 s, 2 s and 4 s, and the fourth run at 6 s reports error 1242.
     */
    private int intervalNum = 3;
    /**
     * Chunk position shared by the server URL phase and the fota URL phase, used like mNum; it is
     * reset to 0 when setup starts, when the password phase ends and when each URL phase finishes.
     */
    private int serverNum = 0;
    //数据包list
    private ConcurrentLinkedQueue<byte[]> bodyDatas = new ConcurrentLinkedQueue<>();
    //返回wifi名称的数据
    private ConcurrentLinkedQueue<byte[]> ssidList = new ConcurrentLinkedQueue<>();
    //是否存储数据
    private boolean isStoreData;

    /**
     * Keeps its own reference to the callback and scale so the Wi-Fi and decode paths below can
     * use them directly.
     */
    public WspDoubleDecoderImpl(BleScale scale, BleUser user, WSPDecoderCallBack mCallback) {
        super(scale, user, mCallback);
        this.mCallback = mCallback;
        this.scale = scale;
        this.mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        // The unit comes from the global ScaleConfigManager configuration at construction time, so
        // later changes to that config are not reflected here.
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    //发送server、fota命令
    private void buildServerCmd(int type) {
        // Sends one URL chunk per call; the 0x69/0x6b replies drive the server list and the
        // 0x6f/0x71 replies drive the fota list, each reply asking for the next chunk.
        byte[] cmd;
        ArrayList<byte[]> urlList;
        int cmdId;
        // type 0 picks the server list and command 0x6a; any other value picks the fota list and
        // command 0x70.
        if (type == 0) {
            urlList = serverUrlList;
            cmdId = 0x6a;
            QNWspLogger.innerD("发送设置server URL命令");
        } else {
            urlList = fotalUrlList;
            cmdId = 0x70;
            QNWspLogger.innerD("发送设置fota lUrl命令");
        }
        // A missing or empty list sends nothing, so the scale gets no further command and the
        // exchange stalls at this step.
        if (urlList == null || urlList.isEmpty()) {
            QNWspLogger.e("构建配置服务器命令数据异常");
            return;
        }
        // serverNum must point at an existing chunk; once it equals the list size, the reply
        // handlers move on instead of calling here.
        if (serverNum > urlList.size() - 1) {
            QNWspLogger.e("构建配置服务器命令条数异常");
            return;
        }
        int[] cmdContent = ConvertUtils.bytes2Ints(urlList.get(serverNum));
        // Pre-increment sends chunk serverNum with sequence number serverNum + 1. For three
        // chunks, the first call sends chunk 0 as number 1 and leaves serverNum at 1, and the
        // third leaves it at 3, which the reply handler compares with the list size to end the
        // phase.
        cmd = CmdBuilder.buildCmd(cmdId, ++serverNum, cmdContent);
        // 发送设置服务器地址的命令
        mCallback.onWriteWIFIData(cmd);
    }

    /**
     * Each weight packet gets its own copy of the shared user, so setting the scale's user index
     * on the copy leaves user unchanged.
     */
    private BleUser buildUser() {
        return user.clone();
    }

    //发送wifi名称和密码的命令
    private void buildWIFICmd(boolean isName) {
        // Sends the next Wi-Fi name chunk (0x62) or password chunk (0x66); the replies 0x63 and
        // 0x67 call back here until mNum reaches the list size.
        ArrayList<byte[]> list;
        int cmdId;
        if (isName) {
            list = mWIFINameList;
            cmdId = 0x62;
            QNWspLogger.innerD("发送设置wifi名称命令");
        } else {
            list = mWIFISecretList;
            cmdId = 0x66;
            QNWspLogger.innerD("发送设置wifi密码命令");
        }
        // A null list sends nothing; sendWIFIInfo assigns both lists before any reply can arrive,
        // so this is only reached if the lists were never set.
        if (list == null) {
            QNWspLogger.innerD("构建WIFI配网命令数据异常");
            return;
        }
        byte[] cmd;
        // An empty list happens for an empty password, and the else branch then sends one command
        // carrying only the sequence number. mNum becomes 1, which exceeds size 0, so the next
        // 0x67 reply moves straight on to the server phase.
        if (!list.isEmpty()) {
            if (mNum > list.size() - 1) {
                QNWspLogger.innerD("构建WIFI配网命令条数异常");
                return;
            }

            int[] cmdContent = ConvertUtils.bytes2Ints(list.get(mNum));
            // Same pre-increment scheme as buildServerCmd: chunk index mNum is sent as sequence
            // number mNum + 1.
            cmd = CmdBuilder.buildCmd(cmdId, ++mNum, cmdContent);
        } else {
            cmd = CmdBuilder.buildCmd(cmdId, ++mNum);
        }

        // 发送设置wifi的命令
        mCallback.onWriteWIFIData(cmd);
    }

    // 解析人体成分测量数据
    private void decodeMeasureData(byte[] value, boolean isEight, boolean haveOriginData) {

        // massRatio (4 unless changed) becomes the multiplier for the mass fields below: muscle
        // mass, lean body mass and bone. Percentages and scores use a fixed 0.1 instead.
        double realWeightRatio = WspUtils.transWeightKGRatio(massRatio);

        // Each two-byte field is built by bytes2Int from the pair at offsets n and n+1, with the
        // higher offset passed first. Percent fields are then scaled by 0.1, so a raw 300 gives
        // 30.0.
        double bodyfat = ConvertUtils.bytes2Int(value[3], value[2]) * 0.1;
        // The body packet carries its own timestamp at offsets 4 to 10: a two-byte year, then
        // month, day, hour, minute and second.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, ConvertUtils.bytes2Int(value[5], value[4]));
        // Calendar months are zero-based, so a scale month of 1 becomes JANUARY (0).
        instance.set(Calendar.MONTH, value[6] - 1);
        instance.set(Calendar.DAY_OF_MONTH, value[7]);
        instance.set(Calendar.HOUR_OF_DAY, value[8]);
        instance.set(Calendar.MINUTE, value[9]);
        instance.set(Calendar.SECOND, value[10]);
        // The fields were set in local time; adding the zone and DST offsets makes the result the
        // instant those fields name in UTC. In UTC+8, a scale time of 10:00 is stored as 18:00
        // local.
        instance.add(Calendar.MILLISECOND, instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET));
        long nowMills = System.currentTimeMillis();
        Date date;
        // Times in the future or more than 365 days old are replaced by now. 365*24*60*60 is
        // 31,536,000 and fits an int; the final 1000L makes the product the long 31,536,000,000 ms
        // without overflow.
        if (instance.getTimeInMillis() > nowMills || nowMills - instance.getTimeInMillis() > 365 * 24 * 60 * 60 * 1000L) {
            date = new Date(nowMills);
            QNWspLogger.innerD("秤返回的异常时间戳：" + instance.getTime().toString());
        } else {
            date = instance.getTime();
        }
        QNWspLogger.innerD("收到数据时间戳:", date.getTime() + "");
        // BMR is kept as the raw integer with no scaling.
        int bmr = ConvertUtils.bytes2Int(value[13], value[12]);
        double muscle = (ConvertUtils.bytes2Int(value[15], value[14]) * 0.1);
        double muscleMass = (ConvertUtils.bytes2Int(value[17], value[16]) * realWeightRatio);
        double fat_free_bodyWeight = (ConvertUtils.bytes2Int(value[19], value[18]) * realWeightRatio);
        double water = ConvertUtils.bytes2Int(value[21], value[20]) * 0.1;
        // -1 is only a placeholder; both branches below always overwrite it.
        int resistance500 = -1;
        int resistance50 = -1;
        if (scale.isResistanceDisrupt()) {
            // For disrupted scales the two transmitted words are not the resistances themselves,
            // and the block below recombines them.
            int resistance1 = ConvertUtils.bytes2Int(value[23], value[22]);
            int resistance2 = ConvertUtils.bytes2Int(value[25], value[24]);
            QNWspLogger.innerD(" 收到阻抗resistance50=" + resistance1 + ",resistance500=" + resistance2);
            //如果阻抗发送扰动
            double tmpBy1point5 = (double) resistance1 * 1.5;
            // resistance50 = 3*r2 - 1.5*r1 and resistance500 = 1.5*r1 - r2. With r1=400 and
            // r2=300, that gives 900-600=300 and 600-300=300. With r1=401, resistance500 is
            // 601.5-300=301.5, which rounds half-up to 302.
            double tmpByResistance = (double) resistance2 * 3;
            // Going through String.valueOf gives BigDecimal the shortest decimal form of the
            // double, so values such as x.5 round half-up as written rather than by their binary
            // expansion.
            BigDecimal resistance50_db = new BigDecimal(String.valueOf(tmpByResistance - tmpBy1point5));
            resistance50 = resistance50_db.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            BigDecimal resistance500_db = new BigDecimal(String.valueOf(tmpBy1point5 - resistance2));
            resistance500 = resistance500_db.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } else {
            // On other scales the words at offsets 22-23 and 24-25 are the 50 and 500 resistances
            // directly.
            resistance50 = ConvertUtils.bytes2Int(value[23], value[22]);
            resistance500 = ConvertUtils.bytes2Int(value[25], value[24]);
        }
        QNWspLogger.innerD("阻抗是否扰乱:" + scale.isResistanceDisrupt() + "收到阻抗:" + "resistance50=" + resistance50 + ",resistance500=" + resistance500);

        double skeleton = (ConvertUtils.bytes2Int(value[27], value[26]) * realWeightRatio);
        // Single-byte fields are masked with 0xFF so a byte above 127 (for example 200) stays
        // positive instead of becoming -56.
        int visFat = (value[28] & 0xFF);
        double subFat = ConvertUtils.bytes2Int(value[30], value[29]) * 0.1;
        double protein = ConvertUtils.bytes2Int(value[32], value[31]) * 0.1;
        int bodyAge = (value[33] & 0xFF);
        int hr = (value[34] & 0xFF);
        double score = ConvertUtils.bytes2Int(value[36], value[35]) * 0.1;
        int bodyshape = (value[37] & 0xFF);
        double heartIndex = (value[38] & 0xFF) * 0.1;

        // isStoreData comes from the most recent weight packet, so body packets are classified by
        // the weight packet that preceded them.
        if (isStoreData) {
            initScaleData(storeScaleData, date,
                    bmr,
                    muscle,
                    muscleMass,
                    fat_free_bodyWeight,
                    water,
                    resistance50,
                    resistance500,
                    bodyfat,
                    skeleton,
                    visFat,
                    subFat,
                    protein,
                    bodyAge,
                    hr,
                    score,
                    bodyshape,
                    heartIndex,
                    scale.getAlgorithm());
            // Eight-electrode packets add ten more resistances from offset 39 onward and switch
            // the method to 7.
            if (isEight) {
                setEightScaleResistance(storeScaleData, value, haveOriginData);
            }
            // The stored record uses storeUser, which carries the user index from its own weight
            // packet.
            ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(storeScaleData, storeUser);
            // 标记这个数据是哪个协议出的
            scaleMeasuredBean.setScaleProtocolType(1);
            scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
            storeList.add(scaleMeasuredBean);
            // After appending, the batch is flushed once the weight packet's counters show the
            // last record. With totalStorageCNT 5, only the packet that set curStorageCNT to 5
            // triggers onGetStoreData; a total of 0 never flushes here.
            QNWspLogger.innerD("人体成分返回存储数据：" + ConvertUtils.bytesToHexStr(value));
            //如果存储数据已发送完毕
            if (totalStorageCNT > 0 && totalStorageCNT == curStorageCNT) {
                QNWspLogger.innerD("共有" + totalStorageCNT + "条存储数据");
                this.checkIfCouldSendStoreList();
            }
        } else {
            boolean isSave = false;
            // When an app id is set and the scale reports user index 0xFF, a live measurement is
            // treated as a stored record and never reaches onGetData.
            if (!TextUtils.isEmpty(BleScanManager.NOW_APP_ID) && measureUser.getUserIndex() == 0xFF) {
                initScaleData(measureScaleData, date,
                        bmr,
                        muscle,
                        muscleMass,
                        fat_free_bodyWeight,
                        water,
                        resistance50,
                        resistance500,
                        bodyfat,
                        skeleton,
                        visFat,
                        subFat,
                        protein,
                        bodyAge,
                        hr,
                        score,
                        bodyshape,
                        heartIndex,
                        scale.getAlgorithm());
                if (isEight) {
                    setEightScaleResistance(measureScaleData, value, haveOriginData);
                }
                ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(measureScaleData, measureUser);
                // 标记这个数据是哪个协议出的
                scaleMeasuredBean.setScaleProtocolType(1);
                scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                storeList.add(scaleMeasuredBean);
                QNWspLogger.d("SDK模式 坑位0XFF的测量完成数据返回为存储数据：" + ConvertUtils.bytesToHexStr(value));
                isSave = true;
            }
            // Runs on every live body packet, so records still waiting in storeList, including one
            // just diverted above, are delivered here.
            checkIfCouldSendStoreList();

            if (isSave) {
                return;
            }
            boolean calAd = false;
            // For visitor-adjusted eight-electrode scales in visitor mode, only the two
            // resistances are kept and every other metric is zero. Body fat is therefore 0, and
            // the calcEightData branch below recomputes the metrics from the resistances.
            if (scale.isSupportVisitorResistanceAdjust() && measureUser.isVisitorMode()) {
                QNWspLogger.innerD("当前为八电极支持游客拟合设备，在游客模式下测量!");
                initScaleData(measureScaleData, date,
                        0,
                        0,
                        0,
                        0,
                        0,
                        resistance50,
                        resistance500,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        scale.getAlgorithm());
            } else {
                initScaleData(measureScaleData, date,
                        bmr,
                        muscle,
                        muscleMass,
                        fat_free_bodyWeight,
                        water,
                        resistance50,
                        resistance500,
                        bodyfat,
                        skeleton,
                        visFat,
                        subFat,
                        protein,
                        bodyAge,
                        hr,
                        score,
                        bodyshape,
                        heartIndex,
                        scale.getAlgorithm());
            }

            // Stays an empty bean for non-eight scales; only the eight-electrode path replaces it
            // with a snapshot.
            ScaleMeasuredBean bean = new ScaleMeasuredBean();
            if (isEight) {
                setEightScaleResistance(measureScaleData, value, haveOriginData);
                // The clones freeze the scale's own values before calcEightData changes
                // measureScaleData, so bean carries the data as received and scaleMeasuredBean
                // carries the computed data.
                bean = createMeasuredBean((BleScaleData) measureScaleData.clone(), measureUser.clone());
                //秤端没有体脂率但有阻抗时，根据阻抗计算数据
                if (this.measureScaleData.getBodyfat() == 0 && this.measureScaleData.getResistanceLH20() > 0) {
                    QNWspLogger.innerD("八电极秤端测量数据没有体脂率但有阻抗！");
                    // Recomputes the metrics from resistances when the scale sent none; calAd
                    // marks that the delivered data was computed on the phone.
                    this.measureScaleData.calcEightData(this.measureUser, false);
                    calAd = true;
                }
            }

            // 标记这个数据是哪个协议出的
            ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(measureScaleData, measureUser);
            // Protocol type 1 marks data decoded by this class. The following block is skipped
            // when measureState is already 9, so a repeated body packet in the same weighing does
            // not deliver twice.
            scaleMeasuredBean.setScaleProtocolType(1);

            //已是称重完成状态时不再回调，防止重复回调数据
            if (measureState != 9) {
                // 这里只是 八电极 游客模式 判断
                if (calAd && scale.isSupportVisitorResistanceAdjust()) {
                    // Visitor-adjust path: the result is held until the scale answers 0x20/0x16,
                    // which sets state 9 and delivers visitorEightBean. If no adjustor is
                    // registered, the computed bean is sent as is.
                    visitorEightBean = scaleMeasuredBean;
                    EightVisitorAdjust eightVisitorAdjustor = EightVisitorAdjustManager.getInstance().getEightVisitorAdjustor();
                    if (eightVisitorAdjustor != null) {
                        // The adjustor receives the scale-side snapshot bean, not the
                        // phone-computed one.
                        visitorEightBean = eightVisitorAdjustor.calcEightVisitorData(scale.getMac(), bean, false);
                    }
                    mCallback.sendWspAdjustVisitorData(visitorEightBean);
                } else {
                    // State 9 is set before the callbacks so any body packet arriving during or
                    // after them is ignored.
                    setMeasureState(9);

                    if (isEight) {
                        bean.getData().setLbPrecision(lbPrecision);
                        // Only eight-electrode scales report the uncomputed snapshot through
                        // onGetOriginData, and it is sent before the final data.
                        mCallback.onGetOriginData(bean, scale);
                    }
                    scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                    // calAd tells the receiver whether the metrics were computed from resistances
                    // instead of taken from the scale.
                    mCallback.onGetData(scaleMeasuredBean, calAd);
                }
            }
            QNWspLogger.innerD("人体成分返回测量数据：" + ConvertUtils.bytesToHexStr(value));

        }

    }

    /**
     * Copies one decoded body packet into the given target; the target keeps the weight, BMI and
     * user data from its weight packet.
     */
    private void initScaleData(BleScaleData bleScaleData,
                               Date date,
                               int bmr,
                               double muscle,
                               double muscleMass,
                               double fat_free_bodyWeight,
                               double water,
                               int resistance50,
                               int resistance500,
                               double bodyfat,
                               double skeleton,
                               int visFat,
                               double subFat,
                               double protein,
                               int bodyAge,
                               int hr,
                               double score,
                               int bodyshape,
                               double heartIndex,
                               int algorithm) {
        bleScaleData.setBodyfat(bodyfat);
        bleScaleData.setMeasureTime(date);
        bleScaleData.setBmr(bmr);
        bleScaleData.setMuscle(muscle);
        bleScaleData.setMuscleMass(muscleMass);
        bleScaleData.setLbm(fat_free_bodyWeight);
        bleScaleData.setWater(water);
        // The same two values are written both as true resistances and as working resistances.
        bleScaleData.setTrueResistance50(resistance50);
        bleScaleData.setTrueResistance500(resistance500);
        bleScaleData.setResistance50(resistance50);
        bleScaleData.setResistance500(resistance500);
        bleScaleData.setBone(skeleton);
        bleScaleData.setVisfat(visFat);
        bleScaleData.setSubfat(subFat);
        bleScaleData.setProtein(protein);
        bleScaleData.setBodyAge(bodyAge);
        bleScaleData.setHeartRate(hr);
        bleScaleData.setScore(score);
        bleScaleData.setBodyShape(bodyshape);
        bleScaleData.setHeartIndex(heartIndex);
        // Records the scale's algorithm; setEightScaleResistance later overwrites it with 7 for
        // complete eight-electrode packets.
        bleScaleData.setMethod(algorithm);
    }


    /**
     * A packet shorter than 59 bytes leaves the eight-electrode fields unset and the method
     * unchanged, because the early return also skips setMethod(7).
     */
    private void setEightScaleResistance(BleScaleData bleScaleData, byte[] value, boolean haveOriginData) {
        if (value.length < 59) {
            QNWspLogger.e("八电极收到的数据有误");
            return;
        }

        // Ten two-byte resistances at offsets 39 to 58, each scaled by 0.1: left foot, right foot,
        // left hand and right hand, then trunk, with the 20 value before the 100 value in each
        // pair.
        double resistanceLF20 = ConvertUtils.twoByte2Double(value[40], value[39], 0.1);
        double resistanceLF100 = ConvertUtils.twoByte2Double(value[42], value[41], 0.1);
        double resistanceRF20 = ConvertUtils.twoByte2Double(value[44], value[43], 0.1);
        double resistanceRF100 = ConvertUtils.twoByte2Double(value[46], value[45], 0.1);

        double resistanceLH20 = ConvertUtils.twoByte2Double(value[48], value[47], 0.1);
        double resistanceLH100 = ConvertUtils.twoByte2Double(value[50], value[49], 0.1);
        double resistanceRH20 = ConvertUtils.twoByte2Double(value[52], value[51], 0.1);
        double resistanceRH100 = ConvertUtils.twoByte2Double(value[54], value[53], 0.1);

        double resistanceT20 = ConvertUtils.twoByte2Double(value[56], value[55], 0.1);
        double resistanceT100 = ConvertUtils.twoByte2Double(value[58], value[57], 0.1);

        QNWspLogger.innerD("resistanceLF20: " + resistanceLF20);
        QNWspLogger.innerD("resistanceLF100: " + resistanceLF100);
        QNWspLogger.innerD("resistanceRF20: " + resistanceRF20);
        QNWspLogger.innerD("resistanceRF100: " + resistanceRF100);
        QNWspLogger.innerD("resistanceLH20: " + resistanceLH20);
        QNWspLogger.innerD("resistanceLH100: " + resistanceLH100);
        QNWspLogger.innerD("resistanceRH20: " + resistanceRH20);
        QNWspLogger.innerD("resistanceRH100: " + resistanceRH100);
        QNWspLogger.innerD("resistanceT20: " + resistanceT20);
        QNWspLogger.innerD("resistanceT100: " + resistanceT100);

        bleScaleData.setResistanceLF20(resistanceLF20);
        bleScaleData.setResistanceLF100(resistanceLF100);
        bleScaleData.setResistanceRF20(resistanceRF20);
        bleScaleData.setResistanceRF100(resistanceRF100);
        bleScaleData.setResistanceLH20(resistanceLH20);
        bleScaleData.setResistanceLH100(resistanceLH100);
        bleScaleData.setResistanceRH20(resistanceRH20);
        bleScaleData.setResistanceRH100(resistanceRH100);
        bleScaleData.setResistanceT20(resistanceT20);
        // After these setters, buildOriginResistances runs on the target before the optional
        // origin block below.
        bleScaleData.setResistanceT100(resistanceT100);

        //设置原始阻抗
        buildOriginResistances(bleScaleData);

        // Origin resistances need both the overwrite-capable packet layout and at least 79 bytes
        // (offsets 59 to 78). They are set after buildOriginResistances, so when present they
        // replace whatever it set.
        if (haveOriginData && value.length >= 79) {
            double originLF20 = ConvertUtils.twoByte2Double(value[60], value[59], 0.1);
            double originLF100 = ConvertUtils.twoByte2Double(value[62], value[61], 0.1);
            double originRF20 = ConvertUtils.twoByte2Double(value[64], value[63], 0.1);
            double originRF100 = ConvertUtils.twoByte2Double(value[66], value[65], 0.1);
            double originLH20 = ConvertUtils.twoByte2Double(value[68], value[67], 0.1);
            double originLH100 = ConvertUtils.twoByte2Double(value[70], value[69], 0.1);
            double originRH20 = ConvertUtils.twoByte2Double(value[72], value[71], 0.1);
            double originRH100 = ConvertUtils.twoByte2Double(value[74], value[73], 0.1);
            double originT20 = ConvertUtils.twoByte2Double(value[76], value[75], 0.1);
            double originT100 = ConvertUtils.twoByte2Double(value[78], value[77], 0.1);

            bleScaleData.setOriginResistanceLH20(originLH20);
            bleScaleData.setOriginResistanceRH20(originRH20);
            bleScaleData.setOriginResistanceLF20(originLF20);
            bleScaleData.setOriginResistanceRF20(originRF20);
            bleScaleData.setOriginResistanceT20(originT20);
            bleScaleData.setOriginResistanceLH100(originLH100);
            bleScaleData.setOriginResistanceRH100(originRH100);
            bleScaleData.setOriginResistanceLF100(originLF100);
            bleScaleData.setOriginResistanceRF100(originRF100);
            bleScaleData.setOriginResistanceT100(originT100);
            // The list is built in the order LH, RH, LF, RF, T for 20, then the same order for
            // 100, which differs from the byte order above.
            bleScaleData.setOriginResistances(createOriginResistances(originLH20, originRH20, originLF20, originRF20, originT20, originLH100, originRH100, originLF100, originRF100, originT100));


            QNWspLogger.innerD("originLF20: " + originLF20);
            QNWspLogger.innerD("originLF100: " + originLF100);
            QNWspLogger.innerD("originRF20: " + originRF20);
            QNWspLogger.innerD("originRF100: " + originRF100);
            QNWspLogger.innerD("originLH20: " + originLH20);
            QNWspLogger.innerD("originLH100: " + originLH100);
            QNWspLogger.innerD("originRH20: " + originRH20);
            QNWspLogger.innerD("originRH100: " + originRH100);
            QNWspLogger.innerD("originT20: " + originT20);
            QNWspLogger.innerD("originT100: " + originT100);
        }

        // Method 7 is the eight-electrode marker and replaces the algorithm set by initScaleData.
        bleScaleData.setMethod(7);
    }

    /**
     * Copies then clears storeList so the callback gets a fixed batch and records added meanwhile
     * wait for the next flush; an empty list only logs.
     */
    public void checkIfCouldSendStoreList() {
        if (storeList.size() > 0) {
            QNWspLogger.e("待发送的存储数据 " + storeList.size() + "条");
            ArrayList<ScaleMeasuredBean> list = new ArrayList<>(storeList);
            storeList.clear();
            mCallback.onGetStoreData(list);
        } else {
            QNWspLogger.e("没有待发送的存储数据");
        }
    }

    /**
     * Entry point for each notification or read result. Routing is by the characteristic UUID
     * string: feature bitmask, weight packet, body fragment, user-control reply and serial string
     * each have a branch, and everything else goes to decodeData with the same subType.
     */
    @Override
    public void decode(BluetoothGattCharacteristic characteristic, int subType) {
        byte[] value = characteristic.getValue();
        // A null value is ignored; the branches below assume each read offset exists.
        if (value == null) return;
        if (characteristic.getUuid().toString().equals("00002a9b-0000-1000-8000-00805f9b34fb")) {
            // The four bytes form a 32-bit feature mask with value[0] as the lowest byte. Each
            // flag below is one bit: bits 0 to 10 and 18 to 27 are read, and bits 11 to 17 are
            // skipped.
            long bitss = ConvertUtils.bytes2Long(value[3], value[2], value[1], value[0]);
            //秤是否支持该属性
            isSupportTime = (int) (bitss & 0x1);
            isSupportMultiUser = (int) ((bitss >> 1) & 0x1);
            isSupportBMR = (int) ((bitss >> 2) & 0x1);
            isSupportMuscleRate = (int) ((bitss >> 3) & 0x1);
            isSupportMuscleMass = (int) ((bitss >> 4) & 0x1);
            isSupportLBM = (int) ((bitss >> 5) & 0x1);
            isSupportSoftLeanMass = (int) ((bitss >> 6) & 0x1);
            isSupportWater = (int) ((bitss >> 7) & 0x1);
            isSupportResistance = (int) ((bitss >> 8) & 0x1);
            isSupportWeight = (int) ((bitss >> 9) & 0x1);
            isSupportHeight = (int) ((bitss >> 10) & 0x1);
            isSupportBone = (int) ((bitss >> 18) & 0x1);
            isSupportVisfat = (int) ((bitss >> 19) & 0x1);
            isSupportSubfat = (int) ((bitss >> 20) & 0x1);
            isSupportProtein = (int) ((bitss >> 21) & 0x1);
            isSupportBodyAge = (int) ((bitss >> 22) & 0x1);
            isSupportHeartRate = (int) ((bitss >> 23) & 0x1);
            isSupportScore = (int) ((bitss >> 24) & 0x1);
            isSupportAMR = (int) ((bitss >> 25) & 0x1);
            isSupportBodyShape = (int) ((bitss >> 26) & 0x1);
            isSupportHeartIndex = (int) ((bitss >> 27) & 0x1);

            // Expected body payload length from the feature bits, built from a 4-byte base plus
            // the size of each supported field. With every flag set it is
            // 4+7+1+2+2+2+2+2+4+2+1+2+2+1+1+2+1+1 = 39, the same minimum the non-eight body path
            // checks. Soft lean mass, weight, height and AMR add nothing.
            cmdLenght = 4 + isSupportTime * 7
                    + isSupportMultiUser * 1
                    + isSupportBMR * 2
                    + isSupportMuscleRate * 2
                    + isSupportMuscleMass * 2
                    + isSupportLBM * 2
                    + isSupportWater * 2
                    + isSupportResistance * 4
                    + isSupportBone * 2
                    + isSupportVisfat * 1
                    + isSupportSubfat * 2
                    + isSupportProtein * 2
                    + isSupportBodyAge * 1
                    + isSupportHeartRate * 1
                    + isSupportScore * 2
                    + isSupportBodyShape * 1
                    + isSupportHeartIndex * 1;
            QNWspLogger.d("人体成分支持属性回复结果=" + ConvertUtils.bytesToHexStr(value));
            // Once features are known, the weight and body characteristics are read, and state 5
            // marks that stage.
            mCallback.readWeightData();
            mCallback.readBodyData();
            setMeasureState(5);
        } else if (characteristic.getUuid().toString().equals("00002a9d-0000-1000-8000-00805f9b34fb")) {
            //是否是实时数据：需要过滤体重数据
            byte attr = value[0];
            // Flag byte bits: bit 4 set means stored record, bit 5 clear means real-time, bit 6
            // means fat measurement running, and bit 7 means heart-rate measurement running.
            boolean bit5 = ((attr >> 4) & 0x1) == 0x01;
            isStoreData = bit5;

            QNWspLogger.innerD("是否是存储数据：" + bit5);

            boolean bit6 = ((attr >> 5) & 0x1) == 0x00;
            isRealTimeData = bit6;
            QNWspLogger.innerD("是否是实时数据：" + bit6);


            boolean measuringFat = ((attr >> 6) & 0x1) == 0x01;
            QNWspLogger.innerD("是否启动测脂：" + measuringFat);
            boolean measuringHeartRate = ((attr >> 7) & 0x1) == 0x01;
            QNWspLogger.innerD("是否启动心率：" + measuringHeartRate);

            //实时数据 未稳定 不会出测量数据 标志位
            if (isRealTimeData && !measuringFat && !measuringHeartRate) {
                // A plain real-time packet starts a new weighing, so the next stable weight may be
                // reported again.
                hasSendStableWeight = false;
            }
            // Raw weight from bytes 1 and 2, converted with the static weightRatio. A zero ratio
            // leaves the weight at 0 and only logs.
            int weight = ConvertUtils.bytes2Int(value[2], value[1]);
            double realWeightRatio = WspUtils.transWeightKGRatio(weightRatio);
            double weightValue = 0;
            if (realWeightRatio != 0) {
                weightValue = WspUtils.decodeWeight(weight, realWeightRatio);
            } else {
                QNWspLogger.e("KG体重分辨率错误，realWeightRatio=" + realWeightRatio + "，weightRatio" + weightRatio);
            }
            // While fat or heart rate is being measured, the packet only updates the live weight
            // and sends the stable weight once per weighing. State is set to 7 or 8 and the method
            // returns, so no measurement target is created and bodyDatas is not cleared.
            if (measuringFat) {//正在测脂
                mCallback.onGetRealTimeWeight(weightValue, isPregnantWoman, false, lbPrecision, leftWeight);
                if (!hasSendStableWeight) {
                    hasSendStableWeight = true;
                    mCallback.getStableWeightData(weightValue, lbPrecision);
                }
                setMeasureState(7);
                return;
            } else if (measuringHeartRate) {//正在测心率
                // During heart-rate measurement a zero weight is not reported.
                if (weightValue > 0) {
                    mCallback.onGetRealTimeWeight(weightValue, isPregnantWoman, false, lbPrecision, leftWeight);
                    if (!hasSendStableWeight) {
                        hasSendStableWeight = true;
                        mCallback.getStableWeightData(weightValue, lbPrecision);
                    }
                }
                setMeasureState(8);
                return;
            }

            int length = value.length;

            byte[] tempBytes = new byte[length];
            // Packets under 13 bytes stop here, before the real-time callback and before bodyDatas
            // is cleared.
            if (length < 13) {
                return;
            }
            System.arraycopy(value, 0, tempBytes, 0, value.length);

            // At least 18 bytes are needed for offsets 15 to 17. Bit 0 of byte 15 is pregnant mode
            // and bit 1 is lbPrecision. Bytes 16-17 give the left weight, where a raw 352 gives
            // 35.2 and a raw 0xFF keeps the previous leftWeight.
            if (length > 17) {
                isPregnantWoman = (tempBytes[15] & 0x1) == 0x01;
                int value1 = ConvertUtils.bytes2Int(tempBytes[17], tempBytes[16]);
                QNWspLogger.innerD("左重量为：" + value1);

                if (value1 != 0xFF) {
                    leftWeight = value1 * 0.1;
                }
                // Shift binds tighter than &, so this reads bit 1 of byte 15.
                lbPrecision = tempBytes[15] >> 1 & 0x1;
            }
            // Storage counters come from bytes 18 (total) and 19 (current), and are only updated
            // for stored packets of 20 bytes or more; otherwise the previous counts remain.
            if (length >= 20 && isStoreData) {
                totalStorageCNT = ConvertUtils.byte2Int(value[18]);
                curStorageCNT = ConvertUtils.byte2Int(value[19]);
            }

            QNWspLogger.innerD("isPregnantWoman=" + isPregnantWoman + ",leftWeight=" + leftWeight);

            // Real-time packets set state 6 and only push the weight. Measurement targets are
            // created only from final packets.
            if (isRealTimeData) {//实时
                setMeasureState(6);
                mCallback.onGetRealTimeWeight(weightValue, isPregnantWoman, false, lbPrecision, leftWeight);
            } else {
                // Final packets carry BMI at bytes 11-12 scaled by 0.1, a timestamp at bytes 3 to
                // 9 read as UTC with the same one-year check as body packets, and the scale user
                // index at byte 10.
                double bmi = ConvertUtils.bytes2Int(tempBytes[12], tempBytes[11]) * 0.1;

                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.YEAR, ConvertUtils.bytes2Int(tempBytes[4], tempBytes[3]));
                instance.set(Calendar.MONTH, tempBytes[5] - 1);
                instance.set(Calendar.DAY_OF_MONTH, tempBytes[6]);
                instance.set(Calendar.HOUR_OF_DAY, tempBytes[7]);
                instance.set(Calendar.MINUTE, tempBytes[8]);
                instance.set(Calendar.SECOND, tempBytes[9]);
                instance.add(Calendar.MILLISECOND, instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET));
                int userIndex = tempBytes[10] & 0xFF;

                Date date;
                long nowMills = System.currentTimeMillis();
                if (instance.getTimeInMillis() > nowMills || nowMills - instance.getTimeInMillis() > 365 * 24 * 60 * 60 * 1000L) {
                    date = new Date(nowMills);
                } else {
                    date = instance.getTime();
                }
                if (isStoreData) {
                    // createScaleData gets the current time, which is then replaced by the checked
                    // scale time below.
                    storeScaleData = createScaleData(weightValue, Calendar.getInstance().getTime(), 0, 0, true);
                    storeUser = buildUser();
                    storeScaleData.setBmi(bmi);
                    storeScaleData.setPregnantWoman(isPregnantWoman);
                    storeScaleData.setLeftWeight(leftWeight);
                    storeScaleData.setMeasureTime(date);
                    storeUser.setUserIndex(userIndex);
                } else {
                    // Each final live packet replaces the live target and user, discarding any
                    // values left from an earlier body packet.
                    measureScaleData = createScaleData(weightValue, Calendar.getInstance().getTime(), 0, 0, true);
                    measureUser = buildUser();
                    measureScaleData.setBmi(bmi);
                    measureScaleData.setPregnantWoman(isPregnantWoman);
                    measureScaleData.setLeftWeight(leftWeight);
                    measureScaleData.setMeasureTime(date);
                    measureUser.setUserIndex(userIndex);

                    //不是正在测脂 发送稳定数据
                    if (!measuringFat && !hasSendStableWeight) {
                        // The stable weight is sent only once per weighing; the flag is cleared
                        // again by the next plain real-time packet.
                        hasSendStableWeight = true;
                        mCallback.getStableWeightData(weightValue, lbPrecision);
                    }
                }
            }
            QNWspLogger.innerD("体重返回数据：" + ConvertUtils.bytesToHexStr(value));
            QNWspLogger.innerD("清除bodyDatas数据");
            // Any body fragments queued before this weight packet are dropped, so a body record is
            // assembled only from fragments that follow it.
            bodyDatas.clear();
        } else if (characteristic.getUuid().toString().equals("00002a9c-0000-1000-8000-00805f9b34fb")) {
            // Fragments accumulate until the count for this scale type is reached; the needed
            // fragments are then polled and joined in arrival order.
            bodyDatas.offer(value);
            QNWspLogger.innerD("人体成分返回数据：" + ConvertUtils.bytesToHexStr(value) + "---数据包数---" + bodyDatas.size());

            // Overwrite-capable eight-electrode scales send 4 fragments and need at least 79
            // bytes. Other eight-electrode scales send 3 and need 59, and other scales send 2 and
            // need 39. If the joined data is too short, the polled fragments are discarded without
            // decoding.
            if (scale.isSupportWSPEight()) {
                if (scale.isSupportOverwriteResistance()) {
                    if (bodyDatas.size() == 4) {
                        byte[] data1 = bodyDatas.poll();
                        byte[] data2 = bodyDatas.poll();
                        byte[] data3 = bodyDatas.poll();
                        byte[] data4 = bodyDatas.poll();
                        int responseLen = data1.length + data2.length + data3.length + data4.length;
                        byte[] data = new byte[responseLen];
                        System.arraycopy(data1, 0, data, 0, data1.length);
                        System.arraycopy(data2, 0, data, data1.length, data2.length);
                        System.arraycopy(data3, 0, data, data1.length + data2.length, data3.length);
                        System.arraycopy(data4, 0, data, data1.length + data2.length + data3.length, data4.length);
                        if (responseLen < 79) return;
                        decodeMeasureData(data, true, true);
                    }
                } else {
                    if (bodyDatas.size() == 3) {
                        byte[] data1 = bodyDatas.poll();
                        byte[] data2 = bodyDatas.poll();
                        byte[] data3 = bodyDatas.poll();
                        int responseLen = data1.length + data2.length + data3.length;
                        byte[] data = new byte[responseLen];
                        System.arraycopy(data1, 0, data, 0, data1.length);
                        System.arraycopy(data2, 0, data, data1.length, data2.length);
                        System.arraycopy(data3, 0, data, data1.length + data2.length, data3.length);
                        if (responseLen < 59) return;
                        decodeMeasureData(data, true, false);
                    }
                }
            } else {
                if (bodyDatas.size() == 2) {
                    byte[] data1 = bodyDatas.poll();
                    byte[] data2 = bodyDatas.poll();
                    int responseLen = data1.length + data2.length;
                    byte[] data = new byte[responseLen];
                    System.arraycopy(data1, 0, data, 0, data1.length);
                    System.arraycopy(data2, 0, data, data1.length, data2.length);
                    if (responseLen < 39) return;
                    decodeMeasureData(data, false, false);
                }
            }
        } else if (characteristic.getUuid().toString().equals("00002a9f-0000-1000-8000-00805f9b34fb")) {
            // User-control reply: byte 0 is 0x20 and byte 1 selects the operation, 0x01 for
            // register and 0x02 for visit. Other values are ignored.
            if (value[0] == (byte) 0x20) {
                if (value[1] == 0x01) {
                    UserRegisterResult result = new UserRegisterResult();
                    boolean isSuccess = value[2] == 0x01;
                    result.setSuccess(isSuccess);
                    if (isSuccess) {
                        // On success the new scale index from byte 3 is stored on the shared user,
                        // which is marked for sync before the visit request is sent.
                        result.setUserIndex(value[3] & 0xFF);
                        result.setUserId(user.getUserId());
                        user.setUserIndex(value[3] & 0xFF);
                        user.setNeedSyncUserInfo(true);
                        mCallback.visitUser();
                        QNWspLogger.innerD("注册用户成功,userIndex=" + (value[3] & 0xFF));
                    } else {
                        result.setUserId(user.getUserId());
                        QNWspLogger.innerD("注册用户失败，超过秤端最大用户");
                    }
                    mCallback.getUserRegisterResult(result);
                } else if (value[1] == 0x02) {
                    UserVisitResult result = new UserVisitResult();
                    // The visit reply carries no user index, so the caller's subType is reported
                    // as the index. Codes 1, 4 and 5 are the ones named in the log.
                    result.setUserIndex(subType);
                    result.setVisitResult(value[2] & 0xFF);
                    mCallback.getUserVisitResult(result);
                    QNWspLogger.innerD("用户(" + subType + ")访问结果：" + (value[2] & 0xFF) + "，1-访问成功 4-访问失败(UserIndex 错误）5-访问失败（Key错误)");
                }
            }

        } else if (characteristic.getUuid().toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            // The value is read as ASCII text and passed on unchanged.
            String snString = ConvertUtils.asciiToStr(value);
            QNWspLogger.innerD("读取的SN=" + snString);
            mCallback.getSNString(snString);

        } else {
            // Every other UUID is treated as a custom command reply keyed by its first byte.
            decodeData(value, subType);
        }
    }

    /**
     * Overload required by an implemented interface; the shown code does nothing here.
     */
    @Override
    public void decodeData(UUID uuid, byte[] value) {
    }

    /**
     * Delivers any stored records still waiting, so they are not lost when the decoder is
     * released.
     */
    @Override
    public void doOnDestroy() {
        QNWspLogger.e("WspDoubleDecoderImpl doOnDestroy");
        checkIfCouldSendStoreList();
    }

    /**
     * Set when the stable weight has been sent for the current weighing; cleared by a plain
     * real-time packet.
     */
    private boolean hasSendStableWeight = false;

    /**
     * Validates the Wi-Fi settings, converts each text to chunk lists, resets the counters and
     * posts startWifiRunnable. It returns false with an error state at the first failing check, or
     * true once setup is queued; the outcome arrives later through callbacks.
     */
    @Override
    public boolean sendWIFIInfo(WSPWiFIInfo wifiInfo) {

        String wifiName = wifiInfo.getWifiName();
        String wifiPassword = wifiInfo.getWifiPassword();
        String serverUrl = wifiInfo.getServerUrl();
        String fotaUrl = wifiInfo.getFotaUrl();
        String encryptKey = wifiInfo.getEncryptionKey();
        QNWspLogger.innerD("设置的wifi名称为：" + wifiName + "，密码为：******" + ",serverUrl:" + serverUrl + ",fotaUrl:" + fotaUrl);
        // A null name fails with state 201 before any conversion.
        if (wifiName == null) {
            QNWspLogger.e("WIFI名称为空，不能设置");
            setMeasureState(201);
            return false;
        }
        byte[] wifiNameBytes;
        byte[] wifiPasswordBytes;

        // An empty or null password becomes zero bytes, which later yields an empty password list
        // and a single content-free password command.
        if (TextUtils.isEmpty(wifiPassword)) {
            wifiPasswordBytes = new byte[0];
        } else {
            wifiPasswordBytes = ConvertUtils.strToAscii(wifiPassword);
        }

        // The name is Base64-encoded with NO_WRAP before conversion to ASCII, so any characters
        // survive; "ab" becomes "YWI=", 4 bytes.
        String b64 = Base64.encodeToString((wifiName.getBytes()), Base64.NO_WRAP);
        wifiNameBytes = ConvertUtils.strToAscii(b64);

        // The 32 limit applies to the original name's characters, not the encoded bytes; a 30-byte
        // name becomes 40 encoded bytes.
        if (wifiInfo.getWifiName().length() > 32) {
            QNWspLogger.e("WIFI名称超过32位");
            setMeasureState(201);
            return false;
        } else if (wifiPasswordBytes.length > 64) {
            QNWspLogger.e("WIFI密钥超过64位");
            setMeasureState(202);
            return false;
        } else if (TextUtils.isEmpty(serverUrl)) {
            QNWspLogger.e("WIFI配置服务器地址为空");
            setMeasureState(26);
            return false;
        } else if (TextUtils.isEmpty(fotaUrl)) {
            QNWspLogger.e("WIFI配置OTA地址为空");
            setMeasureState(28);
            return false;
        } else if (TextUtils.isEmpty(encryptKey)) {
            QNWspLogger.e("WIFI配置加密密钥为空");
            setMeasureState(29);
            return false;
        }

        //拆分wifi名称和密码
        ArrayList<byte[]> wifiNameList = ConvertUtils.splitArray(wifiNameBytes, 16, 16);
        ArrayList<byte[]> wifiSecretList = new ArrayList<>();

        if (wifiPasswordBytes.length > 0) {
            wifiSecretList = ConvertUtils.splitArray(wifiPasswordBytes, 16, 16);
        }
        // These fields are read by buildWIFICmd, buildServerCmd and the reply handlers, so they
        // must be set before startWifiRunnable runs.
        mWIFINameList = wifiNameList;
        mWIFISecretList = wifiSecretList;
        this.encryptionKey = encryptKey;
        byte[] serverByte;
        byte[] fotaUrlByte;
        serverByte = ConvertUtils.strToAscii(serverUrl);
        fotaUrlByte = ConvertUtils.strToAscii(fotaUrl);

        ArrayList<byte[]> serverUrlLists = ConvertUtils.splitArray(serverByte, 16, 16);
        ArrayList<byte[]> fotaUrlLists = ConvertUtils.splitArray(fotaUrlByte, 16, 16);
        serverUrlList = serverUrlLists;
        fotalUrlList = fotaUrlLists;
        // The server chunk counter and the start retry counter restart for each setup.
        serverNum = 0;
        // Three start attempts for this setup.
        intervalNum = 3;
        // State 20 marks Wi-Fi setup in progress.
        setMeasureState(20);

        // The first attempt runs on the main handler, not on the calling thread.
        mainHandler.post(startWifiRunnable);

        return true;
    }

    /**
     * Handles custom replies by their first byte. Wi-Fi scan results, each step of the Wi-Fi setup
     * exchange and the 0x20 group of feature replies each have a case; unlisted first bytes are
     * ignored.
     */
    public void decodeData(byte[] value, int subType) {
        //处理其他的不是人体成分的指令
        if (value == null) {
            return;
        }

        switch (value[0]) {
            // Case 86 (0x56) is one fragment of a scanned network. Byte 1 is RSSI, and byte 2
            // holds the total fragment count in its high nibble and this fragment's number in its
            // low nibble.
            case 86:
                //接收到扫描到的wifi数据
                byte rssi = value[1];
                byte tiduType = value[2];
                //获取分包的总个数
                int totalCount = tiduType >> 4 & 0xF;
                // SSID bytes run from offset 3 up to, but not including, the last byte; a 20-byte
                // packet yields 16 bytes.
                int length = value.length - 4;
                byte[] wifiSsid = new byte[length];
                System.arraycopy(value, 3, wifiSsid, 0, length);
                ssidList.offer(wifiSsid);
                // Each fragment is acknowledged by echoing byte 2.
                mCallback.writeWifiReply(value[2]);

                // The last fragment is the one whose number equals the total: 0x22 means fragment
                // 2 of 2. If the queue then holds exactly that many fragments, they are joined and
                // Base64-decoded into the name; otherwise the queue is emptied and nothing is
                // reported.
                if (totalCount == (tiduType & 0xF)) {
                    StringBuilder sb = new StringBuilder();
                    if (!ssidList.isEmpty() && ssidList.size() == totalCount) {
                        List<Byte> listValues = new ArrayList<>();
                        for (int i = 0; i < totalCount; i++) {
                            byte[] poll = ssidList.poll();
                            for (byte itemByte : poll) {
                                listValues.add(itemByte);
                            }
                        }
                        Byte[] wifiNameBytes = listValues.toArray(new Byte[listValues.size()]);
                        byte[] wifiName = new byte[wifiNameBytes.length];
                        for (int i = 0; i < wifiNameBytes.length; i++) {
                            wifiName[i] = wifiNameBytes[i];
                        }
                        // Decoded bytes become a String with the platform default charset.
                        sb.append(new String(Base64.decode(wifiName, Base64.NO_WRAP)));
                    } else {
                        ssidList.clear();
                    }
                    // An empty decoded name produces no callback.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        WSPWiFIInfo info = new WSPWiFIInfo();
                        info.setRssi(rssi);
                        info.setWifiName(sb.toString());
                        mCallback.onFetchWifiInfo(info);
                        QNWspLogger.innerD("收到WiFi信息：" + info);
                    }
                }
                break;
            // End of the Wi-Fi scan.
            case 0x58:
                //完成了wifi扫描指令
                mCallback.writeWifiScanOver();
                break;

            // Reply to the start command: the retry count is restored and pending retries are
            // cancelled. Byte 2 equal to 1 starts sending name chunks; anything else sets state 21
            // and error 1243.
            case 0x61:
                intervalNum = 3;
                mainHandler.removeCallbacks(startWifiRunnable);
                if (value[2] != 0x01) {
                    setMeasureState(21);
                    mCallback.getWifiException(1243);
                    return;
                }
                buildWIFICmd(true);
                return;
            // Name chunk acknowledged. mNum 0 means nothing was sent, so the reply is ignored.
            // When all chunks are sent, mNum is reset and 0x64 announces the password chunk count;
            // otherwise the next name chunk goes out.
            case 0x63://设置wifi名字的回复
                if (mWIFINameList == null || mNum == 0) {
                    return;
                }
                //说明已经发送完成了 wifi name的命令
                if (mNum == mWIFINameList.size()) {
                    QNWspLogger.innerD("发送设置wifi名字的命令完成");
                    //这里发送wifi密码
                    if (mWIFISecretList == null) {
                        setMeasureState(21);
                        mCallback.getWifiException(1243);
                        return;
                    }
                    mNum = 0;
                    // For an empty password the count sent is 0.
                    byte[] cmd = CmdBuilder.buildCmd(0x64, mWIFISecretList.size());
                    mCallback.onWriteWIFIData(cmd);
                    return;
                }
                buildWIFICmd(true);
                return;
            // Reply to the password start command: byte 2 equal to 1 sends the first password
            // chunk; anything else sets state 21 and error 1243.
            case 0x65://启动设置wifi密码的回复
                if (value[2] != 0x01) {
                    setMeasureState(21);
                    mCallback.getWifiException(1243);
                    return;
                } else {
                    buildWIFICmd(false);
                    return;
                }
            // Password chunk acknowledged. Once mNum reaches or passes the list size (the
            // empty-password case leaves mNum 1 over size 0), state 30 is set and 0x68 announces
            // the server chunk count.
            case 0x67:
                if (mNum == 0 || mWIFISecretList == null) {
                    return;
                }
                if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                    QNWspLogger.innerD("发送设置wifi秘钥命令完成");
                    setMeasureState(30);
                    serverNum = 0;
                    byte[] cmd = CmdBuilder.buildCmd(0x68, serverUrlList.size());
                    mCallback.onWriteWIFIData(cmd);
                    QNWspLogger.innerD("启动服务器配置的命令");
                    return;
                }
                buildWIFICmd(false);
                return;
            // Reply to the server start command: success sends the first server URL chunk; failure
            // sets state 31 and error 1243.
            case 0x69:
                if (value[2] != 0x01) {
                    QNWspLogger.innerD("server ip设置失败");
                    setMeasureState(31);
                    mCallback.getWifiException(1243);
                    return;
                }
                buildServerCmd(0);
                return;
            // Server chunk acknowledged; after the last one, serverNum is reset and 0x6e announces
            // the fota chunk count.
            case 0x6b:
                if (serverUrlList == null || serverNum == 0) {
                    return;
                }
                //配置完成服务器地址
                if (serverNum == serverUrlList.size()) {
                    serverNum = 0;
                    QNWspLogger.innerD("serverURL数据发送完成");
                    byte[] cmd = CmdBuilder.buildCmd(0x6e, fotalUrlList.size());
                    mCallback.onWriteWIFIData(cmd);
                    return;
                }
                buildServerCmd(0);
                return;
            // Reply to the fota start command, handled like the server one but sending from the
            // fota list.
            case 0x6f:
                if (value[2] != 0x01) {
                    QNWspLogger.innerD("启动fotaurl设置失败");
                    setMeasureState(31);
                    mCallback.getWifiException(1243);
                    return;
                }
                buildServerCmd(1);
                return;
            // Fota chunk acknowledged; after the last one, the encryption key goes out as ASCII in
            // a single 0x72 command built by buildCmdOther with a length argument of 1.
            case 0x71:
                if (fotalUrlList == null || serverNum == 0) {
                    return;
                }
                //配置完成服务器fotal地址
                if (serverNum == fotalUrlList.size()) {
                    serverNum = 0;
                    QNWspLogger.innerD("fotaurl数据发送完成");
                    int keyLenght = 1;
                    byte[] keyByte = ConvertUtils.strToAscii(encryptionKey);
                    byte[] cmd = CmdBuilder.buildCmdOther(0x72, keyLenght, ConvertUtils.bytes2Ints(keyByte));
                    mCallback.onWriteWIFIData(cmd);
                    return;
                }
                buildServerCmd(1);
                return;
            // Key reply ends the server configuration: success sets state 32 and failure sets
            // state 31 with error 1243. The scale's own network result arrives separately as 0x74.
            case 0x73:
                if (value[2] != 0x01) {
                    QNWspLogger.innerD("加密密钥设置失败");
                    setMeasureState(31);
                    mCallback.getWifiException(1243);
                    return;
                }
                setMeasureState(32);
                QNWspLogger.innerD("加密密钥设置成功");
                QNWspLogger.innerD("WIFI服务器配置完成");
                return;
            // Network result from the scale: 0x75 is acknowledged at once, and the result is acted
            // on 3 s later on the main handler. Byte 2 is read from the captured array when the
            // delay ends: 1 sets state 22 and reports success, anything else sets state 21 and
            // error 1240.
            case 0x74:
                //延迟3秒后处理秤端配网结果
                mainHandler.postDelayed(() -> {
                    if (value[2] != 0x01) {
                        setMeasureState(21);
                        QNWspLogger.innerD("秤端配网失败");
                        mCallback.getWifiException(1240);
                    } else {
                        QNWspLogger.innerD("秤端配网成功");
                        setMeasureState(22);
                        mCallback.setWIFISuccess();
                    }
                }, 3 * 1000);

                byte cmd[] = CmdBuilder.buildCmd(0x75, 0x01);
                mCallback.onWriteWIFIData(cmd);
                return;
            // Connection status query reply: byte 2 equal to 1 means connected, and only that
            // value reports true.
            case 0x77:
                if (value[2] != 0x01) {
                    QNWspLogger.innerD("秤端与wifi未连接");
                } else {
                    QNWspLogger.innerD("秤端与wifi已连接");
                }
                mCallback.getWIFIConnectStatus(value[2] == 0x01);
                return;
            // Custom 0x20 group: byte 1 selects the subcommand, and unlisted subcommands return
            // without action.
            case 0x20:
                int dataSize = value[1];
                switch (dataSize) {
                    // Unit change, OTA result, screen-delay and user-name replies are only logged.
                    case 0x03:
                        int weightUnit = value[2];
                        QNWspLogger.innerD("秤体改变单位数据返回，weightUnit=" + (weightUnit & 0xFF));
                        return;
                    case 0x04:
                        //OTA升级结果
                        QNWspLogger.innerD("OTA 升级结果：" + value[2] + ",0 未执行，1 已执OWs行");
                        return;
                    // Delete-user reply: 0 means success, and every other value reports failure.
                    case 0x05:
                        int resultAdjust = value[2];
                        QNWspLogger.innerD("自定义协议删除用户，result=" + (resultAdjust == 0));
                        UserDefinedDeleteResult resultUser = new UserDefinedDeleteResult();
                        resultUser.setDeleteSuccess(resultAdjust == 0);
                        mCallback.getUserDefinedDeleteResult(resultUser);
                        return;
                    case 0x06:
                        //自定义协议通知秤延迟息屏时间
                        int resultDelay = value[2];
                        QNWspLogger.innerD("自定义协议通知秤延迟息屏时间，result=" + resultDelay + ", 0为成功，1为失败");
                        return;
                    // Reply to updating the latest user weight. Success (0) starts writing
                    // resistances back with step 1, and the later 0x17 replies move it to step 2
                    // and then 0. Failure ends that task with -1.
                    case 0x07:
                        //自定义功能，更新用户测量最新数据
                        int resultLatest = value[2];
                        QNWspLogger.innerD("自定义更新用户测量最新数据，result=" + resultLatest + ", 0为成功，1为失败");
                        mCallback.onGetIdentifyWeightResult(resultLatest == 0);
                        if (resultLatest == 0) {
                            //识别用户成功，开始反写阻抗
                            mCallback.tryOverwriteResistance(1);
                        } else {
                            QNWspLogger.innerD("反写体重失败，直接结束反写阻抗的任务");
                            mCallback.tryOverwriteResistance(-1);
                        }
                        return;
                    case 0x08:
                        //自定义功能，APP设置秤端位置信息
                        int resultLocation = value[2];
                        QNWspLogger.innerD("自定义APP设置秤端位置信息，result=" + resultLocation + ", 0为成功，1为失败");
                        mCallback.getScaleLocationResult(resultLocation == 0);
                        return;
                    case 0x09:
                        //自定义功能，APP设置秤端用户名
                        int resultUserName = value[2];
                        QNWspLogger.innerD("自定义APP设置秤端用户名，result=" + resultUserName + ", 0为成功，1为失败");
                        return;
                    case 0x0a:
                        // The two-byte value from bytes 2 and 3 is only logged.
                        int resultIndex = ConvertUtils.bytes2Int(value[3], value[2]);
                        QNWspLogger.innerD("自定义APP设置/读取秤端控制显示指标，回复的指标为=" + resultIndex);
                        return;
                    case 0x0e:
                        //自定义APP控制固定语音播放，1为成功 0为失败
                        int resultPlay = value[2];
                        QNWspLogger.innerD("自定义APP控制固定语音播放，result=" + resultPlay + ", 1为成功，0为失败");
                        return;
                    case 0x0f:
                        int resultAccessoryVoice = value[2];
                        QNWspLogger.innerD("自定义APP设置用户语音功能，result=" + resultAccessoryVoice + ", 1为成功，0为失败");
                        return;
                    // Capability reply. Byte 2 bits 0 to 4 hold the units, bytes 3 and 4 bit 0
                    // hold reset and display switch, and bytes 5 and 6 bit 0 hold hide-weight and
                    // close-heart-rate. Byte 7 holds Japan router (bit 0), fat-measure control
                    // (bit 2) and transfer (bit 3). Each group is read only when the packet is
                    // long enough, and fields from shorter replies keep their previous values.
                    case 0x10:
                        if (value.length > 2) {
                            int param = value[2];
                            QNWspLogger.innerD("app读取设备可支持的单位信息 => " + param);
                            isSupportKG = (param & 0x1) == 0x01;
                            isSupportLB = ((param >> 1) & 0x1) == 0x01;
                            isSupportStAndLb = ((param >> 2) & 0x1) == 0x01;
                            isSupportJIN = ((param >> 3) & 0x1) == 0x01;
                            isSupportST = ((param >> 4) & 0x1) == 0x01;
                        }
                        // Length above 4 guarantees that index 4 exists.
                        if (value.length > 4) {
                            isSupportReset = (value[3] & 0x1) == 0x01;
                            isSupportDisSwitch = (value[4] & 0x1) == 0x01;
                        }
                        QNWspLogger.innerD("app读取设备可支持的信息 isSupportKG => " + isSupportKG);
                        QNWspLogger.innerD("app读取设备可支持的信息 isSupportLB => " + isSupportLB);
                        QNWspLogger.innerD("app读取设备可支持的信息 isSupportStAndLb => " + isSupportStAndLb);
                        QNWspLogger.innerD("app读取设备可支持的信息 isSupportJIN => " + isSupportJIN);
                        QNWspLogger.innerD("app读取设备可支持的信息 isSupportST => " + isSupportST);
                        QNWspLogger.innerD("app读取设备可支持的信息 isSupportReset => " + isSupportReset);
                        QNWspLogger.innerD("app读取设备可支持的信息 isSupportDisSwitch => " + isSupportDisSwitch);

                        if (value.length > 6) {
                            // 字节5表示支持隐藏体重功能
                            int privacyType = value[5];
                            // 字节6表示支持关闭测量心率功能
                            int heartRateType = value[6];
                            // Only bit 0 of each byte is used.
                            isSupportHideWeight = (privacyType & 0x1) == 0x01;
                            isSupportCloseHeartRate = (heartRateType & 0x1) == 0x01;
                            QNWspLogger.innerD("app读取设备可支持的信息 isSupportHideWeight => " + isSupportHideWeight);
                            QNWspLogger.innerD("app读取设备可支持的信息 isSupportCloseHeartRate => " + isSupportCloseHeartRate);
                        }

                        // Of the unit flags, only ST is copied into the result object.
                        WspSupportFuction wspSupportFuction = new WspSupportFuction();
                        wspSupportFuction.setSupportST(isSupportST);
                        wspSupportFuction.setSupportReset(isSupportReset);
                        wspSupportFuction.setSupportDisSwitch(isSupportDisSwitch);
                        wspSupportFuction.setSupportHideWeight(isSupportHideWeight);
                        wspSupportFuction.setSupportCloseHeartRate(isSupportCloseHeartRate);

                        // The check is length above 8 although only index 7 is read, so an 8-byte
                        // reply skips this group.
                        if (value.length > 8) {
                            // 字节7的bit0表示支持日本路由
                            int supportValue = value[7];
                            // Bit 0 here is what later makes startWifiRunnable choose between the
                            // Japan and China router modes.
                            boolean isSupportJapanRouter = (supportValue & 0x1) == 0x01;
                            wspSupportFuction.setSupportJapanRouter(isSupportJapanRouter);
                            QNWspLogger.innerD("app读取设备可支持的信息 isSupportJapanRouter => " + wspSupportFuction.isSupportJapanRouter());
                            //是否支持控制测脂开关
                            boolean isSupportMeasureFatControl = ((supportValue >> 2) & 0x1) == 0x01;
                            // Also stored on the scale object, so other code reading the scale
                            // sees the new setting.
                            wspSupportFuction.setSupportMeasureFatControl(isSupportMeasureFatControl);
                            QNWspLogger.innerD("app读取设备可支持的信息 isSupportMeasureFatControl => " + wspSupportFuction.isSupportMeasureFatControl());
                            this.scale.setSupportSwitchMeasureFat(isSupportMeasureFatControl);

                            //控制 是否支持透传功能
                            boolean isSupportTransfer = ((supportValue >> 3) & 0x1) == 0x01;
                            // Stored on the decoder as well as in the result object.
                            isSupportBleTransfer = isSupportTransfer;
                            wspSupportFuction.setSupportBleTransfer(isSupportBleTransfer);
                            QNWspLogger.innerD("app读取设备可支持的信息 isSupportBleTransfer => " + wspSupportFuction.isSupportBleTransfer());
                        }
                        // Kept for startWifiRunnable; before this reply arrives, the default
                        // router mode is used.
                        mWspSupportFuction = wspSupportFuction;
                        mCallback.onReadWspDeviceInfo(wspSupportFuction);
                        return;
                    case 0x11:
                        //reset设置结果 1 成功 0 失败
                        int resetCode = value[2] & 0xff;
                        QNWspLogger.innerD("reset设置结果 => " + (resetCode == 1));
                        // Only a code of 1 reports success.
                        mCallback.onGetResetResult(resetCode == 1);
                        return;
                    case 0x12:
                        //startBleOTA设置结果 1 成功 0 失败
                        int bleOtaCode = value[2] & 0xff;
                        QNWspLogger.innerD("startBleOTA设置结果 => " + (bleOtaCode == 1));
                        // Only a code of 1 reports success.
                        mCallback.onStartBleOTA(bleOtaCode == 1);
                        return;
                    // Heart-rate switch acknowledged, with no payload read.
                    case 0x15:
                        //切换心率功能的回复
                        mCallback.onSwitchHeartRate();
                        return;
                    // Visitor smoothing finished: the bean held by decodeMeasureData is delivered
                    // now, as both origin data and final data with calAd true, and state 9 stops
                    // further deliveries. The check code is only logged.
                    case 0x16:
                        int checkCode = value[2] & 0xff;
                        QNWspLogger.innerD("访客模式平滑结果 => " + (checkCode == 1));
                        setMeasureState(9);
                        visitorEightBean.getData().setLbPrecision(lbPrecision);
                        mCallback.onGetOriginData(visitorEightBean, scale);
                        mCallback.onGetData(visitorEightBean, true);
                        return;
                    case 0x17:
                        // 反写阻抗状态
                        int overwriteIndex = value[2];
                        // 0x21 and 0x22 report the first and second write-back packets done,
                        // advancing the task to step 2 and then finishing it with 0. Other values
                        // are ignored.
                        if (overwriteIndex == 0x21) {
                            QNWspLogger.innerD("反写阻抗第一包完成");
                            mCallback.tryOverwriteResistance(2);
                        } else if (overwriteIndex == 0x22) {
                            QNWspLogger.innerD("反写阻抗第二包完成");
                            mCallback.tryOverwriteResistance(0);
                        }
                        return;
                    // Only a code of 1 reports success.
                    case 0x19:
                        //测脂功能设置结果 1 成功 0 失败
                        int measureFatControlCode = value[2] & 0xff;
                        QNWspLogger.innerD("测脂功能设置结果 => " + (measureFatControlCode == 1));
                        mCallback.onGetMeasureFatControlResult(measureFatControlCode == 1);
                        return;
                    // Transfer command acknowledged, with no payload read.
                    case 0x20:
                        //蓝牙透传命令回复
                        mCallback.onSetBleTransfer();
                        return;
                }
                return;
        }
    }

    /**
     * Sends the Wi-Fi start command and schedules itself again every INTERVAL_MILLS. It stops when
     * the 0x61 reply removes it or when intervalNum reaches 0, which sets state 21 and error 1242.
     */
    private Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (intervalNum <= 0) {
                QNWspLogger.e("已经发送了三次启动wifi配网的命令了");
                mCallback.getWifiException(1242);
                setMeasureState(21);
                return;
            }
            // Every attempt restarts the name chunks from the first one.
            mNum = 0;

            int routerMode;
            // The Japan and China modes apply only after a capability reply that set Japan router
            // support; the scale's try-Japan flag then picks parameter 2 or 1. Otherwise the
            // command carries no mode parameter.
            if (mWspSupportFuction != null && mWspSupportFuction.isSupportJapanRouter()) {
                if (scale.isTryJapanRouterMode()) {
                    routerMode = WspSupportFuction.ROUTER_MODE_JAPAN;
                } else {
                    routerMode = WspSupportFuction.ROUTER_MODE_CHINA;
                }
            } else {
                routerMode = WspSupportFuction.ROUTER_MODE_DEFAULT;
            }

            byte[] cmd;
            if (routerMode == WspSupportFuction.ROUTER_MODE_JAPAN) {
                // The name chunk count is sent so the scale knows how many 0x62 commands follow.
                cmd = CmdBuilder.buildCmd(0x60, mWIFINameList.size(), 2);
            } else if (routerMode == WspSupportFuction.ROUTER_MODE_CHINA) {
                cmd = CmdBuilder.buildCmd(0x60, mWIFINameList.size(), 1);
            } else {
                cmd = CmdBuilder.buildCmd(0x60, mWIFINameList.size());
            }

            mCallback.onWriteWIFIData(cmd);
            // Decrement after sending: starting from 3, sends happen while the count is 3, 2 and
            // 1.
            intervalNum--;
            QNWspLogger.i("发送开启wifi配网命令 RouterMode: " + routerMode);
            mainHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };

    /**
     * Delay between start-command attempts, in milliseconds.
     */
    private static final long INTERVAL_MILLS = 2000;
    /**
     * Copy-on-write list of stored records waiting for delivery; records are appended on the
     * decode path and taken out in one batch by checkIfCouldSendStoreList.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();
    /**
     * Current record number from byte 19 of the latest stored weight packet.
     */
    private int curStorageCNT;
    /**
     * Total stored records from byte 18; decodeMeasureData flushes when it is above 0 and equal to
     * curStorageCNT.
     */
    private int totalStorageCNT;
    /**
     * Visitor result waiting for the 0x20/0x16 reply, set in decodeMeasureData.
     */
    private ScaleMeasuredBean visitorEightBean;
    /**
     * Null until a 0x20/0x10 capability reply arrives.
     */
    private WspSupportFuction mWspSupportFuction;
}
