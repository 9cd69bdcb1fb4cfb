package com.dravanex.struct.otaplugin.jieli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JieLiOtaFlowTest {

    /**
     * A minimal device: it writes nothing to a parcel and supports no extra features.
     */
    static class Device extends BaseDevice {
        @Override
        public void logDeviceSupportFeature() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    static class Manager extends DeviceManager<Executor, Device> {
        @Override
        public ModuleTag getModuleTag() {
            return ModuleTag.VA;
        }
    }

    /**
     * One manager instance is shared by every Flow this test creates.
     */
    static final Manager MANAGER = new Manager();

    static class Flow extends FlowControl<Executor, Decoder, Device, Manager> {
        Flow(Context context, Executor executor, Device device, Operation operation) {
            // The anonymous Decoder declares no methods, which compiles only because Decoder has
            // no abstract ones.
            super(context, executor, new Decoder() {
            }, device, operation);
        }

        @Override
        public Manager getDeviceManager() {
            return MANAGER;
        }
    }

    static class Executor extends BleProfileExecutor<Flow> {
        Executor(Context context, Device device) {
            super(context, device, new Operation(), true);
        }

        @Override
        public void initFlowController(Operation operation) {
            mFlowController = new Flow(mContext, this, (Device) mTargetBaseDevice, operation);
        }

        /**
         * Left empty; the OTA characteristics are added by the JieLi task after the services are
         * discovered.
         */
        @Override
        public void initCharacteristicBeanMap(BluetoothGatt gatt) {
        }
    }

    /**
     * 20 rounds of 50 ms looper time and 5 ms sleep: one second of looper time.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    /** Runs the main looper, and lets the executor's threads work, until done (2 s at most). */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        // Gives up after 200 rounds of 10 ms without failing; the assertions after each call do
        // the checking.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    @Test
    public void upgradeSendsTheFirmwareOverTheExecutorAndReportsProgressAndEnd() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BleOperator.initLib(app);
        Device device = new Device();
        device.mac = "C4:00:00:00:00:04";
        device.bluetoothName = "QN-VA";
        device.internalModel = "0001";
        device.libDeviceType = LibraryDeviceType.NORMAL_SCALE;
        Executor executor = new Executor(app, device);
        executor.connect();
        BluetoothDevice remote = executor.mBluetoothAdapter.getRemoteDevice(device.mac);
        BluetoothGatt gatt = executor.getBluetoothGatt();
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        // Service type 0 is SERVICE_TYPE_PRIMARY.
        BluetoothGattService service = new BluetoothGattService(JieLiUUID.JIE_LI_SERVICE_AE00.getUUID(), 0);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.getUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The notify characteristic needs this descriptor so notifications can be turned on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        // Reports the connection, which starts service discovery on the executor.
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        // Runs the task directly, after discovery, so the AE01 and AE02 characteristics are in
        // place before the update starts.
        JieLiTaskUtil.requestRealAddOtaCharacteristic(executor).realExecute(executor);
        idle();

        List<String> events = new ArrayList<>();
        // The listener is a static field and must be set before applyOta, or the start events are
        // lost.
        JieLiOtaEventUtil.jieLiOtaListener = new JieLiOtaListener() {
            public void onNeedOTAFile(BaseDevice d) {
                events.add("need file");
            }

            public void onOtaProgress(int progress, JieLiOtaStep step) {
                events.add(step + " " + progress);
            }

            public void onOtaUpgrading() {
                events.add("upgrading");
            }

            public void onOtaEnd() {
                events.add("end");
            }

            public void onOtaFail(int errorCode) {
                events.add("fail " + errorCode);
            }

            public void onOtaStart() {
                events.add("start");
            }
        };
        // 30 bytes at 20 per write go out as 20 + 10; the last byte is set so the second chunk can
        // be told apart.
        byte[] firmware = new byte[30];
        firmware[29] = 0x7F;
        // The hash code is how the static JieLiTaskUtil calls find this executor.
        int hash = executor.getCurHashCode();
        JieLiTaskUtil.applyOta(hash, firmware, device.mac);
        JieLiTaskUtil.notifyMtuChange(hash, gatt, 23, BluetoothGatt.GATT_SUCCESS); // device grants 20 bytes a write
        idle();
        JieLiTaskUtil.onGetReceiveDeviceData(hash, new int[]{0}); // device: block received
        // Waits for the 10-byte write, which is the second and last chunk.
        idleUntil(() -> shadowGatt.getLatestWrittenBytes() != null && shadowGatt.getLatestWrittenBytes().length == 10);
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0x7F}, shadowGatt.getLatestWrittenBytes());
        // The device's second acknowledgement lets the update finish.
        JieLiTaskUtil.onGetReceiveDeviceData(hash, new int[]{0});
        idleUntil(() -> events.contains("end"));
        // 20 of 30 bytes sent is 66 after integer truncation; 30 of 30 is 100.
        assertEquals(List.of("start", "upgrading", "SECOND 66", "SECOND 100", "SECOND 100", "end"), events);
        // Releases the executor once the update has ended.
        executor.release();
    }
}
