/*
 * Decodes fixed-layout byte records into a flat value object holding per-segment impedance
 * readings at 20K and 100K, computed body metrics, and per-region pairs of scaled double values.
 * Two factories follow one decoding sequence. buildMeasureData reads a record that starts with a
 * one-byte user index, while buildStorageData reads a record that puts a total count, a current
 * count and a four-byte time after that index, moving every later field six bytes on. Both read
 * two-byte values as unsigned little-endian through bytes2Int and single bytes through byte2Int,
 * and both read an optional trailing type byte only when the array is long enough.
 */
package com.dravanex.scale.kalman;

public class KalmanBean {
    /**
     * Fields from userIndex to bodyType hold unsigned integers straight from the record, 0 to 255
     * for one-byte fields and 0 to 65535 for two-byte fields, with no unit scaling applied here.
     */
    private int userIndex;                // 用户索引
    private int weight;                   // 体重
    private int origLh20K;                // 左臂20K阻抗
    private int origLh100K;               // 左臂100K阻抗
    private int origRh20K;                // 右臂20K阻抗
    private int origRh100K;               // 右臂100K阻抗
    private int origLf20K;                // 左腿20K阻抗
    private int origLf100K;               // 左腿100K阻抗
    private int origRf20K;                // 右腿20K阻抗
    private int origRf100K;               // 右腿100K阻抗
    private int origT20K;                 // 躯干20K阻抗
    private int origT100K;                // 躯干100K阻抗
    /**
     * The fit group is decoded right after the orig group, in the same order and width: ten
     * two-byte values for Lh, Rh, Lf, Rf and T, each at 20K then 100K.
     */
    private int fitLh20K;
    private int fitLh100K;
    private int fitRh20K;
    private int fitRh100K;
    private int fitLf20K;
    private int fitLf100K;
    private int fitRf20K;
    private int fitRf100K;
    private int fitT20K;
    private int fitT100K;
    private int fatPer;                   // 脂肪率
    private int heartRate;                // 心率
    /**
     * Read as a single byte between heartRate and bmi; nothing in this class interprets it.
     */
    private int handle;
    private int bmi;                      // bmi
    private int water;                    // 水含量
    private int muscleM;                  // 肌肉含量
    private int visfat;                   // 内脏脂肪面积
    private int bodyAge;                  // 身体年龄
    private int bmr;                      // 基础代谢

    /**
     * These follow bmr in the record; cardiacIndex and bodyType are one byte wide and the rest
     * take two bytes each.
     */
    private int protein;
    private int cardiacIndex;
    private int bone;
    private int lbm;
    private int subfat;
    private int muscle;
    private int score;
    private int bodyType;

    /**
     * Each X is the decoded 16-bit value times 0.01 and each P the value times 0.0001, so raw
     * 12345 becomes X 123.45 and P 1.2345, with maxima of 655.35 and 6.5535. The 20K block of ten
     * values comes before the 100K block, each ordered Lant, Ra, Trunk, Ll, Rl with X before P.
     */
    private double state20KLantX;
    private double state20KLantP;
    private double state20KRaX;
    private double state20KRaP;
    private double state20KTrunkX;
    private double state20KTrunkP;
    private double state20KLlX;
    private double state20KLlP;
    private double state20KRlX;
    private double state20KRlP;
    private double state100KLantX;
    private double state100KLantP;
    private double state100KRaX;
    private double state100KRaP;
    private double state100KTrunkX;
    private double state100KTrunkP;
    private double state100KLlX;
    private double state100KLlP;
    private double state100KRlX;
    private double state100KRlP;
    /**
     * Stored as the two-byte value times 0.01, so raw 2150 decodes to 21.5.
     */
    private double prevBmi;

    /**
     * Boxed so it stays null when the record is too short to carry the trailing type byte; callers
     * must null-check before unboxing.
     */
    private Integer biaMeasureType;

    /**
     * totalCNT, curCNT and measureTime are filled only by buildStorageData and stay 0 on beans
     * from buildMeasureData.
     */
    private int totalCNT;

    private int curCNT;

    /**
     * Holds an unsigned 32-bit value, 0 to 4294967295, kept in a long so a set top bit does not
     * make it negative.
     */
    private long measureTime;
    
    /**
     * Private, so instances come only from the two factory methods; fields keep Java defaults
     * until a factory sets them.
     */
    private KalmanBean() {
	
    }
    
