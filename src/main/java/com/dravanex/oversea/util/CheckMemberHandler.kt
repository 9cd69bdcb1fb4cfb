/*
 * Reacts to a member record once the membership has expired, judged by the server's timestamp. It
 * then clears drink goals and resets quick records for every user listed under the same primary
 * user id.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.MemberRecord
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.repository.DrinkQuickRecordRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl

import io.reactivex.schedulers.Schedulers

internal class CheckMemberHandler(private val userId: String) :
    Function1<MemberRecord, Unit> {
    override fun invoke(res: MemberRecord) {
        val record = res.record
        // Only a present record whose expiry falls before the server time counts as expired. A
        // null record, or an expiry equal to or after that time, does nothing.
        if (record != null && record.expireEndAt < res.systemTimestamp) {
            UserRepositoryImpl.fetchUserInfo(userId)?.primaryUserId?.let {
                val childUserList = UserRepositoryImpl.fetchUserList(it).map { user ->
                    user.userId
                }
                // The server clear runs asynchronously on the io scheduler. The local goal clear
                // runs only after it succeeds, and failures are only printed.
                SyncUtils.drinkDataApi.clearGoal(childUserList)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        DrinkDataRepositoryImpl.clearGoal(childUserList)
                    }, PrintStackTraceHandler)
                // This runs right away rather than after the server call, so quick records reset
                // even if the remote clear fails.
                DrinkQuickRecordRepositoryImpl.resetQuickRecord(childUserList)
            }
        }
    }
}
