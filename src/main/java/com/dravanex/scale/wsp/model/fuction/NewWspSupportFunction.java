/*
 * Holds three yes/no capability flags and carries them between Android components as a Parcelable.
 * A sender fills the flags with the setters and calls writeToParcel. The receiver rebuilds an
 * object through CREATOR, which calls the Parcel constructor, or refills an existing one with
 * readFromParcel. Both read paths must consume entries in the exact order writeToParcel emits
 * them: pregnant mode, set goal, then hold baby mode.
 */
package com.dravanex.scale.wsp.model.fuction;

import android.os.Parcel;
import android.os.Parcelable;

public class NewWspSupportFunction implements Parcelable {

	private boolean isSupportPregnantMode;
	private boolean isSupportSetGoal;
	private boolean isSupportHoldBabyMode;

	public NewWspSupportFunction() {
	}


	/**
	 * Any nonzero byte reads as true, so a value written as 1 or 0 comes back exactly.
	 */
	protected NewWspSupportFunction(Parcel in) {
		isSupportPregnantMode = in.readByte() != 0;
		isSupportSetGoal = in.readByte() != 0;
		isSupportHoldBabyMode = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isSupportPregnantMode ? 1 : 0));
		dest.writeByte((byte) (isSupportSetGoal ? 1 : 0));
		dest.writeByte((byte) (isSupportHoldBabyMode ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<NewWspSupportFunction> CREATOR = new Creator<NewWspSupportFunction>() {
		@Override
		public NewWspSupportFunction createFromParcel(Parcel source) {
			return new NewWspSupportFunction(source);
		}

		@Override
		public NewWspSupportFunction[] newArray(int size) {
			return new NewWspSupportFunction[size];
		}
	};

	public boolean isSupportHoldBabyMode() {
		return isSupportHoldBabyMode;
	}

	public boolean isSupportPregnantMode() {
		return isSupportPregnantMode;
	}

	public boolean isSupportSetGoal() {
		return isSupportSetGoal;
	}

	/**
	 * Repeats the constructor's reads so an existing instance can be refilled in place; keep it in
	 * step with writeToParcel whenever a flag is added.
	 */
	public void readFromParcel(Parcel in) {
		isSupportPregnantMode = in.readByte() != 0;
		isSupportSetGoal = in.readByte() != 0;
		isSupportHoldBabyMode = in.readByte() != 0;
	}

	public void setSupportHoldBabyMode(boolean supportHoldBabyMode) {
		isSupportHoldBabyMode = supportHoldBabyMode;
	}

	public void setSupportPregnantMode(boolean supportPregnantMode) {
		isSupportPregnantMode = supportPregnantMode;
	}

	public void setSupportSetGoal(boolean supportSetGoal) {
		isSupportSetGoal = supportSetGoal;
	}

	@Override
	public String toString() {
		return "NewWspSupportFunction{" +
				"isSupportPregnantMode=" + isSupportPregnantMode +
				", isSupportHoldBabyMode=" + isSupportHoldBabyMode +
				", isSupportSetGoal=" + isSupportSetGoal +
				'}';
	}
}
