/*
 * Lambda-friendly callback delivering a list of SlimScaleData together with an isComplete flag.
 */
package com.dravanex.struct.slimscale.model.callback;

import com.dravanex.struct.slimscale.model.SlimScaleData;

import java.util.ArrayList;

@FunctionalInterface
public interface SendStorageDataCallback {

    void invoke(ArrayList<SlimScaleData> slimScaleDataArrayList, boolean isComplete);

}
