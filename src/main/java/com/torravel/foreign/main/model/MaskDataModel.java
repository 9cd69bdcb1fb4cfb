/*
 * Carries a mask's mode, size, offsets, alpha, two-value bounds and rotation between Android
 * components by flattening them into a Parcel and rebuilding them through CREATOR.
 */
package com.torravel.foreign.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MaskDataModel implements Parcelable{
    public int mode;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int alpha;
    /**
     * Starts as a two-element array, but after unparceling it holds whatever length was written,
     * or null if null was written.
     */
    public int[] bounds=new int[2];
    public int rotation;
    //type
    public static int TYPE_ONE=1;
    public static int TYPE_TWO=2;

    public MaskDataModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this write order must match the read order in the
        // Parcel constructor exactly, with bounds second.
        dest.writeInt(this.mode);
        dest.writeIntArray(this.bounds);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.offsetX);
        dest.writeInt(this.offsetY);
        dest.writeInt(alpha);
        dest.writeInt(rotation);
    }

    /**
     * Reads in the same sequence writeToParcel used, so reordering either side shifts every later
     * value.
     */
    protected MaskDataModel(Parcel in) {
        this.mode = in.readInt();
        this.bounds = in.createIntArray();
        this.width = in.readInt();
        this.height = in.readInt();
        this.offsetX = in.readInt();
        this.offsetY = in.readInt();
        this.alpha = in.readInt();
        this.rotation=in.readInt();
    }

    /**
     * Android uses this to rebuild instances and typed arrays when reading from a Parcel.
     */
    public static final Creator<MaskDataModel> CREATOR = new Creator<MaskDataModel>() {
        @Override
        public MaskDataModel createFromParcel(Parcel source) {
            return new MaskDataModel(source);
        }

        @Override
        public MaskDataModel[] newArray(int size) {
            return new MaskDataModel[size];
        }
    };
}
