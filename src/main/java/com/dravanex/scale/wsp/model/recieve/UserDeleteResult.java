/*
 * Pairs an integer delete outcome with a user index and passes both between Android components as
 * a Parcelable. The parcel holds two ints, deleteResult first and userIndex second, and the Parcel
 * constructor reads them back in that order.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDeleteResult implements Parcelable {

	private int deleteResult;
	private int userIndex;


	public UserDeleteResult() {
	}

	protected UserDeleteResult(Parcel in) {
		deleteResult = in.readInt();
		userIndex = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(deleteResult);
		dest.writeInt(userIndex);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
		@Override
		public UserDeleteResult createFromParcel(Parcel in) {
			return new UserDeleteResult(in);
		}

		@Override
		public UserDeleteResult[] newArray(int size) {
			return new UserDeleteResult[size];
		}
	};

	/**
	 * Passed through unchanged; this class gives the integer no meaning of its own.
	 */
	public int getDeleteResult() {
		return deleteResult;
	}

	public int getUserIndex() {
		return userIndex;
	}

	public void setDeleteResult(int deleteResult) {
		this.deleteResult = deleteResult;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}
}
