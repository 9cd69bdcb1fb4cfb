package com.yolanda.jsbridgelib.provider.setting

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 设置 -> app
 */
interface JsAppSettingProvider : IProvider {

    /**
     * 设置单位
     * @param isKg 是否为kg 否的话为lb
     */
    fun setWeightUnit(isKg: Boolean)

    /**
     * 评价我们的应用弹窗
     * @param context 弹窗的context
     */
    fun showEvaluateUsPopup(context: Context)

    /**
     * 获取Tabbar的显示状态
     * @return tabbar的显示状态
     */
    fun getTabbarStatus(): Boolean

    /**
     * 设置Tabbar的显示状态
     * @param visible 是否显示tabbar
     * @param smooth 是否有动画
     */
    fun setTabbarStatus(visible: Boolean, smooth: Boolean = true): Boolean
}
