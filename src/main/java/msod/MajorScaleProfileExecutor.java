/*
 * Prepares a major-scale BLE connection once GATT services are known. It finds the F200 service
 * and maps its F201 characteristic to the default notification key and F202 to the default write
 * key. It then queues notification enabling for that key. If the service is absent, it reports a
 * service error and maps nothing. It also creates the MajorScaleProfile flow controller, which
 * gets this executor, a new decoder, the target device and the operation.
 */
package msod;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.constant.MajorScaleUUID;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

public final class MajorScaleProfileExecutor extends BleProfileExecutor {
    public MajorScaleProfileExecutor(Context context, MajorScaleDevice majorScaleDevice, Operation operation) {
        super(context, majorScaleDevice, operation);
    }

    @Override
    public final void initCharacteristicBeanMap(BluetoothGatt bluetoothGatt) {
        BluetoothGattService service = CharacteristicUtils.findGattService(bluetoothGatt, MajorScaleUUID.MAJOR_SCALE_SERVICE_F200.getUUID());
        // Without the service, no characteristics are mapped, and noticeAllowInteract gets
        // DEVICE_SERVICE_ABNORMAL.
        if (service == null) {
            MajorScaleLogger.getInstance().logE("找不到适配的协议");
            noticeAllowInteract(LibBleResponse.DEVICE_SERVICE_ABNORMAL);
            return;
        }
        // Logs the service UUID in clipped form followed by the full UUID in parentheses.
        QNLogger instance = MajorScaleLogger.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("发现服务: ");
        sb.append(ConvertUtils.uuidClip(service.getUuid()));
        sb.append(" (");
        sb.append(service.getUuid());
        sb.append(")");
        instance.logI(new String[]{sb.toString()});
        BluetoothGattCharacteristic notifyCharacteristic = CharacteristicUtils.findCharacteristic(service, MajorScaleUUID.MAJOR_SCALE_CHARACTERISTIC_F201.getUUID());
        BluetoothGattCharacteristic writeCharacteristic = CharacteristicUtils.findCharacteristic(service, MajorScaleUUID.MAJOR_SCALE_CHARACTERISTIC_F202.getUUID());
        // The map is cleared before the two keys are added, so it is rebuilt from this service on
        // each call.
        clearCharacteristicBeanMap();
        addItemToCharacteristicBeanMap("type_default_notification", notifyCharacteristic);
        addItemToCharacteristicBeanMap("type_default_write", writeCharacteristic);
        // Notification enabling is requested for the notify key only, and the write key needs no
        // enable step.
        addNecessaryEnableTask("type_default_notification");
    }

    @Override
    public final void initFlowController(Operation operation) {
        // Casts the stored target device to MajorScaleDevice, so this executor must have been
        // built with one.
        this.mFlowController = new MajorScaleProfile(this.mContext, this, new MajorScaleDecoder(), (MajorScaleDevice) this.mTargetBaseDevice, operation);
    }
}
