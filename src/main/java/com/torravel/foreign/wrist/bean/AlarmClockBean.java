/*
 * Models one wristband alarm and converts its repeat days between several forms. The `time` field
 * holds comma-separated 0/1 day flags, and weekDayName maps index 0 to Sunday. weekStringToByte
 * and byteToWeekString pack and unpack those flags as seven bits. weekFlagsToByte builds a
 * differently ordered byte that also carries the on/off state, and weekDescription turns the flags
 * into display text. The bean moves between Android components as a Parcelable and is stored in
 * shared preferences as a semicolon-joined string through saveModel.
 */
package com.torravel.foreign.wrist.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.welmenix.R;

public class AlarmClockBean implements Parcelable {
    public int index;
    public int hour;
    public int minute;
    public boolean status;
    /**
     * Holds day flags, not a clock time. Every day-handling method splits it on commas and parses
     * the entries as ints, so a null value makes them throw.
     */
    public String time;
    public String alarmName;

    @Override
    public int describeContents() {
        return 0;
    }

    public AlarmClockBean() {

    }

    @Override
    public String toString() {
        return "AlarmClockBean{" +
                "index=" + index +
                ", hour=" + hour +
                ", minute=" + minute +
                ", status=" + status +
                ", time='" + time + '\'' +
                ", alarmName='" + alarmName + '\'' +
                ", weekFlag=" + weekFlag +
                '}';
    }

    /**
     * Joins the fields with semicolons in toString order, and a null string field is written as
     * the text "null". Only saveModel uses it.
     */
    private String serialize() {
        return index + ";" +
                hour + ";" +
                minute + ";" +
                status + ";" +
                time + ";" +
                alarmName + ";" +
                weekFlag;
    }

    /**
     * Copied through the parcel and the serialized string, but no method here reads it;
     * byteToWeekString works on its own parameter of the same name.
     */
    public int weekFlag;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected AlarmClockBean(Parcel in) {
        index = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        status = in.readByte() != 0;
        time = in.readString();
        alarmName = in.readString();
        weekFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(time);
        dest.writeString(alarmName);
        dest.writeInt(weekFlag);
    }

    public static final Creator<AlarmClockBean> CREATOR = new Creator<AlarmClockBean>() {
        @Override
        public AlarmClockBean createFromParcel(Parcel in) {
            return new AlarmClockBean(in);
        }

        @Override
        public AlarmClockBean[] newArray(int size) {
            return new AlarmClockBean[size];
        }
    };

    /**
     * Packs the flags with entry 0 as the highest of seven bits, so "1,0,0,0,0,0,1" gives binary
     * 1000001, which is 65. Missing entries count as 0. More than seven entries, or a non-number,
     * throws, and a flag other than 0 or 1 spills into neighboring bits.
     */
    public byte weekStringToByte() {

        String[] s = time.split(",");
        int[] weekFlagsInt = new int[7];
        for (int i = 0; i < s.length; i++) {
            weekFlagsInt[i] = Integer.valueOf(s[i]);
        }

        int formatValue = 0;
        for (int i = 0; i < 7; i++) {
            formatValue |= weekFlagsInt[i];
            // Skipping the last shift keeps the seven flags in bits 6 to 0.
            if (i == 6) {
                continue;
            }
            formatValue <<= 1;
        }
        return (byte) (formatValue & 0xff);
    }

    /**
     * Always returns "1,1,1,1,1,1,1", the flag string for every day.
     */
    public String allDaysWeekString() {

        int weekFlags[] = {1, 1, 1, 1, 1, 1, 1};
        StringBuffer weekFlagsBuff = new StringBuffer();
        for (int i = 0; i < weekFlags.length; i++) {
            weekFlagsBuff.append(weekFlags[i]);
            if (i == weekFlags.length - 1) {
                continue;
            }
            weekFlagsBuff.append(",");
        }
        return weekFlagsBuff.toString();
    }

