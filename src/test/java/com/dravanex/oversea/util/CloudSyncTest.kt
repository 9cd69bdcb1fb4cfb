package com.dravanex.oversea.util

import android.net.Uri
import android.os.Looper
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.ropelib.db.RopeDBInstance
import com.google.gson.JsonParser
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.greenrobot.greendao.AbstractDao
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import kotlin.concurrent.thread

// Its own sandbox (a config of its own): the repositories and the rope provider keep the DAOs of the
// test that first opened them, so other tests' data would meet this one's.
@Config(instrumentedPackages = ["cloud"])
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    private val user = "u20"
    private lateinit var cloud: CloudServer

    @Before
    fun start() { cloud = CloudServer(Api.SERVER_URL).start() }

    @After
    fun stop() {
        cloud.stop()
        // The cloud is stopped first so nothing it sends can land after the local data is cleared.
        clearLocalData()
    }

    /** A new install's empty database: the session's tables and those the repositories hold (the DAOs they first opened). */
    private fun clearLocalData() {
        // Each repository's own fields are read by reflection, Lazy ones resolved, since they may
        // hold DAOs other than the session's. Fields that are not DAOs are dropped by
        // filterIsInstance.
        val repositories = listOf(BindDeviceRepositoryImpl, BloodDataRepository, DeviceInfoRepositoryImpl, GirthDataRepositoryImpl, GoalRepositoryImpl,
            GrowthRecordDataRepositoryImpl, HeartRateRepository, RemindRepositoryImpl, StorageRepositoryImpl, UserRepositoryImpl)
        (DBManager.getDaoSession().allDaos + repositories.flatMap { repo ->
            repo.javaClass.declaredFields.map { it.apply { isAccessible = true }.get(repo).let { v -> (v as? Lazy<*>)?.value ?: v } }
        }).filterIsInstance<AbstractDao<*, *>>().forEach { it.deleteAll() }
        MeasureDataRepositoryImpl.deleteMeasureData(user)
        // Room rejects queries on the main thread, so the clear runs on its own thread and join
        // waits for it.
        thread { RopeDBInstance.db.clearAllTables() }.join()
        SyncUtils.clearSyncControl()
    }

    /** A local API route, answered in-process through ServerRequest off the main thread (Room refuses it). */
    private fun call(path: String, json: String) = thread {
        ServerRequest.request("POST", Uri.parse(path), JsonParser.parseString(json).asJsonObject.entrySet().associate { it.key to it.value })
    }.join()

    /** The scales bind_device/list gives the page (a bound device whose model is not stored is left out). */
    private fun listedScales(): List<String> {
        var answer = ""
        // A null answer fails here at !! rather than as a parse error.
        thread { answer = ServerRequest.request("GET", Uri.parse("/api/v1/bind_device/list"), emptyMap())!! }.join()
        return JsonParser.parseString(answer).asJsonObject.getAsJsonObject("data").getAsJsonArray("scale").map { it.asJsonObject["mac"].asString }
    }

    private fun idleUntil(done: () -> Boolean) {
        // Gives up silently after 400 × 25 ms, about 10 s; the assertion that follows reports the
        // failure.
        for (i in 1..400) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
    }

    /** The sign-in page's steps: the signed-in id and the user with the session token (a JWT naming the user). */
    private fun signIn() {
        val token = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"$user"}""".toByteArray()) + ".s"
        StorageRepositoryImpl.saveValue("login_userId", user)
        call("/api/v1/user/save", """{"user_id":"$user","primary_user_id":"$user","user_type":0,"account_name":"Ann",
            "birthday":"1990-01-01","token":"$token","user_settings":{"reminder":"on"}}""")
        // Switched on so measurements get sent to Google Fit, which sentToGoogleFit reads.
        StorageRepositoryImpl.saveValue("GOOGLE_FIT_SWITCH", 1)
    }

    private fun syncData(): Boolean? {
        var result: Boolean? = null
        // result stays null until the callback runs, so a sync that never ends returns null and
        // fails the equality with true.
        SyncUtils.syncDataInOrder { result = it }
        idleUntil { result != null }
        return result
    }

    private fun sentToGoogleFit() = MeasureDataRepositoryImpl.listMeasureData(user).map { it.isUploadGoogleFit }

    @Test
    fun syncDataPushesWhatWasMadeHereAndANewInstallPullsItBack() {
        signIn()
        SyncUtils.updateUserInfo(UserRepositoryImpl.fetchUserInfo(user)!!) // the profile, as the app sends it after a change
        // Waits up to about 5 s for the cloud to hold exactly one user record with a birthday, so
        // the profile has arrived before data follows.
        for (i in 1..200) { if (cloud.tables["users"]?.singleOrNull()?.record?.has("birthday") == true) break; Thread.sleep(25) }
        val device = """"mac":"AA:BB:CC:DD:EE:01","scale_name":"QN-Scale","internal_model":"0901""""
        val scale = """"mac":"AA:BB:CC:DD:EE:02","scale_name":"QN-S3","internal_model":"0000"""" // measures, not bound
        // is_upload 0 marks the bind as not yet pushed.
        call("/api/v1/bind_device/add", """{"user_id":"$user",$device,"created_at":1716000000,"is_upload":0}""")
        idleUntil { listedScales().isNotEmpty() } // once the bind's push answers with its model
        assertEquals(listOf("AA:BB:CC:DD:EE:01"), listedScales())
        call("/api/v1/set_goal/add", """{"user_id":"$user","goal_type":"weight","goal_value":72.0,"goal_unit":1,
            "init_goal_value":75.0,"init_goal_unit":1,"setup_goal_at":1715000000}""")
        // The goal runs from 75.0 down to 72.0. At 72.4 it is not reached; 71.9 reaches it at
        // 1716086400, which is read back as finishGoalAt.
        for ((time, weight) in listOf(1716000000 to 72.4, 1716086400 to 71.9)) // the second reaches the goal
            call("/api/v1/measure/create", """{"user_id":"$user",$scale,"time_stamp":$time,"weight":$weight}""")
        call("/api/v1/blood_data/create", """{"user_id":"$user","time_stamp":1716000100,$scale,"user_index":1,
            "systolic":121,"diastolic":79,"blood_unit":0,"blood_status":1,"blood_standard":0,"pulse":66}""")
        call("/api/v1/girth/create", """{"girth_ary":[{"user_id":"$user","time_stamp":1716000200,"girth_name":"sea_waist",
            "girth_value":80.5,"girth_unit":1}]}""")
        call("/api/v1/growth_records/create_growth_record", """{"user_id":"$user","time_stamp":1716000300,"height":75.0}""")
        call("/api/v1/heartoxygen/create", """{"user_id":"$user","time_stamp":1716000400,"heart_rate":72,"mea_status":1,
            "heart_rate_source":1}""")
        call("/api/v1/remind/create", """{"time_stamp":1716000500,"remind_hour":7,"remind_minute":30,"repeat_status":127,
            "enable_flag":1,"remind_type":"weight","remind_key":"k1"}""")
        call("/api/micro/v1/jump_rope/create_rope_record", """{"user_id":"$user",$device,"ble_name":"QN-Rope","jump_mode":0,
            "jump_mode_value":0,"tick_time":60,"record_timestamp":1716000600,"jump_count":120,"calorie":9.6,"average_speed":120,
            "max_speed":130,"remark":""}""")
        // The create routes start a sync of their own, and letting it finish keeps it from
        // overlapping the one below.
        idleUntil { !SyncUtils.isSyncingMeasureData } // the create route's own sync
        assertEquals(true, syncData())
        idleUntil { sentToGoogleFit() == listOf(1, 1) } // the health-app upload after the push
        assertEquals(listOf(1, 1), sentToGoogleFit())

        // the same user on a new install: an empty database signs in and syncs
        clearLocalData()
        signIn()
        // The database is empty here, so everything asserted below must come from the pull.
        assertEquals(true, syncData())
        idleUntil { sentToGoogleFit() == listOf(1, 1) } // and after the pull
        val measuredModel = { DeviceInfoRepositoryImpl.fetchDeviceInfoBean("QN-S3", "0000")?.model }
        idleUntil { measuredModel() != null } // the pulled measurements' model, fetched once the sync ends
        var jumps = listOf<Int>()
        thread { jumps = RopeDBInstance.db.ropeDataDao().selectAllByUserId(user).map { it.jumpCount } }.join()
        // Values are paired with the list below by position. Weights come newest first (71.9 at
        // 1716086400), the goal time is a Long to equal finishGoalAt, and only the bound scale is
        // listed, not the one that only measured.
        assertEquals(listOf(listOf(71.9, 72.4), 121.0, 80.5, 1716086400L, 75.0, 72, listOf("k1 7:30"), listOf(120),
            listOf("AA:BB:CC:DD:EE:01"), listOf("AA:BB:CC:DD:EE:01"), "QN-S3", mapOf("reminder" to "on"), "Ann", listOf(1, 1)), listOf(
            MeasureDataRepositoryImpl.listMeasureData(user).map { it.weight }, BloodDataRepository.fetchLastBloodData(user)?.systolic,
            GirthDataRepositoryImpl.fetchGirthList(user, listOf("sea_waist")).single().girthValue,
            GoalRepositoryImpl.fetchGoal(user, "weight")?.finishGoalAt, GrowthRecordDataRepositoryImpl.fetchGrowthRecordData(user, 1)?.height,
            HeartRateRepository.fetchLatestHeartRate(user)?.heartRate,
            RemindRepositoryImpl.fetchReminds().map { it.remindKey + " " + it.remindHour + ":" + it.remindMinute }, jumps,
            BindDeviceRepositoryImpl.listBindDevice().map { it.mac }, listedScales(), measuredModel(),
            UserRepositoryImpl.fetchUserInfo(user)?.userSettings,
            UserRepositoryImpl.fetchUserInfo(user)?.accountName, sentToGoogleFit()))
    }

    /** A pull asks only for what changed after the cursor of the last one: a record deleted here alone stays away until the cursor is forgotten. */
    @Test
    fun aPullBringsOnlyWhatChangedSinceItsCursor() {
        signIn()
        fun blood(time: Int, systolic: Int) = call("/api/v1/blood_data/create", """{"user_id":"$user","time_stamp":$time,
            "mac":"AA:BB:CC:DD:EE:02","internal_model":"0002","scale_name":"QN-BP","user_index":1,"systolic":$systolic,
            "diastolic":79,"blood_unit":0,"blood_status":1,"blood_standard":0,"pulse":66}""")
        fun pull(): List<Double> {
            var done = false
            SyncUtils.syncBlood { done = true }
            idleUntil { done }
            // Ascending by time, at most 10 rows, which is enough for the two records here.
            return BloodDataRepository.fetchBloodDataList(user, 0, Long.MAX_VALUE, "asc", 10).map { it.systolic }
        }
        blood(1716000100, 121) // the route uploads it
        // Waits until nothing local is left waiting for upload, so the cloud holds the record
        // before the pull.
        idleUntil { BloodDataRepository.fetchLocalBloodData().isEmpty() }
        assertEquals(listOf(121.0), pull())
        // Deleted locally only; the cloud keeps it.
        BloodDataRepository.deleteBloodDataByTimeStamp(user, 1716000100, "AA:BB:CC:DD:EE:02")
        blood(1716000200, 118)
        idleUntil { BloodDataRepository.fetchLocalBloodData().isEmpty() }
        // The cursor is already past 121's change, so only 118 comes down and the deleted record
        // stays away.
        assertEquals(listOf(118.0), pull())
        // With this user's blood cursor gone, the next pull starts from the beginning and brings
        // 121 back.
        StorageRepositoryImpl.deleteValueByKey("last_updated_at_blood", user)
        assertEquals(listOf(121.0, 118.0), pull())
    }
}
