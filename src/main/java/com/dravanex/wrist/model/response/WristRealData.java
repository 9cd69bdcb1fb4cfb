/*
 * Holds six long readings (step, calories, distance, activeTime, heart and sleep) and passes them
 * between Android components as a Parcelable. Values go in one by one through setters and come
 * back through getters, with no checks or conversion. writeToParcel and the Parcel constructor use
 * the same six-long order, and any new field has to follow it in both places.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristRealData implements Parcelable {

  private long step;
  private long calories;
  private long distance;
  private long activeTime;
  private long heart;
  private long sleep;

  public WristRealData() { }

  public long getActiveTime() {
    return activeTime;
  }

  public long getCalories() {
    return calories;
  }

  public long getHeart() {
    return heart;
  }

  public long getDistance() {
    return distance;
  }

  public long getSleep() {
    return sleep;
  }

  public long getStep() {
    return step;
  }

  public void setActiveTime(long curActiveTime) {
    activeTime = curActiveTime;
  }

  public void setCalories(long curCalories) {
    calories = curCalories;
  }

  public void setHeart(long curHeart) {
    heart = curHeart;
  }

  public void setDistance(long curDistance) {
    distance = curDistance;
  }

  public void setSleep(long curSleep) {
    sleep = curSleep;
  }

  public void setStep(long curStep) {
    step = curStep;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // All six values are written as longs in this fixed order. Reading them as ints or in a
    // different order would misalign every value from the point of the change.
    dest.writeLong(this.step);
    dest.writeLong(this.calories);
    dest.writeLong(this.distance);
    dest.writeLong(this.activeTime);
    dest.writeLong(this.heart);
    dest.writeLong(this.sleep);
  }

  protected WristRealData(Parcel in) {
    this.step = in.readLong();
    this.calories = in.readLong();
    this.distance = in.readLong();
    this.activeTime = in.readLong();
    this.heart = in.readLong();
    this.sleep = in.readLong();
  }

  /**
   * Android finds CREATOR by name to rebuild instances, and newArray only sizes an array of null
   * slots.
   */
  public static final Creator<WristRealData> CREATOR = new Creator<WristRealData>() {
    @Override
    public WristRealData createFromParcel(Parcel source) {
      return new WristRealData(source);
    }

    @Override
    public WristRealData[] newArray(int size) {
      return new WristRealData[size];
    }
  };
}
