/*
 * Holds one scale's alarm and prompt-tone settings and moves them between three forms: an object
 * built from enums, an object decoded from raw device bytes, and an integer list for a device
 * command. Callers create it with build, createByBytes or a Parcel, then call generateCmdByteList
 * with the target device. That call first checks ranges and nulls, then overwrites the settings
 * the device cannot apply with their no-change values, then packs the fields in a fixed order.
 * Parcel writing and reading must keep the same field order.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.AlarmDay;
import com.dravanex.struct.slimscale.constant.PromptToneSource;
import com.dravanex.struct.slimscale.constant.PromptToneSwitch;
import com.dravanex.struct.slimscale.constant.PromptToneVolume;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;

import java.util.ArrayList;

/**
 * Unset fields keep their defaults: NO_CHANGE for the enums and 0xFF for the integers, the same
 * pair generateCmdByteList writes when a device lacks a feature.
 */
public class SlimScaleFeatureConfig implements Parcelable {

    /**
     * Starts empty; generateCmdByteList encodes an empty list as a day byte of 0.
     */
    public ArrayList<AlarmDay> alarmDays = new ArrayList<>();
    /**
     * Must be 0..23 or 0xFF, or generateCmdByteList returns an empty list.
     */
    public int alarmHour = 0xFF;
    /**
     * Must be 0..59 or 0xFF, or generateCmdByteList returns an empty list.
     */
    public int alarmMin = 0xFF;
    public PromptToneSwitch alarmToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneSwitch startMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneSwitch finishMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneSwitch reachGoalToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneVolume promptToneVolume = PromptToneVolume.NO_CHANGE;
    public PromptToneSource alarmToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneSource startMeasureToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneSource finishMeasureToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneSource reachGoalToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneSwitch babyModeToneSwitch = PromptToneSwitch.NO_CHANGE;
    /**
     * Must be 0..255 when the command is built; 0xFF (255) is inside that range.
     */
    public int showResultSeconds = 0xFF;

    public SlimScaleFeatureConfig() {
    }

    /**
     * Used by CREATOR; all fields come from readFromParcel in its fixed order.
     */
    public SlimScaleFeatureConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Each tone pair carries a switch (first) and a source (second). A null pair or a null element
     * leaves that field at NO_CHANGE. Volume and baby-mode switch have no such guard, so a null
     * for either is stored as is, and generateCmdByteList then rejects the config.
     */
    public static SlimScaleFeatureConfig build(ArrayList<AlarmDay> alarmDays, int alarmHour, int alarmMin,
                                               Pair<PromptToneSwitch, PromptToneSource> alarmTone,
                                               Pair<PromptToneSwitch, PromptToneSource> startMeasureTone,
                                               Pair<PromptToneSwitch, PromptToneSource> finishMeasureTone,
                                               Pair<PromptToneSwitch, PromptToneSource> reachGoalTone,
                                               PromptToneVolume promptToneVolume,
                                               PromptToneSwitch babyModeToneSwitch, int showResultSeconds) {

        SlimScaleFeatureConfig config = new SlimScaleFeatureConfig();
        // The caller's list is kept by reference, not copied, so generateCmdByteList clearing it
        // on a device without alarm support also changes the caller's list.
        config.alarmDays = alarmDays;
        config.alarmHour = alarmHour;
        config.alarmMin = alarmMin;

        if (alarmTone != null) {
            if (alarmTone.first != null) {
                config.alarmToneSwitch = (alarmTone.first);
            }

            if (alarmTone.second != null) {
                config.alarmToneSource = (alarmTone.second);
            }
        }

        if (startMeasureTone != null) {
            if (startMeasureTone.first != null) {
                config.startMeasureToneSwitch = (startMeasureTone.first);
            }

            if (startMeasureTone.second != null) {
                config.startMeasureToneSource = (startMeasureTone.second);
            }
        }

        if (finishMeasureTone != null) {
            if (finishMeasureTone.first != null) {
                config.finishMeasureToneSwitch = (finishMeasureTone.first);
            }

            if (finishMeasureTone.second != null) {
                config.finishMeasureToneSource = (finishMeasureTone.second);
            }
        }

        if (reachGoalTone != null) {
            if (reachGoalTone.first != null) {
                config.reachGoalToneSwitch = (reachGoalTone.first);
            }

            if (reachGoalTone.second != null) {
                config.reachGoalToneSource = (reachGoalTone.second);
            }
        }

        config.promptToneVolume = promptToneVolume;
        config.babyModeToneSwitch = babyModeToneSwitch;
        config.showResultSeconds = showResultSeconds;

        return config;
    }

