/*
 * Carries a tab-bar dot setting as an Android Parcelable: a tab key, a dot-visibility flag and a
 * background colour string. The parcel constructor reads key, flag and colour in the same order
 * writeToParcel writes them, which keeps a round trip intact.
 */
package com.dravanex.oversea.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SwitchTabBarDotBean implements Parcelable {
    private String key;
    private boolean isShowDot;
    private String bgColor;

    public SwitchTabBarDotBean() {
    }

    protected SwitchTabBarDotBean(Parcel in) {
        key = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 byte written for the flag.
        isShowDot = in.readByte() != 0;
        bgColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeByte((byte) (isShowDot ? 1 : 0));
        dest.writeString(bgColor);
    }

    public static final Creator<SwitchTabBarDotBean> CREATOR = new Creator<SwitchTabBarDotBean>() {
        @Override
        public SwitchTabBarDotBean createFromParcel(Parcel in) {
            return new SwitchTabBarDotBean(in);
        }

        @Override
        public SwitchTabBarDotBean[] newArray(int size) {
            return new SwitchTabBarDotBean[size];
        }
    };

    public String getBgColor() {
        return bgColor;
    }

    public String getKey() {
        return key;
    }

    public boolean isShowDot() {
        return isShowDot;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The setter is named setShowDot while the field is isShowDot, so JavaBeans-style tools see
     * the property as showDot.
     */
    public void setShowDot(boolean showDot) {
        isShowDot = showDot;
    }
}
