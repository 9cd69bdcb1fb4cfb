/*
 * Reads the user's card configuration as a list of CardConfigBean with a parameterless GET and
 * saves it with a JSON POST that returns only a status; both paths are absolute.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.CardConfigBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserCardService {

    @GET("/api/v4/user_cards/show_user_card")
    fun showUserCard(): Observable<BaseRespondResult<BaseSingleList<CardConfigBean>>>

    @POST("/api/v4/user_cards/save_user_card")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun saveUserCard(@Body body: RequestBody): Observable<BaseStateResult>

}