    /**
     * Decodes the device's raw setting bytes, the reverse direction of generateCmdByteList. Every
     * switch decodes to ON or OFF, never NO_CHANGE. The alarm hour, minute and showResultSeconds
     * are stored without range checks.
     */
    public static SlimScaleFeatureConfig createByBytes(int alarmDaysByte, int alarmHourByte,
                                                       int alarmMinByte, int alarmToneAndToneSwitchesByte,
                                                       int promptToneVolumeByte, int promptToneSources1Byte,
                                                       int promptToneSources2Byte, int showResultSeconds) {

        SlimScaleFeatureConfig config = new SlimScaleFeatureConfig();

        // Bits 0..6 map to Sunday through Saturday, and bit 7 is ignored. For example, a day byte
        // of 0x41 has bits 0 and 6 set and yields [SUNDAY, SATURDAY].
        ArrayList<AlarmDay> alarmDays = new ArrayList<>();
        if (ConvertUtils.getBit(alarmDaysByte, 0) == 1) {
            alarmDays.add(AlarmDay.SUNDAY);
        }

        if (ConvertUtils.getBit(alarmDaysByte, 1) == 1) {
            alarmDays.add(AlarmDay.MONDAY);
        }

        if (ConvertUtils.getBit(alarmDaysByte, 2) == 1) {
            alarmDays.add(AlarmDay.TUESDAY);
        }

        if (ConvertUtils.getBit(alarmDaysByte, 3) == 1) {
            alarmDays.add(AlarmDay.WEDNESDAY);
        }

        if (ConvertUtils.getBit(alarmDaysByte, 4) == 1) {
            alarmDays.add(AlarmDay.THURSDAY);
        }

        if (ConvertUtils.getBit(alarmDaysByte, 5) == 1) {
            alarmDays.add(AlarmDay.FRIDAY);
        }

        if (ConvertUtils.getBit(alarmDaysByte, 6) == 1) {
            alarmDays.add(AlarmDay.SATURDAY);
        }

        config.alarmDays = alarmDays;

        config.alarmHour = alarmHourByte;
        config.alarmMin = alarmMinByte;

        // Bits 0..4 of one byte each give one switch: alarm, start-measure, finish-measure,
        // reach-goal and baby mode. For example, 0x05 turns on the alarm and finish-measure tones
        // and turns off the other three.
        config.alarmToneSwitch = (ConvertUtils.getBit(alarmToneAndToneSwitchesByte, 0) == 1)
                ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        config.startMeasureToneSwitch = (ConvertUtils.getBit(alarmToneAndToneSwitchesByte, 1) == 1)
                ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        config.finishMeasureToneSwitch = (ConvertUtils.getBit(alarmToneAndToneSwitchesByte, 2) == 1)
                ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        config.reachGoalToneSwitch = (ConvertUtils.getBit(alarmToneAndToneSwitchesByte, 3) == 1)
                ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        config.babyModeToneSwitch = (ConvertUtils.getBit(alarmToneAndToneSwitchesByte, 4) == 1)
                ? PromptToneSwitch.ON : PromptToneSwitch.OFF;

        config.promptToneVolume = (PromptToneVolume.createByByte(promptToneVolumeByte));
        // Each source byte holds two source codes, one in its upper four bits and one in its lower
        // four bits. The first byte gives the alarm and start-measure sources, the second gives
        // the finish-measure and reach-goal sources.
        config.alarmToneSource = (PromptToneSource.createByByte(
                ConvertUtils.byteHighFourBit2Int(promptToneSources1Byte)));

        config.startMeasureToneSource = (PromptToneSource.createByByte(
                ConvertUtils.byteLowFourBit2Int(promptToneSources1Byte)));

        config.finishMeasureToneSource = (PromptToneSource.createByByte(
                ConvertUtils.byteHighFourBit2Int(promptToneSources2Byte)));

        config.reachGoalToneSource = (PromptToneSource.createByByte(
                ConvertUtils.byteLowFourBit2Int(promptToneSources2Byte)));
        config.showResultSeconds = showResultSeconds;

        return config;
    }

