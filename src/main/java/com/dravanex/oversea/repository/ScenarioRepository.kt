package com.dravanex.oversea.repository

import android.annotation.SuppressLint
import com.google.gson.JsonParser
import com.dravanex.base.utils.JsonUtils
import com.dravanex.greendao.table.MeasureDataDao
import com.dravanex.greendao.table.Scenario
import com.dravanex.greendao.table.ScenarioDao
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Singleton around the Scenario DAO: it saves, queries and deletes scenario rows keyed by user id
 * and measurement timestamp, and keeps them consistent with each user's stored custom-scenario
 * list and with MEASURE_DATA.
 */
internal object ScenarioRepository {

    private val mScenarioDao: ScenarioDao = DBManager.getDaoSession().scenarioDao

    /**
     * 批量保存场景
     * */
    fun saveScenarios(scenarios: List<Scenario>) =
        mScenarioDao.insertOrReplaceInTx(scenarios)


    @SuppressLint("CheckResult")
    fun clearScenarioKeyList() {

        // On the io scheduler, this first deletes scenarios left with no matching measurement,
        // then emits every user's id. The subscriber writes an empty string under
        // "scenarioListKey" for each of those users, and any exception thrown inside the create
        // block reaches the error callback, where it is logged.
        Observable.create<String> { emitter ->

            // 清除脏数据
            clearWildScenarios()

            // 清除场景key列表
            UserRepositoryImpl.getAllUsers().forEach {
                emitter.onNext(it.userId)
            }

        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                StorageRepositoryImpl.saveValue("scenarioListKey", "", it)
            }, {
                LogInterceptor.logAndWriteBle(
                    "clearScenarioKeyList error: ${it.localizedMessage}"
                )
            })

    }

    /**
     * 清理场景
     *
     * @param userId
     * @param timeStamp
     */
    fun clearScenarios(userId: String, timeStamp: Long) {
        // The delete runs only when at least one row matches the user and timestamp pair, so an
        // empty result deletes nothing.
        mScenarioDao.queryBuilder()
            .where(
                ScenarioDao.Properties.UserId.eq(userId),
                ScenarioDao.Properties.TimeStamp.eq(timeStamp)
            )
            .list()
            .takeIf { it.isNotEmpty() }?.let {
                // 已找到
                mScenarioDao.deleteInTx(it)
            }
    }


    /**
     * 删除自定义场景
     * */
    fun deleteCustomScenarios(userId: String, customScenarios: List<String>) {

        // Type 1 marks a custom scenario; inUsed and clearWildScenarios(userId) filter on the same
        // value.
        val scenarios = mScenarioDao.queryBuilder().where(
            ScenarioDao.Properties.UserId.eq(userId),
            ScenarioDao.Properties.Type.eq(1),
            ScenarioDao.Properties.Name.`in`(customScenarios)
        ).list()

        scenarios.forEach{
            // Each measurement bound to a scenario being deleted has its scenario value reset to 0
            // first, so no measurement keeps pointing at a removed row.
            MeasureDataRepositoryImpl.updateMeasureDataScenario(userId, it.timeStamp, 0)
        }
        mScenarioDao.deleteInTx(scenarios)
    }

    /**
     * 获取自定义场景
     * */
    fun fetchCustomScenarios(userId: String): List<String> {
        // The user's custom scenario names are stored as a JSON array string, and "[]" is the
        // default when nothing is stored.
        val json = StorageRepositoryImpl.getStringValue("scenario", "[]", userId)
        // Input that does not parse, or an array with non-string elements, yields an empty list
        // instead of throwing; for example, ["Run","Sleep"] gives [Run, Sleep] and {} gives [].
        return runCatching {
            JsonParser.parseString(json).asJsonArray.map { it.asString }
        }.getOrDefault(emptyList())
    }

    /**
     * 获取场景
     * */
    fun fetchScenarios(userId: String, timestamp: Long): List<Scenario> {
        return mScenarioDao.queryBuilder().where(
            ScenarioDao.Properties.UserId.eq(userId),
            ScenarioDao.Properties.TimeStamp.eq(timestamp)
        ).list()
    }

    /**
     * 自定义情景是否已使用
     * */
    fun inUsed(userId: String, name: String): Boolean {
        // Returns true once any type-1 row with this name exists for the user, meaning some
        // measurement uses it.
        return mScenarioDao.queryBuilder().where(
            ScenarioDao.Properties.UserId.eq(userId),
            ScenarioDao.Properties.Name.eq(name),
            ScenarioDao.Properties.Type.eq(1)
        ).count() != 0L
    }

    /**
     * 清理 Scenario 表中的脏数据
     *
     * @param userId
     */
    private fun clearWildScenarios(userId: String) {

        val namesInCustom = fetchCustomScenarios(userId)

        // Type-1 rows whose name is no longer in the stored custom list are treated as stale.
        val unused = mScenarioDao.queryBuilder().where(
            ScenarioDao.Properties.UserId.eq(userId),
            ScenarioDao.Properties.Name.notIn(namesInCustom),
            ScenarioDao.Properties.Type.eq(1)
        ).list()

        unused.forEach{
            LogInterceptor.logAndWriteBle("已删除情景，但没有删除绑定的情景：${it.userId}, ${it.timeStamp}, ${it.name}")
            MeasureDataRepositoryImpl.updateMeasureDataScenario(it.userId, it.timeStamp, 0)
        }

        mScenarioDao.deleteInTx(unused)
    }

    /**
     * 更新自定义情景
     * */
    fun updateCustomScenarios(userId: String, scenarios: List<String>) {
        // The new list is saved before the cleanup because clearWildScenarios(userId) reads it
        // from storage; the other order would compare the rows against the old list.
        StorageRepositoryImpl.saveValue("scenario", JsonUtils.toJson(scenarios), userId)

        clearWildScenarios(userId)
    }

    /**
     * 保存某次测量绑定的情景
     * */
    fun saveScenarios(userId: String, timeStamp: Long, scenarios: List<String>, type: Int) {

        // Builds one row per name, all sharing the same user, timestamp and type; the list
        // overload then writes them in one transaction, replacing rows with the same key.
        val datas = ArrayList<Scenario>(scenarios.size)
        for (name in scenarios) {
            val scenario = Scenario().apply {
                this.userId = userId
                this.timeStamp = timeStamp
                this.name = name
                this.type = type
            }

            datas.add(scenario)
        }

        saveScenarios(datas)

    }

    /**
     * 清理 Scenario 中的脏数据
     */
    private fun clearWildScenarios() {

        // 已不存在 MeasureData 中的情景，就是脏数据
        val ws = """
            where not exists (
                select 1 
                from MEASURE_DATA
                where ${MeasureDataDao.Properties.UserId.columnName} = T.${ScenarioDao.Properties.UserId.columnName}
                and ${MeasureDataDao.Properties.TimeStamp.columnName} = T.${ScenarioDao.Properties.TimeStamp.columnName}
            )
        """.trimIndent()

        // queryRaw appends this clause to a select on the scenario table aliased T. A row for (u1,
        // 1000) is selected when no MEASURE_DATA row has user u1 and timestamp 1000.
        val unused = mScenarioDao.queryRaw(ws)

        unused.forEach{
            // Each orphaned row is logged before the batch delete.
            LogInterceptor.logAndWriteBle("已删除数据，但没有删除绑定的情景：${it.userId}, ${it.timeStamp}, ${it.name}")
        }

        mScenarioDao.deleteInTx(unused)

    }

}
