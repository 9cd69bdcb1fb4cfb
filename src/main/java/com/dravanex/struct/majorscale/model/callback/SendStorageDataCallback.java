/*
 * Callback interface that receives a batch of MajorScaleData with a completion flag, a total count
 * and a current index.
 */
package com.dravanex.struct.majorscale.model.callback;

import com.dravanex.struct.majorscale.model.MajorScaleData;

import java.util.ArrayList;

@FunctionalInterface
public interface SendStorageDataCallback {
    void invoke(ArrayList<MajorScaleData> data, boolean complete, int totalCount, int currentIndex);
}
