/*
 * BLE executor for the waist massager. After service discovery it registers the F400 service's
 * F401 characteristic as the default notification and F402 as the default write, and marks
 * notification as one that must be enabled. It then hands control to the exact flow control. It
 * also builds the WaistMassagerFlowController, and it passes OTA characteristic lookup and data
 * resend to JieLiTaskUtil. For an OTA reconnect it goes back through the manager with the
 * backed-up device and operation.
 */
package com.dravanex.struct.waistmassager.control;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.ota.RealAddOtaCharacteristic;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.otaplugin.jieli.JieLiTaskUtil;
import com.dravanex.struct.waistmassager.WaistMassagerManager;
import com.dravanex.struct.waistmassager.constant.WaistMassagerLogger;
import com.dravanex.struct.waistmassager.constant.WaistMassagerUUID;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;

public class WaistMassagerProfileExecutorImpl extends BleProfileExecutor<WaistMassagerFlowControl> {
    public WaistMassagerProfileExecutorImpl(Context context,
                                            WaistMassagerDevice targetDevice, @NonNull Operation operation) {
        super(context, targetDevice, operation, true);
    }

    /**
     * 初始化特征集合
     */
    @Override
    public void initCharacteristicBeanMap(BluetoothGatt gatt) {
        // Logs the device's supported features before any characteristic lookup, so the log shows
        // them even when the service is missing.
        mTargetBaseDevice.logDeviceSupportFeature();

        //确认必要服务、特征
        BluetoothGattService service = CharacteristicUtils.findGattService(gatt, WaistMassagerUUID.WAIST_MASSAGER_SERVICE_F400.getUUID());
        // Without the service, the map is neither cleared nor refilled, yet
        // doAfterInitCharacteristicBeanMap still runs afterwards, so the flow sees whatever the
        // map held before.
        if (service != null) {
            WaistMassagerLogger.getInstance().logI("发现服务: " + ConvertUtils.uuidClip(service.getUuid()) + " (" + service.getUuid() + ")");
            //必须要有的通知 和 写特征
            BluetoothGattCharacteristic notifyChar =
                    CharacteristicUtils.findCharacteristic(service, WaistMassagerUUID.WAIST_MASSAGER_CHARACTERISTIC_F401.getUUID());
            BluetoothGattCharacteristic writeChar =
                    CharacteristicUtils.findCharacteristic(service, WaistMassagerUUID.WAIST_MASSAGER_CHARACTERISTIC_F402.getUUID());


            // Clearing removes entries from an earlier connection before the two default keys are
            // added again.
            clearCharacteristicBeanMap();
            addItemToCharacteristicBeanMap("type_default_notification", notifyChar);
            addItemToCharacteristicBeanMap("type_default_write", writeChar);
            //通知特征必须开启
            addNecessaryEnableTask("type_default_notification");

        }
        //让具体的flow处理 config
        getExactFlowControl().doAfterInitCharacteristicBeanMap();
    }

    @Override
    public void initFlowController(Operation operation) {
        // Each call replaces mFlowController with a new controller that owns a new
        // WaistMassagerDecoder. The device cast expects mTargetBaseDevice to be a
        // WaistMassagerDevice, which is what this executor's constructor takes.
        mFlowController = new WaistMassagerFlowController(mContext, this, new WaistMassagerDecoder(),
                (WaistMassagerDevice) mTargetBaseDevice, operation);
    }

    @Override
    public void reconnectForOta() {
        // The flag is set on the backup operation before connect receives it, so the new
        // connection is marked as an OTA reconnect.
        otaBackupOperation.setReconnectForOta(true);
        //重新回连
        WaistMassagerManager.getInstance().connect((WaistMassagerDevice) otaBackupDevice, otaBackupOperation);
    }


    @Override
    public RealAddOtaCharacteristic requsetRealAddOtaCharacteristic() {
        // The JieLi plugin resolves the OTA characteristic, and this executor is passed in so it
        // can reach the connection.
        return JieLiTaskUtil.requestRealAddOtaCharacteristic(this);
    }

    @Override
    public void resendOtaData() {
        // Resending is keyed by this executor's current hash code rather than by the device.
        JieLiTaskUtil.doWhenReconnectByOta(getCurHashCode());
    }

}
