/*
 * Robolectric tests for the library's BLE scan path. The first test grants the Bluetooth
 * permissions and enables the shadow adapter. It sets a company id and starts a scan. It then
 * feeds raw advertisements into the callback that the service registered with the shadowed system
 * LE scanner. Each appearance comes back to the test as the library's own ScanResult in a local
 * broadcast. The test ends by stopping the scan and releasing ScanController. The second test
 * parses a truncated record and round-trips it through a Parcel.
 */
package com.dravanex.qnble.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelUuid;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleScanServiceTest {

    /** flags, name "QN-S3", manufacturer data of the given company id: more than 30 bytes */
    private static byte[] qnS3Record(int companyId) {
        // Each field is length, type, value, with the length counting the type byte. After the
        // 14-byte head the array stays zero. The manufacturer field announced as 20 bytes (type,
        // two company id bytes, 17 zero data bytes) runs from index 11 to 30, which fills the 31
        // bytes exactly.
        byte[] b = new byte[31];
        // The company id goes in low byte first, so 0x1234 becomes 0x34, 0x12.
        byte[] head = {2, 1, 6, 6, 9, 'Q', 'N', '-', 'S', '3', 20, (byte) 0xFF, (byte) companyId, (byte) (companyId >> 8)};
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }

    private static android.bluetooth.le.ScanResult advert(BluetoothAdapter adapter, String mac, byte[] bytes) throws Exception {
        // The platform's static parseFromBytes is reached through reflection, which yields the
        // android.bluetooth.le types that the system callback expects.
        android.bluetooth.le.ScanRecord record = (android.bluetooth.le.ScanRecord) android.bluetooth.le.ScanRecord.class
                .getMethod("parseFromBytes", byte[].class).invoke(null, (Object) bytes);
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(record.getDeviceName()); // the system keeps the advertised name
        return new android.bluetooth.le.ScanResult(device, record, -50, 0);
    }

    /**
     * Polls for up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds,
     * until at least count results are in. It then returns the count-th one, counting from 1. If
     * the result never arrives, get throws and the test fails.
     */
    private static ScanResult awaitAppear(List<ScanResult> appeared, int count) throws InterruptedException {
        for (int i = 0; i < 200 && appeared.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return appeared.get(count - 1);
    }

    @Test
    public void advertisementIsRecognisedByConfiguredCompanyAndBroadcastToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BleScanManager.outSideScanner = null; // the app's start hands scans to its struct helper: this is the library's own scanner
        ScannerSingletons.forget();
        // The id is hex text: "ffff" matches the 0xFFFF written into the first advertisement.
        ScanConfigManager.getInstance().setConfig(ScanConfig.builder().setCompanyId("ffff").build());
        List<ScanResult> appeared = new ArrayList<>();
        // The receiver is registered before startScan, so no appearance is broadcast before it
        // exists.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                appeared.add(intent.getParcelableExtra(BleScanService.EXTRA_DEVICE_APPEAR));
            }
        }, new IntentFilter(BleScanService.ACTION_DEVICE_APPEAR));

        BleScanService.startScan(app, "scale", true);
        assertTrue(BleScanService.isScanning(app));
        // With outSideScanner cleared, the service registers its own callback with the shadow LE
        // scanner. The test takes that callback and invokes it the way the system would.
        android.bluetooth.le.ScanCallback system = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();

        system.onScanResult(1, advert(adapter, "C4:00:00:00:00:01", qnS3Record(0xFFFF)));
        ScanResult scale = awaitAppear(appeared, 1);
        assertEquals("C4:00:00:00:00:01", scale.getMac());
        assertTrue(BleUtils.isQNScale(scale));

        // the same frame from another maker is seen but not taken for a QN scale
        system.onScanResult(1, advert(adapter, "C4:00:00:00:00:02", qnS3Record(0x1234)));
        // This advertisement differs from the first only in its company id. It still arrives as
        // the second broadcast, but isQNScale turns it down.
        assertFalse(BleUtils.isQNScale(awaitAppear(appeared, 2)));

        BleScanService.stopScan(app, "scale");
        assertFalse(BleScanService.isScanning(app));

        // release takes back the Bluetooth state receiver that the controller registered
        Intent stateChanged = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Checked first, so that the later empty result shows release removed a receiver that was
        // really there.
        assertFalse(shadowOf(app).getReceiversForIntent(stateChanged).isEmpty());
        ScanController.getInstance(app).release();
        assertTrue(shadowOf(app).getReceiversForIntent(stateChanged).isEmpty());
    }

    @Test
    public void aTruncatedAdvertisementGivesARecordThatAnswersAndParcels() {
        // the manufacturer field announces 9 bytes, only 2 follow
        byte[] bytes = {2, 1, 6, 10, (byte) 0xFF, 0x34, 0x12};
        ScanRecord record = ScanRecord.parseFromBytes(bytes);
        // The bytes 0x34, 0x12 name company 0x1234, yet the lookup returns null without throwing,
        // because the data cut short by the announced length is not handed back.
        assertNull(record.getManufacturerSpecificData(0x1234));
        assertNull(record.getServiceData(ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb")));
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // After the Parcel round trip, getBytes still equals all seven original bytes, including
        // the truncated field.
        assertArrayEquals(bytes, ScanRecord.CREATOR.createFromParcel(parcel).getBytes());
    }
}
