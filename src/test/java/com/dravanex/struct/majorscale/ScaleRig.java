package com.dravanex.struct.majorscale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Test rig: a Robolectric GATT peer for one scale; frames the scale sends, bytes the app wrote. */
public final class ScaleRig {
    public static final String MAC = "C8:12:34:56:78:9A";
    /**
     * The Client Characteristic Configuration descriptor; each characteristic gets one so
     * notifications can be turned on.
     */
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public BluetoothGatt gatt;
    public final List<BluetoothGattCharacteristic> chars = new ArrayList<>();

    /** Starts the library and fills the device fields a connect checks. */
    public static <D extends BaseDevice> D device(D d, LibraryDeviceType type) {
        // The library is started here so that a connect made after this call can run.
        BleOperator.initLib(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        d.mac = MAC;
        d.bluetoothName = "QN-Scale";
        d.internalModel = "0001";
        d.libDeviceType = type;
        return d;
    }

    /** Adds the scale's service; each characteristic notifies and takes writes. */
    public ScaleRig(UUID service, UUID... characteristics) {
        with(service, characteristics);
    }

    /** Adds another service; its characteristics follow the earlier ones in chars. */
    public ScaleRig with(UUID uuid, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // services is declared further down, but field initializers run before the constructor
        // body, so it is set by the time the constructor calls with().
        services.add(service);
        for (UUID u : characteristics) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(u,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_WRITE
                    | BluetoothGattCharacteristic.PERMISSION_READ);
            c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            // Characteristics are indexed in the order they were added across all services; send
            // and sendRaw use this index.
            chars.add(c);
        }
        return this;
    }

    final List<BluetoothGattService> services = new ArrayList<>();
    BleProfileExecutor executor;

    /** After the manager's connect: the link comes up and the services are discovered. */
    public void link(BleProfileExecutor executor) {
        this.executor = executor;
        // The GATT object exists only after the manager's connect, so link must be called after
        // it.
        gatt = executor.bluetoothGatt;
        ShadowBluetoothGatt sg = shadowOf(gatt);
        for (BluetoothGattService service : services) {
            // Services and notifications are registered before the connection comes up, so the
            // discovery it starts finds them.
            sg.addDiscoverableService(service);
        }
        for (BluetoothGattCharacteristic c : chars) {
            sg.allowCharacteristicNotification(c);
        }
        sg.notifyConnection(MAC);
        // 700 ms of looper time lets discovery and notification setup finish.
        idle(700);
    }

    /** The scale notifies a frame (command, payload; length and checksum are added) on characteristic i. */
    public void send(int i, Object... content) {
        // For example, a command 0x20 with no payload goes out as 20 03 23.
        sendRaw(i, ConvertUtils.cmdWithCntCheckSum(content));
    }

    public void sendRaw(int i, int[] frame) {
        BluetoothGattCharacteristic c = chars.get(i);
        c.setValue(ConvertUtils.intArrayToByteArray(frame));
        // The change callback is called directly, as if the scale had notified.
        executor.gattCallback.onCharacteristicChanged(gatt, c);
        idle(50);
    }

    /** The last frame the app wrote (empty before the first write). */
    public int[] written() {
        byte[] b = shadowOf(gatt).getLatestWrittenBytes();
        // Before the first write this returns {0}, so reply() can poll written()[0] without a null
        // check.
        return b == null ? new int[]{0} : ConvertUtils.byteArrayToIntArray(b);
    }

    /** Waits for the app to write a frame with this command, then the scale answers it. */
    public void reply(int command, Object... answer) {
        // Only the latest write is looked at; a command the app overwrote with a later write
        // before this poll is never seen.
        await(() -> written()[0] == command);
        // Answers always go out on characteristic 0.
        send(0, answer);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper until the condition holds (the task loop runs on its own thread), then
     * gives that thread a moment to finish the step, e.g. to wait for the reply to what it wrote.
     */
    public static void await(BooleanSupplier condition) {
        // the looper's clock moves slower than the wall clock, so that no reply timeout of the
        // app's fires while its task thread is still busy
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            // 5 ms of looper time against 10 ms of wall time; 2000 rounds allow about 10 s of
            // looper time and 20 s of wall time.
            step(5, 10);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
        // Sleeps 50 ms without moving the looper clock, so no reply timeout fires while the task
        // thread finishes.
        step(0, 50);
    }

    private static void step(long idleMs, long sleepMs) {
        idle(idleMs);
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
