/*
 * Holds one voice setting, made of a type, name, volume and speed, and carries it through a
 * Parcel. saveVoiceName stores the instance's type under a preference key chosen by a type code.
 * playVoiceTip reads the stored on/off flag and tells VoicePlayer what to play.
 */
package com.torravel.foreign.system.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.torravel.foreign.system.view.widget.VoicePlayer;
import com.dravanex.welmenix.R;

import com.torravel.foreign.base.util.sp.SpHelper;

/**
 * 声音数据model
 */
public class VoiceDataModel implements Parcelable {
    /**
     * These three codes each select their own preference key in saveVoiceName.
     */
    public static final int TYPE_ADD=1;//进步声
    public static final int TYPE_STEADY=2;//一般声
    public static final int TYPE_REDUCE=3;//退步声
    public int voiceType;
    public String voiceName;
    public int volume;//音量
    public int speed;//语速

    public static boolean voiceSwitch =true;
    public final static String  KEY_VOICE_TYPE="voice_type";

    public void saveVoiceName(int voiceType){
        // Any argument other than 1, 2 or 3 keeps this default key.
        String voiceKey="voice_baby_name";
        switch (voiceType){
            case TYPE_ADD:
                voiceKey="voice_add_name";
                break;
            case TYPE_STEADY:
                voiceKey="voice_steady_name";
                break;
            case TYPE_REDUCE:
                voiceKey="voice_reduce_name";
                break;
        }
        // The key comes from the argument, but the stored value is this instance's voiceType
        // field. For example, saveVoiceName(2) with voiceType 3 stores 3 under
        // "voice_steady_name".
        SpHelper.INSTANCE.putInt(voiceKey,this.voiceType,0L,0);
    }
    public static void playVoiceTip(Context context){
        // A local flag is read from the store and defaults to true when it was never saved.
        boolean voiceSwitch = SpHelper.INSTANCE.getBoolean("voice_switch",true,0L);
        if(voiceSwitch){
            VoicePlayer.getInstance().play(context, R.raw.bai_gan_jiao_ji);
        }else {
            // When the flag is off, play gets 0 instead of a resource id.
            VoicePlayer.getInstance().play(context,0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as int, string, int, int. The Parcel constructor reads them back in
        // that order.
        dest.writeInt(this.voiceType);
        dest.writeString(this.voiceName);
        dest.writeInt(this.volume);
        dest.writeInt(this.speed);
    }

    public VoiceDataModel() {
    }

    private VoiceDataModel(Parcel in) {
        this.voiceType = in.readInt();
        this.voiceName = in.readString();
        this.volume = in.readInt();
        this.speed = in.readInt();
    }

    public static final Parcelable.Creator<VoiceDataModel> CREATOR = new Parcelable.Creator<VoiceDataModel>() {
        @Override
        public VoiceDataModel createFromParcel(Parcel source) {
            return new VoiceDataModel(source);
        }

        @Override
        public VoiceDataModel[] newArray(int size) {
            return new VoiceDataModel[size];
        }
    };
}
