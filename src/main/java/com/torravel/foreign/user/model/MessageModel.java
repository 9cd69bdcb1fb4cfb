/*
 * Holds one message center entry in public fields and can open it: getUrl builds a custom-scheme
 * URL from host, path and msgId, and open fires an ACTION_VIEW intent with that URL. jump only
 * calls open, and isFeedbackMessage and isReply both return isFeedback. Fields are parceled in
 * declaration order, except feedbackType.
 */
package com.torravel.foreign.user.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.torravel.foreign.base.util.ToastUtils;

import com.dravanex.welmenix.R;

public class MessageModel implements Parcelable{

    public long msgId;
    public String host;
    public String path;
    public int type;
    public int status;
    public int readFlag;
    public long sendAt;
    public String content;
    public String time;
    /**
     * Host value that marks a message as feedback. It is not written to the parcel, so a restored
     * instance always gets this initial value.
     */
    public String feedbackType = "feedbacks";

    public String formatTime(Context context){
        // Parses time with DATE_TIME_PATTERN, then reformats the date with DateUtils.formatDate
        // using the arguments 1 and 2.
        return com.torravel.foreign.base.util.DateUtils.formatDate(com.torravel.foreign.base.util.DateUtils.parseDate(time, com.torravel.foreign.base.util.
                DateUtils.DATE_TIME_PATTERN),1,2);
    }

    public String getUrl(){
        return "kitnew://"+host+"/"+path+"?msg_id="+msgId;
    }

    public boolean isUnread(){
        // Unread only when readFlag is 0 and status is 1; any other status counts as read even
        // with readFlag 0.
        if(readFlag==0 && status==1)
            return true;
        else
            return false;
    }

    /**
     * 是否为反馈消息
     */
    public boolean isFeedback(){
        // A message without a host is not a feedback message.
        return host != null && host.equals(feedbackType);
    }

    /** A message that names a screen to open (host and path). */
    public boolean isJumpable() {
        // Feedback messages are never jumpable, even when they carry a host and a path.
        return host != null && !host.isEmpty() && path != null && !path.isEmpty() && !isFeedback();
    }

    /** Opens the screen the message names. */
    public void jump(Context context) {
        open(context);
    }

    public boolean isFeedbackMessage() {
        return isFeedback();
    }

    /** A reply to the user's feedback. */
    public boolean isReply() {
        return isFeedback();
    }

    public boolean open(Context context){
        Uri url=Uri.parse(getUrl());
       try {
           Intent intent = new Intent(Intent.ACTION_VIEW, url);
           intent.putExtra("message_content",content);
           intent.putExtra("message_time",time);
           intent.putExtra("message_id",msgId);
           context.startActivity(intent);
       }catch (Exception e){
           // Any exception while starting the activity ends here, such as no screen handling the
           // URL. A toast is shown and false is returned.
           ToastUtils.showToast(context,context.getResources().getString(R.string.messageCenter_no_hand));
           return false;
       }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.msgId);
        dest.writeString(this.host);
        dest.writeString(this.path);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.readFlag);
        dest.writeLong(this.sendAt);
        dest.writeString(this.content);
        dest.writeString(this.time);
    }

    public MessageModel() {
    }

    protected MessageModel(Parcel in) {
        this.msgId = in.readLong();
        this.host = in.readString();
        this.path = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.readFlag = in.readInt();
        this.sendAt = in.readLong();
        this.content = in.readString();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<MessageModel> CREATOR = new Parcelable.Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
