/*
 * Marks which kind of Bluetooth check is running; NONE means no check is in progress.
 */
package com.yolanda.qnblecheckplugin;

public enum BleCheckType {

  /**
   * 无
   */
  NONE,

  /**
   * 进行蓝牙状态检测
   */
  CHECK_BLE_STATUS,

  /**
   * 进行搜索设备检测
   */
  CHECK_DEVICE_SCAN,

  /**
   * 进行设备测量检测
   */
  CHECK_DEVICE_MEASURE,

  ;

}
