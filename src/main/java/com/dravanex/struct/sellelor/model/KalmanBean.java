/*
 * Holds twenty Kalman state values, an X and a P for each of five segments at 20K and 100K, plus
 * the last stable BMI, and moves them between three forms. createByStr parses a comma-separated
 * string of 21 numbers into a bean. generateKalmanCoefficient writes the same values back into
 * kalmanStr. generateB7CmdByteList packs them, after a header and ten resistance readings, into an
 * int list for the B7 command. hasCoefficient is the shared gate: createByStr discards beans that
 * fail it and generateKalmanCoefficient writes an empty string for them.
 */
package com.dravanex.struct.sellelor.model;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.model.EightResistanceData;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;

import java.util.ArrayList;

/**
 * 卡尔曼系数
 */
public class KalmanBean {
    /**
     * The ten 20K fields and ten 100K fields form X/P pairs. createByStr,
     * generateKalmanCoefficient and generateB7CmdByteList all handle them in the order declared
     * here: the 20K block first, then 100K, then prevBmi. A field moved in one of those methods
     * must be moved in all three.
     */
    public double state20KLantX;//20K 左手阻抗
    public double state20KLantP;//20K 左手方差
    public double state20KRaX;//20K 右手阻抗
    public double state20KRaP;//20K 右手方差
    public double state20KTrunkX;//20K 躯干阻抗
    public double state20KTrunkP;//20K 躯干方差
    public double state20KLlX;//20K 左腿阻抗
    public double state20KLlP;//20K 左腿方差
    public double state20KRlX;//20K 右腿阻抗
    public double state20KRlP;//20K 右腿方差

    public double state100KLantX;//100K 左手阻抗
    public double state100KLantP;//100K 左手方差
    public double state100KRaX;//100K 右手阻抗
    public double state100KRaP;//100K 右手方差
    public double state100KTrunkX;//100K 躯干阻抗
    public double state100KTrunkP;//100K 躯干方差
    public double state100KLlX;//100K 左腿阻抗
    public double state100KLlP;//100K 左腿方差
    public double state100KRlX;//100K 右腿阻抗
    public double state100KRlP;//100K 右腿方差
    /**
     * Parsed, serialised and sent like the state values, but hasCoefficient ignores it, so a bean
     * whose only positive value is prevBmi is treated as having no coefficient.
     */
    public double prevBmi;// 上次稳定 bmi
    /**
     * Touched only by its accessors and toString; it is neither parsed from nor written into
     * kalmanStr or the command list.
     */
    public Integer biaMeasureType;
    /**
     * Starts empty and changes only through generateKalmanCoefficient or setKalmanStr. createByStr
     * does not fill it, so a parsed bean keeps an empty kalmanStr until generateKalmanCoefficient
     * is called.
     */
    public String kalmanStr="";

    /**
     * Returns null for empty input, for any parse failure, and for values that fail
     * hasCoefficient, so callers must null-check the result.
     */
    public static KalmanBean createByStr(String str){
        if (ConvertUtils.isEmpty(str)) {
            return null;
        }

        try {
            KalmanBean kalman = new KalmanBean();
            // Only indices 0 to 20 are read. A string with fewer than 21 entries throws
            // ArrayIndexOutOfBoundsException, which is caught below, and entries after the 21st
            // are ignored. Example: "1.5,0.01,0,…,0,22.4" gives state20KLantX 1.5, state20KLantP
            // 0.01 and prevBmi 22.4. An empty entry such as ",," throws NumberFormatException.
            String[] arrays = str.split(",");
            kalman.setState20KLantX(Double.parseDouble(arrays[0]));
            kalman.setState20KLantP(Double.parseDouble(arrays[1]));
            kalman.setState20KRaX(Double.parseDouble(arrays[2]));
            kalman.setState20KRaP(Double.parseDouble(arrays[3]));
            kalman.setState20KTrunkX(Double.parseDouble(arrays[4]));
            kalman.setState20KTrunkP(Double.parseDouble(arrays[5]));
            kalman.setState20KLlX(Double.parseDouble(arrays[6]));
            kalman.setState20KLlP(Double.parseDouble(arrays[7]));
            kalman.setState20KRlX(Double.parseDouble(arrays[8]));
            kalman.setState20KRlP(Double.parseDouble(arrays[9]));

            kalman.setState100KLantX(Double.parseDouble(arrays[10]));
            kalman.setState100KLantP(Double.parseDouble(arrays[11]));
            kalman.setState100KRaX(Double.parseDouble(arrays[12]));
            kalman.setState100KRaP(Double.parseDouble(arrays[13]));
            kalman.setState100KTrunkX(Double.parseDouble(arrays[14]));
            kalman.setState100KTrunkP(Double.parseDouble(arrays[15]));
            kalman.setState100KLlX(Double.parseDouble(arrays[16]));
            kalman.setState100KLlP(Double.parseDouble(arrays[17]));
            kalman.setState100KRlX(Double.parseDouble(arrays[18]));
            kalman.setState100KRlP(Double.parseDouble(arrays[19]));
            kalman.setPrevBmi(Double.parseDouble(arrays[20]));
            // Twenty-one zeros parse without error but still end in null, because hasCoefficient
            // finds no positive state value.
            if (kalman.hasCoefficient()) {
                return kalman;
            }

        } catch (Exception e) {
            QNLogger logger = SelleLorLogger.getInstance();
            logger.logE("KalmanBean createByStr 出错 " + str + " " + e);
        }
        return null;
    }

