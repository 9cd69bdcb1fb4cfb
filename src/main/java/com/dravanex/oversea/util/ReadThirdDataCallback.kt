/*
 * Callback for the records read from a third-party app: it logs both lists as JSON, saves them
 * through SportsRepositoryImpl, and then updates the user's sport setting. The step list goes to
 * logAndWriteBle and the sport list to QNLoggerUtils.recordLog, so they are logged by different
 * loggers.
 */
package com.dravanex.oversea.util

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.user.bean.SportRecordBean
import com.dravanex.oversea.user.bean.SportSettingBean
import com.dravanex.oversea.user.bean.StepRecordBean

/**
 * All three constructor values are used only in the final updateSportSetting call: userId,
 * setting's latestSyncPlatform and timestamp.
 */
internal class ReadThirdDataCallback(
    private val userId: String,
    private val setting: SportSettingBean,
    private val timestamp: Long
) :
    (MutableList<StepRecordBean>, MutableList<SportRecordBean>) -> Unit {
    override fun invoke(
        stepRecords: MutableList<StepRecordBean>,
        sportRecords: MutableList<SportRecordBean>
    ) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "readThirdStepRecords, 读取第三方APP数据结果，步数：${JsonUtils.toJson(stepRecords)}",
        )
        QNLoggerUtils.recordLog(
            "SyncUtils",
            "readThirdStepRecords, 读取第三方APP数据结果，运动：${JsonUtils.toJson(sportRecords)}"
        )
        val repository = SportsRepositoryImpl
        // Steps are saved first, then sports, and the setting update runs only after both saves
        // return.
        repository.saveStepRecord(stepRecords)
        repository.saveSportRecord(sportRecords)
        // The timestamp is passed on unchanged, and the last argument is always 0 from this
        // callback.
        repository.updateSportSetting(userId, setting.latestSyncPlatform, timestamp, 0)
    }
}
