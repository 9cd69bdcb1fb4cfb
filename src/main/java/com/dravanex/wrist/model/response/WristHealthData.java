/*
 * Holds one user's wristband readings for a single day: daily totals for steps, distance, calories
 * and active time, a sleep summary with a text sleep record, heart-rate figures, and totals plus
 * WristDaySportDataDetail lists for five sport groups (running, walking, fitness, ball, swimming).
 * Callers fill it through setters, where the sport ones are chainable, and append detail lists
 * with the add methods. convertSleepRecord rewrites sleepRecord in place and relies on
 * dayTimeStamp and sleepStartTime being set first. The object moves between Android components as
 * a Parcelable, and writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据对象
 */
public class WristHealthData implements Parcelable {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 当天时间戳，用于区分当天数据
     */
    private long dayTimeStamp;
    /**
     * 今日运动距离
     */
    private int distance;
    /**
     * 消耗卡路里
     */
    private int burnCalories;
    /**
     * 今日行走步数
     */
    private int walkStep;
    /**
     * 累计活动时长
     */
    private int totalActiveTime;
    /**
     * 运动记录
     */
    private String sportRecord;
    /**
     * 开始睡觉时间
     */
    private long sleepStartTime;
    /**
     * 清醒时间
     */
    private long sleepEndTime;
    /**
     * 深眠时间
     */
    private int deepSleepTime;
    /**
     * 浅眠时间
     */
    private int lightSleepTime;
    /**
     * 活动睡眠
     */
    private int activeSleepTime;
    /**
     * 清醒时长
     */
    private int consciousSleepTime;
    /**
     * 睡眠记录，以“;”分隔多条，每条格式为“时间,状态”
     */
    private String sleepRecord;
    /**
     * 当前心率
     */
    private int currentHeartRate;
    /**
     * 平均心率
     */
    private int averageHeartRate;
    /**
     * 静息心率
     */
    private int restHeartRate;
    /**
     * 心率记录
     */
    private String heartRateRecord;
    /**
     * 无氧运动时间
     */
    private int peakExercise;
    /**
     * 心肺耐受时间
     */
    private int cardiopulmonaryExercise;
    /**
     * 减脂时间
     */
    private int fatExercise;

    /**
     * Running totals. Like the other sport groups, they are set only through chainable setters and
     * are parcelled right after the daily fields, but toString leaves them out.
     */
    private int runningActiveTime;
    private int runningStep;
    private int runningDistance;
    private int runningCalories;
    private int runningMaxRate;
    /**
     * Starts as an empty list, so addRunningDetails can append without a null check;
     * getRunningDetails hands out this same list, so changes made through it show up here.
     */
    private List<WristDaySportDataDetail> runningDetails = new ArrayList<>();//跑步

    /**
     * walkModeStep is kept apart from the daily walkStep total, and each has its own setter and
     * parcel slot.
     */
    private int walkActiveTime;
    private int walkModeStep;
    private int walkDistance;
    private int walkCalories;
    private int walkMaxRate;
    /**
     * Filled only by addWalkDetails, which appends, so adding the same entries twice keeps both
     * copies.
     */
    private List<WristDaySportDataDetail> walkDetails = new ArrayList<>();  //行走

    /**
     * Fitness, ball and swimming groups have no step or distance fields, only time, max rate,
     * calories and a detail list.
     */
    private int fitnessActiveTime;  //运动时长
    private int fitnessMaxRate;     //最高心率
    private int fitnessCalories;    //消耗卡路里
    private List<WristDaySportDataDetail> fitnessDetails = new ArrayList<>();   //健身

    private int ballActiveTime;
    private int ballMaxRate;
    private int ballCalories;
    private List<WristDaySportDataDetail> ballDetails = new ArrayList<>();  //球类

    private int swimActiveTime;     //游泳时间
    private int swimMaxRate;        //游泳最大心率
    private int swimCalories;       //游泳消耗卡路里
    private List<WristDaySportDataDetail> swimDetails = new ArrayList<>();  //游泳

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public String getSleepRecord() {
        return sleepRecord;
    }

    public long getSleepStartTime() {
        return sleepStartTime;
    }

    public String getSportRecord() {
        return sportRecord;
    }

    public int getSwimActiveTime() {
        return swimActiveTime;
    }

