/*
 * Records three supported-feature flags and two integer ratios, and transfers them between Android
 * components as a Parcelable. writeToParcel emits three flag bytes (isSupportTime,
 * isSupportMultiUser, isSupportBMI), then weightRatio and heightRatio. The Parcel constructor
 * reads the same five values in that order, and CREATOR exposes it to the framework.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class WSPScaleWeightSupportResult implements Parcelable {
	private boolean isSupportTime;
	private boolean isSupportMultiUser;
	private boolean isSupportBMI;
	/**
	 * Default to 0 with the no-arg constructor and are passed through as written; no arithmetic
	 * here uses them.
	 */
	private int weightRatio;
	private int heightRatio;

	public WSPScaleWeightSupportResult() {
	}

	/**
	 * Both ratios are ints read by position, so swapping the last two reads would exchange
	 * weightRatio and heightRatio without any error.
	 */
	protected WSPScaleWeightSupportResult(Parcel in) {
		isSupportTime = in.readByte() != 0;
		isSupportMultiUser = in.readByte() != 0;
		isSupportBMI = in.readByte() != 0;
		weightRatio = in.readInt();
		heightRatio = in.readInt();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isSupportTime ? 1 : 0));
		dest.writeByte((byte) (isSupportMultiUser ? 1 : 0));
		dest.writeByte((byte) (isSupportBMI ? 1 : 0));
		dest.writeInt(weightRatio);
		dest.writeInt(heightRatio);
	}
	public static final Creator<WSPScaleWeightSupportResult> CREATOR = new Creator<WSPScaleWeightSupportResult>() {
		@Override
		public WSPScaleWeightSupportResult createFromParcel(Parcel in) {
			return new WSPScaleWeightSupportResult(in);
		}

		@Override
		public WSPScaleWeightSupportResult[] newArray(int size) {
			return new WSPScaleWeightSupportResult[size];
		}
	};



	public int getHeightRatio() {
		return heightRatio;
	}

	public int getWeightRatio() {
		return weightRatio;
	}

	public boolean isSupportBMI() {
		return isSupportBMI;
	}

	public boolean isSupportMultiUser() {
		return isSupportMultiUser;
	}

	public boolean isSupportTime() {
		return isSupportTime;
	}

	public void setHeightRatio(int heightRatio) {
		this.heightRatio = heightRatio;
	}

	public void setSupportBMI(boolean supportBMI) {
		isSupportBMI = supportBMI;
	}

	public void setSupportMultiUser(boolean supportMultiUser) {
		isSupportMultiUser = supportMultiUser;
	}

	public void setSupportTime(boolean supportTime) {
		isSupportTime = supportTime;
	}

	public void setWeightRatio(int weightRatio) {
		this.weightRatio = weightRatio;
	}
}
