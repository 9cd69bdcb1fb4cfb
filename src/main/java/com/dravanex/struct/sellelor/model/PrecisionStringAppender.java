/*
 * Formats a double at a given precision through ConvertUtils.getPrecisionShow, appends it and a
 * suffix to the caller's builder, and returns that same builder so calls can be chained.
 */
package com.dravanex.struct.sellelor.model;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * @description : 拼接精度后缀工具类
 */
public abstract class PrecisionStringAppender {
    /**
     * 根据精度拼接数值和后缀
     */
    public static StringBuilder appendPrecision(double value, int precision, StringBuilder stringBuilder, String ext){
        stringBuilder.append(ConvertUtils.getPrecisionShow(value, precision));
        stringBuilder.append(ext);
        return stringBuilder;
    }
}