    /**
     * Returns an empty string if any entry is the literal "null". It returns the every-day text
     * only when every entry parses to a nonzero number. Otherwise it returns the names of the days
     * flagged 1, each followed by a space.
     */
    public String weekDescription(Context context) {
        String[] weekFlagConvertStrings = time.split(",");
        for (String s : weekFlagConvertStrings) {
            if ("null".equals(s)) {
                return "";
            }
        }
        StringBuffer weekDescription = new StringBuffer();
        boolean allWeekDayFlag = true;
        for (int i = 0; i < weekFlagConvertStrings.length; i++) {
            if (!TextUtils.isEmpty(weekFlagConvertStrings[i])) {
                if (weekFlagConvertStrings[i].equals("null")) {
                    allWeekDayFlag = false;
                }
            }
            int flag = 0;
            try {
                flag = Integer.valueOf(weekFlagConvertStrings[i]);
                if (flag == 0) {
                    if (allWeekDayFlag) {
                        allWeekDayFlag = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (allWeekDayFlag) {
                    allWeekDayFlag = false;
                }
            }
            // A non-numeric entry caught above leaves flag at 0, so no day name is added for it.
            weekDescription.append(weekDayName(context, i, flag));
            // Calls weekDayName a second time only to decide whether to add the separating space.
            if (com.torravel.foreign.base.util.StringUtils.isNotEmpty(weekDayName(context, i, flag)))
            weekDescription.append(" ");
        }
        if (allWeekDayFlag) {
            return context.getString(R.string.every_day);
        }
        return weekDescription.toString();
    }

    /**
     * Puts day 0 in bit 7, days 6 down to 1 in bits 6 to 1, and the on/off state in bit 0. For
     * example, "1,0,0,0,0,0,1" with status true gives binary 11000001, which is 193, and the cast
     * makes it -63. As a side effect it sets the key_wrist_alarm_open preference to true when the
     * alarm is on with any day flagged; it never sets it false.
     */
    public byte weekFlagsToByte() {
        String[] s = time.split(",");
        int value = 0;
        int[] flags = new int[7];
        //根据星期来确定闹钟的闹钟的标示
        for (int i = 0; i < s.length; i++) {
            int start = Integer.valueOf(s[i]);
            flags[i] = start;
            if (start == 1 && status) {
                SharedPreferences.Editor edit = com.torravel.foreign.base.util.sp.SpHelper.getInstance().getEditor();
                edit.putBoolean("key_wrist_alarm_open", true);
                edit.commit();
            }
        }
        //开始计算数值传递给手环
        value |= flags[0];
        value <<= 1;
        for (int k = 6; k > 0; k--) {
            value |= flags[k];
            value <<= 1;
        }
        if (status) {
            value |= 1;
        }
        return (byte) (value & 0xff);
    }

    /**
     * Zero-pads hour and minute to two digits: 7 and 5 give "07:05", and 14 and 30 give "14:30".
     */
    public String timeString() {

        String zero_hour = null;
        String zero_min = null;
        if (hour < 10) {
            zero_hour = "0" + hour;
        }
        if (minute < 10) {
            zero_min = "0" + minute;
        }
        if (hour > 9 && minute > 9) {
            return hour + ":" + minute;
        }
        return ((hour > 9 ? hour : zero_hour) + ":") + (minute > 9 ? minute : zero_min);

    }

    /**
     * Reverses weekStringToByte: bit 6 becomes entry 0 and bit 0 becomes entry 6, so 65 gives
     * "1,0,0,0,0,0,1". Bits above 6 are ignored.
     */
    public String byteToWeekString(int weekFlag) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 7; i++) {
            int shift = weekFlag >> (6 - i) & 0X01;
            stringBuffer.append(shift);
            if (i == 6) {
                continue;
            }
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }

    /**
     * Returns the localized short day name (index 0 Sunday through 6 Saturday) only when the flag
     * is exactly 1; any other flag or index yields an empty string.
     */
    public String weekDayName(Context mContext, int weekFlagIndex, int weekFlag) {
        switch (weekFlagIndex) {
            case 0:
                if (weekFlag == 1) {
                    return mContext.getResources().getString(R.string.HistoryViewController_calendar_Sun);
                }
                return "";
            case 1:
                if (weekFlag == 1) {
                    return mContext.getResources().getString(R.string.HistoryViewController_calendar_Mon);
                }
                return "";
            case 2:
                if (weekFlag == 1) {
                    return mContext.getResources().getString(R.string.HistoryViewController_calendar_Tues);
                }
                return "";
            case 3:
                if (weekFlag == 1)
                    return mContext.getResources().getString(R.string.HistoryViewController_calendar_Wed);
                return "";
            case 4:
                if (weekFlag == 1)
                    return mContext.getResources().getString(R.string.HistoryViewController_calendar_Thur);
                return "";
            case 5:
                if (weekFlag == 1)
                    return mContext.getResources().getString(R.string.HistoryViewController_calendar_Fri);
                return "";
            case 6:
                if (weekFlag == 1)
                    return mContext.getResources().getString(R.string.HistoryViewController_calendar_Sat);
                return "";
        }
        return "";
    }

    /**
     * Stores the given alarm, not this instance, under a key built from alarmIndex, so saving the
     * same index again overwrites it; commit writes synchronously.
     */
    public void saveModel(int alarmIndex, AlarmClockBean alarm) {
        SharedPreferences.Editor sp = com.torravel.foreign.base.util.sp.SpHelper.getInstance().getEditor();

        String key = "wrist_band_alarm_" + alarmIndex;
        sp.putString(key, alarm.serialize());
        sp.commit();
    }
}
