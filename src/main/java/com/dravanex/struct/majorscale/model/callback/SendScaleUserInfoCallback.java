/*
 * Callback interface that receives one MajorScaleUserInfo together with an index.
 */
package com.dravanex.struct.majorscale.model.callback;

import com.dravanex.struct.majorscale.model.MajorScaleUserInfo;

@FunctionalInterface
public interface SendScaleUserInfoCallback {
    void invoke(MajorScaleUserInfo info, int index);
}
