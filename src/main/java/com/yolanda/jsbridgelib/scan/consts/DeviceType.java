/*
 * String constants for device type names, from "all" through kinds such as scale, blood pressure,
 * kitchen and jump rope.
 */
package com.yolanda.jsbridgelib.scan.consts;

public interface DeviceType {


    String ALL = "all";
    String SCALE = "scale";
    String NECK_MASSAGER = "neck_massager";
    String BLOOD_PRESSURE = "blood";
    String HEIGHT = "height";
    String WRIST = "wrist";
    String KITCHEN = "kitchen";
    String JUMP_ROPE = "jump_rope";
    String GUN = "gun";
    String RULER = "ruler";

}
