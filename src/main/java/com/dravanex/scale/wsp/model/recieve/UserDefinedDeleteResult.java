/*
 * Carries a single success flag for a delete operation between Android components as a Parcelable,
 * written by writeToParcel and rebuilt through CREATOR.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDefinedDeleteResult implements Parcelable {
	private boolean deleteSuccess;

	/**
	 * Leaves deleteSuccess false until setDeleteSuccess is called.
	 */
	public UserDefinedDeleteResult() {
	}

	/**
	 * Reads the one byte that writeToParcel stores; nonzero means the delete succeeded.
	 */
	protected UserDefinedDeleteResult(Parcel in) {
		deleteSuccess = in.readByte() != 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (deleteSuccess ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isDeleteSuccess() {
		return deleteSuccess;
	}

	public void setDeleteSuccess(boolean deleteSuccess) {
		this.deleteSuccess = deleteSuccess;
	}

	public static final Creator<UserDefinedDeleteResult> CREATOR = new Creator<UserDefinedDeleteResult>() {
		@Override
		public UserDefinedDeleteResult createFromParcel(Parcel in) {
			return new UserDefinedDeleteResult(in);
		}

		@Override
		public UserDefinedDeleteResult[] newArray(int size) {
			return new UserDefinedDeleteResult[size];
		}
	};
}
