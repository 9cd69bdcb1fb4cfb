package com.torravel.foreign.system.view.widget.gallery;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

/** Where a thumbnail sat on screen, so the big picture can open from (and close back into) it. */
public class AnimationRect implements Parcelable {
    public Rect imageViewRect = new Rect();

    public static AnimationRect fromImageView(ImageView view) {
        AnimationRect rect = new AnimationRect();
        // Only the visible part of the thumbnail, in window coordinates; a thumbnail partly
        // scrolled off gives a smaller rect.
        view.getGlobalVisibleRect(rect.imageViewRect);
        return rect;
    }

    public AnimationRect() {
    }

    protected AnimationRect(Parcel in) {
        // Must read exactly what writeToParcel wrote: one Rect, and nothing else.
        imageViewRect = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageViewRect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnimationRect> CREATOR = new Creator<AnimationRect>() {
        @Override
        public AnimationRect createFromParcel(Parcel in) {
            return new AnimationRect(in);
        }

        @Override
        public AnimationRect[] newArray(int size) {
            return new AnimationRect[size];
        }
    };
}
