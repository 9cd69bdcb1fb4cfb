/*
 * Serves an HTTP endpoint that deletes jump rope records from the local database. The request JSON
 * selects records either with a dataList of user and timestamp pairs or with a comma-separated
 * ropeRecordIds string. Each match is looked up through the DAO and deleted one at a time. The
 * reply is a serialized BaseRespondResult with a success or argument-error status.
 */
package com.dravanex.ropelib.server

import com.dravanex.base.utils.JsonUtils
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.dao.RopeDataDao
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.server.BaseRespondResult
import java.io.IOException

@RequestMapping(path = ["/api/micro/v2/jump_rope"])
class RopeDataV2Controller {
    private val TAG: String = "RopeDataV2Controller"
    /**
     * The DAO is fetched on the first request rather than when the controller is built.
     */
    private val mRopeDataDao: RopeDataDao by lazy {
        RopeDBInstance.db.ropeDataDao()
    }

    @RequestMapping(
        path = ["/delete_rope_record"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun deleteRopeRecord(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val raw = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(raw)
        // dataList is checked first, so it wins when both keys are present.
        return if (jsonObject.has("dataList")) {
            try {
                val dataSourceArray = jsonObject["dataList"].asJsonArray
                for (element in dataSourceArray) {
                    // A missing key or a value of the wrong type throws here and is caught below
                    // as an argument error. Records deleted earlier in the loop stay deleted.
                    val userId = element.asJsonObject["user_id"].asString
                    val timeStamp = element.asJsonObject["time_stamp"].asInt
                    val ropeDataEntity = mRopeDataDao.selectBy(userId, timeStamp)
                    if (ropeDataEntity != null) {
                        mRopeDataDao.delete(ropeDataEntity)
                    }
                }
                baseRespondResult.setSuccess()
                JsonUtils.toJson(baseRespondResult)
            } catch (e: Exception) {
                baseRespondResult.setArgumentError()
                JsonUtils.toJson(baseRespondResult)
            }
        } else if (jsonObject.has("ropeRecordIds")) {
            val ropeRecordIds = jsonObject["ropeRecordIds"].asString
            // For example, "r1,r2" gives two ids; each is looked up and deleted if found, and
            // unknown ids are skipped without error.
            val ropeRecords = ropeRecordIds.split(",").toTypedArray()
            for (ropeRecord in ropeRecords) {
                val ropeDataEntity = mRopeDataDao.selectByRecordId(ropeRecord)
                if (ropeDataEntity != null) {
                    mRopeDataDao.delete(ropeDataEntity)
                }
            }
            baseRespondResult.setSuccess()
            JsonUtils.toJson(baseRespondResult)
        } else {
            baseRespondResult.setArgumentError()
            JsonUtils.toJson(baseRespondResult)
        }
    }

}
