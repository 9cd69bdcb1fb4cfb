/*
 * Sets up and issues the scale's Bluetooth requests on top of BleProfileExecutor. After service
 * discovery, initCharacteristicBeanMap finds the scale and battery services, registers each
 * characteristic under a string key, queues notification enables and then tells
 * SelleLorFlowControl that setup is done. The request builders and readBattery refer to those same
 * keys, so a key works only if discovery registered it. The constructor's device and operation are
 * kept for reconnectForOta.
 */
package vainternal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.ReadRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.ota.RealAddOtaCharacteristic;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.otaplugin.jieli.JieLiTaskUtil;
import com.dravanex.struct.sellelor.SelleLorManager;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.constant.SelleLorUUID;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

import java.util.ArrayList;

import valmevia.SelleLorDecoder;

/**
 * @Description: VA 秤的蓝牙请求都通过这里来构建和执行
 */
public final class SelleLorExecutor extends BleProfileExecutor {

    /**
     * @param context           上下文
     * @param device            目标device
     * @param connectedOperator 建立连接时的operator
     */
    public SelleLorExecutor(Context context, SelleLorDevice device, Operation connectedOperator) {
        super(context, device, connectedOperator, true);
        // Kept so reconnectForOta can reconnect with the same device and operation used for the
        // first connection.
        this.otaBackupDevice = device;
        this.otaBackupOperation = connectedOperator;
    }

    @Override
    public void initCharacteristicBeanMap(BluetoothGatt bluetoothGatt) {
        /*
         * 此方法用来处理初始化连接时，发现服务和特征然后enable 的操作
         */
        BluetoothGattService mDrawerCanService = CharacteristicUtils.findGattService(bluetoothGatt, SelleLorUUID.VA_SCALE_SERVICE_FFF0.getUUID());
        // Both services are looked up before either is used; each is null-checked below, so a
        // scale lacking one skips that branch.
        BluetoothGattService batteryService = CharacteristicUtils.findGattService(bluetoothGatt, SelleLorUUID.READ_BATTERY_SERVICES_180F.getUUID());

        if (mDrawerCanService != null) {
            String[] drawerCanServiceLog = new String[1];
            drawerCanServiceLog[0] = "发现服务: " + ConvertUtils.uuidClip(mDrawerCanService.getUuid()) + " (" + mDrawerCanService.getUuid() + ")";
            SelleLorLogger.getInstance().logI(drawerCanServiceLog);

            BluetoothGattCharacteristic txCharacteristic = CharacteristicUtils.findCharacteristic(mDrawerCanService, SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF1.getUUID());
            BluetoothGattCharacteristic rxCharacteristic = CharacteristicUtils.findCharacteristic(mDrawerCanService, SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF2.getUUID());

            //所有连接都应该做，此处可以预先操作：
            clearCharacteristicBeanMap();
            // These key strings are the only link to the builders below, which must use these
            // exact spellings.
            addItemToCharacteristicBeanMap("type_va_notification_fff1", txCharacteristic);
            addItemToCharacteristicBeanMap("type_va_write_fff2", rxCharacteristic);
            // Only the fff1 key gets an enable task here; fff2 is registered for writes only.
            addNecessaryEnableTask("type_va_notification_fff1");

            BluetoothGattCharacteristic response3BytesCharacteristic = CharacteristicUtils.findCharacteristic(mDrawerCanService, SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF3.getUUID());
            BluetoothGattCharacteristic response3WriteCharacteristic = CharacteristicUtils.findCharacteristic(mDrawerCanService, SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF4.getUUID());

            //存在FFF3 / FFF4才做此操作：设置相应的CharacteristicBean、对FFF3进行enable
            if (response3BytesCharacteristic != null && response3WriteCharacteristic != null) {
                // Registered only when both FFF3 and FFF4 are found, so on a device without them
                // the type_va_write_fff4 key used by buildWriteFff4Request is not in the map.
                addItemToCharacteristicBeanMap("type_va_notification_fff3", response3BytesCharacteristic);
                addItemToCharacteristicBeanMap("type_va_write_fff4", response3WriteCharacteristic);
                addNecessaryEnableTask("type_va_notification_fff3");
            }
        }

        if (batteryService != null){
            String[] drawerCanServiceLog = new String[1];
            drawerCanServiceLog[0] = "发现服务: " + ConvertUtils.uuidClip(batteryService.getUuid()) + " (" + batteryService.getUuid() + ")";
            SelleLorLogger.getInstance().logI(drawerCanServiceLog);

            BluetoothGattCharacteristic readCharacteristic = CharacteristicUtils.findCharacteristic(batteryService, SelleLorUUID.READ_BATTERY_CHARACTERISTIC_2A19.getUUID());
            // The clear above runs only inside the scale-service branch, so when that service is
            // missing this battery entry is added without the map being cleared first.
            addItemToCharacteristicBeanMap("type_va_read_battery", readCharacteristic);
        }

        //特征初始化完成后通知流程控制
        SelleLorFlowControl flowControl = (SelleLorFlowControl) getExactFlowControl();
        // Runs whether or not either service was found; the cast throws ClassCastException if
        // getExactFlowControl returns anything other than a SelleLorFlowControl.
        flowControl.doAfterInitCharacteristicBeanMap();
    }