    /**
     * Builds the payload as a list of ints: three header entries, then ten resistances and
     * twenty-one Kalman values. Each value is added as the two entries returned by
     * ConvertUtils.int2TwoByte(value, true), for 3 + 20 + 42 = 65 entries in all. Neither the bean
     * nor resistanceData is modified, and resistanceData must not be null.
     */
    public ArrayList<Integer> generateB7CmdByteList(EightResistanceData resistanceData) {

        ArrayList<Integer> mDataValue = new ArrayList<>();

        // Two fixed 0x01 entries and the user index make up the header, ahead of all value pairs.
        mDataValue.add(0x01);
        mDataValue.add(0x01);
        // The user index goes in as a single entry, not split in two like every value after it.
        mDataValue.add(resistanceData.getUserIndex());


        // Resistances are scaled by 10 and rounded to an int, keeping one decimal place: 512.34
        // becomes 5123.4, then 5123.
        int resistance20KLAnt = (int) Math.round(resistanceData.getResistanceLF20() * 10);
        int resistance100KLAnt = (int) Math.round(resistanceData.getResistanceLF100() * 10);
        int resistance20KRAnt = (int) Math.round(resistanceData.getResistanceRF20() * 10);
        int resistance100KRAnt = (int) Math.round(resistanceData.getResistanceRF100() * 10);
        int resistance20KLLeg = (int) Math.round(resistanceData.getResistanceLH20() * 10);
        int resistance100KLLeg = (int) Math.round(resistanceData.getResistanceLH100() * 10);
        int resistance20KRLeg = (int) Math.round(resistanceData.getResistanceRH20() * 10);
        int resistance100KRLeg = (int) Math.round(resistanceData.getResistanceRH100() * 10);
        int resistance20KTrunk = (int) Math.round(resistanceData.getResistanceT20() * 10);
        int resistance100KTrunk = (int) Math.round(resistanceData.getResistanceT100() * 10);

        // Resistances are appended per segment, 20K then 100K for each, in LF, RF, LH, RH, T
        // getter order. The state block below differs: it sends all 20K values before all 100K
        // values.
        int[] result = ConvertUtils.int2TwoByte(resistance20KLAnt, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance100KLAnt, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance20KRAnt, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance100KRAnt, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance20KLLeg, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance100KLLeg, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance20KRLeg, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance100KRLeg, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance20KTrunk, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        result = ConvertUtils.int2TwoByte(resistance100KTrunk, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        // X values are scaled by 100 and P values by 10000, each rounded. For example,
        // state20KLantX 3.456 becomes 346 and state20KLantP 0.01234 becomes 123.
        int suppDataParam = (int) Math.round(state20KLantX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KLantP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KRaX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KRaP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KTrunkX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KTrunkP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KLlX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KLlP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KRlX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state20KRlP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KLantX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KLantP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KRaX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KRaP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KTrunkX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KTrunkP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KLlX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KLlP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KRlX * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        suppDataParam = (int) Math.round(state100KRlP * 10000);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        // prevBmi is sent last with the same ×100 scaling, so 22.45 becomes 2245, even though
        // hasCoefficient does not check it.
        suppDataParam = (int) Math.round(prevBmi * 100);
        result = ConvertUtils.int2TwoByte(suppDataParam, true);
        mDataValue.add(result[0]);
        mDataValue.add(result[1]);

        // A new list is built on every call, so the result does not share state with the bean.
        return mDataValue;
    }

    /**
     * Rebuilds kalmanStr from the current fields. Call it after changing any state value, since
     * nothing else keeps kalmanStr in step with them.
     */
    public void generateKalmanCoefficient() {
        if (!hasCoefficient()) {
            // A bean with no positive state value gets an empty string instead of a row of zeros,
            // which createByStr would reject anyway.
            kalmanStr = "";
        } else {
            // Writes the 21 values separated by commas, in the same order createByStr reads them.
            // It passes precision 2 for X values and prevBmi and precision 5 for P values.
            kalmanStr = ConvertUtils.getPrecisionShow(state20KLantX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KLantP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KRaX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KRaP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KTrunkX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KTrunkP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KLlX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KLlP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KRlX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state20KRlP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KLantX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KLantP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KRaX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KRaP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KTrunkX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KTrunkP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KLlX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KLlP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KRlX, 2) +
                    "," +
                    ConvertUtils.getPrecisionShow(state100KRlP, 5) +
                    "," +
                    ConvertUtils.getPrecisionShow(prevBmi, 2);
        }
    }

    /**
     * Plain field accessors with no validation. createByStr goes through the setters while the
     * other methods read the fields directly; both routes see the same values.
     */
    public double getState20KLantX() {
        return state20KLantX;
    }

    public void setState20KLantX(double state20KLantX) {
        this.state20KLantX = state20KLantX;
    }

    public double getState20KLantP() {
        return state20KLantP;
    }

    public void setState20KLantP(double state20KLantP) {
        this.state20KLantP = state20KLantP;
    }

    public double getState20KRaX() {
        return state20KRaX;
    }

    public void setState20KRaX(double state20KRaX) {
        this.state20KRaX = state20KRaX;
    }

    public double getState20KRaP() {
        return state20KRaP;
    }

    public void setState20KRaP(double state20KRaP) {
        this.state20KRaP = state20KRaP;
    }

    public double getState20KTrunkX() {
        return state20KTrunkX;
    }

    public void setState20KTrunkX(double state20KTrunkX) {
        this.state20KTrunkX = state20KTrunkX;
    }

    public double getState20KTrunkP() {
        return state20KTrunkP;
    }

    public void setState20KTrunkP(double state20KTrunkP) {
        this.state20KTrunkP = state20KTrunkP;
    }

    public double getState20KLlX() {
        return state20KLlX;
    }

    public void setState20KLlX(double state20KLlX) {
        this.state20KLlX = state20KLlX;
    }

    public double getState20KLlP() {
        return state20KLlP;
    }

    public void setState20KLlP(double state20KLlP) {
        this.state20KLlP = state20KLlP;
    }

    public double getState20KRlX() {
        return state20KRlX;
    }

    public void setState20KRlX(double state20KRlX) {
        this.state20KRlX = state20KRlX;
    }

    public double getState20KRlP() {
        return state20KRlP;
    }

    public void setState20KRlP(double state20KRlP) {
        this.state20KRlP = state20KRlP;
    }

    public double getState100KLantX() {
        return state100KLantX;
    }

    public void setState100KLantX(double state100KLantX) {
        this.state100KLantX = state100KLantX;
    }

    public double getState100KLantP() {
        return state100KLantP;
    }

    public void setState100KLantP(double state100KLantP) {
        this.state100KLantP = state100KLantP;
    }

    public double getState100KRaX() {
        return state100KRaX;
    }

    public void setState100KRaX(double state100KRaX) {
        this.state100KRaX = state100KRaX;
    }

    public double getState100KRaP() {
        return state100KRaP;
    }

    public void setState100KRaP(double state100KRaP) {
        this.state100KRaP = state100KRaP;
    }

    public double getState100KTrunkX() {
        return state100KTrunkX;
    }

    public void setState100KTrunkX(double state100KTrunkX) {
        this.state100KTrunkX = state100KTrunkX;
    }

    public double getState100KTrunkP() {
        return state100KTrunkP;
    }

    public void setState100KTrunkP(double state100KTrunkP) {
        this.state100KTrunkP = state100KTrunkP;
    }

    public double getState100KLlX() {
        return state100KLlX;
    }

    public void setState100KLlX(double state100KLlX) {
        this.state100KLlX = state100KLlX;
    }

    public double getState100KLlP() {
        return state100KLlP;
    }

    public void setState100KLlP(double state100KLlP) {
        this.state100KLlP = state100KLlP;
    }

    public double getState100KRlX() {
        return state100KRlX;
    }

    public void setState100KRlX(double state100KRlX) {
        this.state100KRlX = state100KRlX;
    }

    public double getState100KRlP() {
        return state100KRlP;
    }

    public void setState100KRlP(double state100KRlP) {
        this.state100KRlP = state100KRlP;
    }

    public double getPrevBmi() {
        return prevBmi;
    }

    public void setPrevBmi(double prevBmi) {
        this.prevBmi = prevBmi;
    }

    public Integer getBiaMeasureType() {
        return biaMeasureType;
    }

    public void setBiaMeasureType(Integer biaMeasureType) {
        this.biaMeasureType = biaMeasureType;
    }

    public String getKalmanStr() {
        return kalmanStr;
    }

    public void setKalmanStr(String kalmanStr) {
        this.kalmanStr = kalmanStr;
    }

    @Override
    public String toString() {
        // Produces JSON-shaped text: doubles and biaMeasureType appear unquoted, so a null
        // biaMeasureType prints as null. kalmanStr is wrapped in quotes without escaping.
        return "{\"KalmanBean\": {" +
                "\"state20KLantX\":" + state20KLantX +
                ", \"state20KLantP\":" + state20KLantP +
                ", \"state20KRaX\":" + state20KRaX +
                ", \"state20KRaP\":" + state20KRaP +
                ", \"state20KTrunkX\":" + state20KTrunkX +
                ", \"state20KTrunkP\":" + state20KTrunkP +
                ", \"state20KLlX\":" + state20KLlX +
                ", \"state20KLlP\":" + state20KLlP +
                ", \"state20KRlX\":" + state20KRlX +
                ", \"state20KRlP\":" + state20KRlP +
                ", \"state100KLantX\":" + state100KLantX +
                ", \"state100KLantP\":" + state100KLantP +
                ", \"state100KRaX\":" + state100KRaX +
                ", \"state100KRaP\":" + state100KRaP +
                ", \"state100KTrunkX\":" + state100KTrunkX +
                ", \"state100KTrunkP\":" + state100KTrunkP +
                ", \"state100KLlX\":" + state100KLlX +
                ", \"state100KLlP\":" + state100KLlP +
                ", \"state100KRlX\":" + state100KRlX +
                ", \"state100KRlP\":" + state100KRlP +
                ", \"prevBmi\":" + prevBmi +
                ", \"biaMeasureType\":" + biaMeasureType +
                ", \"kalmanStr\": \"" + kalmanStr + '\"' +
                "}}";
    }

    // true when any state value is not at or below zero
    public final boolean hasCoefficient() {
        // A NaN field also makes the result true, because NaN <= 0 is false. Example: all fields
        // zero except state100KRlP = 0.002 gives true. Only these twenty state fields are checked.
        return !(state20KLantX <= 0) ||
                !(state20KLantP <= 0) ||
                !(state20KRaX <= 0) ||
                !(state20KRaP <= 0) ||
                !(state20KTrunkX <= 0) ||
                !(state20KTrunkP <= 0) ||
                !(state20KLlX <= 0) ||
                !(state20KLlP <= 0) ||
                !(state20KRlX <= 0) ||
                !(state20KRlP <= 0) ||
                !(state100KLantX <= 0) ||
                !(state100KLantP <= 0) ||
                !(state100KRaX <= 0) ||
                !(state100KRaP <= 0) ||
                !(state100KTrunkX <= 0) ||
                !(state100KTrunkP <= 0) ||
                !(state100KLlX <= 0) ||
                !(state100KLlP <= 0) ||
                !(state100KRlX <= 0) ||
                !(state100KRlP <= 0);
    }
}