    /**
     * Walks the record with a single cursor. Java evaluates arguments left to right, so
     * bytes2Int(data[index++], data[index++]) takes the low byte and then the high byte. The fixed
     * part spans indexes 0 to 112, so data needs at least 113 bytes. A shorter array throws
     * ArrayIndexOutOfBoundsException partway through, and a null array throws
     * NullPointerException.
     */
    public static KalmanBean buildMeasureData(byte[] data) {
        KalmanBean bean = new KalmanBean();
        int index = 0;
        // Offsets: user index at 0, weight at 1-2, then the orig impedances at 3-22.
        bean.setUserIndex(byte2Int(data[index++]));
        bean.setWeight(bytes2Int(data[index++], data[index++]));
        bean.setOrigLh20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigLh100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRh20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRh100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigLf20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigLf100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRf20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRf100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigT20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigT100K(bytes2Int(data[index++], data[index++]));

        // Fit impedances occupy indexes 23 to 42.
        bean.setFitLh20K(bytes2Int(data[index++], data[index++]));
        bean.setFitLh100K(bytes2Int(data[index++], data[index++]));
        bean.setFitRh20K(bytes2Int(data[index++], data[index++]));
        bean.setFitRh100K(bytes2Int(data[index++], data[index++]));
        bean.setFitLf20K(bytes2Int(data[index++], data[index++]));
        bean.setFitLf100K(bytes2Int(data[index++], data[index++]));
        bean.setFitRf20K(bytes2Int(data[index++], data[index++]));
        bean.setFitRf100K(bytes2Int(data[index++], data[index++]));
        bean.setFitT20K(bytes2Int(data[index++], data[index++]));
        bean.setFitT100K(bytes2Int(data[index++], data[index++]));

        // The metric block runs from index 43 to bodyType at 70. heartRate, handle, visfat,
        // bodyAge, cardiacIndex and bodyType are one byte each and the rest two, so changing any
        // width shifts every later offset, including the trailing type byte.
        bean.setFatPer(bytes2Int(data[index++], data[index++]));
        bean.setHeartRate(byte2Int(data[index++]));
        bean.setHandle(byte2Int(data[index++]));
        bean.setBmi(bytes2Int(data[index++], data[index++]));
        bean.setWater(bytes2Int(data[index++], data[index++]));
        bean.setMuscleM(bytes2Int(data[index++], data[index++]));
        bean.setVisfat(byte2Int(data[index++]));
        bean.setBodyAge(byte2Int(data[index++]));
        bean.setBmr(bytes2Int(data[index++], data[index++]));
        bean.setProtein(bytes2Int(data[index++], data[index++]));
        bean.setCardiacIndex(byte2Int(data[index++]));
        bean.setBone(bytes2Int(data[index++], data[index++]));
        bean.setLbm(bytes2Int(data[index++], data[index++]));
        bean.setSubfat(bytes2Int(data[index++], data[index++]));
        bean.setMuscle(bytes2Int(data[index++], data[index++]));

        bean.setScore(bytes2Int(data[index++], data[index++]));
        bean.setBodyType(byte2Int(data[index++]));

        // Region pairs occupy indexes 71 to 110 as twenty two-byte values; multiplying by a double
        // literal makes each a double, which may not be an exact decimal.
        bean.setState20KLantX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KLantP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KRaX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KRaP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KTrunkX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KTrunkP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KLlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KLlP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KRlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KRlP(bytes2Int(data[index++], data[index++]) * 0.0001);

        bean.setState100KLantX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KLantP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KRaX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KRaP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KTrunkX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KTrunkP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KLlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KLlP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KRlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KRlP(bytes2Int(data[index++], data[index++]) * 0.0001);

        // prevBmi sits at 111-112, which leaves the cursor at 113 for the optional byte.
        bean.setPrevBmi(bytes2Int(data[index++], data[index++]) * 0.01);

        // With length 114 or more, the byte at index 113 becomes biaMeasureType; at exactly 113 it
        // stays null, and any bytes past 113 are ignored.
        if (data.length >= 114) {
            bean.setBiaMeasureType(byte2Int(data[index++]));
        }

        return bean;
    }