    /**
     * The getters return the stored references. The list from getAlarmDays is the live list that
     * generateCmdByteList may clear.
     */
    public ArrayList<AlarmDay> getAlarmDays() {
        return alarmDays;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMin() {
        return alarmMin;
    }

    public PromptToneSwitch getAlarmToneSwitch() {
        return alarmToneSwitch;
    }

    public PromptToneSwitch getStartMeasureToneSwitch() {
        return startMeasureToneSwitch;
    }

    public PromptToneSwitch getFinishMeasureToneSwitch() {
        return finishMeasureToneSwitch;
    }

    public PromptToneSwitch getReachGoalToneSwitch() {
        return reachGoalToneSwitch;
    }

    public PromptToneVolume getPromptToneVolume() {
        return promptToneVolume;
    }

    public PromptToneSource getAlarmToneSource() {
        return alarmToneSource;
    }

    public PromptToneSource getStartMeasureToneSource() {
        return startMeasureToneSource;
    }

    public PromptToneSource getFinishMeasureToneSource() {
        return finishMeasureToneSource;
    }

    public PromptToneSource getReachGoalToneSource() {
        return reachGoalToneSource;
    }

    public PromptToneSwitch getBabyModeToneSwitch() {
        return babyModeToneSwitch;
    }

    public int getShowResultSeconds() {
        return showResultSeconds;
    }

    public void setAlarmDays(ArrayList<AlarmDay> alarmDays) {
        this.alarmDays = alarmDays;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public void setAlarmMin(int alarmMin) {
        this.alarmMin = alarmMin;
    }

    public void setAlarmToneSwitch(PromptToneSwitch alarmToneSwitch) {
        this.alarmToneSwitch = alarmToneSwitch;
    }

    public void setStartMeasureToneSwitch(PromptToneSwitch startMeasureToneSwitch) {
        this.startMeasureToneSwitch = startMeasureToneSwitch;
    }

    public void setFinishMeasureToneSwitch(PromptToneSwitch finishMeasureToneSwitch) {
        this.finishMeasureToneSwitch = finishMeasureToneSwitch;
    }

    public void setReachGoalToneSwitch(PromptToneSwitch reachGoalToneSwitch) {
        this.reachGoalToneSwitch = reachGoalToneSwitch;
    }

    public void setPromptToneVolume(PromptToneVolume promptToneVolume) {
        this.promptToneVolume = promptToneVolume;
    }

    public void setAlarmToneSource(PromptToneSource alarmToneSource) {
        this.alarmToneSource = alarmToneSource;
    }

    public void setStartMeasureToneSource(PromptToneSource startMeasureToneSource) {
        this.startMeasureToneSource = startMeasureToneSource;
    }

    public void setFinishMeasureToneSource(PromptToneSource finishMeasureToneSource) {
        this.finishMeasureToneSource = finishMeasureToneSource;
    }

    public void setReachGoalToneSource(PromptToneSource reachGoalToneSource) {
        this.reachGoalToneSource = reachGoalToneSource;
    }

    public void setBabyModeToneSwitch(PromptToneSwitch babyModeToneSwitch) {
        this.babyModeToneSwitch = babyModeToneSwitch;
    }

    public void setShowResultSeconds(int showResultSeconds) {
        this.showResultSeconds = showResultSeconds;
    }

    @Override
    public String toString() {
        // Produces JSON-shaped text for logging. Enum values are quoted through their toString,
        // and alarmDays is rendered by ArrayList.toString in brackets with unquoted entries.
        return "{"
                + "\"SlimScaleFeatureConfig\": {"
                + "\"alarmDays\":" + alarmDays
                + ", \"alarmHour\":" + alarmHour
                + ", \"alarmMin\":" + alarmMin
                + ", \"alarmToneSwitch\": \"" + alarmToneSwitch + "\""
                + ", \"startMeasureToneSwitch\": \"" + startMeasureToneSwitch + "\""
                + ", \"finishMeasureToneSwitch\": \"" + finishMeasureToneSwitch + "\""
                + ", \"reachGoalToneSwitch\": \"" + reachGoalToneSwitch + "\""
                + ", \"promptToneVolume\": \"" + promptToneVolume + "\""
                + ", \"alarmToneSource\": \"" + alarmToneSource + "\""
                + ", \"startMeasureToneSource\": \"" + startMeasureToneSource + "\""
                + ", \"finishMeasureToneSource\": \"" + finishMeasureToneSource + "\""
                + ", \"reachGoalToneSource\": \"" + reachGoalToneSource + "\""
                + ", \"babyModeToneSwitch\": \"" + babyModeToneSwitch + "\""
                + ", \"showResultSeconds\":" + showResultSeconds
                + "}}";
    }

    /**
     * Returns the command payload, or an empty list when validation fails, so callers must treat
     * an empty result as rejected. The call mutates this object: settings the device does not
     * support are overwritten before packing and stay overwritten afterwards.
     */
    public ArrayList<Integer> generateCmdByteList(SlimScaleDevice slimScaleDevice) {

        // Validation runs before the device-support masking. An out-of-range hour is therefore
        // rejected even on a device whose alarm fields would be reset to 0xFF anyway.
        if ((alarmHour < 0 || alarmHour > 23) && alarmHour != 0xFF) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }

        if ((alarmMin < 0 || alarmMin > 59) && alarmMin != 0xFF) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }

        if (showResultSeconds < 0 || showResultSeconds > 255) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }

