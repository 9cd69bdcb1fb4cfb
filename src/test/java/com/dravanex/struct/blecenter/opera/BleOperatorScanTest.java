package com.dravanex.struct.blecenter.opera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.model.ScanRecord;

import com.dravanex.qnble.scanner.ScannerSingletons;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BleOperatorScanTest {

    @Test
    public void advertisementReachesTheCenterScanListenerWithItsModelCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Scan and connect permissions are granted up front so startScan can succeed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        List<ScanRecord> appeared = new CopyOnWriteArrayList<>();
        BleCenterScanListener listener = new BleCenterScanListener() {
            @Override
            public void onDeviceAppear(int scanType, ScanRecord scanRecord, ScanResult result) {
                appeared.add(scanRecord);
            }
        };
        // Starts from fresh scanner singletons so this test does not depend on what earlier tests
        // left behind.
        ScannerSingletons.forget();
        BleOperator.initLib(app);
        BleOperator.addScanListener(listener);
        assertTrue(BleOperator.startScan().isSuccess());

        // flags, manufacturer 0xFFFF with model bytes 0x01 0x2A, then name "QN-VA"
        byte[] bytes = {2, 1, 6, 5, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x01, 0x2A, 6, 9, 'Q', 'N', '-', 'V', 'A'};
        // parseFromBytes is hidden from the public SDK, so it is called through reflection.
        android.bluetooth.le.ScanRecord record = (android.bluetooth.le.ScanRecord) android.bluetooth.le.ScanRecord.class
                .getMethod("parseFromBytes", byte[].class).invoke(null, (Object) bytes);
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice("C4:00:00:00:00:05");
        // The shadow device gets the advertised name so realBleName can be checked against it.
        shadowOf(device).setName(record.getDeviceName());
        // Delivers the result straight to the callback the library registered with the scanner.
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(device, record, -60, 0));
        // The listener is called on another thread, so this polls for up to 2 s (200 × 10 ms).
        for (int i = 0; i < 200 && appeared.isEmpty(); i++) Thread.sleep(10);

        ScanRecord seen = appeared.get(0);
        assertEquals("C4:00:00:00:00:05", seen.mac);
        assertEquals("QN-VA", seen.realBleName);
        // The two manufacturer model bytes 0x01 0x2A come back as the hex string "012A".
        assertEquals("012A", seen.commonDecodeInternalModel());
        // Stops the scan and removes the listener so later tests get no callbacks from this one.
        BleOperator.stopScan();
        BleOperator.removeScanListener(listener);
    }
}
