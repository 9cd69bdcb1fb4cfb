/*
 * Wraps a list of UserInfoBean under the JSON key users and is Parcelable, so it can be passed
 * between Android components.
 */
package com.dravanex.oversea.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.UserInfoBean;

import java.util.List;

public class H5UserListBean implements Parcelable {
  @SerializedName("users")
  private List<UserInfoBean> users;

  public List<UserInfoBean> getUsers() {
    return users;
  }

  public void setUsers(List<UserInfoBean> users) {
    this.users = users;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The list is the only field that is parcelled. The constructor below reads it back with
    // UserInfoBean's CREATOR, so any field added here must be written and read in matching order.
    dest.writeTypedList(this.users);
  }

  public H5UserListBean() {
  }

  protected H5UserListBean(Parcel in) {
    this.users = in.createTypedArrayList(UserInfoBean.CREATOR);
  }

  public static final Parcelable.Creator<H5UserListBean> CREATOR = new Parcelable.Creator<H5UserListBean>() {
    @Override
    public H5UserListBean createFromParcel(Parcel source) {
      return new H5UserListBean(source);
    }

    @Override
    public H5UserListBean[] newArray(int size) {
      return new H5UserListBean[size];
    }
  };
}