    /**
     * Reads a record laid out like the one in buildMeasureData, except that totalCNT, curCNT and a
     * four-byte time follow the user index, so every field from weight onward sits six bytes
     * later. The fixed part spans indexes 0 to 118, so at least 119 bytes are needed, with the
     * same exceptions on short or null input.
     */
    public static KalmanBean buildStorageData(byte[] data) {
        KalmanBean bean = new KalmanBean();
        int index = 0;
        bean.setUserIndex(byte2Int(data[index++]));
        // totalCNT at index 1 and curCNT at index 2 are plain unsigned bytes, and neither is
        // checked against the other.
        bean.setTotalCNT(byte2Int(data[index++]));

        bean.setCurCNT(byte2Int(data[index++]));

        // Builds the time from indexes 3-6, least significant byte first. Each byte is cast to
        // long before its shift, so the shift of 24 cannot wrap to a negative int. Example: bytes
        // 0x10, 0x00, 0x00, 0x80 give 0x80000010, which is 2147483664.
        long measureTime = 0;
        for (int i = 0; i < 4; ++i) {
            measureTime |= (long) (data[index++] & 0xFF) << (8 * i);
        }
        bean.setMeasureTime(measureTime);

        // Weight now sits at 7-8 instead of 1-2. From here each read mirrors buildMeasureData in
        // the same order, with orig impedances at 9-28.
        bean.setWeight(bytes2Int(data[index++], data[index++]));

        bean.setOrigLh20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigLh100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRh20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRh100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigLf20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigLf100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRf20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigRf100K(bytes2Int(data[index++], data[index++]));
        bean.setOrigT20K(bytes2Int(data[index++], data[index++]));
        bean.setOrigT100K(bytes2Int(data[index++], data[index++]));

        // Fit impedances occupy indexes 29 to 48.
        bean.setFitLh20K(bytes2Int(data[index++], data[index++]));
        bean.setFitLh100K(bytes2Int(data[index++], data[index++]));
        bean.setFitRh20K(bytes2Int(data[index++], data[index++]));
        bean.setFitRh100K(bytes2Int(data[index++], data[index++]));
        bean.setFitLf20K(bytes2Int(data[index++], data[index++]));
        bean.setFitLf100K(bytes2Int(data[index++], data[index++]));
        bean.setFitRf20K(bytes2Int(data[index++], data[index++]));
        bean.setFitRf100K(bytes2Int(data[index++], data[index++]));
        bean.setFitT20K(bytes2Int(data[index++], data[index++]));
        bean.setFitT100K(bytes2Int(data[index++], data[index++]));

        // The metric block runs from index 49 to bodyType at 76, using the same byte widths as in
        // buildMeasureData.
        bean.setFatPer(bytes2Int(data[index++], data[index++]));
        bean.setHeartRate(byte2Int(data[index++]));
        bean.setHandle(byte2Int(data[index++]));
        bean.setBmi(bytes2Int(data[index++], data[index++]));
        bean.setWater(bytes2Int(data[index++], data[index++]));
        bean.setMuscleM(bytes2Int(data[index++], data[index++]));
        bean.setVisfat(byte2Int(data[index++]));
        bean.setBodyAge(byte2Int(data[index++]));
        bean.setBmr(bytes2Int(data[index++], data[index++]));
        bean.setProtein(bytes2Int(data[index++], data[index++]));
        bean.setCardiacIndex(byte2Int(data[index++]));
        bean.setBone(bytes2Int(data[index++], data[index++]));
        bean.setLbm(bytes2Int(data[index++], data[index++]));
        bean.setSubfat(bytes2Int(data[index++], data[index++]));
        bean.setMuscle(bytes2Int(data[index++], data[index++]));

        bean.setScore(bytes2Int(data[index++], data[index++]));
        bean.setBodyType(byte2Int(data[index++]));

        // Region pairs occupy indexes 77 to 116, with the same 0.01 and 0.0001 scaling.
        bean.setState20KLantX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KLantP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KRaX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KRaP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KTrunkX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KTrunkP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KLlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KLlP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState20KRlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState20KRlP(bytes2Int(data[index++], data[index++]) * 0.0001);

        bean.setState100KLantX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KLantP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KRaX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KRaP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KTrunkX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KTrunkP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KLlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KLlP(bytes2Int(data[index++], data[index++]) * 0.0001);
        bean.setState100KRlX(bytes2Int(data[index++], data[index++]) * 0.01);
        bean.setState100KRlP(bytes2Int(data[index++], data[index++]) * 0.0001);

        // prevBmi sits at 117-118, which leaves the cursor at 119.
        bean.setPrevBmi(bytes2Int(data[index++], data[index++]) * 0.01);

        // The threshold 120 is the threshold 114 from buildMeasureData plus the six extra header
        // bytes; the two must change together if the shared layout changes.
        if (data.length >= 120) {
            bean.setBiaMeasureType(byte2Int(data[index++]));
        }

        return bean;
    }

