/*
 * Holds an integer visit outcome and the user index it applies to, and moves them between Android
 * components as a Parcelable.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVisitResult implements Parcelable {
	private int visitResult;
	private int userIndex;


	public UserVisitResult() {
	}

	/**
	 * Reads visitResult then userIndex, the order writeToParcel writes them; swapping either side
	 * would silently exchange the two values, since both are ints.
	 */
	protected UserVisitResult(Parcel in) {
		visitResult = in.readInt();
		userIndex = in.readInt();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(visitResult);
		dest.writeInt(userIndex);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getUserIndex() {
		return userIndex;
	}

	public int getVisitResult() {
		return visitResult;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}

	public void setVisitResult(int visitResult) {
		this.visitResult = visitResult;
	}

	public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
		@Override
		public UserVisitResult createFromParcel(Parcel in) {
			return new UserVisitResult(in);
		}

		@Override
		public UserVisitResult[] newArray(int size) {
			return new UserVisitResult[size];
		}
	};
}
