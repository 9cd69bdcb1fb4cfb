package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleInfo;

/**
 * Told the scale's real info (unit, category, versions) as the decoders read it.
 */
public interface RealScaleInfoListener {

    /**
     * Unit, category and versions arrive together in one ScaleInfo.
     */
    void onScaleInfo(ScaleInfo scaleInfo);
}
