package com.dravanex.scale.wsp.send;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.fuction.ScaleUserGoal;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新 WSP 秤可发送的命令
 */
public interface NewWspSend {
    void deleteUser(int userFlag, int unitType);

    void deleteUserByIndexes(List<Integer> indexes);

    void deleteUserWithDefined(ArrayList<VisitUser> visitUserList);

    /**
     * Boxed, so w may be null.
     */
    void identifyWeight(Double w, int userIndex);

    void newSyncUserInfo(BleUser usersInfo, NewWspSupportFunction function);

    void readWspDeviceInfo();

    void sendWIFIData(byte[] datas);

    /**
     * The goal's user position starts at 1; a goal whose isValid is false has none.
     */
    void setGoal(ScaleUserGoal userGoal);

    void startBleOTA(int fileSize, long checkSum);

    void startWifiScan();

    void switchHoldBabyMode(boolean open);

    void syncTime(Date d);

    void writeWeightUnit(int type);

    void writeWifiReply(byte pulyload);

    void writeWifiScanOver();
}
