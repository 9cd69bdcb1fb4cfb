package com.torravel.foreign.measure.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.oversea.user.bean.MeasureDataBean;
import com.dravanex.welmenix.R;
import com.torravel.foreign.base.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.lib.compare.model.CompareItemData;
import core.data.source.measure.data.MeasuredDataSource;

/**
 * One measurement of a user (a row of the app's measurement table): when (milliseconds), whose (the
 * user's server id), on which scale, and its values; the measurement screens read and write them
 * through {@link #source()}.
 */
public class MeasuredDataModel implements Parcelable, CompareItemData {

    private long userId;
    private long timeStamp;
    /** What the measurement is compared as (the correlation screens' kind of data); 0 = a weighing. */
    private int type;
    private double weight;
    private double bmi;
    private double bodyfat;
    private double muscle;
    private double water;
    private double bone;
    private double protein;
    private double subfat;
    private int visfat;
    private double bmr;
    private int bodyage;
    private int heartRate;
    private String scaleName;
    private String mac;
    private String internalModel;

    public MeasuredDataModel() {
    }

    /** The source the measurements are read from and written to: the app's measurement table. */
    public static MeasuredDataSource source() {
        return MeasuredDataSourceFactory.INSTANCE.invoke();
    }

    /**
     * type is not in the bean, so a model built here always has type 0.
     */
    public static MeasuredDataModel from(MeasureDataBean bean) {
        MeasuredDataModel model = new MeasuredDataModel();
        String user = bean.getUserId();
        // A null id or one that is not a whole number gives 0.
        model.userId = parseId(user);
        // The bean holds seconds, the model milliseconds: 1,700,000,000 s becomes
        // 1,700,000,000,000 ms.
        model.timeStamp = bean.getTimeStamp() * 1000;
        model.weight = bean.getWeight();
        model.bmi = bean.getBmi();
        model.bodyfat = bean.getBodyfat();
        model.muscle = bean.getMuscle();
        model.water = bean.getWater();
        model.bone = bean.getBone();
        model.protein = bean.getProtein();
        model.subfat = bean.getSubfat();
        model.visfat = bean.getVisfat();
        model.bmr = bean.getBmr();
        model.bodyage = bean.getBodyage();
        model.heartRate = bean.getHeartRate();
        model.scaleName = bean.getScaleName();
        model.mac = bean.getMac();
        model.internalModel = bean.getInternalModel();
        return model;
    }

    /** The table's row for this measurement (seconds, the user id as text). */
    public MeasureDataBean toBean() {
        MeasureDataBean bean = new MeasureDataBean();
        bean.setUserId(String.valueOf(userId));
        // Integer division drops the milliseconds: 1,234,567 ms is stored as 1,234 s, so only
        // whole-second times survive from(toBean()) unchanged.
        bean.setTimeStamp(timeStamp / 1000);
        bean.setWeight(weight);
        bean.setBmi(bmi);
        bean.setBodyfat(bodyfat);
        bean.setMuscle(muscle);
        bean.setWater(water);
        bean.setBone(bone);
        bean.setProtein(protein);
        bean.setSubfat(subfat);
        bean.setVisfat(visfat);
        bean.setBmr(bmr);
        bean.setBodyage(bodyage);
        bean.setHeartRate(heartRate);
        bean.setScaleName(scaleName);
        bean.setMac(mac);
        bean.setInternalModel(internalModel);
        return bean;
    }

    private static long parseId(String id) {
        try {
            // Null, text that is not a number, and numbers too large for a long all give 0 instead
            // of throwing.
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The values shown for this measurement, each as its name and its text, weight in the user's unit. */
    public List<String[]> indicators(Context context) {
        List<String[]> list = new ArrayList<>();
        // Weight and bone are held in kg and shown in the user's unit; the rest show one decimal
        // via format().
        list.add(new String[]{context.getString(R.string.indicator_weight), UnitConverter.formatWeight((float) weight, context)});
        list.add(new String[]{context.getString(R.string.indicator_bmi), format(bmi, "")});
        list.add(new String[]{context.getString(R.string.indicator_bodyfat), format(bodyfat, "%")});
        list.add(new String[]{context.getString(R.string.indicator_muscle), format(muscle, "%")});
        list.add(new String[]{context.getString(R.string.indicator_water), format(water, "%")});
        list.add(new String[]{context.getString(R.string.indicator_bone), UnitConverter.formatWeight((float) bone, context)});
        list.add(new String[]{context.getString(R.string.indicator_protein), format(protein, "%")});
        list.add(new String[]{context.getString(R.string.indicator_subfat), format(subfat, "%")});
        // Visceral fat and body age are whole numbers, shown without a decimal.
        list.add(new String[]{context.getString(R.string.indicator_visfat), String.valueOf(visfat)});
        list.add(new String[]{context.getString(R.string.indicator_bmr), format(bmr, " kcal")});
        list.add(new String[]{context.getString(R.string.indicator_bodyage), String.valueOf(bodyage)});
        return list;
    }

    private static String format(double value, String unit) {
        // Locale.US keeps a dot as decimal mark on any device language: 23.46 with "%" gives
        // "23.5%".
        return String.format(Locale.US, "%.1f", value) + unit;
    }

    @Override
    public long compareTime() {
        return timeStamp;
    }

    @Override
    public List<String[]> compareValues(Context context) {
        return indicators(context);
    }

    /**
     * getMeasureTime, getTime, getTimeStamp, getDataId and compareTime all return the same
     * millisecond time.
     */
    public long getMeasureTime() {
        return timeStamp;
    }

    public long getTime() {
        return timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /** The record's id in lists: its time in milliseconds. */
    public long getDataId() {
        return timeStamp;
    }

    /** The time in seconds, as the measurement table and the report pages take it. */
    public long timestamp() {
        // Seconds, unlike getTimeStamp(), which returns milliseconds: 1,234,567 gives 1,234.
        return timeStamp / 1000;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel has no field names: this write order must match the read order in the Parcel
        // constructor field for field.
        dest.writeLong(userId);
        dest.writeLong(timeStamp);
        dest.writeInt(type);
        dest.writeDouble(weight);
        dest.writeDouble(bmi);
        dest.writeDouble(bodyfat);
        dest.writeDouble(muscle);
        dest.writeDouble(water);
        dest.writeDouble(bone);
        dest.writeDouble(protein);
        dest.writeDouble(subfat);
        dest.writeInt(visfat);
        dest.writeDouble(bmr);
        dest.writeInt(bodyage);
        dest.writeInt(heartRate);
        dest.writeString(scaleName);
        dest.writeString(mac);
        dest.writeString(internalModel);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field means changing
     * both.
     */
    protected MeasuredDataModel(Parcel in) {
        userId = in.readLong();
        timeStamp = in.readLong();
        type = in.readInt();
        weight = in.readDouble();
        bmi = in.readDouble();
        bodyfat = in.readDouble();
        muscle = in.readDouble();
        water = in.readDouble();
        bone = in.readDouble();
        protein = in.readDouble();
        subfat = in.readDouble();
        visfat = in.readInt();
        bmr = in.readDouble();
        bodyage = in.readInt();
        heartRate = in.readInt();
        scaleName = in.readString();
        mac = in.readString();
        internalModel = in.readString();
    }

    public static final Creator<MeasuredDataModel> CREATOR = new Creator<MeasuredDataModel>() {
        @Override
        public MeasuredDataModel createFromParcel(Parcel source) {
            return new MeasuredDataModel(source);
        }

        @Override
        public MeasuredDataModel[] newArray(int size) {
            return new MeasuredDataModel[size];
        }
    };
}
