/*
 * Replaces all local custom girth entries with the server's full list, tagging each entry with the
 * user id.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.GirthCustomRepositoryImpl
import com.dravanex.oversea.user.bean.GirthCustomBean

/**
 * 同步本地自定义围度信息
 */
internal class SyncUtilsPullOriginGirthCustom1(private val userId: String?) :
    (BaseSingleList<GirthCustomBean>?) -> Unit {
    override fun invoke(responseCustomList: BaseSingleList<GirthCustomBean>?) {
        //全量拉取，服务端返回什么就更新什么
        GirthCustomRepositoryImpl.clearData()
        // Clearing happens before these null checks, so a null response or a null list leaves the
        // local table empty rather than unchanged.
        if (responseCustomList == null) return
        val list = responseCustomList.list
        if (list == null) return
        for (customBean in list) {
            customBean.userId = userId
            GirthCustomRepositoryImpl.saveGirthCustom(customBean) //当返回list且大于0时在更新自定义围度
        }
    }
}