        // Any null enum stops the build here. Nulls can come from build with null volume or
        // baby-mode arguments, or from a parcel that held -1 for a field.
        if (alarmToneSwitch == null || startMeasureToneSwitch == null
                || finishMeasureToneSwitch == null || reachGoalToneSwitch == null
                || promptToneVolume == null || alarmToneSource == null
                || startMeasureToneSource == null || finishMeasureToneSource == null
                || reachGoalToneSource == null || babyModeToneSwitch == null) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }

        // A device without alarm support gets NO_CHANGE in every alarm field. The day list is
        // replaced by a single NO_CHANGE entry, so the day byte below becomes the NO_CHANGE code.
        // A null list is created first so clear() cannot throw.
        if (!slimScaleDevice.isSupportSetAlarmTone()) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig 设备不支持闹钟");
            if (alarmDays == null) {
                alarmDays = new ArrayList<>();
            }
            alarmDays.clear();
            alarmDays.add(AlarmDay.NO_CHANGE);
            alarmHour = 0xFF;
            alarmMin = 0xFF;
            alarmToneSwitch = PromptToneSwitch.NO_CHANGE;
            alarmToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!slimScaleDevice.isSupportSetStartMeasureTone()) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig 设备不支持上秤测量提示音");
            startMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
            startMeasureToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!slimScaleDevice.isSupportSetFinishMeasureTone()) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig 设备不支持测量完成提示音");
            finishMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
            finishMeasureToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!slimScaleDevice.isSupportSetReachGoalTone()) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig 设备不支持目标达成提示音");
            reachGoalToneSwitch = PromptToneSwitch.NO_CHANGE;
            reachGoalToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!slimScaleDevice.isSupportSetBabyModeTone()) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig 设备不支持BabyMode提示音");
            babyModeToneSwitch = PromptToneSwitch.NO_CHANGE;
        }

        // This capability is read from the device info object, unlike the other checks, which ask
        // the device itself.
        if (!slimScaleDevice.getSlimScaleInfo().isSupportSetShowResultSeconds()) {
            SlimScaleLogger.getInstance().logD("SlimScaleFeatureConfig 设备不支持设置结果显示时间");
            showResultSeconds = 0xFF;
        }

        final ArrayList<Integer> integerList = new ArrayList<>();

        // The first byte is chosen by case: an empty list sends 0, a list containing NO_CHANGE
        // sends only that code and ignores every other day, and anything else ORs the day codes
        // together. Because OR is used, duplicate days change nothing.
        if (ConvertUtils.isEmpty(alarmDays)) {
            integerList.add(0);
        } else {

            if (alarmDays.contains(AlarmDay.NO_CHANGE)) {
                integerList.add(AlarmDay.NO_CHANGE.getCode());
            } else {

                int alarmDaysByte = 0x00;
                for (AlarmDay alarmDay : alarmDays) {
                    alarmDaysByte = alarmDaysByte | alarmDay.getCode();
                }
                integerList.add(alarmDaysByte);
            }
        }

        // The hour and minute go out as given, including 0xFF after masking.
        integerList.add(alarmHour);
        integerList.add(alarmMin);
        // 提示音开关
        int alarmSwitchIntegers = alarmToneSwitch.getCode() << 4;
        // The switch codes are packed two per byte, with the first in the high four bits. For
        // example, codes 1 and 2 give (1 << 4) + 2 = 0x12. The addition acts as OR only while the
        // low code is below 16.
        integerList.add(alarmSwitchIntegers + startMeasureToneSwitch.getCode());
        int measureSwitchIntegers = finishMeasureToneSwitch.getCode() << 4;
        integerList.add(measureSwitchIntegers + reachGoalToneSwitch.getCode());

        // 提示音音量
        integerList.add(promptToneVolume.getCode());

        // 提示音源选择
        integerList.add(alarmToneSource.getCode());
        // The four sources are sent as four separate bytes, not packed in four-bit halves as
        // createByBytes reads them.
        integerList.add(startMeasureToneSource.getCode());
        integerList.add(finishMeasureToneSource.getCode());
        integerList.add(reachGoalToneSource.getCode());

        // 仅握持称
        if (slimScaleDevice.isHoldBabyWeightScale()) {

            // Only this device type receives the baby-mode switch and the result time. The payload
            // is therefore 10 entries long for other devices and 12 for this one, and any masking
            // of these two fields matters only here.
            integerList.add(babyModeToneSwitch.getCode());
            integerList.add(showResultSeconds);
        }

        return integerList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a list and ints, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match readFromParcel exactly, because Parcel fields are
        // positional.
        dest.writeList(alarmDays);
        dest.writeInt(this.alarmHour);
        dest.writeInt(this.alarmMin);
        // Each enum is written as its ordinal, with -1 marking null. Reordering the enum constants
        // changes what older parcels decode to.
        dest.writeInt(this.alarmToneSwitch == null ? -1 : this.alarmToneSwitch.ordinal());
        dest.writeInt(this.startMeasureToneSwitch == null ? -1 : this.startMeasureToneSwitch.ordinal());
        dest.writeInt(this.finishMeasureToneSwitch == null ? -1 : this.finishMeasureToneSwitch.ordinal());
        dest.writeInt(this.reachGoalToneSwitch == null ? -1 : this.reachGoalToneSwitch.ordinal());
        dest.writeInt(this.promptToneVolume == null ? -1 : this.promptToneVolume.ordinal());
        dest.writeInt(this.alarmToneSource == null ? -1 : this.alarmToneSource.ordinal());
        dest.writeInt(this.startMeasureToneSource == null ? -1 : this.startMeasureToneSource.ordinal());
        dest.writeInt(this.finishMeasureToneSource == null ? -1 : this.finishMeasureToneSource.ordinal());
        dest.writeInt(this.reachGoalToneSource == null ? -1 : this.reachGoalToneSource.ordinal());
        dest.writeInt(this.babyModeToneSwitch == null ? -1 : this.babyModeToneSwitch.ordinal());
        dest.writeInt(this.showResultSeconds);
    }

    public void readFromParcel(Parcel source) {
        // A fresh list is created so readList fills a new list rather than appending to one shared
        // with another config. AlarmDay's class loader is passed so readList can rebuild the list
        // elements.
        this.alarmDays = new ArrayList<>();
        source.readList(this.alarmDays, AlarmDay.class.getClassLoader());
        this.alarmHour = source.readInt();
        this.alarmMin = source.readInt();
        int tmpAlarmToneSwitch = source.readInt();
        // -1 restores null, and any other value indexes values(), so it must be a valid ordinal of
        // the current enum.
        this.alarmToneSwitch = tmpAlarmToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpAlarmToneSwitch];
        int tmpStartMeasureToneSwitch = source.readInt();
        this.startMeasureToneSwitch = tmpStartMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpStartMeasureToneSwitch];
        int tmpFinishMeasureToneSwitch = source.readInt();
        this.finishMeasureToneSwitch = tmpFinishMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpFinishMeasureToneSwitch];
        int tmpReachGoalToneSwitch = source.readInt();
        this.reachGoalToneSwitch = tmpReachGoalToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpReachGoalToneSwitch];
        int tmpPromptToneVolume = source.readInt();
        this.promptToneVolume = tmpPromptToneVolume == -1 ? null : PromptToneVolume.values()[tmpPromptToneVolume];
        int tmpAlarmToneSource = source.readInt();
        this.alarmToneSource = tmpAlarmToneSource == -1 ? null : PromptToneSource.values()[tmpAlarmToneSource];
        int tmpStartMeasureToneSource = source.readInt();
        this.startMeasureToneSource = tmpStartMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpStartMeasureToneSource];
        int tmpFinishMeasureToneSource = source.readInt();
        this.finishMeasureToneSource = tmpFinishMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpFinishMeasureToneSource];
        int tmpReachGoalToneSource = source.readInt();
        this.reachGoalToneSource = tmpReachGoalToneSource == -1 ? null : PromptToneSource.values()[tmpReachGoalToneSource];
        int tmpBabyModeToneSwitch = source.readInt();
        this.babyModeToneSwitch = tmpBabyModeToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpBabyModeToneSwitch];
        this.showResultSeconds = source.readInt();
    }

    /**
     * Android requires this static field to recreate the object from a Parcel. It goes through the
     * Parcel constructor, so readFromParcel's field order applies.
     */
    public static final Creator<SlimScaleFeatureConfig> CREATOR = new Creator<SlimScaleFeatureConfig>() {
        @Override
        public SlimScaleFeatureConfig createFromParcel(Parcel source) {
            return new SlimScaleFeatureConfig(source);
        }

        @Override
        public SlimScaleFeatureConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable array creation
            // expects.
            return new SlimScaleFeatureConfig[size];
        }
    };
}
