package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * Works out eight-electrode visitor data and whether resistances are written back to the scale;
 * registered with EightVisitorAdjustManager by the app.
 */
public interface EightVisitorAdjust {

    /**
     * Returns the bean to use in place of originBean; isBle tells the BLE path from Wi-Fi.
     */
    ScaleMeasuredBean calcEightVisitorData(String mac, ScaleMeasuredBean originBean, boolean isBle);

    /**
     * Decided per scale, user and completeKey, and separately for visitors.
     */
    boolean shouldOfferEightResData(String mac, String completeKey, String userId, int scaleCategory, boolean isVisitor);
}
