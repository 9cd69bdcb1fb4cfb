/*
 * Carries a registration outcome as a success flag, an index and a string id, and ships it between
 * Android components as a Parcelable. The layout is one flag byte, one int, then one string, read
 * back in that order.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRegisterResult implements Parcelable{
	private boolean isSuccess;
	/**
	 * Starts at -1 with the no-arg constructor, so an index that was never set differs from index
	 * 0; a parcelled object replaces it with the written value.
	 */
	private int userIndex=-1;
	private String userId;

	public UserRegisterResult() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isSuccess ? 1 : 0));
		dest.writeInt(userIndex);
		dest.writeString(userId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
		@Override
		public UserRegisterResult createFromParcel(Parcel in) {
			return new UserRegisterResult(in);
		}

		@Override
		public UserRegisterResult[] newArray(int size) {
			return new UserRegisterResult[size];
		}
	};

	protected UserRegisterResult(Parcel in) {
		isSuccess = in.readByte() != 0;
		userIndex = in.readInt();
		userId = in.readString();
	}

	public String getUserId() {
		return userId;
	}

	public int getUserIndex() {
		return userIndex;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean success) {
		isSuccess = success;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}


}
