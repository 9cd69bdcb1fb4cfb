/*
 * Handles a finished Wi-Fi pairing result and returns the same bean. It reads and then resets
 * pairing state held on the presenter.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.jsbridge.bean.H5WifiConfigStatusTypeBean
import com.dravanex.oversea.repository.ScaleSecretRepository
import com.dravanex.oversea.util.SyncUtils

/**
 * 组合WIFI配网结果，同时会同步数据，并保存当前配网的结果
 */
internal class WifiConfigStatusMapper(
    private val h5WifiConfigStatusTypeBean: H5WifiConfigStatusTypeBean,
    private val impl: MeasurePresenterImpl,
) : (String) -> H5WifiConfigStatusTypeBean {
    override fun invoke(ignored: String): H5WifiConfigStatusTypeBean {
        // Only a successful pairing saves the presenter's encryption key under the result's mac
        // and starts a sync.
        if (h5WifiConfigStatusTypeBean.isPairSuccess()) {
            ScaleSecretRepository.saveScaleSecret(
                h5WifiConfigStatusTypeBean.mac,
                //从返回结果里面拿到绑定成功的mac, 根据mac去保存wifi密钥。
                impl.saveEncryptionKey
            )
            // 启动同步
            SyncUtils.syncScaleSecret()
        }
        // Success and failure are both recorded, with pairSuccess set to 1 or 0. Any other result
        // skips this step.
        if (h5WifiConfigStatusTypeBean.isPairSuccess() || h5WifiConfigStatusTypeBean.isFail()) {
            SyncUtils.saveMatchResult(
                pairMac = impl.pairMac,
                pairWifiName = impl.pairWifiName,
                firmwareVersion = impl.firmwareVersion,
                hardwareModel = impl.hardwareModel,
                pairSuccess = if (h5WifiConfigStatusTypeBean.isPairSuccess()) 1 else 0
            )
        }
        // These resets run for every result, ending the pairing session on the presenter.
        impl.wspWiFIInfo = null
        impl.startPairWifi = false
        return h5WifiConfigStatusTypeBean
    }
}
