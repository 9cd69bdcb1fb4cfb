/*
 * Carries one theme choice, made of an id, a display name and a color int, through a Parcel.
 * Fields are written and read in the same order.
 */
package com.torravel.foreign.system.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主题色选择的model
 */
public class ThemeColorModel implements Parcelable {
  public int themeId;
  public String themeName;
  public int themeColor;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.themeId);
    dest.writeString(this.themeName);
    dest.writeInt(this.themeColor);
  }

  public ThemeColorModel() {
  }

  /**
   * This constructor is reached only through CREATOR. Its read order must match writeToParcel:
   * int, string, int.
   */
  private ThemeColorModel(Parcel in) {
    this.themeId = in.readInt();
    this.themeName = in.readString();
    this.themeColor = in.readInt();
  }

  public static final Parcelable.Creator<ThemeColorModel> CREATOR = new Parcelable.Creator<ThemeColorModel>() {
    @Override
    public ThemeColorModel createFromParcel(Parcel source) {
      return new ThemeColorModel(source);
    }

    @Override
    public ThemeColorModel[] newArray(int size) {
      return new ThemeColorModel[size];
    }
  };
}
