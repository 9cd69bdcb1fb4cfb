/*
 * Bundles three enum values (user mode, work mode and storage measure mode) that accompany the
 * real-time weight and height callbacks, and parcels them by ordinal. A null is encoded as -1 and
 * restored as null. Because ordinals are written, reordering the constants in any of the three
 * enums changes what earlier parcels decode to.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;

public class HeightModeStatus implements Parcelable {

    /**
     * 用户模式
     */
    private UserMode userMode;
    /**
     * 工作模式
     */

    private WorkMode workMode;

    /*
      存储测量模式
         */
    private StorageMeaMode storageMeaMode;


    /**
     * The unitType parameter is stored in workMode; any argument may be null.
     */
    public HeightModeStatus(UserMode userMode, WorkMode unitType, StorageMeaMode storageMeaMode) {
        this.userMode = userMode;
        this.workMode = unitType;
        this.storageMeaMode = storageMeaMode;
    }


    @Override
    public String toString() {
        // JSON-like text with each enum's toString in quotes, so a null prints as "null".
        return "{" +
                "\"HeightModeStatus\": {" +
                "\"userMode\": \"" + userMode + "\", " +
                "\"workMode\": \"" + workMode + "\", " +
                "\"storageMeaMode\": \"" + storageMeaMode + "\"" +
                "}" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each enum becomes its ordinal, or -1 when null, written in the order user, work,
        // storage.
        dest.writeInt(this.userMode == null ? -1 : this.userMode.ordinal());
        dest.writeInt(this.workMode == null ? -1 : this.workMode.ordinal());
        dest.writeInt(this.storageMeaMode == null ? -1 : this.storageMeaMode.ordinal());
    }

    public void readFromParcel(Parcel source) {
        int tmpUserMode = source.readInt();
        // An index that is neither -1 nor a valid ordinal throws ArrayIndexOutOfBoundsException.
        this.userMode = tmpUserMode == -1 ? null : UserMode.values()[tmpUserMode];
        int tmpWorkMode = source.readInt();
        this.workMode = tmpWorkMode == -1 ? null : WorkMode.values()[tmpWorkMode];
        int tmpStorageMeaMode = source.readInt();
        this.storageMeaMode = tmpStorageMeaMode == -1 ? null : StorageMeaMode.values()[tmpStorageMeaMode];
    }

    /**
     * Reads the same three ints as readFromParcel; the null assignments are overwritten by the
     * reads that follow.
     */
    protected HeightModeStatus(Parcel in) {
        this.userMode = null;
        this.workMode = null;
        this.storageMeaMode = null;
        int tmpUserMode = in.readInt();
        this.userMode = tmpUserMode == -1 ? null : UserMode.values()[tmpUserMode];
        int tmpWorkMode = in.readInt();
        this.workMode = tmpWorkMode == -1 ? null : WorkMode.values()[tmpWorkMode];
        int tmpStorageMeaMode = in.readInt();
        this.storageMeaMode = tmpStorageMeaMode == -1 ? null : StorageMeaMode.values()[tmpStorageMeaMode];
    }

    /**
     * Parcelable factory; rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<HeightModeStatus> CREATOR = new Parcelable.Creator<HeightModeStatus>() {
        @Override
        public HeightModeStatus createFromParcel(Parcel source) {
            return new HeightModeStatus(source);
        }

        @Override
        public HeightModeStatus[] newArray(int size) {
            return new HeightModeStatus[size];
        }
    };

}
