package com.torravel.health.clubcircle.apiresult;

import android.os.Parcel;
import android.os.Parcelable;

/** One picture of a post or feedback: its full-size address and its thumbnail's. */
public class ImageData implements Parcelable {

    public String url;
    public String thumbUrl;

    public ImageData(String url, String thumbUrl) {
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Read in the order writeToParcel writes, url then thumbUrl; changing one order needs the same
     * change in the other.
     */
    protected ImageData(Parcel in) {
        url = in.readString();
        thumbUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbUrl);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
