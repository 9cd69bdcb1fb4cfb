/*
 * Sets up and drives firmware-update links that use the AE00 service, with one JieLiOtaManager per
 * connection keyed by the executor's getCurHashCode(). requestRealAddOtaCharacteristic registers
 * that manager and returns a callback. When the executor runs the callback, it maps AE01 for
 * writes and AE02 for notifications and queues a request to enable notifications. applyOta then
 * stores the image in the shared static JieLiOtaEventUtil.otaData and asks the manager for an MTU.
 * MTU changes and incoming device data go to the same manager by hash code, and every lookup
 * quietly does nothing if no manager was registered, so registration must come first.
 */
package com.dravanex.struct.otaplugin.jieli;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.ota.RealAddOtaCharacteristic;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.otaplugin.QNOtaLogger;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class JieLiTaskUtil {

    /**
     * Keyed by BleProfileExecutor.getCurHashCode(); registering again under the same code replaces
     * the earlier manager.
     */
    public static final ConcurrentHashMap<Integer, JieLiOtaManager> JIELI_OTA_MANAGER_MAP = new ConcurrentHashMap<>();

    public static RealAddOtaCharacteristic requestRealAddOtaCharacteristic(BleProfileExecutor<?> executor) {
        // The manager is registered at once, before the returned callback ever runs, so applyOta
        // can find it even if service discovery has not happened yet.
        JIELI_OTA_MANAGER_MAP.put(executor.getCurHashCode(), new JieLiOtaManager(executor));
        return profileExecutor -> {
            try {
                UUID SERVICE_UUID = JieLiUUID.JIE_LI_SERVICE_AE00.getUUID();
                BluetoothGattService gattService = CharacteristicUtils.findGattService(profileExecutor.getBluetoothGatt(), SERVICE_UUID);
                // A missing service ends setup here; only a reconnect made for the update reports
                // a failure, so an ordinary connection to a device without this service just logs
                // and returns.
                if (gattService == null) {
                    QNOtaLogger.getInstance().logE("找不到对应服务UUID 此设备不支持杰理OTA");
                    if (profileExecutor.getOtaBackupOperation().isReconnectForOta()) {
                        JieLiOtaEventUtil.onOtaFail(null);
                    }
                    return;
                }

                QNOtaLogger.getInstance().logI("发现服务: " + ConvertUtils.uuidClip(gattService.getUuid()) + " (" + gattService.getUuid() + ")");
                UUID AE01_UUID = JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.getUUID();
                BluetoothGattCharacteristic ae01CharacteristicBean = CharacteristicUtils.findCharacteristic(gattService, AE01_UUID);
                UUID AE02_UUID = JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID();
                BluetoothGattCharacteristic ae02CharacteristicBean = CharacteristicUtils.findCharacteristic(gattService, AE02_UUID);
                // These tags are how later requests find the characteristics: createWriteRequest
                // writes through the write tag, and the enable request below targets the
                // notification tag.
                profileExecutor.addItemToCharacteristicBeanMap("type_jieli_write", ae01CharacteristicBean);
                profileExecutor.addItemToCharacteristicBeanMap("type_jieli_notification", ae02CharacteristicBean);
                profileExecutor.addTask(
                        EnableRequest.buildEnableRequest(
                                profileExecutor.getModuleTag(),
                                "type_jieli_notification",
                                characteristicTag -> profileExecutor.enableCharacteristic(characteristicTag),
                                (response, task) -> {
                                    // The reconnect flag is read when the enable response arrives,
                                    // not when the task was queued.
                                    boolean isReconnect = profileExecutor.getOtaBackupOperation().isReconnectForOta();
                                    if (!response.isSuccess()) {
                                        QNOtaLogger.getInstance().logE("使能AE02失败 此设备不支持杰理OTA");
                                        if (isReconnect) {
                                            JieLiOtaEventUtil.onOtaFail(null);
                                        }
                                    } else {
                                        if (isReconnect) {
                                            // Because this runs from the success callback,
                                            // resending on a reconnect happens only after
                                            // notifications on AE02 have been enabled.
                                            profileExecutor.resendOtaData();
                                        }
                                    }
                                },
                                null,
                                null
                        )
                );
            } catch (Exception e) {
                // Any exception during setup is logged and swallowed; unlike the missing-service
                // case, no failure event is raised even on a reconnect.
                QNOtaLogger.getInstance().logE("addOtaCharacteristicBeanToMap出错 此设备不支持杰理OTA " + e);
            }
        };
    }

    /**
     * otaData is one static slot shared by all connections, so a later call overwrites it whatever
     * curHashCode is. Start is reported and SUCCESS returned even when no manager exists for
     * curHashCode.
     */
    public static LibResponse applyOta(int curHashCode, byte[] data, String exceptionReport) {
        JieLiOtaEventUtil.otaData = data;
        JieLiOtaManager manager = JIELI_OTA_MANAGER_MAP.get(curHashCode);
        if (manager != null) {
            manager.requestOtaMtu();
        }
        JieLiOtaEventUtil.onOtaStart(exceptionReport);
        return LibCommonResponse.SUCCESS;
    }

    public static void doWhenReconnectByOta(int curHashCode) {
        // Resumes only while firmware data from an earlier applyOta is still held, restarting from
        // the MTU request for this connection's manager.
        if (!ConvertUtils.isEmpty(JieLiOtaEventUtil.otaData)) {
            JieLiOtaManager manager = JIELI_OTA_MANAGER_MAP.get(curHashCode);
            if (manager != null) {
                manager.requestOtaMtu();
            }
        }
    }

    /**
     * Queues the write on the executor's task queue instead of writing at once, so it runs in
     * order with other queued requests.
     */
    public static void addWriteTask_DEFAULT(BleProfileExecutor<?> profileExecutor, int[] command) {
        WriteRequest writeRequest = createWriteRequest(profileExecutor, command);
        profileExecutor.addTask(writeRequest);
    }

    public static WriteRequest createWriteRequest(final BleProfileExecutor profileExecutor, int[] command) {
        // Targets the characteristic registered under type_jieli_write, which the setup callback
        // maps to AE01; the remaining callback slots are left null.
        return WriteRequest.buildWriteRequest(
                profileExecutor.getModuleTag(),
                command,
                "type_jieli_write",
                newContent -> profileExecutor.writeCharacteristic(newContent),
                null,
                null,
                null,
                null
        );
    }

    public static void notifyMtuChange(int curHashCode, BluetoothGatt gatt, int mtu, int status) {
        // gatt, mtu and status are handed to the manager unchanged; with no registered manager the
        // change is dropped.
        JieLiOtaManager manager = JIELI_OTA_MANAGER_MAP.get(curHashCode);
        if (manager != null) {
            manager.notifyMtuChange(gatt, mtu, status);
        }
    }

    public static void onGetReceiveDeviceData(int curHashCode, int[] receiveData) {
        // Device notifications reach the manager for this connection only; without one they are
        // discarded.
        JieLiOtaManager manager = JIELI_OTA_MANAGER_MAP.get(curHashCode);
        if (manager != null) {
            manager.onGetReceiveDeviceData(receiveData);
        }
    }
}
