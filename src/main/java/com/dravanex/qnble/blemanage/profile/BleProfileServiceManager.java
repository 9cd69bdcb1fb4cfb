/*
 * Bridges a BleManager's GATT callbacks to in-process broadcasts: the constructor builds the
 * manager through the subclass hook and registers itself as its callbacks, onStart resolves the
 * address, drops any existing bond and asks the manager to connect, and each callback then sends a
 * LocalBroadcastManager intent tagged with the stored address. Connection progress shares one
 * action with integer states, while discovery, bonding, battery, readiness and errors have their
 * own actions. Disconnect and error paths cancel the manager's queued tasks and release state
 * through onDestroy, after which mBleManager is null and onStart can no longer connect.
 */
package com.dravanex.qnble.blemanage.profile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNBleLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BleProfileServiceManager implements BleManagerCallbacks {
    protected Context context;
    /**
     * Main-looper handler built by the context constructor; within this class it is only tested
     * for null in onDestroy.
     */
    protected Handler handler;
    /**
     * Set true only by onDeviceConnected; cleared by disconnect, link loss and onDestroy.
     */
    protected boolean connected;
    /**
     * Set by onStart and attached to every broadcast, so a callback that fires after it is cleared
     * sends a null address.
     */
    protected String deviceAddress;
    protected BluetoothDevice targetDevice;
    private String mDeviceName;
    /**
     * Assigned once in the constructor and otherwise only set to null in onDestroy, so a destroyed
     * instance stays without a manager.
     */
    private BleManager<BleManagerCallbacks> mBleManager;

    /**
     * createBleManager runs inside this constructor, before any subclass constructor body or field
     * initializer, so the override must not depend on subclass fields; setGattCallbacks then
     * routes the manager's events back to the callback methods below.
     */
    protected BleProfileServiceManager(final Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        mBleManager = createBleManager();
        mBleManager.setGattCallbacks(this);
    }

    /**
     * Leaves context, handler and the manager null; nothing in this class assigns them later.
     */
    protected BleProfileServiceManager() {
    }

    protected abstract BleManager createBleManager();

    /**
     * 移除绑定关系--为了连接
     */
    protected boolean removeBond(BluetoothDevice bluetoothDevice) {
        // Calls BluetoothDevice's hidden removeBond through reflection and returns its boolean; a
        // missing method or a failed or blocked invocation is printed and yields false.
        try {
            Method method = bluetoothDevice.getClass().getMethod("removeBond");
            if (method != null) {
                return (boolean) method.invoke(bluetoothDevice);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public BluetoothDevice getTargetDevice() {
        return targetDevice;
    }


    public boolean isConnected() {
        return connected;
    }

    /**
     * Not called from any callback in this class; it carries only the stored address.
     */
    public void noticeAllowInteract() {
        final Intent service = new Intent("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        service.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(service);
    }

    @Override
    public void onBatteryValueReceived(final int value) {
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_BATTERY_LEVEL");
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.dravanex.ble.EXTRA_BATTERY_LEVEL", value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Both bond callbacks share one action and differ only in the bond-state extra, BOND_BONDED
     * here and BOND_BONDING in onBondingRequired.
     */
    @Override
    public void onBonded() {

        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_BOND_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.dravanex.ble.EXTRA_BOND_STATE", BluetoothDevice.BOND_BONDED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    @Override
    public void onBondingRequired() {
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_BOND_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.dravanex.ble.EXTRA_BOND_STATE", BluetoothDevice.BOND_BONDING);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Cancels the manager's queued tasks, closes it and resets every connection field; an
     * exception from close skips the resets below because they share one try block, and the
     * exception is only printed.
     */
    public void onDestroy() {
        try {
            if (mBleManager != null && handler != null) {
                mBleManager.mainHandler.removeCallbacks(mBleManager.scheduledTask);
                mBleManager.mainHandler.removeCallbacks(mBleManager.pendingTask);
                mBleManager.close();
            }
            // Nulling the manager makes this teardown one-way; a second call skips the cancel and
            // close.
            mBleManager = null;
            deviceAddress = null;
            targetDevice = null;
            mDeviceName = null;
            connected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 1 is the only connection broadcast that also carries the device name read in onStart.
     */
    @Override
    public void onDeviceConnected() {
        connected = true;
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_NAME", mDeviceName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Clears the name and device before broadcasting state 0, so only the address reaches the
     * intent; onDestroy afterwards closes the manager and clears the rest.
     */
    @Override
    public void onDeviceDisconnected() {
        connected = false;
        targetDevice = null;
        mDeviceName = null;
        // Removing scheduledTask and pendingTask from the manager's handler keeps already-posted
        // runs of them from firing after the link is down.
        if (mBleManager != null && mBleManager.mainHandler != null) {
            mBleManager.mainHandler.removeCallbacks(mBleManager.scheduledTask);
            mBleManager.mainHandler.removeCallbacks(mBleManager.pendingTask);
        }
        // Notify user about changing the state to DISCONNECTED
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        // Set device address to null. Must be after sending broadcast.
        deviceAddress = null;
        onDestroy();
    }

    @Override
    public void onDeviceDisconnecting() {
        // Notify user about changing the state to DISCONNECTING
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 3);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Reuses the services-discovered action with both flags false, so receivers tell an
     * unsupported device from a supported one by the primary flag, which onServicesDiscovered
     * always sets true.
     */
    @Override
    public void onDeviceNotSupported() {
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.dravanex.ble.EXTRA_SERVICE_PRIMARY", false);
        broadcast.putExtra("com.dravanex.ble.EXTRA_SERVICE_SECONDARY", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    @Override
    public void onDeviceReady() {
        final Intent broadcast = new Intent("com.dravanex.ble.DEVICE_READY");
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Broadcasts the message and code first, then cancels queued tasks, asks the manager to
     * disconnect and tears down through onDestroy, so the address is cleared only after the error
     * intent has carried it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onError(final String message, final int errorCode) {
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", message);
        broadcast.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", errorCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        mBleManager.mainHandler.removeCallbacks(mBleManager.scheduledTask);
        mBleManager.mainHandler.removeCallbacks(mBleManager.pendingTask);
        mBleManager.disconnect();
        onDestroy();
    }

    /**
     * Marks the link lost and broadcasts state -1 but, unlike onDeviceDisconnected, keeps the
     * address, device, name and manager and does not call onDestroy.
     */
    @Override
    public void onLinklossOccur() {
        connected = false;
        if (mBleManager != null && mBleManager.mainHandler != null) {
            mBleManager.mainHandler.removeCallbacks(mBleManager.scheduledTask);
            mBleManager.mainHandler.removeCallbacks(mBleManager.pendingTask);
        }
        // 服务断开
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", -1);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Queued tasks are cancelled before discovery is announced; the secondary flag passes on
     * whether the optional services were found.
     */
    @Override
    public void onServicesDiscovered(final boolean optionalServicesFound) {
        mBleManager.mainHandler.removeCallbacks(mBleManager.scheduledTask);
        mBleManager.mainHandler.removeCallbacks(mBleManager.pendingTask);
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.dravanex.ble.EXTRA_SERVICE_PRIMARY", true);
        broadcast.putExtra("com.dravanex.ble.EXTRA_SERVICE_SECONDARY", optionalServicesFound);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Stores the address and broadcasts state 2 before any validation, so listeners see that state
     * even when the address is empty or unresolved and no connection follows.
     */
    @SuppressLint("MissingPermission")
    public void onStart(final String deviceAddress) {
        this.deviceAddress = deviceAddress;
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 2);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        final BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = manager.getAdapter();
        //取连接的设备地址
        if (deviceAddress != null && !TextUtils.isEmpty(deviceAddress)) {
            final BluetoothDevice targetDevice = mBluetoothAdapter.getRemoteDevice(deviceAddress);
            // On this early return targetDevice and the name keep their previous values.
            if (null == targetDevice) {
                QNBleLogger.e("通过蓝牙地址获取蓝牙设备失败:" + deviceAddress);
                return;
            }
            this.targetDevice = targetDevice;
            // The name is read here so onDeviceConnected can include it in its broadcast.
            mDeviceName = targetDevice.getName();
            QNBleLogger.i("开始连接设备时，设备绑定状态:" + targetDevice.getBondState());
            // A device that is bonded or still bonding has its bond removed before connecting; the
            // removal result is only logged and the connect goes ahead either way.
            if (targetDevice.getBondState() != BluetoothDevice.BOND_NONE) {
                QNBleLogger.i("开始连接设备时，设备是绑定状态:" + removeBond(targetDevice));
            }
            if (mBleManager != null) {
                mBleManager.connect(targetDevice);
            } else {
                QNBleLogger.e("mBleManager还未初始化");
            }
        } else {
            QNBleLogger.e("开始连接设备时，设备蓝牙地址异常:" + deviceAddress);
        }
    }
}