    /**
     * Widens a signed byte to its unsigned value, so (byte) 0xFF gives 255 rather than -1.
     */
    public static int byte2Int(byte b0) {
        return b0 & 0xFF;
    }

    /**
     * Combines two bytes as an unsigned little-endian 16-bit value, with b0 low and b1 high. Shift
     * binds tighter than the bitwise operators, so b0 = 0x34 and b1 = 0x12 give 0x1234, which is
     * 4660, and the result always lies between 0 and 65535.
     */
    public static int bytes2Int(byte b0, byte b1) {
        return (b1 & 0xFF) << 8 | b0 & 0xff;
    }

    /**
     * Returns null for beans decoded from records without the trailing type byte.
     */
    public Integer getBiaMeasureType() {
        return biaMeasureType;
    }

    public int getBmi() {
        return bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyType() {
        return bodyType;
    }

    public int getBone() {
        return bone;
    }

    public int getCardiacIndex() {
        return cardiacIndex;
    }

    /**
     * Zero on beans built by buildMeasureData, since only the storage factory sets it.
     */
    public int getCurCNT() {
        return curCNT;
    }

    public int getFatPer() {
        return fatPer;
    }

    public int getFitLf100K() {
        return fitLf100K;
    }

    public int getFitLf20K() {
        return fitLf20K;
    }

    public int getFitLh100K() {
        return fitLh100K;
    }

    public int getFitLh20K() {
        return fitLh20K;
    }

    public int getFitRf100K() {
        return fitRf100K;
    }

    public int getFitRf20K() {
        return fitRf20K;
    }

    public int getFitRh100K() {
        return fitRh100K;
    }

    public int getFitRh20K() {
        return fitRh20K;
    }

    public int getFitT100K() {
        return fitT100K;
    }

    public int getFitT20K() {
        return fitT20K;
    }

    public int getHandle() {
        return handle;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getLbm() {
        return lbm;
    }

    /**
     * Unsigned 32-bit value assembled little-endian by buildStorageData; zero on beans from
     * buildMeasureData.
     */
    public long getMeasureTime() {
        return measureTime;
    }

    public int getMuscle() {
        return muscle;
    }

    public int getMuscleM() {
        return muscleM;
    }

    public int getOrigLf100K() {
        return origLf100K;
    }

    public int getOrigLf20K() {
        return origLf20K;
    }

    public int getOrigLh100K() {
        return origLh100K;
    }

    public int getOrigLh20K() {
        return origLh20K;
    }

    public int getOrigRf100K() {
        return origRf100K;
    }

    public int getOrigRf20K() {
        return origRf20K;
    }

    public int getOrigRh100K() {
        return origRh100K;
    }

    public int getOrigRh20K() {
        return origRh20K;
    }

    public int getOrigT100K() {
        return origT100K;
    }

    public int getOrigT20K() {
        return origT20K;
    }

    /**
     * Already scaled by 0.01 at decode, unlike bmi, which keeps its raw integer.
     */
    public double getPrevBmi() {
        return prevBmi;
    }

    public int getProtein() {
        return protein;
    }

    public int getScore() {
        return score;
    }

    /**
     * The state getters return values already multiplied by 0.01 for X and 0.0001 for P.
     */
    public double getState100KLantP() {
        return state100KLantP;
    }

    public double getState100KLantX() {
        return state100KLantX;
    }

    public double getState100KLlP() {
        return state100KLlP;
    }

    public double getState100KLlX() {
        return state100KLlX;
    }

    public double getState100KRaP() {
        return state100KRaP;
    }

    public double getState100KRaX() {
        return state100KRaX;
    }

    public double getState100KRlP() {
        return state100KRlP;
    }

    public double getState100KRlX() {
        return state100KRlX;
    }

    public double getState100KTrunkP() {
        return state100KTrunkP;
    }

    public double getState100KTrunkX() {
        return state100KTrunkX;
    }

    public double getState20KLantP() {
        return state20KLantP;
    }

    public double getState20KLantX() {
        return state20KLantX;
    }

    public double getState20KLlP() {
        return state20KLlP;
    }

    public double getState20KLlX() {
        return state20KLlX;
    }

    public double getState20KRaP() {
        return state20KRaP;
    }

    public double getState20KRaX() {
        return state20KRaX;
    }

    public double getState20KRlP() {
        return state20KRlP;
    }

    public double getState20KRlX() {
        return state20KRlX;
    }

    public double getState20KTrunkP() {
        return state20KTrunkP;
    }

    public double getState20KTrunkX() {
        return state20KTrunkX;
    }

    public int getSubfat() {
        return subfat;
    }

    /**
     * Zero on beans from buildMeasureData.
     */
    public int getTotalCNT() {
        return totalCNT;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getVisfat() {
        return visfat;
    }

    public int getWater() {
        return water;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Setters are public, so callers can overwrite decoded values; passing null here gives the
     * same absent state that a short record produces.
     */
    public void setBiaMeasureType(Integer biaMeasureType) {
        this.biaMeasureType = biaMeasureType;
    }

    public void setBmi(int bmi) {
        this.bmi = bmi;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setBone(int bone) {
        this.bone = bone;
    }

    public void setCardiacIndex(int cardiacIndex) {
        this.cardiacIndex = cardiacIndex;
    }

    public void setCurCNT(int curCNT) {
        this.curCNT = curCNT;
    }

    public void setFatPer(int fatPer) {
        this.fatPer = fatPer;
    }

    public void setFitLf100K(int fitLf100K) {
        this.fitLf100K = fitLf100K;
    }

    public void setFitLf20K(int fitLf20K) {
        this.fitLf20K = fitLf20K;
    }

    public void setFitLh100K(int fitLh100K) {
        this.fitLh100K = fitLh100K;
    }

    public void setFitLh20K(int fitLh20K) {
        this.fitLh20K = fitLh20K;
    }

    public void setFitRf100K(int fitRf100K) {
        this.fitRf100K = fitRf100K;
    }

    public void setFitRf20K(int fitRf20K) {
        this.fitRf20K = fitRf20K;
    }

    public void setFitRh100K(int fitRh100K) {
        this.fitRh100K = fitRh100K;
    }

    public void setFitRh20K(int fitRh20K) {
        this.fitRh20K = fitRh20K;
    }

    public void setFitT100K(int fitT100K) {
        this.fitT100K = fitT100K;
    }

    public void setFitT20K(int fitT20K) {
        this.fitT20K = fitT20K;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setLbm(int lbm) {
        this.lbm = lbm;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public void setMuscleM(int muscleM) {
        this.muscleM = muscleM;
    }

    public void setOrigLf100K(int origLf100K) {
        this.origLf100K = origLf100K;
    }

    public void setOrigLf20K(int origLf20K) {
        this.origLf20K = origLf20K;
    }

    public void setOrigLh100K(int origLh100K) {
        this.origLh100K = origLh100K;
    }

    public void setOrigLh20K(int origLh20K) {
        this.origLh20K = origLh20K;
    }

    public void setOrigRf100K(int origRf100K) {
        this.origRf100K = origRf100K;
    }

    public void setOrigRf20K(int origRf20K) {
        this.origRf20K = origRf20K;
    }

    public void setOrigRh100K(int origRh100K) {
        this.origRh100K = origRh100K;
    }

    public void setOrigRh20K(int origRh20K) {
        this.origRh20K = origRh20K;
    }

    public void setOrigT100K(int origT100K) {
        this.origT100K = origT100K;
    }

    public void setOrigT20K(int origT20K) {
        this.origT20K = origT20K;
    }

    /**
     * Expects the already-scaled value; passing a raw record value here would skip the 0.01 factor
     * the factories apply.
     */
    public void setPrevBmi(double prevBmi) {
        this.prevBmi = prevBmi;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * State setters take scaled doubles, as the factories pass them after the 0.01 or 0.0001
     * multiplication.
     */
    public void setState100KLantP(double state100KLantP) {
        this.state100KLantP = state100KLantP;
    }

    public void setState100KLantX(double state100KLantX) {
        this.state100KLantX = state100KLantX;
    }

    public void setState100KLlP(double state100KLlP) {
        this.state100KLlP = state100KLlP;
    }

    public void setState100KLlX(double state100KLlX) {
        this.state100KLlX = state100KLlX;
    }

    public void setState100KRaP(double state100KRaP) {
        this.state100KRaP = state100KRaP;
    }

    public void setState100KRaX(double state100KRaX) {
        this.state100KRaX = state100KRaX;
    }

    public void setState100KRlP(double state100KRlP) {
        this.state100KRlP = state100KRlP;
    }

    public void setState100KRlX(double state100KRlX) {
        this.state100KRlX = state100KRlX;
    }

    public void setState100KTrunkP(double state100KTrunkP) {
        this.state100KTrunkP = state100KTrunkP;
    }

    public void setState100KTrunkX(double state100KTrunkX) {
        this.state100KTrunkX = state100KTrunkX;
    }

    public void setState20KLantP(double state20KLantP) {
        this.state20KLantP = state20KLantP;
    }

    public void setState20KLantX(double state20KLantX) {
        this.state20KLantX = state20KLantX;
    }

    public void setState20KLlP(double state20KLlP) {
        this.state20KLlP = state20KLlP;
    }

    public void setState20KLlX(double state20KLlX) {
        this.state20KLlX = state20KLlX;
    }

    public void setState20KRaP(double state20KRaP) {
        this.state20KRaP = state20KRaP;
    }

    public void setState20KRaX(double state20KRaX) {
        this.state20KRaX = state20KRaX;
    }

    public void setState20KRlP(double state20KRlP) {
        this.state20KRlP = state20KRlP;
    }

    public void setState20KRlX(double state20KRlX) {
        this.state20KRlX = state20KRlX;
    }

    public void setState20KTrunkP(double state20KTrunkP) {
        this.state20KTrunkP = state20KTrunkP;
    }

    public void setState20KTrunkX(double state20KTrunkX) {
        this.state20KTrunkX = state20KTrunkX;
    }

    public void setSubfat(int subfat) {
        this.subfat = subfat;
    }

    public void setTotalCNT(int totalCNT) {
        this.totalCNT = totalCNT;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Lists every field in declaration order, printing biaMeasureType as "null" when it is absent
     * and the double fields at full precision.
     */
    @Override
    public String toString() {
        return "KalmanBean{" +
                "userIndex=" + userIndex +
                ", weight=" + weight +
                ", origLh20K=" + origLh20K +
                ", origLh100K=" + origLh100K +
                ", origRh20K=" + origRh20K +
                ", origRh100K=" + origRh100K +
                ", origLf20K=" + origLf20K +
                ", origLf100K=" + origLf100K +
                ", origRf20K=" + origRf20K +
                ", origRf100K=" + origRf100K +
                ", origT20K=" + origT20K +
                ", origT100K=" + origT100K +
                ", fitLh20K=" + fitLh20K +
                ", fitLh100K=" + fitLh100K +
                ", fitRh20K=" + fitRh20K +
                ", fitRh100K=" + fitRh100K +
                ", fitLf20K=" + fitLf20K +
                ", fitLf100K=" + fitLf100K +
                ", fitRf20K=" + fitRf20K +
                ", fitRf100K=" + fitRf100K +
                ", fitT20K=" + fitT20K +
                ", fitT100K=" + fitT100K +
                ", fatPer=" + fatPer +
                ", heartRate=" + heartRate +
                ", handle=" + handle +
                ", bmi=" + bmi +
                ", water=" + water +
                ", muscleM=" + muscleM +
                ", visfat=" + visfat +
                ", bodyAge=" + bodyAge +
                ", bmr=" + bmr +
                ", protein=" + protein +
                ", cardiacIndex=" + cardiacIndex +
                ", bone=" + bone +
                ", lbm=" + lbm +
                ", subfat=" + subfat +
                ", muscle=" + muscle +
                ", score=" + score +
                ", bodyType=" + bodyType +
                ", state20KLantX=" + state20KLantX +
                ", state20KLantP=" + state20KLantP +
                ", state20KRaX=" + state20KRaX +
                ", state20KRaP=" + state20KRaP +
                ", state20KTrunkX=" + state20KTrunkX +
                ", state20KTrunkP=" + state20KTrunkP +
                ", state20KLlX=" + state20KLlX +
                ", state20KLlP=" + state20KLlP +
                ", state20KRlX=" + state20KRlX +
                ", state20KRlP=" + state20KRlP +
                ", state100KLantX=" + state100KLantX +
                ", state100KLantP=" + state100KLantP +
                ", state100KRaX=" + state100KRaX +
                ", state100KRaP=" + state100KRaP +
                ", state100KTrunkX=" + state100KTrunkX +
                ", state100KTrunkP=" + state100KTrunkP +
                ", state100KLlX=" + state100KLlX +
                ", state100KLlP=" + state100KLlP +
                ", state100KRlX=" + state100KRlX +
                ", state100KRlP=" + state100KRlP +
                ", prevBmi=" + prevBmi +
                ", biaMeasureType=" + biaMeasureType +
                ", totalCNT=" + totalCNT +
                ", curCNT=" + curCNT +
                ", measureTime=" + measureTime +
                '}';
    }
}
