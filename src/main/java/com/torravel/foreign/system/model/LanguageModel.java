/*
 * Pairs a list position with a language type and carries both through a Parcel. The enum is stored
 * as its ordinal, with -1 standing for null, and decoded back by position.
 */
package com.torravel.foreign.system.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torravel.foreign.base.util.LanguageUtils;

/**
 * 语言类型的model
 */
public class LanguageModel implements Parcelable {

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Set through setIndex and written as the first int of the parcel.
     */
    private int index;

    private LanguageUtils.LanguageType languageType;

    /**
     * @return the languageType
     */
    public LanguageUtils.LanguageType getLanguageType() {
        return languageType;
    }

    /**
     * @param languageType the languageType to set
     */
    public void setLanguageType(LanguageUtils.LanguageType languageType) {
        this.languageType = languageType;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        // Null becomes -1. Otherwise the ordinal is written; for example, the third constant
        // writes 2.
        dest.writeInt(this.languageType == null ? -1 : this.languageType.ordinal());
    }

    public LanguageModel() {
    }

    /**
     * The reads follow the write order: index first, then the type code.
     */
    protected LanguageModel(Parcel in) {
        this.index = in.readInt();
        int tmpLanguageType = in.readInt();
        // The code is mapped back by position in values(). Reordering the enum constants changes
        // which language a parcelled code means, and a code outside the range throws.
        this.languageType = tmpLanguageType == -1 ? null : LanguageUtils.LanguageType.values()[tmpLanguageType];
    }

    public static final Parcelable.Creator<LanguageModel> CREATOR = new Parcelable.Creator<LanguageModel>() {
        @Override
        public LanguageModel createFromParcel(Parcel source) {
            return new LanguageModel(source);
        }

        @Override
        public LanguageModel[] newArray(int size) {
            return new LanguageModel[size];
        }
    };
}
