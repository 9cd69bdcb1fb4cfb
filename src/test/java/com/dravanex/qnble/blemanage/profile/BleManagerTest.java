/*
 * Checks BleManager and BleProfileServiceManager against Robolectric's shadow GATT, using a small
 * manager written like the app's. That manager needs one service with a notify and a write
 * characteristic, and its only setup request enables notifications. It records the first byte of
 * each completed write and hands notified values to its callbacks. The first test connects,
 * discovers, writes, receives and disconnects, collecting the local broadcasts along the way. The
 * second shows that connecting again restarts the connect timeout, and both advance main-looper
 * time so posted steps and timers run.
 */
package com.dravanex.qnble.blemanage.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor, which a notification enable
     * writes to.
     */
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Adds the data callback the manager below calls for notified values.
     */
    interface DeviceCallbacks extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    /** a device manager written the way the app's device managers are */
    static class DeviceBleManager extends BleManager<DeviceCallbacks> {
        /**
         * Both fields stay null until isRequiredServiceSupported finds them after discovery.
         */
        BluetoothGattCharacteristic notify;
        BluetoothGattCharacteristic write;
        /**
         * The first byte of every completed write, in completion order.
         */
        final List<Byte> written = new ArrayList<>();

        DeviceBleManager(Context context) {
            super(context);
        }

        @Override
        protected BleManagerGattCallback getGattCallback() {
            return new BleManagerGattCallback() {
                @Override
                protected Queue<Request> initGatt(BluetoothGatt gatt) {
                    Queue<Request> requests = new LinkedList<>();
                    // The only setup request, and it uses the notify field
                    // isRequiredServiceSupported has just set.
                    requests.add(Request.newEnableNotificationsRequest(notify));
                    return requests;
                }

                @Override
                protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                    notify = getCharacteristic(gatt, SERVICE, NOTIFY);
                    write = getCharacteristic(gatt, SERVICE, WRITE);
                    // Discovery without either characteristic reports the service as unsupported.
                    return notify != null && write != null;
                }

                @Override
                protected void onDeviceDisconnected() {
                    // Only notify is cleared on disconnect; write keeps its last value.
                    notify = null;
                }

                @Override
                protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    // Only the first byte is kept, so an empty value would throw here.
                    written.add(characteristic.getValue()[0]);
                }

                @Override
                protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    // callbacks is the object given to the manager, which here is the service
                    // manager itself.
                    callbacks.onReceiveData(characteristic);
                }
            };
        }
    }

    /**
     * Acts as its own callbacks and keeps the manager it creates, so the test can write through
     * it.
     */
    static class DeviceServiceManager extends BleProfileServiceManager implements DeviceCallbacks {
        final List<String> received = new ArrayList<>();
        DeviceBleManager manager;

        DeviceServiceManager(Context context) {
            super(context);
        }

        @Override
        protected BleManager createBleManager() {
            return manager = new DeviceBleManager(context);
        }

        @Override
        public void onReceiveData(BluetoothGattCharacteristic c) {
            // Logs "uuid value", the first byte printed as a signed decimal, so 0x21 becomes 33.
            received.add(c.getUuid() + " " + c.getValue()[0]);
        }
    }

    @Test
    public void connectsDiscoversEnablesNotifyWritesAndHandsOnNotifiedValues() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        List<String> events = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records each action without its prefix, followed by its connection-state extra,
                // or 9 where the intent carries none.
                events.add(intent.getAction().replace("com.dravanex.ble.", "")
                        + intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 9));
            }
        }, filter("BROADCAST_CONNECTION_STATE", "BROADCAST_SERVICES_DISCOVERED", "DEVICE_READY"));

        DeviceServiceManager device = new DeviceServiceManager(app);
        // Starting with a MAC begins the connection, which is what creates the GATT read back
        // below.
        device.onStart("C4:00:00:00:00:03");
        BluetoothDevice remote = adapter.getRemoteDevice("C4:00:00:00:00:03");
        BluetoothGatt gatt = shadowOf(remote).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The notify characteristic needs its descriptor so the enable request has something to
        // write.
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);

        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // One simulated second lets discovery and the setup request queue finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(device.isConnected());
        // The setup request wrote the enable value into the descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notify.getDescriptor(CCCD).getValue());

        write.setValue(new byte[]{0x10});
        // Each write completes before the value is changed, so the list shows 0x10 then 0x11
        // rather than the last value twice.
        assertTrue(device.manager.writeCharacteristic(write));
        write.setValue(new byte[]{0x11});
        assertTrue(device.manager.writeCharacteristic(write));
        assertEquals(List.of((byte) 0x10, (byte) 0x11), device.manager.written);

        notify.setValue(new byte[]{0x21});
        // Calls the GATT callback directly, as a notification from the device would.
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, notify);
        assertEquals(List.of(NOTIFY + " 33"), device.received);

        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        // The connection-state extras are the manager's own values; discovery and ready carry
        // none, hence 9, and the disconnect adds the last state.
        assertEquals(List.of("BROADCAST_CONNECTION_STATE2", "BROADCAST_CONNECTION_STATE1",
                "BROADCAST_SERVICES_DISCOVERED9", "DEVICE_READY9", "BROADCAST_CONNECTION_STATE-1"), events);
    }

    @Test
    public void connectingAgainRestartsTheConnectTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        List<String> errors = new ArrayList<>();
        DeviceBleManager manager = new DeviceBleManager(app);
        // A proxy stands in for the callbacks and keeps only onError messages; every other call
        // returns null.
        manager.setGattCallbacks((DeviceCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onError")) errors.add((String) args[0]);
                    return null;
                }));
        BluetoothDevice remote = adapter.getRemoteDevice("C4:00:00:00:00:04");
        manager.connect(remote);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        manager.connect(remote);
        // 20 s after the first attempt, 10 s after the second: no timeout yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(), errors);
        // The error arrives by 26 s, between 10 and 16 s after the second connect, and only once.
        // Had the first attempt's timer kept running, it would have fired by 16 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("connect timeout"), errors);
    }

    /**
     * Prefixes each short name with the package's action prefix, the same one the receiver strips
     * off.
     */
    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction("com.dravanex.ble." + action);
        return filter;
    }
}
