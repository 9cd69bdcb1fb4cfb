/*
 * Holds one feedback entry, either the user's own message or a reply, and moves it between
 * components as a Parcel. Its helpers turn stored values into display values: full image keys, a
 * formatted date from a seconds string, the avatar to show, and whether the entry is a reply.
 */
package com.torravel.foreign.system.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.health.clubcircle.apiresult.ImageData;
import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torravel.foreign.base.util.DateUtils;

/**
 * 意见反馈记录model
 */
public class FeedBackModel implements Parcelable {
    /**
     * Used together with userId in hasReply; a positive value counts only when userId is 0.
     */
    public  long replyId;
    public long userId;
    public String content;
    public String contact;
    public String time;
    public String imagePrefix;
    //反馈图片的key
    public String[] images;

    public List<ImageData> getImageList() {
        List<ImageData> imgList = new ArrayList<>();
        // A null or empty array gives an empty list, never null.
        if (images!=null&&images.length>0) {

            for (String image : images) {
                // The prefix is joined to each key for both ImageData arguments. For example,
                // prefix "p/" and key "a.jpg" give "p/a.jpg" twice.
                ImageData imageData = new ImageData(imagePrefix + image, imagePrefix + image);
                imgList.add(imageData);
            }
        }
        return imgList;
    }

    public String getTimeText(Context context) {
        if (time == null) {
            return "";
        }
        // time holds seconds as a decimal string. For example, "1600000000" becomes 1600000000000
        // ms. Text that is not a number throws NumberFormatException.
        Date date = new Date(Long.parseLong(time)*1000);
        String dateStr = DateUtils.formatDate(date,1,2);
        return dateStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, with userId before replyId, must match the read order in the Parcel
        // constructor.
        dest.writeLong(this.userId);
        dest.writeLong(this.replyId);
        dest.writeString(this.content);
        dest.writeString(this.contact);
        dest.writeString(this.time);
        dest.writeString(this.imagePrefix);
        dest.writeStringArray(this.images);
    }

    public FeedBackModel() {
    }

    protected FeedBackModel(Parcel in) {
        this.userId = in.readLong();
        this.replyId = in.readLong();
        this.content = in.readString();
        this.contact = in.readString();
        this.time = in.readString();
        this.imagePrefix = in.readString();
        this.images = in.createStringArray();
    }

    public static final Parcelable.Creator<FeedBackModel> CREATOR = new Parcelable.Creator<FeedBackModel>() {
        @Override
        public FeedBackModel createFromParcel(Parcel source) {
            return new FeedBackModel(source);
        }

        @Override
        public FeedBackModel[] newArray(int size) {
            return new FeedBackModel[size];
        }
    };

    public void loadImage(ImageView userImage) {
        // An entry with a non-zero userId shows the signed-in user's avatar from UserManager. An
        // entry with userId 0 passes a null key, so ImageUtils gets only the launcher icon
        // resource.
        String imageKey = userId!=0?UserManager.INSTANCE.getCurUser().avatar:null;
        ImageUtils.displayImage(imageKey, userImage, R.mipmap.ic_launcher);
    }

    public boolean hasReply(){
        // True only when userId is 0 and replyId is positive. For example, userId 0 with replyId 7
        // gives true, while any non-zero userId gives false.
        return userId==0 ? replyId>0 :false;
    }
}
