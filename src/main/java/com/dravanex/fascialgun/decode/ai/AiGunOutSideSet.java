/*
 * Declares the same nine operations, with the same parameters, as AiGunDecoder, but each one
 * returns a boolean instead of void. The interface itself does not define what that boolean
 * reports.
 */
package com.dravanex.fascialgun.decode.ai;

import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;

import java.util.ArrayList;

/**
 * 主动设置
 */

public interface AiGunOutSideSet {

    boolean switchGear(Gear gear, int baseMode, int subMode);

    boolean setWorkingTime(int time);

    boolean setWorkState(WorkState state);

    boolean setDefaultRmp(DefaultRmpSetting defaultRmpSetting);

    boolean setAiRmp(ArrayList<AiCurveSetting> aiCurveSettingList);

    boolean readDefaultRmp();

    boolean readAiCurveSetting();

    boolean readDefaultRmpSection();

    boolean readAiRmpSection();
}
