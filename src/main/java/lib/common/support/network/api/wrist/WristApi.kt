package lib.common.support.network.api.wrist

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import com.torravel.foreign.wrist.bean.WristVersionBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * TF's wristband calls on the app's cloud client: the latest firmware for a band's internal model,
 * and a user's wristband history (steps, sleep, heart rate per day).
 */
class WristApi : ApiManager<WristApi.Service>() {

    /**
     * Retrofit builds this from the annotations; paths starting with a slash replace any path part
     * of the base URL.
     */
    interface Service {
        /**
         * Retrofit leaves a null query value out of the URL, so a null internalModel sends no
         * internal_model.
         */
        @GET("/api/v4/wristbands/show_wristband_upgrade")
        fun getWristVersion(
            @Query("brand_name") brandName: String,
            @Query("internal_model") internalModel: String?,
            @Query("revision") revision: Int
        ): Observable<BaseRespondResult<WristVersionBean>>

        /**
         * With endDate null the end_date parameter is not sent at all.
         */
        @GET("/api/v4/wristbands/list_health_data")
        fun getHistoryData(
            @Query("user_id") userId: Long,
            @Query("end_date") endDate: String?
        ): Observable<BaseRespondResult<WristHistoryDataResult>>
    }

    /** The firmware for band [internalModel] of [brandName] newer than [revision]. */
    fun getWristVersion(brandName: String, internalModel: String?, revision: Int): Observable<WristVersionBean> =
        service.getWristVersion(brandName, internalModel, revision).standardPreThread()

    /** The band's day records of user [userId] up to [endDate] (yyyy-MM-dd; null: all). */
    fun getHistoryData(userId: Long, endDate: String? = null): Observable<WristHistoryDataResult> =
        service.getHistoryData(userId, endDate).standardPreThread()

    /**
     * A getter, so every read gives a new lambda, and every call of it creates a new Retrofit
     * proxy.
     */
    override val createService: () -> Service
        get() = { retrofit.create(Service::class.java) }
}
