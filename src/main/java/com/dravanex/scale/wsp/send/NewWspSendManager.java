/*
 * Builds the byte frames a Bluetooth scale understands and queues each one on the AddWSPCmd
 * instance supplied at construction; nothing is written to the device here. Every builder method
 * creates a WspCmd, sets the characteristic UUID, assembles the bytes in a list and hands the
 * result to addWspCmd. Most frames start with an opcode, then a byte equal to the total frame
 * length including the trailing checksum, then the payload, and end with a one-byte additive
 * checksum. Wi-Fi traffic goes to the ffa3 characteristic and the other commands shown here to
 * ffa1. The only call chain between methods is that newSyncUserInfo can queue a device-info read
 * after the user frame.
 */
package com.dravanex.scale.wsp.send;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.WspCmd;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.wsp.ble.AddWSPCmd;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.fuction.ScaleUserGoal;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.utils.QNWspLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

public class NewWspSendManager implements NewWspSend {
    private final static String TAG = "NewWspSendManager";

    /**
     * Every built command is passed to this object's addWspCmd; order of queuing follows the order
     * these methods are called.
     */
    private AddWSPCmd bleManager;

    public NewWspSendManager(AddWSPCmd bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * 累加和校验
     */
    private void listCheckSum(List<Byte> list) {
        // The int sum of the signed bytes is cast to byte, which keeps only its low 8 bits, so the
        // result equals the unsigned byte sum mod 256. For AE 04 01 the sum is 174+4+1=179, giving
        // checksum 0xB3. The checksum is appended to the list in place, so callers must add every
        // other byte first.
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i);
        }
        list.add((byte) sum);
    }

    @Override
    public void deleteUser(int userFlag, int unitType) {
        // The weight bytes are a fixed constant, not taken from any argument; unitType is not read
        // anywhere in this method.
        byte[] weightByte = ConvertUtils.int2Bytes(1600, 2);

        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> cmdList = new ArrayList<>();
        // Eleven bytes plus the checksum make a 12-byte frame, matching the 0x0c length byte.
        cmdList.add((byte) 0xA2);
        cmdList.add((byte) 0x0c);//体脂秤删除/创建用户命令
        cmdList.add((byte) 0x04);//消息类型 请求
        // Only the low 8 bits of userFlag survive the cast, so only user slots 1 to 8 can be
        // selected.
        cmdList.add((byte) userFlag);//用户位图
        cmdList.add((byte) 0);//高字节
        cmdList.add((byte) 0);//高字节
        cmdList.add((byte) 0);//高字节
        cmdList.add(weightByte[1]);//删除体重bit9-bit16
        cmdList.add(weightByte[0]);//删除体重bit0-bit8
        cmdList.add((byte) 0);//体重占位
        cmdList.add((byte) 0);//体重占位

        listCheckSum(cmdList);
        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));

        QNWspLogger.innerD("deleteUser: " + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void deleteUserByIndexes(List<Integer> indexes) {
        // Index n sets bit n-1, so indexes {1, 3} give 0b101 = 5. Indexes of zero or below are
        // skipped, duplicates set the same bit again and an empty list gives a bitmap of 0. Java
        // masks int shift distances to 5 bits, so index 33 sets the same bit as index 1.
        int userFlag = 0;
        for (Integer index : indexes) {
            if (index > 0) {
                userFlag |= 1 << (index - 1);
            }
        }
        deleteUser(userFlag, 0);
    }

    @Override
    public void deleteUserWithDefined(ArrayList<VisitUser> visitUserList) {
        // Same bitmap rule as deleteUserByIndexes, taking each VisitUser's index; a null list or
        // element throws NullPointerException.
        int userFlag = 0;
        for (VisitUser visitUser : visitUserList) {
            if (visitUser.getUserIndex() > 0) {
                userFlag |= 1 << (visitUser.getUserIndex() - 1);
            }
        }
        deleteUser(userFlag, 0);
    }

    @Override
    public void identifyWeight(Double w, int userIndex) {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> cmdList = new ArrayList<>();
        // Weight is sent in 0.05 steps: 62.35 becomes round(1247.0) = 1247 = 0x04DF, queued low
        // byte 0xDF then high byte 0x04. A null w throws on unboxing. Values above 65535 lose
        // their upper bits.
        int weight = (int) Math.round(w * 20);
        cmdList.add((byte) 0xAC);
        // Five bytes plus the checksum give the length 6.
        cmdList.add((byte) 6);
        cmdList.add((byte) userIndex);
        cmdList.add((byte) (weight & 0xFF));
        cmdList.add((byte) ((weight >> 8) & 0xFF));
        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);
        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("反写体重命令：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void newSyncUserInfo(BleUser usersInfo, NewWspSupportFunction function) {
        int sex = 1;//性别
        // Gender 1 is sent as 0; any other value, including unset ones, is sent as 1.
        if (usersInfo.getGender() == 1) {
            sex = 0x00;// 男
        } else {
            sex = 0x01;// 女性
        }
        int age = usersInfo.calcAge();//年龄
        // Height is scaled by ten before splitting into two bytes, so 170 becomes 1700.
        int heightValue = usersInfo.getHeight() * 10;
        byte[] heightByte = ConvertUtils.int2Bytes(heightValue, 2);//身高
        int algorithmType = usersInfo.getAlgorithm();//算法
        int isPregnant = usersInfo.isPregnant() ? 1 : 0;//怀孕模式

        int userType = 0x02;
        int userIndex = 0xAA;
        byte firstByte = 0;
        byte secondByte = 0;

        boolean isNeedRead = false;//是否需要读取设备信息

        // Three cases pick the slot and key: visitor mode sends slot 0xAA with fixed key bytes; a
        // positive stored index sends that slot with type 0x02; an index of zero or below sends
        // slot 0 with type 0x01. Both non-visitor branches take the key from getUserKey.
        if (usersInfo.isVisitorMode()) {
            userIndex = 0xAA;
            firstByte = (byte) 0x27;
            secondByte = (byte) 0x0F;
        } else {
            userIndex = usersInfo.getUserIndex();
            if (userIndex <= 0) {
                isNeedRead = true;
                userType = 0x01;
                userIndex = 0;
                byte[] keyIdData = ConvertUtils.int2Bytes(usersInfo.getUserKey(), 2);
                firstByte = keyIdData[0];
                secondByte = keyIdData[1];
            } else {
                byte[] keyIdData = ConvertUtils.int2Bytes(usersInfo.getUserKey(), 2);
                firstByte = keyIdData[0];
                secondByte = keyIdData[1];
            }
        }

        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> cmdList = new ArrayList<>();
        cmdList.add((byte) 0xA2);
        // Eleven base bytes plus the checksum make 12 (0x0C); when the feature object reports
        // pregnant-mode support, the extra pregnancy byte makes 13 (0x0D). A null function always
        // yields the 12-byte form.
        cmdList.add((byte) ((function != null && function.isSupportPregnantMode()) ? 0x0D : 0x0C));//体脂秤删除/创建用户命令
        cmdList.add((byte) userType);//消息类型 请求
        cmdList.add((byte) userIndex);//用户位置
        // The key bytes go out as secondByte then firstByte, so in visitor mode the frame carries
        // 0x0F followed by 0x27.
        cmdList.add(secondByte);//键id
        cmdList.add(firstByte);//键id
        cmdList.add((byte) sex);
        cmdList.add(heightByte[1]);
        cmdList.add(heightByte[0]);
        // Age is cast to a single byte, so only its low 8 bits are sent.
        cmdList.add((byte) age);
        cmdList.add((byte) algorithmType);
        if (function != null && function.isSupportPregnantMode()) {
            cmdList.add((byte) isPregnant);
        }
        listCheckSum(cmdList);
        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));

        QNWspLogger.innerD("同步用户信息: " + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);

        // The device-info read is queued after the user frame only in visitor mode or when a
        // positive index was used; the slot-0 type 0x01 path queues nothing further.
        if (!isNeedRead)
            readWspDeviceInfo();
    }

    @Override
    public void readWspDeviceInfo() {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> cmdList = new ArrayList<>();
        // Fixed frame AE 04 01 B3 once the checksum is appended.
        cmdList.add((byte) 0xAE);
        cmdList.add((byte) 0x04);
        cmdList.add((byte) 0x01);

        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);

        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("读取设备支持信息命令：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void sendWIFIData(byte[] datas) {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa3-0000-1000-8000-00805f9b34fb");
        // The caller's bytes are queued unchanged on ffa3; no opcode, length or checksum is added,
        // so the caller must supply a complete frame.
        mWspCmd.setData(datas);
        QNWspLogger.innerD("发送WIFI配置或者服务配置数据命令：" + ConvertUtils.bytesToHexStr(datas));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void setGoal(ScaleUserGoal userGoal) {
        // A null or invalid goal queues nothing and returns silently.
        if (userGoal != null && userGoal.isValid()) {
            // 现在体重
            // 目标体重
            // 当前脂肪率
            // 目标脂肪率
            int weightNow = 0;
            int lowByte = 0;
            int highByte = 0;

            int startFatSecond = 0;
            int fatSecondByte = 0;
            int fatFirstByte = 0;

            int startCurrentWeightRate = 0;
            int startFirstByte = 0;
            int startSecondByte = 0;

            int currentWeightRate = 0;
            int rateFirstByte = 0;
            int rateSecondByte = 0;

            // 减脂模式
            int fatModel = 1;

            boolean weightInclude = userGoal.isWeightEffect();
            boolean fatInclude = userGoal.isFatEffect();

            // Mode 3 when both weight and fat goals apply, 2 when only fat applies, otherwise 1,
            // which also covers the case where neither flag is set.
            if (weightInclude && fatInclude) {
                fatModel = 3;
            } else if (fatInclude) {
                fatModel = 2;
            }

            // All four values are multiplied by ten, rounded and split little-endian: 65.5 becomes
            // 655 = 0x028F, sent as 0x8F then 0x02. Only 16 bits are kept for each.
            weightNow = (int) Math.round(userGoal.getWeightNow() * 10);
            lowByte = (weightNow & 0xFF);
            highByte = (weightNow >> 8) & 0xFF;

            startFatSecond = (int) Math.round(userGoal.getFatNow() * 10);
            fatSecondByte = (startFatSecond & 0xFF);
            fatFirstByte = (startFatSecond >> 8) & 0xFF;

            startCurrentWeightRate = (int) Math.round(userGoal.getWeightGoal() * 10);
            startFirstByte = (startCurrentWeightRate & 0xFF);
            startSecondByte = (startCurrentWeightRate >> 8) & 0xFF;

            currentWeightRate = (int) Math.round(userGoal.getFatGoal() * 10);
            rateFirstByte = (currentWeightRate & 0xFF);
            rateSecondByte = (currentWeightRate >> 8) & 0xFF;

            WspCmd mWspCmd = new WspCmd();
            mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");

            List<Byte> cmdList = new ArrayList<>();
            cmdList.add((byte) 0xC0);
            // Twelve bytes plus the checksum give the length 13.
            cmdList.add((byte) 13);
            cmdList.add((byte) fatModel);//减脂模式
            cmdList.add((byte) userGoal.getIndex());//用户位置
            // Payload order on the wire is current weight, goal weight, current fat rate, goal fat
            // rate, each as low byte then high byte.
            cmdList.add((byte) lowByte);//现在体重低字节
            cmdList.add((byte) highByte);//现在体重高字节
            cmdList.add((byte) startFirstByte);//目标体重低字节
            cmdList.add((byte) startSecondByte);//目标体重高字节

            cmdList.add((byte) fatSecondByte);//现在体脂率低字节
            cmdList.add((byte) fatFirstByte);//现在体脂率高字节
            cmdList.add((byte) rateFirstByte);//目标体脂率低字节
            cmdList.add((byte) rateSecondByte);//目标体脂率高字节

            listCheckSum(cmdList);
            mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
            QNWspLogger.innerD("设置用户目标: " + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
            bleManager.addWspCmd(mWspCmd);
        }
    }

    @Override
    public void startBleOTA(int fileSize, long checkSum) {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> cmdList = new ArrayList<>();
        cmdList.add((byte) 0xB0);
        cmdList.add((byte) 9);
        cmdList.add((byte) 0x01);

        // Only the low 8 bits of fileSize fit in this single byte.
        cmdList.add((byte) fileSize);
        // The checksum is written big-endian, most significant byte first, so 0x12345678 goes out
        // as 12 34 56 78; bits above 32 are dropped.
        cmdList.add((byte) ((checkSum >> 24) & 0xff));
        cmdList.add((byte) ((checkSum >> 16) & 0xff));
        cmdList.add((byte) ((checkSum >> 8) & 0xff));
        cmdList.add((byte) (checkSum & 0xff));

        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);

        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        // This later setUuid call replaces the one made when the command was created, so the frame
        // is queued on ffa1.
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");
        QNWspLogger.innerD("startBleOTA：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void startWifiScan() {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa3-0000-1000-8000-00805f9b34fb");
        List<Byte> cmdList = new ArrayList<>();
        // Fixed scan-start frame on ffa3; the checksum of 55 04 01 is 0x5A.
        cmdList.add((byte) 0x55);
        cmdList.add((byte) 4);
        cmdList.add((byte) 1);

        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);

        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("开启wifi扫描命令：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void switchHoldBabyMode(boolean open) {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> cmdList = new ArrayList<>();
        cmdList.add((byte) 0xB2);
        cmdList.add((byte) 4);
        // One payload byte, 1 to switch the mode on and 0 to switch it off.
        cmdList.add((byte) (open ? 1 : 0));

        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);

        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("抱婴模式开关命令：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void syncTime(Date d) {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> cmdList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Setting UTC after setTime makes the following get calls report the UTC fields of the
        // same instant instead of local ones.
        c.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int yearFirst = c.get(Calendar.YEAR);
        // The year is sent low byte first: yearFirst keeps the low 8 bits and yearSecond the next
        // 8.
        int yearSecond = ((yearFirst >> 8) & 0xFF);
        yearFirst = (yearFirst & 0xFF);
        c.get(Calendar.DAY_OF_WEEK);
        cmdList.add((byte) 0xA0);
        cmdList.add((byte) 10);
        cmdList.add((byte) yearFirst);
        cmdList.add((byte) yearSecond);
        // Calendar months count from 0, so one is added to send January as 1.
        cmdList.add((byte) (c.get(Calendar.MONTH) + 1));
        cmdList.add((byte) c.get(Calendar.DAY_OF_MONTH));
        cmdList.add((byte) c.get(Calendar.HOUR_OF_DAY));
        cmdList.add((byte) c.get(Calendar.MINUTE));
        cmdList.add((byte) c.get(Calendar.SECOND));

        listCheckSum(cmdList);
        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("同步时间命令:" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        // Logs the instant as epoch milliseconds, which does not depend on the time zone set
        // above.
        QNWspLogger.innerD("同步时间命令:" + c.getTime().getTime());
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void writeWeightUnit(int type) {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> cmdList = new ArrayList<>();
        cmdList.add((byte) 0xA6);
        cmdList.add((byte) 0x05);//单位设置
        cmdList.add((byte) 0x00);//永久
        // The unit code is sent as one byte; only its low 8 bits reach the scale.
        cmdList.add((byte) type);

        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);

        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("发送设置体重单位命令：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void writeWifiReply(byte pulyload) {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa3-0000-1000-8000-00805f9b34fb");
        List<Byte> cmdList = new ArrayList<>();
        cmdList.add((byte) 0x57);
        cmdList.add((byte) 0x04);
        // The caller's byte is sent as the sole payload between the 0x57 header and the checksum.
        cmdList.add(pulyload);

        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);

        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("回复秤端扫描WIFI：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }

    @Override
    public void writeWifiScanOver() {
        WspCmd mWspCmd = new WspCmd();
        mWspCmd.setUuid("0000ffa3-0000-1000-8000-00805f9b34fb");
        List<Byte> cmdList = new ArrayList<>();
        // Fixed frame with payload 1 on ffa3; the checksum of 59 04 01 is 0x5E.
        cmdList.add((byte) 0x59);
        cmdList.add((byte) 0x04);
        cmdList.add((byte) 1);

        int sum = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            sum += cmdList.get(i);
        }
        cmdList.add((byte) sum);

        mWspCmd.setData(ConvertUtils.listToBytes(cmdList));
        QNWspLogger.innerD("回复秤端收到wifi结束扫描：" + ConvertUtils.bytesToHexStr(ConvertUtils.listToBytes(cmdList)));
        bleManager.addWspCmd(mWspCmd);
    }
}
