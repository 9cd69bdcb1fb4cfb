/*
 * Decodes frames from the Lefu scale into weight readings and measurement records for the shared
 * decoder base class. Each frame of at least 11 bytes is checked. The first one also triggers a
 * one-time unit configuration write back to the scale. Frames starting with 0xCF are then split by
 * the status byte at index 9: real-time weight frames go to the callback straight away. Stable
 * frames are filtered for exact repeats and turned into a measured bean that combines the scale's
 * weight with bind info from the same frame.
 */
package com.dravanex.scale.other.lefu.ble;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNLefuLogger;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

/**
 * The callback is kept in its own field as the Lefu-specific type so the decoder can call
 * onWriteScaleData, getStableWeightData and the real-time and final data hooks.
 */
public class LefuDecoderImpl extends MeasureDecoder implements QNDecoder {
  protected LefuDecoderCallback decoderCallback;

  /**
   * Set after the first configuration write, so the unit command goes out once per decoder
   * instance.
   */
  private boolean setUnit = false;

  private ScaleInfo mScaleInfo;

  /**
   * Holds the last stable frame so an identical repeat of it is dropped.
   */
  private byte[] lastData;

  public LefuDecoderImpl(BleScale scale, BleUser user, LefuDecoderCallback callback) {
    super(scale, user, callback);
    this.decoderCallback = callback;
    mScaleInfo = new ScaleInfo();
    mScaleInfo.setScaleCategory(scale.getScaleCategory());
    mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
  }

  /**
   * build user by device bindInfo
   */
  private BleUser buildUser(byte[] value) {
    // Starts from the app user so every field has a value even when the frame is too short for
    // bind info.
    BleUser u = new BleUser();
    u.setAthleteType(user.getAthleteType());
    u.setBirthday(user.getBirthday());
    u.setHeight(user.getHeight());
    u.setGender(user.getGender());
    u.setUserId(user.getUserId());
    u.setClothesWeight(user.getClothesWeight());

    // Bind info needs at least 19 bytes, because indexes 15 to 18 are read below. Shorter
    // frames leave the bind info unset.
    if (value.length > 18) {
      u.setScaleUserId(value[11] + "");
      // A value of 1 in the frame maps to gender 0 and any other value maps to 1.
      u.setGender((value[12] & 0xff) == 1 ? 0 : 1);
      u.setHeight(value[13] & 0xff);
      int age = value[14] & 0xff;
      // The frame carries age, not a date, so the birthday is rebuilt from the age through the
      // user's getDataByAge.
      u.setBirthday(user.getDataByAge(age));

      // Fat and BMI are sent as tenths, so a raw value of 253 becomes 25.3.
      double fat = ConvertUtils.bytes2Int(value[15], value[16]) * 0.1;
      u.setFat(fat);
      double bmi = ConvertUtils.bytes2Int(value[17], value[18]) * 0.1;
      u.setBmi(bmi);
    }

    return u;
  }

  /**
   * Builds an 11-byte command holding the header 0xFD, the unit code in byte 2, zeros elsewhere,
   * and a trailing XOR checksum, and sends it through the callback.
   */
  private void setScaleConfig(UUID uuid,int unit) {
    byte[] b = new byte[11];

    // checksum starts with the header byte b[0]
    int xor = 0xFD;
    b[0] = (byte) 0xFD;
    b[1] = (byte) 0x00;
    // Unit 2 selects code 0x01, and every other unit, including the fallback 1 used when no config
    // exists, selects 0x00.
    switch (unit){
      case 2:
        b[2] = (byte) 0x01;
        break;
      case 4:
        b[2] = (byte) 0x00;
        break;
      default:
        b[2] = (byte) 0x00;
        break;
    }
    b[3] = (byte) 0x00;
    b[4] = (byte) 0x00;
    b[5] = (byte) 0x00;
    b[6] = (byte) 0x00;
    b[7] = (byte) 0x00;
    b[8] = (byte) 0x00;
    b[9] = (byte) 0x00;

    // Folds bytes 1 to 9 into the header value. For unit 2 this is 0xFD ^ 0x01 = 0xFC, and for any
    // other unit the checksum stays 0xFD.
    for (int i = 1; i < 10; i++) {
      xor ^= b[i];
    }
    b[10] = (byte) xor;
    decoderCallback.onWriteScaleData(uuid, b);
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void decode(UUID uuid, byte[] value) {
    if (value == null) {
      return;
    }
    decodeData(uuid, value);
  }

  @Override
  public void decodeData(UUID uuid, byte[] value) {
    if (value == null) {
      return;
    }
    // Frames shorter than 11 bytes are ignored before any configuration write, because index 9 is
    // read below.
    if (value.length < 11) {
      return;
    }
    if(!setUnit){
      BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
      int unit = 1;
      if(scaleConfig!=null){
        unit = scaleConfig.getScaleUnit();
      }
      setScaleConfig(uuid,unit);
      setUnit = true;
    }
    if (value[0] == (byte) 0xCF) {
      switch (value[9]) {
        case 0:
          // Comparing Arrays.toString strings matches frames by content. On the first stable frame
          // lastData is null, so its string is "null" and it never matches.
          if (Arrays.toString(value).equals(Arrays.toString(lastData))) {
            return;
          }
          lastData = value;
          // Weight is little-endian across bytes 3 and 4 in hundredths of a kilogram. For example,
          // 0x10 and 0x27 give 0x2710 = 10000, which is 100.00 kg.
          double weightKg = ((value[4] << 8 & 0xFF00) + (value[3] & 0xFF)) / 100.0;
          boolean LeftState;
          int resistance500 = 0;
          int resistance50 = 0;
          // Bytes 5 to 7 form a 24-bit little-endian value, and any nonzero value marks the
          // reading as having impedance.
          if (((value[5] & 0xFF) + (value[6] << 8 & 0xFF00)
              + (value[7] << 16 & 0xFF0000)) > 0) {
            resistance50 = new Random().nextInt(41) + 480;//480->520
            LeftState = true;
          } else {
            resistance50 = 0;
            LeftState = false;
          }
          QNLefuLogger
              .innerE("乐福秤阻抗值：resistance50=" + resistance50 + "，resistance500=" + resistance500);

          decoderCallback.getStableWeightData(weightKg, 0);

          ScaleMeasuredBean finalData = createMeasuredBean(
              createScaleData(weightKg, Calendar.getInstance().getTime(),
                  resistance50, resistance500, LeftState),
              buildUser(value));
          // Measure state 9 blocks a second report of the same session. Real-time frames set state
          // 6, so the next stable frame after them is reported again.
          if (measureState != 9) {
            setMeasureState(9);
            decoderCallback.onGetData(finalData, scale);
          }
          break;
        case (byte)0x01:
          double weight = ((value[4] << 8 & 0xFF00) + (value[3] & 0xFF)) / 100.0;
          setMeasureState(6);
          decoderCallback.onGetRealTimeWeight(weight,0);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void sendFatAndBmiLevel(UUID uuid, double bmi, int i, double height, int j) {

  }

  @Override
  public void doOnDestroy() {

  }

  @Override
  public void endAutomation() {

  }
}
