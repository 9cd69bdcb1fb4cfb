/*
 * Relays fascial-gun commands from the H5 bridge to FascialGunBleServiceManager and holds the H5
 * JBCallbacks until the matching device reply comes back through the response* methods. parseCmd
 * splits each GunAICmd into pause/continue, gear, working-time and read-info requests. switchMode
 * runs on a Default-dispatcher coroutine, and the curve tables are loaded once from a JSON asset
 * into aiCurveModeMap. A curve-mode switch takes two steps: setAiRmp uploads the curve, then
 * responseSetAiRmpResult sends switchGear using aiCurveSubMode. Each callback is a single field,
 * so a newer request replaces the callback of an older one that is still pending.
 */
package com.dravanex.oversea.mvp.manager

import android.content.Context

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.fascialgun.constant.ai.Gear
import com.dravanex.fascialgun.constant.ai.WorkState
import com.dravanex.fascialgun.model.ai.AiCurveSetting
import com.dravanex.fascialgun.model.ai.AiRmpSection
import com.dravanex.fascialgun.model.ai.DefaultRmpSection
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting
import com.dravanex.oversea.jsbridge.bean.GunAICmd
import com.dravanex.oversea.log.LogInterceptor.logAndWriteBle
import com.dravanex.oversea.log.LogInterceptor.logAndWriteH5
import com.dravanex.oversea.util.JsonFileUtils
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object GunAIManager {
    const val TAG = "GunAIManager"
    /**
     * Set by readAiAutoModeRmpRange and consumed by responseReadAiAutoModeRmpRangeCallbackToH5,
     * which does nothing while it is null.
     */
    private var readAiAutoModeRmpRangeCallback: JBCallback? = null
    private var readDefaultModeRmpRangeCallback: JBCallback? = null
    private const val AI_CURVE_MODE_JSON_PATH = "gun_mode/ai_curve_mode.json"
    /**
     * Holds 1..3 between the setAiRmp upload in switchMode and the switchGear call in
     * responseSetAiRmpResult.
     */
    private var aiCurveSubMode = 0                      //AI模式选中的曲线子模式
    /**
     * Stays null until tryInitCurveModes parses the asset successfully; its keys run
     * "20C_1".."20C_3" and "40A_1".."40A_3".
     */
    private var aiCurveModeMap: Map<String, List<AiCurveSetting>>? = null
    private var setModeCallback: JBCallback? = null

    /**
     * Maps 1..4 to the fixed gears, so 3 gives THIRD; any other value, such as 0 or 6, falls back
     * to Gear.AI.
     */
    private fun getAIGearEnum(gear: Int): Gear {
        return when (gear) {
            1 -> Gear.FIRST
            2 -> Gear.SECOND
            3 -> Gear.THIRD
            4 -> Gear.FOURTH
            else -> Gear.AI //可能是AI排压模式
        }
    }

    fun parseCmd(context: Context, category: Int, resolve: JBCallback, cmd: GunAICmd) {
        logAndWriteBle(TAG, "执行设备操作的命令 category=$category, cmd => $cmd")

        //运动-暂停
        if (cmd.state == "pause")
            pause(context)
        else if (cmd.state == "continue")
        //运动-继续
            continue_(context)

        //设置档位
        if (cmd?.gear != 0)
            // A gear of 0 means no mode change; switchMode returns a Job at once, so parseCmd goes
            // on before the device has been told anything.
            switchMode(context, category, resolve, cmd.gear, cmd.rmp)

        //设置工作时长
        if (cmd?.time != 0)
            // A time of 0 leaves the working time unchanged.
            setWorkingTime(context, cmd.time)

        //读取AI自动模式转速范围
        if (cmd?.readInfo == "ai_auto_mode_rmp_range")
            // Only one readInfo key is acted on per command, and an unknown key is ignored.
            readAiAutoModeRmpRange(context, resolve)
        else
        //读取固定模式转速范围
            if (cmd?.readInfo == "default_mode_rmp_range")
                readDefaultModeRmpRange(context, resolve)

        //回调h5
        if (cmd.gear !in 5..10 && (cmd.readInfo.isNullOrBlank())
        ) {
            // The immediate success reply is skipped when a later reply will come: gears 5..10
            // answer through responseAiGunGearToH5, and read requests answer through the range
            // callbacks. For example, gear 3 replies error_code 0 here, while gear 6 replies only
            // after the device responds.
            resolve!!.apply(
                JsonObject().also {
                    it.addProperty(
                        "error_code",
                        0
                    )
                }
            )
        }
    }


    /**
     * 设置档位
     *
     * @param category 产品类型
     * @param gear 档位
     *                     0x01~0x04 固定档位
     *                     0x05~0x07 AI 排压模式,自动
     *                     0x08~0x0A AI 排压模式, 曲线
     * @param rmp    档位转速, 固定档位时不为0则设置该档位转速    auto时忽略
     */
    fun switchMode(
        context: Context,
        category: Int,
        resolve: JBCallback,
        gear: Int,
        rmp: Int
    ): Job = CoroutineScope(Dispatchers.Default).launch {
        // A gear outside 1..10 sends nothing to the device.
        when (gear) {
            in 1..4 -> {     // 转速设置模式
                // A non-zero rmp writes only that gear's field into a new DefaultRmpSetting, and
                // the other fields keep their defaults.
                if (rmp != 0) {
                    val defaultRmpSetting = DefaultRmpSetting().apply {
                        when (gear) {
                            1 -> firstRmp = rmp
                            2 -> secondRmp = rmp
                            3 -> thirdRmp = rmp
                            4 -> fourRmp = rmp
                        }
                    }
                    FascialGunBleServiceManager.getInstance(context).setDefaultRmp(defaultRmpSetting)
                } else {
                    // With rmp 0, the fixed gear is only selected and its speed is not changed.
                    FascialGunBleServiceManager.getInstance(context).switchGear(getAIGearEnum(gear), 0, 0)
                }
            }

            in 5..7 -> {    // 自动模式
                // Kept so responseAiGunGearToH5 can answer later; gear - 5 gives the auto sub-mode
                // 0..2, so gear 6 sends 1.
                setModeCallback = resolve
                FascialGunBleServiceManager.getInstance(context).switchGear(Gear.AI, 0, gear - 5)
            }

            in 8..10 -> {   // AI曲线模式
                //注意传入的模式 在0x08 - 0x0A
                tryInitCurveModes(context)
                // Category 27 uses the 20C tables and every other category uses 40A; gear 9 with
                // category 27 looks up "20C_2".
                val modeListKey = if (category == 27) "20C_" else "40A_"
                val aiCurveModeList = aiCurveModeMap?.get(modeListKey + (gear - 7))
                // This branch also covers a failed or incomplete JSON parse, which leaves the map
                // null; H5 then gets value 0.
                if (aiCurveModeList.isNullOrEmpty()) {
                    setModeCallback = resolve
                    this@GunAIManager.responseAiGunGearToH5(false)
                } else {
                    // Curve sub-modes are numbered 1..3 here, while auto modes use 0..2.
                    aiCurveSubMode = gear - 7
                    setModeCallback = resolve
                    // toCurveList always builds an ArrayList, so the cast holds for lists loaded
                    // from the asset.
                    FascialGunBleServiceManager.getInstance(context)
                        .setAiRmp(aiCurveModeList as ArrayList<AiCurveSetting>)
                }
            }
        }
    }


    /**
     * 解析筋膜枪的曲线模式
     */
    private suspend fun tryInitCurveModes(context: Context) = suspendCoroutine<Unit> {
        // The asset is parsed only while the map is null; every path (cached, parsed, parse error,
        // stream error) resumes the continuation so switchMode never hangs.
        if (aiCurveModeMap == null) {
            JsonFileUtils.parseFile(context, AI_CURVE_MODE_JSON_PATH)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    try {
                        // The map is assigned only after all six lists are built, so a missing key
                        // throws, leaves the map null and lets the next call try again.
                        aiCurveModeMap = mutableMapOf<String, List<AiCurveSetting>>().apply {
                            //20C筋膜枪
                            response!!.asJsonObject.run {
                                get("20C").asJsonObject.run {
                                    put("20C_1", toCurveList(get("curveMode1").asJsonArray))
                                    put("20C_2", toCurveList(get("curveMode2").asJsonArray))
                                    put("20C_3", toCurveList(get("curveMode3").asJsonArray))
                                }
                                get("40A").asJsonObject.run {
                                    put("40A_1", toCurveList(get("curveMode1").asJsonArray))
                                    put("40A_2", toCurveList(get("curveMode2").asJsonArray))
                                    put("40A_3", toCurveList(get("curveMode3").asJsonArray))
                                }
                            }
                        }
                        logAndWriteH5(TAG, "从json文件解析筋膜枪的曲线模式 完成!")
                    } catch (e: Exception) {
                        logAndWriteH5(TAG, "从json文件解析筋膜枪的曲线模式出错 ${e.message}")
                        e.printStackTrace()
                    } finally {
                        // Resumes even when parsing threw, so the caller continues and then finds
                        // no list.
                        it.resume(Unit)
                    }
                }, { error ->
                    logAndWriteBle(TAG, "getAICurveMode error => ${error.message}")
                    it.resume(Unit)
                })
        } else it.resume(Unit)
    }

    private fun toCurveList(arr: JsonArray): List<AiCurveSetting> = arrayListOf<AiCurveSetting>().apply {
        arr.map { item ->
            item.asJsonObject.run {
                // Each entry's time is integer-divided by 250 before it is stored, so 1000 becomes
                // 4 and 300 becomes 1.
                AiCurveSetting(get("time").asInt / 250, get("rmp").asInt)
            }
        }.forEach { add(it) }
    }

    fun pause(context: Context) {
        FascialGunBleServiceManager.getInstance(context).setWorkState(WorkState.STANDBY)
    }

    fun continue_(context: Context) {
        FascialGunBleServiceManager.getInstance(context).setWorkState(WorkState.WORKING)
    }

    /**
     * 设置工作时间
     */
    fun setWorkingTime(context: Context, time: Int) {
        val ble = FascialGunBleServiceManager.getInstance(context)
        // The value sent to the device is double the H5 value, so 15 is sent as 30.
        ble.setWorkingTime(time * 2)
    }

    fun readAiAutoModeRmpRange(context: Context, resolve: JBCallback) {
        readAiAutoModeRmpRangeCallback = resolve
        val ble = FascialGunBleServiceManager.getInstance(context)
        ble.readAiRmpSection()
    }

    fun readDefaultModeRmpRange(context: Context, resolve: JBCallback) {
        readDefaultModeRmpRangeCallback = resolve
        val ble = FascialGunBleServiceManager.getInstance(context)
        ble.readDefaultRmpSection()
    }

    fun responseReadAiAutoModeRmpRangeCallbackToH5(result: AiRmpSection) {
        // 通过回调把转速范围返回给h5
        val jsonResult = JsonObject().apply {
            // The relaxation, sport and regain ranges become auto1, auto2 and auto3, matching auto
            // sub-modes 0..2 (gears 5..7).
            addProperty("auto1_min", result.minRelaxationRmp)
            addProperty("auto1_max", result.maxRelaxationRmp)
            addProperty("auto2_min", result.minSportRmp)
            addProperty("auto2_max", result.maxSportRmp)
            addProperty("auto3_min", result.minRegainRmp)
            addProperty("auto3_max", result.maxRegainRmp)
        }
        logAndWriteH5("GunAIManager", "筋膜枪-AI自动模式转速范围 回调给h5: $jsonResult")
        readAiAutoModeRmpRangeCallback?.apply(jsonResult)
    }

    /**
     * Reports the mode-switch outcome to the stored setModeCallback as value 1 for success or 0
     * for failure.
     */
    fun responseAiGunGearToH5(result: Boolean) {
        val json = JsonObject()
        if(result){
            json.addProperty("value",1)
        }else{
            json.addProperty("value",0)
        }
        logAndWriteH5("GunAIManager", "筋膜枪-AI 设置模式回调给h5: $result")
        setModeCallback?.apply(json)
    }

    fun responseReadDefaultModeRmpRangeCallbackToH5(result: DefaultRmpSection) {
        val json = JsonObject().apply {
            // Fixed gears 1..4 map to default1..default4, each with a min and max speed.
            addProperty("default1_min", result.minFirstRmp)
            addProperty("default1_max", result.maxFirstRmp)
            addProperty("default2_min", result.minSecondRmp)
            addProperty("default2_max", result.maxSecondRmp)
            addProperty("default3_min", result.minThirdRmp)
            addProperty("default3_max", result.maxThirdRmp)
            addProperty("default4_min", result.minFourRmp)
            addProperty("default4_max", result.maxFourRmp)
        }
        logAndWriteH5("GunAIManager", "筋膜枪-固定模式转速范围回调给h5: $json")
        readDefaultModeRmpRangeCallback?.apply(json)
    }


    /**
     * Receives the outcome of the setAiRmp upload; on success the second step activates curve mode
     * with the stored sub-mode, and on failure H5 gets value 0 at once.
     */
    fun responseSetAiRmpResult(context: Context, result: Boolean) {
        logAndWriteH5(TAG, "下发曲线模式完成回调 => $result")
        if (result) {
            logAndWriteH5(TAG, "设置成曲线模式, 小模式 = ${aiCurveSubMode}")
            FascialGunBleServiceManager.getInstance(context)
                .switchGear(Gear.AI, 1, aiCurveSubMode)//设置成曲线模式
        } else
            this.responseAiGunGearToH5(false)
    }
}
