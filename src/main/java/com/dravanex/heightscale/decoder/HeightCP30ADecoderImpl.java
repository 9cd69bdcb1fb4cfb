/*
 * Turns notification frames from a CP30A height scale into ScaleHeightBean results. decode drops
 * null input and passes the rest to decodeData. decodeData parses frames that start with 0x10,
 * reports the result once per measurement through the callback, and writes a reply built by
 * CmdBuilder to the same characteristic. The measure state, scale and user it reads are inherited
 * from MeasureDecoder.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.heightscale.model.ScaleHeightBean;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class HeightCP30ADecoderImpl extends MeasureDecoder implements HeightScaleDecoder {

    private final String TAG="HeightCP30ADecoderImpl";

    /**
     * Same object that is passed to super, kept with its narrower type so onGetCP30AData can be
     * called.
     */
    protected HeightCP30ACallback decoderCallback;

    public HeightCP30ADecoderImpl(BleScale bleScale, BleUser user, HeightCP30ACallback callback) {
        super(bleScale, user, callback);
        this.decoderCallback = callback;
    }

    @Override
    public void decode(UUID uuid, byte[] bytes) {
        if (bytes == null) return;

        decodeData(uuid, bytes);

    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {

        if (value == null) return;

        // Frames shorter than 12 bytes are ignored; the fields read here use indices 2 to 10.
        if (value.length < 12) return;

        if (value[0] == 0x10) {
            // 数据格式：[2]性别 [3]年龄 [4-5]身高 [6]模式 [7-8]体脂率 [9-10]体重

            int gender = value[2];
            // Gender and age are read as signed bytes, so stored values of 0x80 and above become
            // negative.
            int age = value[3];

            // The raw value is scaled by 0.1; a bytes2Int result of 1705 gives 170.5.
            double height = ConvertUtils.bytes2Int(value[4], value[5]) * 0.1;

            int mode = value[6];
            // 仅当模式为1时才带有体脂率
            double bodyFat = 0;
            // Any mode other than 0x01 leaves bodyFat at 0.
            if (mode == 0x01) {
                bodyFat = ConvertUtils.bytes2Int(value[7], value[8]) * 0.1;
            }

            double weight = scaleDownByDivision(ConvertUtils.bytes2Int(value[9], value[10]), 0.01);
            Date date = Calendar.getInstance().getTime();
            ScaleHeightBean bean = new ScaleHeightBean();
            bean.setAge(age);
            bean.setBodyfat(bodyFat);
            bean.setGender(gender);
            bean.setHeight(height);
            bean.setMac(scale.getMac());
            bean.setMeasureDate(date);
            bean.setMode(mode);
            bean.setUserId(user.getUserId());
            bean.setWeight(weight);
            bean.setMethod(scale.getAlgorithm());

            // State 9 is set before the callback, so repeated 0x10 frames are not reported again
            // until the state is changed elsewhere.
            if (measureState != 9) {
                setMeasureState(9);
                decoderCallback.onGetCP30AData(bean);
            }

            // The reply is written for every 0x10 frame, including repeats that skipped the
            // callback.
            byte[] bts = CmdBuilder.buildCmd(31, 1);
            decoderCallback.onWriteScaleData(uuid, bts);
        }

    }

    @Override
    public boolean sendWIFIInfo(HeightScaleWiFIInfo info) {
        // Returns false without sending anything.
        return false;
    }

    @Override
    public boolean sendQrCodeUrl(UserMode mode, String url) {
        return false;
    }
}
