package com.dravanex.turgoscope.constant;

/**
 * <p>
 * 描述：血压的判定结果
 * <p>
 *
 */

public enum PressureJudgment {

    /**
     * The level of each standard is picked by the selected BloodPressureStandard; LEVEL0 of the
     * other standards marks a missing result.
     */
    CHINA_LEVEL1, // 血压正常
    CHINA_LEVEL2, // 血压偏高
    CHINA_LEVEL3, // 血压轻度高血压
    CHINA_LEVEL4, // 血压中度高血压
    CHINA_LEVEL5, // 血压重度高血压

    AMERICA_LEVEL0, // 美国：缺失
    AMERICA_LEVEL1, // 美国：NORMAL
    AMERICA_LEVEL2, // 美国：ELEVATED
    AMERICA_LEVEL3,// 美国：HIGH

    EUROPE_LEVEL0, // 欧洲：缺失
    EUROPE_LEVEL1, // 低血压
    EUROPE_LEVEL2, // 正常血压
    EUROPE_LEVEL3, // 正常高值血压
    EUROPE_LEVEL4, // 高血压一级
    EUROPE_LEVEL5, // 高血压二级
    
    JAPAN_LEVEL0, // 日本--缺失判定结果
    JAPAN_LEVEL1, // 理想血压
    JAPAN_LEVEL2, // 正常血压
    JAPAN_LEVEL3, // 正常高值血压
    JAPAN_LEVEL4, // I期高血压(轻度高血压)
    JAPAN_LEVEL5, // II期高血压(中度高血压)

}
