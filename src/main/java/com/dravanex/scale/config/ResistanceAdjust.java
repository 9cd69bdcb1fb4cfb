package com.dravanex.scale.config;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * Adjusts the measured resistances before the body data is worked out; registered with
 * ResistanceAdjustManager by the app.
 */
public interface ResistanceAdjust {

    ScaleMeasuredBean adjustResistance(ScaleMeasuredBean bean);

    /**
     * The eight-electrode form also needs the link type and the user; both forms return the bean
     * to decode further.
     */
    ScaleMeasuredBean eightElectrodesAdjustResistance(ScaleMeasuredBean bean, boolean isBle, BleUser bleUser);
}
