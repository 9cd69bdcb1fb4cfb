/*
 * Decides how a scale connection goes for the current user: visitor mode, clearing scale-side user
 * slots, registering a new scale user, or visiting an existing one. manageScaleUser sends tourists
 * and baby users straight to visitor mode. Everyone else goes through syncScaleUser, which
 * refreshes the local scale-user table for this MAC from the server. handleServerDelete then
 * builds a list of VisitUser entries to delete and picks the callback. Implementers supply the
 * four on* callbacks and the user counts, and the payload is passed through to them untouched.
 */
package com.dravanex.oversea.device.scale.service.user

import android.annotation.SuppressLint

import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.device.scale.impl.MajorScale
import com.dravanex.oversea.device.scale.impl.user.UserScale
import com.dravanex.oversea.device.scale.service.DeviceService
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.ObsoleteScaleUserRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.mapper.ScaleUserMapper
import com.dravanex.oversea.store.ScaleUserStore
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.WspUserDeleteConfig
import com.dravanex.scale.wsp.model.send.VisitUser

interface ScaleUserService<T : ScaleUserService.Payload> : DeviceService {
    /**
     * 是否为体重秤
     *
     * @return true -> 体重秤
     */
    fun isWeightScale(): Boolean

    /**
     * 已使用用户数
     *
     * @return 已使用用户数
     */
    fun getRegisteredUserCount(): Int

    /**
     * 总用户数
     *
     * @return 总用户数
     */
    fun getTotalUserCount(): Int

    /**
     * Its mac keys every repository lookup and server request made in this interface.
     */
    val scanResult: ScanResult

    fun onDeleteScaleUsers(scaleUsers: List<VisitUser>, payload: T)

    fun onVisitUser(scaleUser: ScaleUser, payload: T)

    fun onRegisterUser(payload: T)

    fun onVisitorMode(payload: T)

    /**
     * 管理秤端用户
     *
     * @param userInfo 用户信息
     */
    fun manageScaleUser(userInfo: UserInfoBean, payload: T) {
        // 游客模式
        if (UserConst.isTourist || userInfo.isBabyUser()) {
            this.onVisitorMode(payload)
            return
        }

        // 根据已注册用户数判断是否需要删除其他用户
        syncScaleUser(userInfo, payload)
    }

    /**
     * 根据已注册用户数判断是否需要删除其他用户
     *
     * @param userInfo 用户信息
     */
    @SuppressLint("CheckResult")
    fun syncScaleUser(userInfo: UserInfoBean, payload: T) {
        // Starts empty and is filled only inside handleServerDelete. Both subscribe branches pass
        // it on, so a failed request still runs the delete and register logic against whatever is
        // already stored locally.
        val configScaleUsers = mutableListOf<VisitUser>()
        val scaleUserStore = ScaleUserStore()

        scaleUserStore.fetchScaleUserList(scanResult.mac)
            .subscribe({
                it?.let { scaleUserList ->
                    val users = scaleUserList.scaleUsers
                    // The stored rows for this MAC are replaced only when the server returns a
                    // non-empty list. A null or empty result keeps the existing local rows.
                    if (!users.isNullOrEmpty()) {
                        // 删除用户表中设备记录
                        ScaleUserInfoRepositoryImpl.deleteScaleUsers(scanResult.mac)
                        // 保存秤端用户到数据库
                        users.map { scaleUser ->
                            ScaleUserMapper.toScaleUser(scaleUser)
                        }.forEach { scaleUser ->
                            ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
                        }
                    }
                }

                // 处理服务器要删除的
                this.handleServerDelete(userInfo, configScaleUsers, payload)
            }, {
                // On failure, the decision below rests only on locally stored scale users.
                LogInterceptor.logAndWriteBle("网络请求失败，未获取到服务器的秤端用户")
                // 处理服务器要删除的
                this.handleServerDelete(userInfo, configScaleUsers, payload)
            })
    }

