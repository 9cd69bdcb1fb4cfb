/*
 * Lets implementers supply the ModuleTag that DeviceManager passes to its log calls.
 */
package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * 新增一个 获取 ModuleTag的接口
 */
public interface ExtendTag {

    ModuleTag getModuleTag();
}
