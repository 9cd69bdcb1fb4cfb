/*
 * Converts advertisements between the greenDAO row and the UI bean by copying the same nineteen
 * fields in each direction, so a bean saved and read back keeps all of them. Each call builds a
 * fresh object and only reads from its argument.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.Advertisement
import com.dravanex.oversea.user.bean.interfaces.AdvertisementBean

object AdvertisementMapper : Mapper<Advertisement, AdvertisementBean> {
    /**
     * Fills a new table row from the bean; any Advertisement columns not listed here stay at their
     * constructor defaults.
     */
    override fun toDB(ui: AdvertisementBean) = Advertisement().apply {
        adId = ui.adId
        title = ui.title
        materialType = ui.materialType
        materialUrl = ui.materialUrl
        content = ui.content
        buttonName = ui.buttonName
        jumpType = ui.jumpType
        jumpLink = ui.jumpLink
        placementId = ui.placementId
        productSource = ui.productSource
        couponAmount = ui.couponAmount
        finalPrice = ui.finalPrice
        price = ui.price
        rank = ui.rank
        duration = ui.duration
        frequency = ui.frequency
        updatedAt = ui.updatedAt
        showToVipFlag = ui.showToVipFlag
        endAt = ui.endAt
    }

    /**
     * Field-for-field mirror of toDB, with no type conversion in either direction.
     */
    override fun toUI(db: Advertisement) = AdvertisementBean().apply {
        adId = db.adId
        title = db.title
        materialType = db.materialType
        materialUrl = db.materialUrl
        content = db.content
        buttonName = db.buttonName
        jumpType = db.jumpType
        jumpLink = db.jumpLink
        placementId = db.placementId
        productSource = db.productSource
        couponAmount = db.couponAmount
        finalPrice = db.finalPrice
        price = db.price
        rank = db.rank
        duration = db.duration
        frequency = db.frequency
        updatedAt = db.updatedAt
        showToVipFlag = db.showToVipFlag
        endAt = db.endAt
    }
}