    /**
     * Builds the delete list from three sources: empty slots, stored users matching an obsolete
     * record, and configured deletions. It then calls exactly one of delete or visitor mode, and,
     * unless visitor mode returned early, one of register or visit.
     */
    private fun handleServerDelete(
        bean: UserInfoBean,
        configScaleUsers: MutableList<VisitUser>,
        payload: T,
    ) {
        // 用户秤列表
        val scaleUsers: List<ScaleUser> =
            ScaleUserInfoRepositoryImpl.fetchScaleUsers(scanResult.mac).filter {
                // 过滤掉索引为 -1 的用户
                it.index == null || it.index != -1
            }
        // 获取已存在的秤端用户列表
        val hasUserIndex = scaleUsers.map { it.index }.toSet()
        // 构建所有可能的用户索引 1-8（MajorScale 1-10）
        val allIndex = if (payload is MajorScale.MajorScalePayload) {
            (1..10).toList()
        } else {
            (1..8).toList()
        }
        // 找出空的用户索引
        allIndex.filterNot { it in hasUserIndex }.forEach {
            // Each slot index in 1..8 (1..10 for a MajorScale payload) that no stored user holds
            // is queued for deletion with key 1000. For example, stored indices {1,3} on an 8-slot
            // scale queue 2, 4, 5, 6, 7 and 8.
            LogInterceptor.logAndWriteBle("空坑位：$it")
            val visitUser = VisitUser().apply {
                userIndex = it
                key = 1000
            }
            configScaleUsers.add(visitUser)
        }

        // 找出已废弃记录中对应的秤端用户
        val obsoleteScaleUsers = ObsoleteScaleUserRepositoryImpl.fetchUsers(scanResult.mac)
        // A stored user is queued only when an obsolete record matches both its indexAlias and its
        // scaleUserId.
        val toDeleteUsers = scaleUsers.filter { scaleUser ->
            obsoleteScaleUsers.any {
                it.indexAlias == scaleUser.index &&
                        it.scaleUserId == scaleUser.scaleUserId
            }
        }
        toDeleteUsers.forEach {
            LogInterceptor.logAndWriteBle("待删用户：${it.index}")
            val visitUser = VisitUser().apply {
                userIndex = it.index
                key = 1000
            }
            configScaleUsers.add(visitUser)
        }

        // 添加配置需要删除的用户
        WspUserDeleteConfig.getInstance().getDeleteUser().apply {
            LogInterceptor.logAndWriteBle("configScaleUsers：${this?.joinToString()}")
            // The configured list may be null, in which case nothing is added. Entries are
            // appended only when contains does not already report them.
            this?.forEach {
                if (!configScaleUsers.contains(it)) {
                    LogInterceptor.logAndWriteBle("按键秤待删用户：${it.userIndex}")
                    configScaleUsers.add(it)
                }
            }
        }

        // For VATN button scales, any index already matched to the primary user in
        // DeviceUserRepository is dropped from the list. That slot is then neither cleared nor
        // treated as deleted below.
        if (payload is UserScale.UserPayload && payload.deviceInfo.isVATNButtonScale()) {
            // 针对已存在匹配关系的用户index，从删除列表中移除。
            val hasIndex = DeviceUserRepository.list(bean.primaryUserId, scanResult.mac)
                ?.map { it.userIndex } ?: emptyList()
            LogInterceptor.logAndWriteBle("已存在匹配关系的按键秤秤端用户 ${JsonUtils.toJson(hasIndex)}")
            hasIndex.forEach { index ->
                configScaleUsers.removeAll { it.userIndex == index }
            }
        }

        // 根据秤端用户和配置的用户信息判断需要执行的操作
        val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(bean.userId, scanResult.mac)
        // A non-empty list triggers deletion and then still falls through to register or visit.
        // Visitor mode needs no deletions, all slots used and no local scale user. For example, 8
        // of 8 registered with scaleUser null means the user connects as a visitor.
        if (configScaleUsers.isNotEmpty()) {
            // 删除秤端用户
            onDeleteScaleUsers(configScaleUsers, payload)
        } else if (getRegisteredUserCount() >= getTotalUserCount() && scaleUser == null) {
            LogInterceptor.logAndWriteBle("坑位已满，以游客连接")
            // 游客模式
            onVisitorMode(payload)
            return
        }

        // An index of -1 counts as unregistered, the same as a missing record.
        if (scaleUser == null || scaleUser.index == -1) {
            // 注册秤端用户
            LogInterceptor.logAndWriteBle("秤端用户为空，进行注册秤端用户")
            onRegisterUser(payload)
        } else {
            // If the user's own slot is in the delete list, it is registered again rather than
            // visited. For example, a user at index 3 with an obsolete record for index 3.
            val isScaleUserDeleted = configScaleUsers.any {
                scaleUser.index == it.userIndex
            }
            if (isScaleUserDeleted) {
                // 秤端用户被删，进行注册秤端用户
                LogInterceptor.logAndWriteBle("秤端用户被删，进行注册秤端用户")
                onRegisterUser(payload)
            } else {
                // 秤端用户不为空，进行访问秤端用户
                LogInterceptor.logAndWriteBle("秤端用户不为空，进行访问秤端用户")
                onVisitUser(scaleUser, payload)
            }
        }
    }

    /**
     * Marker type. Its only use here is the type checks in handleServerDelete that choose the slot
     * range and the button-scale rule.
     */
    interface Payload
}
