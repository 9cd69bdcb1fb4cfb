/*
 * Converts between database type D and UI type U; the list versions map each item through the
 * single-item methods.
 */
package com.dravanex.oversea.repository.mapper

interface Mapper<D, U> {
    fun toDB(ui: U): D
    fun toUI(db: D): U
    fun toDBList(uiList: List<U>): List<D> = uiList.map { toDB(it) }
    fun toUIList(dbList: List<D>): List<U> = dbList.map { toUI(it) }
}
