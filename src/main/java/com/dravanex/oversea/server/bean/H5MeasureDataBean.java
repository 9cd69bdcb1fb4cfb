/*
 * Carries a list of MeasureDataBean entries together with a parameter string. It is read from JSON
 * through Gson names and passed between Android components as a Parcelable.
 */
package com.dravanex.oversea.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.MeasureDataBean;

import java.util.List;

public class H5MeasureDataBean implements Parcelable {
  @SerializedName("list")
  private List<MeasureDataBean> list;
  @SerializedName("parameter")
  private String parameter;

  public List<MeasureDataBean> getList() {
    return list;
  }

  public String getParameter() {
    return parameter;
  }

  public void setList(List<MeasureDataBean> list) {
    this.list = list;
  }

  public void setParameter(String parameter) {
    this.parameter = parameter;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parameter is written before the list, and the Parcel constructor reads them in the same
    // order; changing only one side breaks unparcelling.
    dest.writeString(this.parameter);
    dest.writeTypedList(this.list);
  }

  public H5MeasureDataBean() {
  }

  protected H5MeasureDataBean(Parcel in) {
    this.parameter = in.readString();
    // Elements are rebuilt through MeasureDataBean's own CREATOR, so that class must stay
    // Parcelable.
    this.list = in.createTypedArrayList(MeasureDataBean.CREATOR);
  }

  public static final Parcelable.Creator<H5MeasureDataBean> CREATOR = new Parcelable.Creator<H5MeasureDataBean>() {
    @Override
    public H5MeasureDataBean createFromParcel(Parcel source) {
      return new H5MeasureDataBean(source);
    }

    @Override
    public H5MeasureDataBean[] newArray(int size) {
      return new H5MeasureDataBean[size];
    }
  };
}