    /**
     * Returns the live list rather than a copy, so adding to it bypasses addSwimDetails and
     * changes what writeToParcel sends.
     */
    public List<WristDaySportDataDetail> getSwimDetails() {
        return swimDetails;
    }

    public int getSwimCalories() {
        return swimCalories;
    }

    public int getSwimMaxRate() {
        return swimMaxRate;
    }

    public List<WristDaySportDataDetail> getWalkDetails() {
        return walkDetails;
    }

    public int getWalkActiveTime() {
        return walkActiveTime;
    }

    public int getWalkCalories() {
        return walkCalories;
    }

    public int getWalkMaxRate() {
        return walkMaxRate;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public int getWalkModeStep() {
        return walkModeStep;
    }

    public int getWalkStep() {
        return walkStep;
    }

    public void setActiveSleepTime(int activeSleepTime) {
        this.activeSleepTime = activeSleepTime;
    }

    /**
     * 将睡眠记录中的时间换算为距当天起始时间的分钟数
     */
    public void convertSleepRecord() {
        // TextUtils.isEmpty is true for both null and "", so an unset or blank record is left as
        // it is.
        if (!TextUtils.isEmpty(sleepRecord)) {
            // split drops trailing empty strings, so a record made only of ";" gives zero entries,
            // which the next check skips.
            String[] entries = sleepRecord.split(";");
            if (entries.length != 0) {
                // Minutes from the day start to sleep onset, with both times treated as
                // milliseconds. Integer division drops partial minutes, so a start 79,200,030 ms
                // after dayTimeStamp gives 1320. A sleepStartTime earlier than dayTimeStamp gives
                // a negative offset.
                long startOffset = (sleepStartTime - dayTimeStamp) / (60 * 1000);
                // position lags one entry behind: it holds the offset reached by the previous
                // entry and starts at startOffset for the first one.
                long position = startOffset;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < entries.length; i++) {
                    // Each entry must be "number,number". A missing comma throws
                    // ArrayIndexOutOfBoundsException at parts[1], and a non-numeric part throws
                    // NumberFormatException; either way sleepRecord stays unchanged, because it is
                    // only assigned after the loop.
                    String[] parts = entries[i].split(",");
                    // The entry's own minute count is shifted by startOffset but used only as the
                    // offset written for the next entry.
                    long nextPosition = startOffset + Integer.parseInt(parts[0]);
                    int state = Integer.parseInt(parts[1]);
                    // The first and later entries differ only in the leading ";" separator.
                    if (i == 0) {
                        sb.append(position);
                        sb.append(",");
                        sb.append(state);
                    } else {
                        sb.append(";");
                        sb.append(position);
                        sb.append(",");
                        sb.append(state);
                    }
                    // With startOffset 1320 and record "30,1;90,2", the loop writes "1320,1" and
                    // then "1350,2". The last entry's 90 only ever reaches nextPosition, so it
                    // does not appear in the result.
                    position = nextPosition;
                }
                // Overwrites the raw record. A second call would add startOffset again to values
                // that are already converted, so call it once per record.
                sleepRecord = sb.toString();
            }
        }
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    /**
     * Sport setters return this so a whole sport group can be set in one chain. Daily setters such
     * as setAverageHeartRate return void and cannot be chained.
     */
    public WristHealthData setBallMaxRate(int ballMaxRate) {
        this.ballMaxRate = ballMaxRate;
        return this;
    }

    /**
     * Appends rather than replaces, keeping earlier and duplicate entries. An empty list is
     * skipped, and a null list throws NullPointerException at isEmpty.
     */
    public WristHealthData addBallDetails(List<WristDaySportDataDetail> details) {
        if (!details.isEmpty()) {
            this.ballDetails.addAll(details);
        }
        return this;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public WristHealthData setBallActiveTime(int ballActiveTime) {
        this.ballActiveTime = ballActiveTime;
        return this;
    }

    public WristHealthData setBallCalories(int ballCalories) {
        this.ballCalories = ballCalories;
        return this;
    }

    public void setCardiopulmonaryExercise(int cardiopulmonaryExercise) {
        this.cardiopulmonaryExercise = cardiopulmonaryExercise;
    }

    public void setBurnCalories(int burnCalories) {
        this.burnCalories = burnCalories;
    }

    public void setConsciousSleepTime(int consciousSleepTime) {
        this.consciousSleepTime = consciousSleepTime;
    }

    /**
     * Must be set before convertSleepRecord, which subtracts it from sleepStartTime as
     * milliseconds.
     */
    public void setDayTimeStamp(long dayTimeStamp) {
        this.dayTimeStamp = dayTimeStamp;
    }

    public void setCurrentHeartRate(int currentHeartRate) {
        this.currentHeartRate = currentHeartRate;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public WristHealthData setRunningActiveTime(int runningActiveTime) {
        this.runningActiveTime = runningActiveTime;
        return this;
    }

    public WristHealthData setFitnessCalories(int fitnessCalories) {
        this.fitnessCalories = fitnessCalories;
        return this;
    }

    /**
     * Follows the same append, skip-empty and null rules as addBallDetails.
     */
    public WristHealthData addFitnessDetails(List<WristDaySportDataDetail> details) {
        if (!details.isEmpty()) {
            this.fitnessDetails.addAll(details);
        }
        return this;
    }

    public WristHealthData setFitnessActiveTime(int fitnessActiveTime) {
        this.fitnessActiveTime = fitnessActiveTime;
        return this;
    }

    public WristHealthData setFitnessMaxRate(int fitnessMaxRate) {
        this.fitnessMaxRate = fitnessMaxRate;
        return this;
    }

    public void setHeartRateRecord(String heartRateRecord) {
        this.heartRateRecord = heartRateRecord;
    }

    public void setPeakExercise(int peakExercise) {
        this.peakExercise = peakExercise;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public void setRestHeartRate(int restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    /**
     * Follows the same append rule as addBallDetails, so the running list only grows.
     */
    public WristHealthData addRunningDetails(List<WristDaySportDataDetail> details) {
        if (!details.isEmpty()) {
            this.runningDetails.addAll(details);
        }
        return this;
    }

    public WristHealthData setRunningStep(int runningStep) {
        this.runningStep = runningStep;
        return this;
    }

    public WristHealthData setRunningDistance(int runningDistance) {
        this.runningDistance = runningDistance;
        return this;
    }

    public WristHealthData setRunningCalories(int runningCalories) {
        this.runningCalories = runningCalories;
        return this;
    }

    public WristHealthData setRunningMaxRate(int runningMaxRate) {
        this.runningMaxRate = runningMaxRate;
        return this;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    /**
     * convertSleepRecord reads this as milliseconds, so it must be set before that call.
     */
    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public void setSportRecord(String sportRecord) {
        this.sportRecord = sportRecord;
    }

    /**
     * Follows the same append rule as addBallDetails.
     */
    public WristHealthData addSwimDetails(List<WristDaySportDataDetail> details) {
        if (!details.isEmpty()) {
            this.swimDetails.addAll(details);
        }
        return this;
    }

    public WristHealthData setSwimActiveTime(int swimActiveTime) {
        this.swimActiveTime = swimActiveTime;
        return this;
    }

    public WristHealthData setSwimCalories(int swimCalories) {
        this.swimCalories = swimCalories;
        return this;
    }

    public void setFatExercise(int fatExercise) {
        this.fatExercise = fatExercise;
    }

    public WristHealthData setSwimMaxRate(int swimMaxRate) {
        this.swimMaxRate = swimMaxRate;
        return this;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    /**
     * Follows the same append rule as addBallDetails.
     */
    public WristHealthData addWalkDetails(List<WristDaySportDataDetail> details) {
        if (!details.isEmpty()) {
            this.walkDetails.addAll(details);
        }
        return this;
    }

    public WristHealthData setWalkActiveTime(int walkActiveTime) {
        this.walkActiveTime = walkActiveTime;
        return this;
    }

    public WristHealthData setWalkCalories(int walkCalories) {
        this.walkCalories = walkCalories;
        return this;
    }

    public WristHealthData setWalkMaxRate(int walkMaxRate) {
        this.walkMaxRate = walkMaxRate;
        return this;
    }

    public WristHealthData setWalkDistance(int walkDistance) {
        this.walkDistance = walkDistance;
        return this;
    }

    public WristHealthData setWalkModeStep(int walkModeStep) {
        this.walkModeStep = walkModeStep;
        return this;
    }

    public void setWalkStep(int walkStep) {
        this.walkStep = walkStep;
    }

    /**
     * Leaves every number at zero, every string null and all five detail lists empty until setters
     * or add methods run.
     */
    public WristHealthData() {

    }

    public int getActiveSleepTime() {
        return activeSleepTime;
    }

    public String getHeartRateRecord() {
        return heartRateRecord;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getPeakExercise() {
        return peakExercise;
    }

    public int getRestHeartRate() {
        return restHeartRate;
    }

    public int getRunningActiveTime() {
        return runningActiveTime;
    }

    /**
     * Returns the live list, as the other detail getters do, so callers share state with this
     * object.
     */
    public List<WristDaySportDataDetail> getRunningDetails() {
        return runningDetails;
    }

    public int getRunningDistance() {
        return runningDistance;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public List<WristDaySportDataDetail> getBallDetails() {
        return ballDetails;
    }

    public String getUserId() {
        return userId;
    }

    public int getBallActiveTime() {
        return ballActiveTime;
    }

    public int getBallCalories() {
        return ballCalories;
    }

    public int getBallMaxRate() {
        return ballMaxRate;
    }

    public int getBurnCalories() {
        return burnCalories;
    }

    public int getConsciousSleepTime() {
        return consciousSleepTime;
    }

    public int getCardiopulmonaryExercise() {
        return cardiopulmonaryExercise;
    }

    public int getCurrentHeartRate() {
        return currentHeartRate;
    }

    public long getDayTimeStamp() {
        return dayTimeStamp;
    }

    public int getDistance() {
        return distance;
    }

    public int getFatExercise() {
        return fatExercise;
    }

    public List<WristDaySportDataDetail> getFitnessDetails() {
        return fitnessDetails;
    }

    public int getFitnessActiveTime() {
        return fitnessActiveTime;
    }

    public int getFitnessCalories() {
        return fitnessCalories;
    }

    public int getFitnessMaxRate() {
        return fitnessMaxRate;
    }

    public int getRunningMaxRate() {
        return runningMaxRate;
    }

    public int getRunningStep() {
        return runningStep;
    }

    public int getRunningCalories() {
        return runningCalories;
    }

    /**
     * Stores the raw record. Whether getSleepRecord returns raw or converted offsets depends on
     * whether convertSleepRecord has run since this call.
     */
    public void setSleepRecord(String sleepRecord) {
        this.sleepRecord = sleepRecord;
    }

    @Override
    public String toString() {
        // Covers only userId and the daily sport, sleep and heart-rate fields, using snake_case
        // labels. The sport-group totals and detail lists never appear in this text.
        return "WristHealthData{" +
                "b_user_id='" + this.userId + "'" +
                ", dayTimeStamp=" + this.dayTimeStamp +
                ", distance=" + this.distance +
                ", burn_calories=" + this.burnCalories +
                ", walk_step=" + this.walkStep +
                ", total_active_time=" + this.totalActiveTime +
                ", sport_record='" + this.sportRecord + "'" +
                ", sleep_start_time=" + this.sleepStartTime +
                ", sleep_end_time=" + this.sleepEndTime +
                ", deep_sleep_time=" + this.deepSleepTime +
                ", light_sleep_time=" + this.lightSleepTime +
                ", active_sleep_time=" + this.activeSleepTime +
                ", conscious_sleep_time=" + this.consciousSleepTime +
                ", sleep_record='" + this.sleepRecord + "'" +
                ", current_heart_rate=" + this.currentHeartRate +
                ", average_heart_rate=" + this.averageHeartRate +
                ", rest_heart_rate=" + this.restHeartRate +
                ", heart_rate_record='" + this.heartRateRecord + "'" +
                ", peak_exercise=" + this.peakExercise +
                ", cardiopul_monary_exercise=" + this.cardiopulmonaryExercise +
                ", fat_exercise=" + this.fatExercise +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns zero because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly, because parcel values
        // carry no names. A new field must go in at the same position in both places, or every
        // value after it is misread.
        dest.writeString(this.userId);
        dest.writeLong(this.dayTimeStamp);
        dest.writeInt(this.distance);
        dest.writeInt(this.burnCalories);
        dest.writeInt(this.walkStep);
        dest.writeInt(this.totalActiveTime);
        dest.writeString(this.sportRecord);
        dest.writeLong(this.sleepStartTime);
        dest.writeLong(this.sleepEndTime);
        dest.writeInt(this.deepSleepTime);
        dest.writeInt(this.lightSleepTime);
        dest.writeInt(this.activeSleepTime);
        dest.writeInt(this.consciousSleepTime);
        dest.writeString(this.sleepRecord);
        dest.writeInt(this.currentHeartRate);
        dest.writeInt(this.averageHeartRate);
        dest.writeInt(this.restHeartRate);
        dest.writeString(this.heartRateRecord);
        dest.writeInt(this.peakExercise);
        dest.writeInt(this.cardiopulmonaryExercise);
        dest.writeInt(this.fatExercise);
        dest.writeInt(runningActiveTime);
        dest.writeInt(runningStep);
        dest.writeInt(runningDistance);
        dest.writeInt(runningCalories);
        dest.writeInt(runningMaxRate);
        // writeTypedList writes the list size and then each WristDaySportDataDetail through its
        // own writeToParcel.
        dest.writeTypedList(runningDetails);
        dest.writeInt(walkActiveTime);
        dest.writeInt(walkModeStep);
        dest.writeInt(walkDistance);
        dest.writeInt(walkCalories);
        dest.writeInt(walkMaxRate);
        dest.writeTypedList(walkDetails);
        dest.writeInt(fitnessActiveTime);
        dest.writeInt(fitnessMaxRate);
        dest.writeInt(fitnessCalories);
        dest.writeTypedList(fitnessDetails);
        dest.writeInt(ballActiveTime);
        dest.writeInt(ballMaxRate);
        dest.writeInt(ballCalories);
        dest.writeTypedList(ballDetails);
        dest.writeInt(swimActiveTime);
        dest.writeInt(swimMaxRate);
        dest.writeInt(swimCalories);
        dest.writeTypedList(swimDetails);
    }

    /**
     * Reads values in the order writeToParcel wrote them. The five list fields are replaced by new
     * lists from createTypedArrayList instead of being added to the initial empty lists.
     */
    protected WristHealthData(Parcel in) {
        this.userId = in.readString();
        this.dayTimeStamp = in.readLong();
        this.distance = in.readInt();
        this.burnCalories = in.readInt();
        this.walkStep = in.readInt();
        this.totalActiveTime = in.readInt();
        this.sportRecord = in.readString();
        this.sleepStartTime = in.readLong();
        this.sleepEndTime = in.readLong();
        this.deepSleepTime = in.readInt();
        this.lightSleepTime = in.readInt();
        this.activeSleepTime = in.readInt();
        this.consciousSleepTime = in.readInt();
        this.sleepRecord = in.readString();
        this.currentHeartRate = in.readInt();
        this.averageHeartRate = in.readInt();
        this.restHeartRate = in.readInt();
        this.heartRateRecord = in.readString();
        this.peakExercise = in.readInt();
        this.cardiopulmonaryExercise = in.readInt();
        this.fatExercise = in.readInt();
        runningActiveTime = in.readInt();
        runningStep = in.readInt();
        runningDistance = in.readInt();
        runningCalories = in.readInt();
        runningMaxRate = in.readInt();
        runningDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        walkActiveTime = in.readInt();
        walkModeStep = in.readInt();
        walkDistance = in.readInt();
        walkCalories = in.readInt();
        walkMaxRate = in.readInt();
        walkDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        fitnessActiveTime = in.readInt();
        fitnessMaxRate = in.readInt();
        fitnessCalories = in.readInt();
        fitnessDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        ballActiveTime = in.readInt();
        ballMaxRate = in.readInt();
        ballCalories = in.readInt();
        ballDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        swimActiveTime = in.readInt();
        swimMaxRate = in.readInt();
        swimCalories = in.readInt();
        swimDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild instances, and createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<WristHealthData> CREATOR = new Creator<WristHealthData>() {
        @Override
        public WristHealthData createFromParcel(Parcel source) {
            return new WristHealthData(source);
        }

        @Override
        public WristHealthData[] newArray(int size) {
            return new WristHealthData[size];
        }
    };
}
