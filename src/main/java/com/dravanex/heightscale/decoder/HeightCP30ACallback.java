/*
 * Receives each finished CP30A measurement as a ScaleHeightBean, on top of the general
 * height-scale callbacks.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.model.ScaleHeightBean;

public interface HeightCP30ACallback extends HeightScaleDecoderCallBack{



    /**
     * 获取测量结果
     *
     * @param bean 测量结果
     */
    void onGetCP30AData(ScaleHeightBean bean);

}
