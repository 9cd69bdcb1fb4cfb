/*
 * Binds a connected scale to its GATT layout and flow controller. initCharacteristicBeanMap looks
 * up the F500 service, registers F501 under the notification key and F502 under the write key, and
 * queues enabling of the notification key. initFlowController creates the SlimScaleFlowControl
 * with a fresh SlimScaleDecoder for this device.
 */
package ssod;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;
import com.dravanex.struct.slimscale.constant.SlimScaleUUID;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

public final class SlimScaleProfileExecutor extends BleProfileExecutor {

    public SlimScaleProfileExecutor(Context context, SlimScaleDevice device, Operation operation) {
        super(context, device, operation);
    }

    @Override
    public final void initCharacteristicBeanMap(BluetoothGatt gatt) {
        BluetoothGattService slimService =
                CharacteristicUtils.findGattService(gatt, SlimScaleUUID.SLIM_SCALE_SERVICE_F500.getUUID());
        // Without the service the interaction is reported as DEVICE_SERVICE_ABNORMAL, and the
        // method returns before the map is cleared, so nothing is registered.
        if (slimService == null) {
            SlimScaleLogger.getInstance().logE("找不到适配的协议");
            noticeAllowInteract(LibBleResponse.DEVICE_SERVICE_ABNORMAL);
            return;
        }
        SlimScaleLogger.getInstance()
                .logI("发现服务: " + ConvertUtils.uuidClip(slimService.getUuid()) + " (" + slimService.getUuid() + ")");

        BluetoothGattCharacteristic f501 = CharacteristicUtils
                .findCharacteristic(slimService, SlimScaleUUID.SLIM_SCALE_CHARACTERISTIC_F501.getUUID());
        BluetoothGattCharacteristic f502 = CharacteristicUtils
                .findCharacteristic(slimService, SlimScaleUUID.SLIM_SCALE_CHARACTERISTIC_F502.getUUID());
        // The map is cleared before the two entries are added, so entries from an earlier call are
        // dropped.
        clearCharacteristicBeanMap();
        addItemToCharacteristicBeanMap("type_default_notification", f501);
        addItemToCharacteristicBeanMap("type_default_write", f502);
        // Only the notification key is queued for enabling; the write key is not.
        addNecessaryEnableTask("type_default_notification");
    }

    @Override
    public void initFlowController(Operation operation) {
        // mTargetBaseDevice is cast to SlimScaleDevice, matching the device type the constructor
        // takes.
        mFlowController = new SlimScaleFlowControl(mContext, this, new SlimScaleDecoder(),
                (SlimScaleDevice) mTargetBaseDevice, operation);
    }
}
