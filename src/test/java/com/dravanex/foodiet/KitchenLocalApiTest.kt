/*
 * Exercises the kitchen local routes in-process: each call goes through ServerRequest into the
 * foodiet handlers and their Room-backed repositories, and the JSON answer is parsed. Writes are
 * saved in the background, so a read after a write polls with await until the expected count
 * appears. Every test body runs in io, off the main thread. The tests check the codes 20000 and
 * 30001, record and food lists, summary counts, goal lookup by date and the move of a tourist's
 * data to a registered id.
 */
package com.dravanex.foodiet

import android.net.Uri
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.google.gson.JsonParser
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class KitchenLocalApiTest {
    /**
     * Prefix joined to each route name before call parses the whole into a Uri.
     */
    private val api = "/api/micro/v1/kitchen/"

    /** Answers [path] in-process through ServerRequest, where the app's start registered foodiet's routes. */
    private fun call(method: String, path: String, json: String = "{}") = JSONObject(ServerRequest.request(method, Uri.parse(api + path),
        JsonParser.parseString(json).asJsonObject.entrySet().associate { it.key to it.value })!!)

    /** Runs [block] off the main thread (Room refuses it), as the local server does. */
    private fun io(block: () -> Unit) {
        // The worker's exception is caught and rethrown on the test thread after join, so
        // assertion failures inside block still fail the test.
        var failure: Throwable? = null
        thread { try { block() } catch (t: Throwable) { failure = t } }.join()
        failure?.let { throw it }
    }

    /** Polls [path] until [done] holds: the repositories save in the background. */
    private fun await(path: String, json: String, done: (JSONObject) -> Boolean): JSONObject {
        // Tries up to 250 times, 20 ms apart, about five seconds in all. The non-local return
        // hands back the first answer that satisfies done. Otherwise a last answer is returned
        // whatever it holds, so the caller's assertion reports the mismatch.
        repeat(250) { call("GET", path, json).let { if (done(it)) return it }; Thread.sleep(20) }
        return call("GET", path, json)
    }

    /**
     * Noon in the system zone as epoch seconds, so the stamp lies well inside the given calendar
     * day. It is used for time_stamp and for the goal query's start and end.
     */
    private fun day(date: String) = LocalDate.parse(date).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond()

    /**
     * One food record as JSON. energy fills target_energy, the per-record goal that get_goal falls
     * back to. user lets a test keep its records apart from the other tests'.
     */
    private fun record(localId: String, date: String, energy: Double = 0.0, user: String = "u1") = """{"user_id":"$user","local_id":"$localId",
        "record_date":"$date","custom_flag":0,"food_type":"lunch","food_id":"f1","food_name":"Rice","quantity":1,"quantity_uom":"bowl",
        "weight":150,"weight_uom":"g","energy":195,"protein":4,"fat":0.5,"carbohydrate":43,"unit_precision":0,"time_stamp":${day(date)},
        "upc":"","upc_flag":0,"shape_goal":1,"exercise_state":2,"custom_calorie_flag":0,"target_energy":$energy,"target_protein":0,
        "target_fat":0,"target_carbohydrate":0,"current_weight":60,"is_syn_fitbit":0}"""

    @Test
    fun recordsAndFoodsGoThroughTheRoutesToTheRoomDatabase() = io {
        val food = """{"user_id":"u1","food_id":"c1","name":"Bread","standard_weight_uom":"g","quantity_uom":"slice",
            "weight_uom":"g","description":"","upc":"123","standard_energy":250}"""
        assertEquals(20000, call("POST", "create_food", """{"custom_foods":[$food]}""").getInt("code"))
        // A body without food_records is refused with 30001.
        assertEquals(30001, call("POST", "create_record").getInt("code"))
        // Two records share a day and one lies on another, so the record count is 3 while
        // point_list yields 2.
        val records = listOf(record("l1", "2026-01-01"), record("l2", "2026-01-01"), record("l3", "2026-01-03"))
        assertEquals(20000, call("POST", "create_record", """{"food_records":[${records.joinToString(",")}]}""").getInt("code"))
        val foods = await("custom_food_list", """{"user_id":"u1"}""") { it.getJSONObject("data").getJSONArray("custom_foods").length() == 1 }
        assertEquals("Bread", foods.getJSONObject("data").getJSONArray("custom_foods").getJSONObject(0).getString("name"))
        val list = await("record_list", """{"user_id":"u1"}""") { it.getJSONObject("data").getJSONArray("food_records").length() == 3 }
        assertEquals("Rice", list.getJSONObject("data").getJSONArray("food_records").getJSONObject(0).getString("food_name"))
        val summary = call("GET", "summary", """{"user_id":"u1"}""").getJSONObject("data")
        assertEquals(3, summary.getInt("counts"))
        // The span runs from the first record's day to today inclusive, so a first record made
        // today would give 1.
        val days = LocalDate.parse("2026-01-01").until(LocalDate.now(), java.time.temporal.ChronoUnit.DAYS) + 1
        assertEquals(days, summary.getLong("days"))
        assertEquals(2, call("GET", "point_list", """{"user_id":"u1"}""").getJSONObject("data").getJSONArray("list").length())
        // local_id takes several ids joined by commas; deleting two of the three leaves one, which
        // the poll below waits for.
        assertEquals(20000, call("POST", "delete_record", """{"user_id":"u1","local_id":"l1,l3"}""").getInt("code"))
        assertEquals(1, await("record_list", """{"user_id":"u1"}""") { it.getJSONObject("data").getJSONArray("food_records").length() == 1 }
            .getJSONObject("data").getJSONArray("food_records").length())
    }

    /** A goal applies from its set date on; before it, the goal saved with the latest earlier record; else none. */
    @Test
    fun goalIsTakenFromItsSetDateOrFromTheRecords() = io {
        // set_goal without a body is refused with 30001, like create_record.
        assertEquals(30001, call("POST", "set_goal").getInt("code"))
        val goal = """{"user_id":"u2","shape_goal":1,"exercise_state":2,"custom_calorie_flag":0,"set_goal_date":"2026-01-10",
            "target_energy":1800,"target_protein":90,"target_fat":60,"target_carbohydrate":200,"current_weight":70}"""
        assertEquals(20000, call("POST", "set_goal", goal).getInt("code"))
        // This user's only record carries target_energy 1500 and lies before the goal's set date.
        call("POST", "create_record", """{"food_records":[${record("l9", "2026-01-03", 1500.0, "u2")}]}""")
        await("record_list", """{"user_id":"u2"}""") { it.getJSONObject("data").getJSONArray("food_records").length() == 1 }
        fun goal(user: String, date: String) = call("GET", "get_goal", """{"user_id":"$user","start_date":${day(date)},"end_date":${day(date)}}""")
            .getJSONObject("data").let { listOf(it.getInt("has_goal"), it.getJSONObject("goal_data").getDouble("target_energy")) }
        assertEquals(listOf(1, 1800.0), goal("u2", "2026-01-10"))
        // The queried day lies after the record but before the set date, so the record's 1500 wins
        // over the goal's 1800.
        assertEquals(listOf(1, 1500.0), goal("u2", "2026-01-05"))
        // u3 has neither goal nor records: has_goal is 0, yet goal_data is still present with a
        // target of 0.
        assertEquals(listOf(0, 0.0), goal("u3", "2026-01-05"))
    }

    /** A tourist's records, settings and goal move to the registered id; they count as synced once each part is. */
    @Test
    fun touristDataMovesToTheRegisteredUserAndSyncsPartByPart() = io {
        // Works on the data provider directly rather than through the routes.
        val provider = FoodietProviderManager.fetchJsFoodietDataProvider()!!
        fun goal(user: String, status: Int) = """{"user_id":"$user","shape_goal":1,"exercise_state":1,"custom_calorie_flag":0,
            "set_goal_date":"2026-01-01","target_energy":1500,"target_protein":0,"target_fat":0,"target_carbohydrate":0,"current_weight":60,"status":$status}"""
        // Unlike await, waitFor returns nothing and leaves the checking to later assertions. Once
        // done holds, the remaining passes only re-test it without sleeping.
        fun waitFor(done: () -> Boolean) = repeat(250) { if (!done()) Thread.sleep(20) }
        call("POST", "create_record", """{"food_records":[${record("t1", "2026-01-02", user = "Tourist1")}]}""")
        provider.saveUserSetting("""{"user_id":"Tourist1","country":"US","unit":1,"status":0}""")
        provider.saveCalorieGoal(goal("Tourist1", 0))
        // touristToRegister must see the record, which the create route saves in the background.
        waitFor { provider.fetchFoodRecords("Tourist1").size() == 1 }
        // Maps each tourist id to the id it registers as.
        provider.touristToRegister(mapOf("Tourist1" to "u7"))
        assertEquals(listOf(1, true, true), listOf(provider.fetchFoodRecords("u7").size(),
            provider.fetchUserSetting("u7") != null, provider.fetchCalorieGoal("u7") != null))
        // Nothing is synced yet: the record's food_record_id is still empty, and the setting and
        // the goal were saved with status 0.
        assertEquals(false, provider.checkTouristRegisterDataSync(listOf("u7")))
        // the cloud's answers: the record gets its id, then the settings and the goal their synced status
        provider.saveFoodRecord(JsonParser.parseString(provider.fetchFoodRecords("u7").toString()
            .replace("\"food_record_id\":\"\"", "\"food_record_id\":\"r7\"")).asJsonArray)
        waitFor { provider.fetchLocalFoodRecord().size() == 0 }
        provider.saveUserSetting("""{"user_id":"u7","country":"US","unit":1,"status":1}""")
        // Still false, because the goal keeps status 0 while the record and the setting are
        // synced.
        assertEquals(false, provider.checkTouristRegisterDataSync(listOf("u7")))
        provider.saveCalorieGoal(goal("u7", 1))
        // Every part is now synced, so the check turns true.
        assertEquals(true, provider.checkTouristRegisterDataSync(listOf("u7")))
    }
}
