/*
 * Module tags whose tag text is written into each log line to mark the source module. The loggers
 * also forward WRIST and CENTER lines to the wrist log listener.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * <h1>日志用标记的定义工具<h1/>
 */
public enum ModuleTag {
    BP("BPMachine"),
    BROADCAST("BroadcastScale"),
    CENTER("CENTER"),
    FASCIAL_GUN("FascialGun"),
    HEIGHT_METER("HeightMeter"),
    HEIGHT_SCALE("HeightScale"),
    KITCHEN("KitchenScale"),
    MAJOR("MajorScale"),
    NECK_MASSAGER("NeckMassager"),
    NORMAL("NormalScale"),
    OTA("OTA"),
    ROPE("ROPE"),
    SLIM("SlimScale"),
    TAPE("Tape"),
    VA("SelleLor"),
    WAIST_MASSAGER("WaistMassager"),
    WRIST("Wrist"),
    WSP("WspScale"),
    YOLANDA("YolandaScale"),
    ;

    public final String tag;

    ModuleTag(String tag) {
        this.tag = tag;
    }
}
