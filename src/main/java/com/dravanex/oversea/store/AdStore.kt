/*
 * Fetches the advertisement list for one medium and user. It passes the caller's age and gender
 * values unchanged to AdService and returns the call through standardPreThread. Being an object,
 * one shared instance serves every caller.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.store.service.AdService
import com.dravanex.oversea.user.bean.interfaces.AdvertisementBean

import io.reactivex.Observable

object AdStore: ApiManager<AdService>() {

    override val createService: () -> AdService = { retrofit.create(AdService::class.java) }

    fun fetchAdvertisements(mediumId: String, userId: String, age: Int, gender: Int):
            Observable<BaseSingleList<AdvertisementBean>> =
            service.listAdvertisement(mediumId, userId, age, gender).standardPreThread()
}
