package com.dravanex.struct.waistmassager.abstraction.flow.callback;

import com.dravanex.struct.waistmassager.abstraction.listener.WaistMassagerEventListener;

/**
 * 腰托的流程Callback对象
 */
public interface WaistMassagerFlowCallback {
    /**
     * 获取腰托的事件监听器
     *
     * @return WaistMassagerEventListener
     */
    WaistMassagerEventListener invokeEventListener();
}
