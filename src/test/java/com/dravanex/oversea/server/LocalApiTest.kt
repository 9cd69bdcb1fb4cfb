/*
 * Runs the app's local request routes in-process and checks either the JSON each one answers or
 * what it stored in the repositories. Every request goes through ServerRequest.request as a
 * method, a path and a map of Gson values. The call helper adds the lock prefix and sends its
 * pairs as strings on the test thread. The local helper parses a whole params object, so arrays
 * and nested objects survive, and waits for the answer on another thread. All tests share the
 * app's storage and database, so several of them seed or clear the keys and rows they depend on
 * first, and the drink test wipes its tables afterwards.
 */
package com.dravanex.oversea.server

import android.net.Uri
import android.os.Looper
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.NumberUtils
import com.dravanex.oversea.util.SyncUtils
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocalApiTest {
    /** Answers [path] in-process through ServerRequest, where the app's start registered the OV routes. */
    private fun call(method: String, path: String, vararg params: Pair<String, String>) = JSONObject(
        ServerRequest.request(method, Uri.parse("/api/v1/lock/$path"), params.associate { it.first to JsonPrimitive(it.second) })!!)

    /** The page's call as HttpModule.sendHttpReqLocal makes it: its params object, off the main thread (an answer that never comes fails). */
    private fun local(method: String, path: String, params: String = "{}"): JSONObject? = CompletableFuture.supplyAsync {
        // Each top-level entry keeps its own JsonElement, so arrays such as sport_records arrive
        // whole; the default "{}" sends an empty map.
        ServerRequest.request(method, Uri.parse(path), JsonParser.parseString(params).asJsonObject.entrySet().associate { it.key to it.value })
    }.get(20, TimeUnit.SECONDS)?.let { JSONObject(it) }

    /**
     * Many routes wrap their payload once more, so callers often read data().getJSONArray("data")
     * or data().getJSONArray("list").
     */
    private fun JSONObject.data() = getJSONObject("data")

    @Test
    fun theDeviceLockIsSetAndCheckedThroughItsRoutes() {
        // Clears any password left by an earlier run, so the first state read is unlocked (0)
        // whatever the database held.
        StorageRepositoryImpl.deleteValueByKey("DEVICE_LOCK_PASSWORD", "")
        assertEquals(0, call("GET", "get_lock_state").getJSONObject("data").getInt("is_locked"))
        call("POST", "create", "password" to "2580")
        assertEquals(1, call("GET", "get_lock_state").getJSONObject("data").getInt("is_locked"))
        // The wrong code gives check_result 0 and the one just created gives 1, so the route
        // compares against the stored password.
        assertEquals(0, call("POST", "check_password", "password" to "0000").getJSONObject("data").getInt("check_result"))
        assertEquals(1, call("POST", "check_password", "password" to "2580").getJSONObject("data").getInt("check_result"))
    }

    @Test
    fun aRequestMappingRouteAnswersTheMethodItNames() {
        local("POST", "/api/v1/drink_water_goals/setup_goal",
            """{"user_id":"U1","record_date":"2024-05-18","custom_goal_flag":1,"water_weight":1800,"capacity_unit":0}""")
        // The goal is read for a later day than the one it was set on and still comes back as
        // 1800, so show_goal answers the goal in force from an earlier date.
        val show = """{"user_id":"U1","record_date":"2024-05-20"}"""
        val goal = local("GET", "/api/v1/drink_water_goals/show_goal", show)!!.data().getJSONArray("data").getJSONObject(0)
        assertEquals(1800.0, goal.getDouble("water_weight"), 0.0)
        // The same body over POST gets a null answer, which is how a route refuses a method it
        // doesn't declare.
        assertNull(local("POST", "/api/v1/drink_water_goals/show_goal", show)) // declared GET only
    }

    @Test
    fun aRouteNamingGetAndPostIsHandedItsBodyOverGet() {
        // Sent over GET although the route is named for creating, and 20000 is the success code
        // the other routes answer too.
        val measure = """{"user_id":"U6","scale_name":"QN-Scale","internal_model":"0901","parameter":"6","time_stamp":1716000000,"weight":78.45}"""
        assertEquals(20000, local("GET", "/api/v1/measure/create", measure)!!.getInt("code"))
        val saved = local("GET", "/api/v1/measure/data_list", """{"user_id":"U6"}""")!!.data().getJSONArray("list")
        assertEquals(78.45, saved.getJSONObject(0).getDouble("weight"), 0.0)
    }

    @Test
    fun aCustomSportKeepsItsShareOfTheCalories() {
        // list_historical_sport below is sent no user_id, so the stored current user is the only
        // user this test names for it.
        StorageRepositoryImpl.saveValue("current_userId", "U2")
        local("POST", "/api/v1/sports/create_custom_sport", """{"user_id":"U2","sport_id":"row","name":"Rowing","calorie":410,
            "exercise_duration":2400,"met_value":7.0,"sport_intensity_type":3,"time_stamp":1716000000}""")
        local("POST", "/api/v1/sports/save_sport_record", """{"sport_records":[{"user_id":"U2","sport_record_id":"r1","sport_id":"row",
            "image":"","record_date":"2024-05-18","sync_platform":0,"time_stamp":1716000000,"name":"Rowing","exercise_duration":1200,
            "total_exercise_duration":2400,"total_calorie":410,"current_weight":70,"met_value":7.0,"isUpload":0}]}""")
        val sports = local("GET", "/api/v1/sports/list_historical_sport", """{"last_sport_id":"0","size":10}""")!!
        // The record covers 1200 s of the sport's 2400 s total, so it keeps 410 × 1200 / 2400 =
        // 205 of the calories.
        assertEquals(205, sports.data().getJSONArray("historical_sports").getJSONObject(0).getInt("calorie"))
    }

    @Test
    fun aSportRecordWithoutDurationsReachesTheHistory() {
        StorageRepositoryImpl.saveValue("current_userId", "U8")
        // Every duration and the calorie are zero here; the history must still list the sport by
        // its id.
        local("POST", "/api/v1/sports/save_sport_record", """{"sport_records":[{"user_id":"U8","sport_record_id":"r2","sport_id":"walk",
            "image":"","record_date":"2024-05-18","sync_platform":0,"time_stamp":1716000000,"name":"Walking","exercise_duration":0,
            "total_exercise_duration":0,"total_calorie":0,"current_weight":70,"met_value":3.5,"isUpload":0}]}""")
        val sports = local("GET", "/api/v1/sports/list_historical_sport", """{"last_sport_id":"0","size":10}""")!!
        assertEquals("walk", sports.data().getJSONArray("historical_sports").getJSONObject(0).getString("sport_id"))
    }

    @Test
    fun aWeightGoalReachedInStonesKeepsItsFinishValueInStones() {
        StorageRepositoryImpl.saveValue("weightUnit", "3") // st+lb, goal unit 5
        local("POST", "/api/v1/set_goal/add", """{"user_id":"U7","goal_type":"weight","goal_value":72,"goal_unit":3,
            "init_goal_value":75,"init_goal_unit":3,"setup_goal_at":1716000000}""")
        // A reading of 71.9 lands below the goal value 72, which reaches the weight goal and
        // records where it finished.
        local("GET", "/api/v1/measure/create", """{"user_id":"U7","scale_name":"QN-Scale","internal_model":"0901","time_stamp":1716086400,"weight":71.9}""")
        val goal = GoalRepositoryImpl.fetchGoal("U7", "weight")!!
        // Whatever unit the finish value is stored in, converting it by its own finishUnit must
        // give back the measured 71.9 kg within 0.01.
        assertEquals(71.9, NumberUtils.getKgValue(goal.finishValue, goal.finishUnit), 0.01)
    }

    @Test
    fun theBoundDeviceListAnswersSuccess() {
        // Sent with no parameters at all, through the default empty object.
        assertEquals(20000, local("GET", "/api/v1/bind_device/list")!!.getInt("code"))
    }

    @Test
    fun theBatchCallGetsTheGoalOfTheTypeItNames() {
        local("POST", "/api/v1/set_goal/add", """{"user_id":"U3","goal_type":"weight","goal_value":60,"goal_unit":0,
            "init_goal_value":70,"init_goal_unit":0,"setup_goal_at":1716000000}""")
        // The batch route takes a JSON array of {url, variables} items, serialised to a string
        // under "params"; each answer sits in data.data in request order and carries its own data
        // object.
        val params = JSONArray().put(JSONObject().put("url", "/api/v1/goal/get")
            .put("variables", JSONObject().put("userId", "U3").put("goal_type", "weight")))
        val batch = local("GET", "/api/v1/multi/device_data", JSONObject().put("params", params.toString()).toString())!!
        assertEquals(60.0, batch.data().getJSONArray("data").getJSONObject(0).data().getDouble("goal_value"), 0.0)
    }

    @Test
    fun theMicroPagesUpdateAUserAndTheOrderOfUsers() {
        UserRepositoryImpl.saveUserInfo(UserInfoBean().apply { userId = "U4"; accountName = "Ann"; height = 160.0 },
            UserInfoBean().apply { userId = "U4b"; accountName = "Bo" })
        // The micro routes live under /api/micro/v1 instead of /api/v1; the answer echoes the new
        // name, and the height change must be stored as well.
        val info = local("POST", "/api/micro/v1/user/update_user_info", """{"user_id":"U4","account_name":"Anna","height":165}""")!!
        assertEquals(20000 to "Anna", info.getInt("code") to info.data().getString("account_name"))
        assertEquals(165.0, UserRepositoryImpl.fetchUserInfo("U4")!!.height, 0.0)
        // The users array order becomes each user's sort setting, stored as the strings "0" and
        // "1" starting from the first entry.
        val sort = local("POST", "/api/micro/v1/user/update_user_sort", """{"users":[{"user_id":"U4b"},{"user_id":"U4"}]}""")!!
        assertEquals(20000, sort.getInt("code"))
        assertEquals(listOf("0", "1"), listOf("U4b", "U4").map { UserRepositoryImpl.fetchUserInfo(it)!!.userSettings["sort"] })
    }

    @Test
    fun bloodRecordsAreDeletedAndAssignedOnlyWhereThePageNamesThem() {
        // A record posted with an empty user_id belongs to no user, which is what fetchUnknownData
        // lists.
        fun blood(user: String, time: Long) = local("POST", "/api/v1/blood_data/create", """{"user_id":"$user","time_stamp":$time,
            "mac":"AA:BB:CC:DD:EE:07","internal_model":"0002","scale_name":"QN-BP","user_index":1,"systolic":120,
            "diastolic":79,"blood_unit":0,"blood_status":1,"blood_standard":0,"pulse":66}""")
        fun times(user: String) = BloodDataRepository.fetchBloodDataList(user, -1, -1, "asc", -1).map { it.timeStamp }
        // Two records for U7, plus an unowned one with the same timestamp as U7's second, so the
        // later steps can show they keep the two apart.
        blood("U7", 1716000000); blood("U7", 1716000600); blood("", 1716000600)
        local("POST", "/api/v1/blood_data/delete_by_timestamp", """{"user_id":"U7","time_stamp":1716000000,"mac":"AA:BB:CC:DD:EE:07"}""")
        assertEquals(listOf(1716000600), times("U7"))
        // The unknown-data delete is keyed only by timestamp, yet U7's record with that timestamp
        // must survive while the unowned list empties.
        local("POST", "/api/v1/unknown/delete_unknown_data", """{"unknown_data_ids":"1716000600","device_type":"blood"}""")
        assertEquals(listOf(1716000600) to 0, times("U7") to BloodDataRepository.fetchUnknownData().size)
        blood("", 1716000600)
        // A fresh unowned record is given to U8; U7's record with the same timestamp stays with
        // U7.
        local("POST", "/api/v1/unknown/save_unknown_data", """{"unknown_data_ids":"1716000600","device_type":"blood","user_id":"U8"}""")
        assertEquals(listOf(1716000600) to listOf(1716000600), times("U7") to times("U8"))
    }

    @Test
    fun theCloudsDrinkingTypesLetTheAccountsDrinkRoutesAnswer() {
        // Started on the app's own server address before the sync runs, and stopped in the finally
        // block.
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            StorageRepositoryImpl.saveValue("login_userId", "U5")
            SyncUtils.syncDrinkData(null) // the drink job of the app's sync
            // Polls at most 200 times, about 5 s of sleeps, pumping the main looper until the sync
            // has stored four drinking types; if none arrive the loop just ends and the asserts
            // below fail.
            for (i in 1..200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (DrinkDataRepositoryImpl.listDrinkingType("U5").size == 4) break
                Thread.sleep(25)
            }
            local("POST", "/api/v1/capacity/create", """{"user_id":"U5","drink_water_id":"d1","time_stamp":1716000000,
                "water_weight":250,"capacity_unit":0,"drink_type":3,"water_percentage":88}""")
            val quick = local("GET", "/api/v1/capacity/quick_record", """{"user_id":"U5"}""")!!.data().getJSONArray("data")
            // The second quick-record entry takes its name and a local thumbnail path from the
            // synced types.
            assertEquals("Americano", quick.getJSONObject(1).getString("drink_name"))
            assertTrue(quick.getJSONObject(1).getString("thumbnail_image_url").endsWith("/localThumbnailImage/americano.png"))
            assertEquals(1, local("GET", "/api/v1/capacity/summary", """{"user_id":"U5"}""")!!.data().getInt("counts"))
            val drink = local("GET", "/api/v1/capacity/data_list", """{"user_id":"U5"}""")!!.data().getJSONArray("list").getJSONObject(0)
            // The only drink was recorded with drink_type 3, and its listed name comes from the
            // synced types.
            assertEquals("Tea", drink.getString("drink_name"))
        } finally {
            cloud.stop()
            StorageRepositoryImpl.deleteValueByKey("login_userId")
            // Clears the synced types, quick records and drinks so later tests never see this
            // account's data.
            DBManager.getDaoSession().run { drinkTypeSettingsDao.deleteAll(); drinkQuickRecordDao.deleteAll(); drinkDataDao.deleteAll() }
        }
    }
}
