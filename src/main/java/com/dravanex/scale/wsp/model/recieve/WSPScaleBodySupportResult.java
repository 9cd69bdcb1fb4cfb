/*
 * Records which of eleven features are supported as yes/no flags, plus two integer ratio values,
 * and passes them between Android components as a Parcelable. Callers set fields through the
 * setters, writeToParcel flattens them, and CREATOR rebuilds a copy on the receiving side via the
 * Parcel constructor. The parcel layout is fixed by position only: eleven flag bytes in
 * declaration order, then massRatio, then heightRatio. The constructor and writeToParcel must
 * therefore list the fields identically.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class WSPScaleBodySupportResult implements Parcelable {

	private boolean isSupportTime;
	private boolean isSupportMultiUser;
	private boolean isSupportBasalMetabolism;
	private boolean isSupportMuscle;
	private boolean isSupportMuscleMass;
	private boolean isSupportFatFreeMass;
	private boolean isSupportSoftLeanMass;
	private boolean isSupportWater;
	private boolean isSupportResistance;
	private boolean isSupportWeight;
	private boolean isSupportHeight;
	/**
	 * massRatio and heightRatio default to 0 and are carried unchanged; nothing here scales a
	 * value by them.
	 */
	private int massRatio;
	private int heightRatio;

	public WSPScaleBodySupportResult() {
	}

	/**
	 * Position decides which field each value lands in. For example, the fifth byte read becomes
	 * isSupportMuscleMass and the first int becomes massRatio. A new field's read must go in at
	 * the same position as its write below, or every later field shifts by one.
	 */
	protected WSPScaleBodySupportResult(Parcel in) {
		isSupportTime = in.readByte() != 0;
		isSupportMultiUser = in.readByte() != 0;
		isSupportBasalMetabolism = in.readByte() != 0;
		isSupportMuscle = in.readByte() != 0;
		isSupportMuscleMass = in.readByte() != 0;
		isSupportFatFreeMass = in.readByte() != 0;
		isSupportSoftLeanMass = in.readByte() != 0;
		isSupportWater = in.readByte() != 0;
		isSupportResistance = in.readByte() != 0;
		isSupportWeight = in.readByte() != 0;
		isSupportHeight = in.readByte() != 0;
		massRatio = in.readInt();
		heightRatio = in.readInt();
	}


	/**
	 * Returning 0 declares that the parcel holds no file descriptors, which holds because every
	 * field is a primitive.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans go out as 1 or 0; the Parcel constructor treats any nonzero byte as true.
		dest.writeByte((byte) (isSupportTime ? 1 : 0));
		dest.writeByte((byte) (isSupportMultiUser ? 1 : 0));
		dest.writeByte((byte) (isSupportBasalMetabolism ? 1 : 0));
		dest.writeByte((byte) (isSupportMuscle ? 1 : 0));
		dest.writeByte((byte) (isSupportMuscleMass ? 1 : 0));
		dest.writeByte((byte) (isSupportFatFreeMass ? 1 : 0));
		dest.writeByte((byte) (isSupportSoftLeanMass ? 1 : 0));
		dest.writeByte((byte) (isSupportWater ? 1 : 0));
		dest.writeByte((byte) (isSupportResistance ? 1 : 0));
		dest.writeByte((byte) (isSupportWeight ? 1 : 0));
		dest.writeByte((byte) (isSupportHeight ? 1 : 0));
		// The ints come after every flag, matching the reads at the end of the Parcel constructor.
		dest.writeInt(massRatio);
		dest.writeInt(heightRatio);
	}

	/**
	 * Android locates this field by the name CREATOR when unmarshalling; newArray returns an array
	 * of nulls for the framework to fill.
	 */
	public static final Creator<WSPScaleBodySupportResult> CREATOR = new Creator<WSPScaleBodySupportResult>() {
		@Override
		public WSPScaleBodySupportResult createFromParcel(Parcel in) {
			return new WSPScaleBodySupportResult(in);
		}

		@Override
		public WSPScaleBodySupportResult[] newArray(int size) {
			return new WSPScaleBodySupportResult[size];
		}
	};

	public int getHeightRatio() {
		return heightRatio;
	}

	public int getMassRatio() {
		return massRatio;
	}


	public boolean isSupportBasalMetabolism() {
		return isSupportBasalMetabolism;
	}

	public boolean isSupportFatFreeMass() {
		return isSupportFatFreeMass;
	}

	public boolean isSupportHeight() {
		return isSupportHeight;
	}

	public boolean isSupportMultiUser() {
		return isSupportMultiUser;
	}

	public boolean isSupportMuscle() {
		return isSupportMuscle;
	}

	public boolean isSupportMuscleMass() {
		return isSupportMuscleMass;
	}

	public boolean isSupportResistance() {
		return isSupportResistance;
	}

	public boolean isSupportSoftLeanMass() {
		return isSupportSoftLeanMass;
	}

	public boolean isSupportTime() {
		return isSupportTime;
	}

	public boolean isSupportWater() {
		return isSupportWater;
	}

	public boolean isSupportWeight() {
		return isSupportWeight;
	}

	public void setHeightRatio(int heightRatio) {
		this.heightRatio = heightRatio;
	}

	public void setMassRatio(int massRatio) {
		this.massRatio = massRatio;
	}


	public void setSupportBasalMetabolism(boolean supportBasalMetabolism) {
		isSupportBasalMetabolism = supportBasalMetabolism;
	}

	public void setSupportFatFreeMass(boolean supportFatFreeMass) {
		isSupportFatFreeMass = supportFatFreeMass;
	}

	public void setSupportHeight(boolean supportHeight) {
		isSupportHeight = supportHeight;
	}

	public void setSupportMultiUser(boolean supportMultiUser) {
		isSupportMultiUser = supportMultiUser;
	}

	public void setSupportMuscle(boolean supportMuscle) {
		isSupportMuscle = supportMuscle;
	}

	public void setSupportMuscleMass(boolean supportMuscleMass) {
		isSupportMuscleMass = supportMuscleMass;
	}

	public void setSupportResistance(boolean supportResistance) {
		isSupportResistance = supportResistance;
	}

	public void setSupportSoftLeanMass(boolean supportSoftLeanMass) {
		isSupportSoftLeanMass = supportSoftLeanMass;
	}

	public void setSupportTime(boolean supportTime) {
		isSupportTime = supportTime;
	}

	public void setSupportWater(boolean supportWater) {
		isSupportWater = supportWater;
	}

	public void setSupportWeight(boolean supportWeight) {
		isSupportWeight = supportWeight;
	}
}
