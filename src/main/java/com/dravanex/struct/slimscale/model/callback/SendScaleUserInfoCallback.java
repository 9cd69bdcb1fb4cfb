/*
 * Single-method callback that hands a SlimScaleUserInfo to the implementer, usable as a lambda.
 */
package com.dravanex.struct.slimscale.model.callback;

import com.dravanex.struct.slimscale.model.SlimScaleUserInfo;

@FunctionalInterface
public interface SendScaleUserInfoCallback {

    void invoke(SlimScaleUserInfo scaleUserUUID);

}
