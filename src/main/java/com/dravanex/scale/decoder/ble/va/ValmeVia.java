/*
 * Declares what a decoder for this scale family can be asked to do on top of QNDecoder. It covers
 * changing, syncing, switching, reading and deleting users on the scale, and toggling the buzzer,
 * fat-measurement and baby-carrying switches. It also covers syncing time, sending commands named
 * by their opcode, overwriting resistance, identifying a weight and sending recent measurement
 * data. Methods that return boolean give their outcome to the caller directly, while the void
 * methods return nothing.
 */
package com.dravanex.scale.decoder.ble.va;

import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.kalman.KalmanHistory;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.struct.sellelor.constant.CurveWeight;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.List;

public interface ValmeVia extends QNDecoder {

    void changeUserInfo(BleUser bleUser);

    void syncUserInfo();

    /**
     * Users can be deleted by a single index plus a status value, or from a list of VisitUser
     * entries. deleteUserByIndexes below takes plain indexes instead.
     */
    void deleteUser(int userIndex,int status);

    void deleteUser(ArrayList<VisitUser> visitUserList);

    void send0x2C(double weight);

    void send0x2A();

    void send0xB7(KalmanHistory history);

    boolean setBuzzerSwitch(Buzzer buzzer);

    boolean setFatMeasurementSwitch(boolean switchOn, boolean isWsp);

    boolean readScaleUserInfo(List<Integer> userIndex);

    void syncTime();

    void deleteUserByIndexes(List<Integer> userIndexes);

    void switchUser(BleUser bleUser);

    boolean setBabyCarryingModelSwitch(boolean switchOn);

    void sendVaAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean);

    void overwriteResistance(int userIndex, OverwriteResistanceData overwriteResistanceData);
    boolean isSupportDynamicPackage();
    boolean updateUserInfoWithoutVisit(BleUser bleUser);
    void sendRecentMeasureData(ArrayList<Double> oldWeightList, CurveWeight tempCurveWeight, boolean isDynamic, int mDynamicDataIndex);
    boolean identifyWeight(Double weight);

}
