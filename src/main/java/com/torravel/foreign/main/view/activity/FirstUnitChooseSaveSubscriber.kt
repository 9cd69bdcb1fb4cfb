/*
 * Subscriber for the save request that only writes log lines: an info line on success, and an
 * error line on failure.
 */
package com.torravel.foreign.main.view.activity

import com.torravel.foreign.base.util.log.LogUtils
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.torravel.foreign.base.BaseSubscriber

class FirstUnitChooseSaveSubscriber : BaseSubscriber<BaseStateResult>() {
    override fun onNext(apiResult: BaseStateResult) {
        LogUtils.info("FirstUnitChooseActivity", "成功保存语言到服务器")
    }

    override fun onError(e: Throwable) {
        // The base class handles the error first; the log line is written after it.
        super.onError(e)
        LogUtils.error("FirstUnitChooseActivity", "网络不好,语言未保存到服务器")
    }
}
