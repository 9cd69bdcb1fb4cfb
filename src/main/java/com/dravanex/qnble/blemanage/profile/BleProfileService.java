package com.dravanex.qnble.blemanage.profile;

/**
 * 各设备蓝牙服务入口的基类, 入口以静态方法转交给各自的 BleProfileServiceManager
 */
public abstract class BleProfileService {
}
