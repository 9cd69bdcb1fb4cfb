/*
 * Holds the constants that the Bluetooth layer and broadcast receivers share. These are the GATT
 * UUIDs of the blood-pressure service and its two characteristics, intent action names paired with
 * their extra keys, and integer codes for wifi and server state. The actions and extras are what
 * TrugoScopeMeasurePresenter uses when it broadcasts decoded results, so a receiver must match
 * both strings exactly. The state codes are not contiguous: 0x1b and 0x21 are not assigned here,
 * and the two wifi credential errors sit apart at 0xc9 and 0xca.
 */
package com.dravanex.turgoscope.constant;

/**
 * <p>描述：血压相关常量
 * <p>
 *
 */

@SuppressWarnings("all")
public class TurgoScopeConst {

    /**
     * These are 16-bit IDs 0xFFC0, 0xFFC1 and 0xFFC2 written out in full with the standard
     * Bluetooth base UUID, so they can be compared with UUID.fromString values of discovered
     * services and characteristics.
     */
    public static final String UUID_TURGO_SCOPE_SERVICE = "0000ffc0-0000-1000-8000-00805f9b34fb";
    public static final String UUID_TURGO_SCOPE_CHARACTERISTIC_FFC1 = "0000ffc1-0000-1000-8000-00805f9b34fb";
    public static final String UUID_TURGO_SCOPE_CHARACTERISTIC_FFC2 = "0000ffc2-0000-1000-8000-00805f9b34fb";

    /**
     * Each ACTION pairs with the EXTRA of the same meaning below. The broadcasts go through
     * LocalBroadcastManager, so receivers have to register there and not on a plain Context.
     */
    public static final String ACTION_GET_FULL_DEVICE_INFO = "com.dravanex.turgoscope.ACTION_GET_FULL_DEVICE_INFO";
    public static final String ACTION_SET_DEVICE_CONFIG_RESULT = "com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT";
    public static final String ACTION_GET_TURGO_SCOPE_DATA = "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA";
    public static final String ACTION_GET_TURGO_SCOPE_WIFI_INFO = "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO";

    /**
     * EXTRA_TURGO_SCOPE_DEVICE is the device key in both the full-device-info broadcast and the
     * measurement-data broadcast.
     */
    public final static String EXTRA_TURGO_SCOPE_DEVICE = "com.dravanex.turgoscope.EXTRA_TURGO_SCOPE_DEVICE";
    public final static String EXTRA_SET_DEVICE_CONFIG_RESULT = "com.dravanex.turgoscope.EXTRA_SET_DEVICE_CONFIG_RESULT";
    public final static String EXTRA_GET_TURGO_SCOPE_DATA = "com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_DATA";
    public final static String EXTRA_GET_TURGO_SCOPE_WIFI_INFO = "com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_WIFI_INFO";

    /**设备正在进入wifi配网模式*/
    public final static int STATE_WIFI_START = 0x14;
    /**设备设置wifi信息成功*/
    public final static int STATE_SET_WIFI_SUC = 0x16;
    /**设备设置wifi信息失败*/
    public final static int STATE_SET_WIFI_FAIL = 0x15;
    /**wifi密码错误*/
    public final static int STATE_WIFI_SECRET_ERROR = 0xca;
    /**找不到对应名称的wifi*/
    public final static int STATE_WIFI_NAME_ERROR = 0xc9;
    /**设备wifi信息绑定失败*/
    public final static int STATE_WIFI_DATA_FAIL = 0x17;
    /**设备wifi信息绑定成功*/
    public final static int STATE_SERVER_SET_WIFI_SUC = 0x18;
    /**设备设置wifi信息失败*/
    public final static int STATE_SERVER_SET_WIFI_FAIL = 0x19;
    /**设备服务器错误,数据无法上传，检测wifi链接*/
    public final static int STATE_SERVER_URL_ERROR = 0x1a;
    /**获取固件升级地址失败*/
    public final static int STATE_FOTA_URL_ERROR = 0x1c;

    /**服务器加密key错误*/
    public final static int STATE_ENCRYPTION_KEY_ERROR = 0x1d;
    /**设备打开服务器成功*/
    public final static int STATE_SERVER_START = 0x1e;
    /**设备服务器配置错误*/
    public final static int STATE_SET_SERVER_FAIL = 0x1f;
    /**服务器加密key配置成功*/
    public final static int STATE_SET_ENCRYPTION_KEY_SUCCESS = 0x20;
    /**wifi服务器连接检测成功*/
    public final static int STATE_SET_SERVER_WIFI_CONNECT_SUCCESS = 0x22;
    /**wifi服务器连接检测错误*/
    public final static int STATE_SET_SERVER_WIFI_CONNECT_FAIL = 0x23;


}