    @Override
    public void initFlowController(Operation operation) {
        // Each call builds a new controller with a fresh SelleLorDecoder, this executor and the
        // target device cast to SelleLorDevice, replacing any earlier controller in the field.
        mFlowController = new SelleLorFlowControl(mContext, this, new SelleLorDecoder(), (SelleLorDevice) mTargetBaseDevice, operation);
    }

    @Override
    public void reconnectForOta() {
        // Sets the OTA reconnect flag on the saved operation before passing it with the saved
        // device to the manager's connect.
        this.otaBackupOperation.setReconnectForOta(true);
        SelleLorManager.getInstance().connect((SelleLorDevice) otaBackupDevice, otaBackupOperation);
    }

    @Override
    public RealAddOtaCharacteristic requsetRealAddOtaCharacteristic() {
        return JieLiTaskUtil.requestRealAddOtaCharacteristic(this);
    }

    @Override
    public void resendOtaData() {
        JieLiTaskUtil.doWhenReconnectByOta(getCurHashCode());
    }

    public WriteRequest buildWriteFff4Request(int[] data){
        // Only builds the request, with no done action; unlike readBattery it is not queued, so
        // the caller must queue it.
        return WriteRequest.buildWriteRequest(getModuleTag(), data, "type_va_write_fff4", this::writeCharacteristic, null, null, 0L, 0L);
    }

    public WriteRequest buildWriteFff2Request(int[] data){
        return WriteRequest.buildWriteRequest(getModuleTag(), data, "type_va_write_fff2", this::writeCharacteristic, null, null, 0L, 0L);
    }

    public WriteRequest buildWriteFff2ResponseRequest(int[] data, ArrayList validResponses, WriteRequestDoneAction doAction, TaskType taskType) {
        // Writes under the fff2 key and takes its reply from the fff1 notification key; doAction,
        // such as one of the vaod action classes, gets runOnReceiveData or runOnError when the
        // task ends.
        return WriteRequest.buildResponseWriteRequest(getModuleTag(), data, "type_va_write_fff2", "type_va_notification_fff1", validResponses, this::writeCharacteristic, doAction, taskType, null, 0L, 0L);
    }

    public void readBattery(ReadRequestDoneAction callback){
        // Builds and queues the read at once; the type_va_read_battery key exists only if the
        // battery service was found.
        addTask(ReadRequest.buildReadRequest(getModuleTag(), "type_va_read_battery" , this::readCharacteristic, callback, 0L, 0L));
    }
}
