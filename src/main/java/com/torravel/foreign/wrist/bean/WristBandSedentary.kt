/*
 * Holds one sedentary-reminder setting for the wristband: an on/off status, an interval, a start
 * and end time, and a comma-separated string of seven day flags. The setting is passed between
 * components as a Parcelable, and the constructor reads fields in the same order writeToParcel
 * writes them. It is saved to shared preferences as a semicolon-joined string plus a separate
 * status flag, and repeatByte packs it into one byte.
 */
package com.torravel.foreign.wrist.bean

import android.os.Parcel
import android.os.Parcelable
import com.torravel.foreign.base.util.sp.SpHelper

/**
 * 久坐
 */
data class WristBandSedentary(var status: Boolean,
                              var timeSpace: Int,
                              var startHour: Int,
                              var startMinute: Int,
                              var endHour: Int,
                              var endMinute: Int,
                              var repeatTime: String) : Parcelable {
  /**
   * Read order must match writeToParcel; a null string becomes the text "null" through toString().
   */
  constructor(source: Parcel) : this(
      source.readInt() == 1,
      source.readInt(),
      source.readInt(),
      source.readInt(),
      source.readInt(),
      source.readInt(),
      source.readString().toString()
  )

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WristBandSedentary> = object : Parcelable.Creator<WristBandSedentary> {
      override fun createFromParcel(source: Parcel): WristBandSedentary = WristBandSedentary(source)
      override fun newArray(size: Int): Array<WristBandSedentary?> = arrayOfNulls(size)
    }

    fun defaultValue(): WristBandSedentary {
      // Off, interval 40, 08:30 to 18:00, with flags set at indexes 1 to 5.
      return WristBandSedentary(false, 40, 8, 30, 18, 0, "0,1,1,1,1,1,0")
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Example: defaultValue() gives "false;40;8;30;18;0;0,1,1,1,1,1,0". The repeat string keeps its
   * commas because the separator is different.
   */
  fun toPreferenceString(): String {
    val BLANK = ";"

    return status.toString() + BLANK + timeSpace + BLANK + startHour + BLANK +
        startMinute + BLANK + endHour + BLANK + endMinute + BLANK + repeatTime
  }

  fun saveToPreferences() {

    val sharedPreferences = SpHelper.getInstance()
    val editor = sharedPreferences.getEditor()

    val value = this.toPreferenceString()

    editor.putString("key_wrist_band_set_sedentary", value)
    editor.putBoolean("key_wrist_set_sedentary_status", status)
    editor.commit()
  }

  /**
   * Packs the weekday flags (order 0, 6, 5, ..., 1) into the upper bits and the status into the lowest bit.
   */
  fun repeatByte(): Byte {
    var byte = 0
    val split = repeatTime.split(",".toRegex())
    // Drops the empty pieces left by a trailing comma. Fewer than seven entries leave zeros, and
    // more than seven throw IndexOutOfBoundsException.
    val repeatArray = split.dropLastWhile { it.isEmpty() }

    val arr = IntArray(7)

    for (i in repeatArray.indices) {
      val repeat = Integer.valueOf(repeatArray[i])

      arr[i] = repeat
    }

    // Trace for the default flags 0,1,1,1,1,1,0: the bits from the top are arr[0]=0, arr[6]=0,
    // then arr[5] to arr[1] are 1, giving 00111110 = 62 before the status bit.
    byte = byte or arr[0]
    byte = byte shl 1
    byte = byte or arr[6]
    byte = byte shl 1
    byte = byte or arr[5]
    byte = byte shl 1
    byte = byte or arr[4]
    byte = byte shl 1
    byte = byte or arr[3]
    byte = byte shl 1
    byte = byte or arr[2]
    byte = byte shl 1
    byte = byte or arr[1]
    byte = byte shl 1

    if (status) {
      byte = byte or 1
    }

    // Keeps the low 8 bits, so arr[0]=1 makes the byte negative.
    return byte.toByte()
  }

  fun startTimeText(): String {
    // Pads single digits, so the default start gives "08 : 30".
    val hour = if (startHour <= 9) {
      "0$startHour"
    } else {
      "$startHour"
    }

    val minute = if (startMinute <= 9) {
      "0$startMinute"
    } else {
      "$startMinute"
    }

    return "$hour : $minute"
  }

  fun endTimeText(): String {
    val hour = if (endHour <= 9) {
      "0$endHour"
    } else {
      "$endHour"
    }

    val minute = if (endMinute <= 9) {
      "0$endMinute"
    } else {
      "$endMinute"
    }

    return "$hour : $minute"
  }

  override fun writeToParcel(parcel: Parcel?, flags: Int) {
    // A null parcel is skipped, so nothing is written.
    parcel?.writeInt(if (status) 1 else 0)
    parcel?.writeInt(timeSpace)
    parcel?.writeInt(startHour)
    parcel?.writeInt(startMinute)
    parcel?.writeInt(endHour)
    parcel?.writeInt(endMinute)
    parcel?.writeString(repeatTime)
  }
}
