/*
 * Carries a mac string and an int type between Android components as a Parcelable. Instances are
 * built with the no-arg constructor and setters, and writeToParcel and the Parcel constructor keep
 * a string-then-int order.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristMac implements Parcelable {

  private String mac;
  private int    type;

  public WristMac() { }

  public String getMac() {
    return mac;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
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
    dest.writeString(this.mac);
    dest.writeInt(this.type);
  }

  /**
   * Reads mac before type, mirroring writeToParcel; swapping the two would misread the parcel.
   */
  protected WristMac(Parcel in) {
    this.mac = in.readString();
    this.type = in.readInt();
  }

  public static final Creator<WristMac> CREATOR = new Creator<WristMac>() {
    @Override
    public WristMac createFromParcel(Parcel source) {
      return new WristMac(source);
    }

    @Override
    public WristMac[] newArray(int size) {
      return new WristMac[size];
    }
  };
}
