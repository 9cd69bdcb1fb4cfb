/*
 * Passes the scenario list returned for one user to ScenarioRepository under that user's id, which
 * is captured when the handler is created for each user.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.ScenarioRepository
import com.dravanex.oversea.user.bean.UserInfoBean

internal class PullOriginScenariosAltSuccess(
        private val userInfo: UserInfoBean
) : (BaseSingleList<String>) -> Unit {

    override fun invoke(scenarios: BaseSingleList<String>) {
        ScenarioRepository.updateCustomScenarios(userInfo.userId, scenarios.list)
    }
}
