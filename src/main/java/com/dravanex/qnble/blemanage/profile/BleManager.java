/*
 * Drives one GATT link at a time. connect arms a 15 s timeout and opens the link, and a successful
 * connection schedules service discovery. Discovery checks the required services, then runs the
 * subclass's init requests one at a time, each started by the previous one's completion; when the
 * queue empties, onDeviceReady fires once per connection. Link events, adapter on/off and bonding
 * broadcasts become calls on the shared callbacks object. Disconnects are told apart as
 * user-requested or link loss through the userDisconnected and connected flags.
 */
package com.dravanex.qnble.blemanage.profile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.QNBleLogger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * 传统 GATT 连接管理: 连接设备, 发现服务, 依次执行初始化请求(使能通知/指示, 读取),
 * 再把读到、通知、指示的特征值交给子类的 {@link BleManagerGattCallback}。
 * <p>
 * 子类实现 {@link #getGattCallback()}, 其 callback 实现 initGatt / isRequiredServiceSupported /
 * onDeviceDisconnected, 按需覆盖 onCharacteristicRead / onCharacteristicWrite /
 * onCharacteristicNotified / onCharacteristicIndicated / onDescriptorWrite (两个参数的形式)。
 * initDeviceName 在构造时调用, 给日志用的 deviceName 赋值。
 */
@SuppressLint("MissingPermission")
public abstract class BleManager<E extends BleManagerCallbacks> {

    /**
     * Standard client characteristic configuration descriptor: writeCccd writes it to switch
     * updates on or off, and onCharacteristicChanged reads it back to tell indications from
     * notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Milliseconds handed to postDelayed: a link that is not up 15000 ms after connect is dropped
     * by scheduledTask.
     */
    private static final long CONNECT_TIMEOUT = 15000;
    private static final long DISCOVER_DELAY = 600;

    protected final Context mContext;
    /**
     * 回调, 由 setGattCallbacks 赋值
     */
    public E callbacks;
    protected BluetoothGatt gatt;
    protected BluetoothDevice device;
    protected String deviceName;
    /**
     * 日志名的其它写法, 构造时由各自的 init 方法赋值, 第一个非空的作为 deviceName
     */
    protected String deviceAddress;
    protected String tag;
    protected String MODEL_NUMBER;
    /**
     * All timers run on the main looper, so scheduledTask, pendingTask and the callbacks they make
     * happen on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Handler handler = mainHandler;
    /**
     * Set in GATT callbacks and read by main-thread tasks and callers; volatile makes each write
     * visible across those threads.
     */
    protected volatile boolean connected;
    /**
     * Set by disconnect and cleared by connect. It decides whether a later disconnected event
     * counts as user-requested or link loss, and it suppresses the connection-error path.
     */
    private boolean userDisconnected;
    /**
     * Makes onDeviceReady fire once per connection; connect resets it, so later descriptor writes
     * or reads that find an empty queue stay silent.
     */
    private boolean ready;
    private Queue<Request> initQueue;
    /**
     * Taken fresh from getGattCallback on every connect and passed to connectGatt;
     * notifyDisconnected uses it to let the subclass clear its state.
     */
    private BleManagerGattCallback gattCallback;

    /**
     * 连接超时: 连接发起后规定时间内未连上则断开并报错
     */
    public final Runnable scheduledTask = new Runnable() {
        @Override
        public void run() {
            // disconnect sets userDisconnected, so a disconnected event that follows is not
            // reported as link loss; the error is reported here instead.
            QNBleLogger.e(deviceName, "连接超时");
            disconnect();
            if (callbacks != null) callbacks.onError("connect timeout", BluetoothGatt.GATT_FAILURE);
        }
    };

    /**
     * 连上后延迟发现服务
     */
    public final Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            // Skips discovery when the link dropped during the delay or the gatt was closed.
            if (gatt != null && connected) gatt.discoverServices();
        }
    };

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // When the adapter turns on with an open gatt, the gatt goes to the registered enable
            // callback. When it turns off while connected, this counts as link loss through
            // notifyDisconnected(false).
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                EnableCallBack enableCallBack = BleCallbackManager.getInstance().getEnableCallBack();
                if (state == BluetoothAdapter.STATE_ON && gatt != null && enableCallBack != null) {
                    enableCallBack.onBleEnable(gatt);
                } else if (state == BluetoothAdapter.STATE_OFF && connected) {
                    notifyDisconnected(false);
                }
                return;
            }
            BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bond broadcasts cover every device, so only those for the current device's address
            // go on; changes to BOND_NONE are ignored.
            if (callbacks == null || device == null || bondDevice == null || !device.getAddress().equals(bondDevice.getAddress())) {
                return;
            }
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (bondState == BluetoothDevice.BOND_BONDING) {
                callbacks.onBondingRequired();
            } else if (bondState == BluetoothDevice.BOND_BONDED) {
                callbacks.onBonded();
            }
        }
    };

    public BleManager(Context context) {
        this.mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        this.mContext.registerReceiver(stateReceiver, filter);
        // These hooks run inside the base constructor, so subclass overrides run before the
        // subclass's own field initializers.
        initDeviceName();
        onInitialize();
        setDefaultDeviceAddress();
        initDeviceAddress();
        initTag();
        initModelNumber();
        // Fallback log name: when initDeviceName left deviceName null, the first non-null of
        // deviceAddress, tag and MODEL_NUMBER is taken. For example, null, "scale", "M1" gives
        // "scale".
        for (String name : new String[]{deviceAddress, tag, MODEL_NUMBER}) {
            if (deviceName == null) deviceName = name;
        }
    }

    protected void onInitialize() {
    }

    protected void setDefaultDeviceAddress() {
    }

    protected void initDeviceAddress() {
    }

    protected void initTag() {
    }

    protected void initModelNumber() {
    }

    /**
     * 给日志用的设备名赋值
     */
    protected void initDeviceName() {
    }

    protected BleManagerGattCallback getGattCallback() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public void setGattCallbacks(E callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(BluetoothDevice device) {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        this.device = device;
        userDisconnected = false;
        ready = false;
        gattCallback = getGattCallback();
        QNBleLogger.i(deviceName, "连接设备: " + device.getAddress());
        // Re-arms the timeout, so a repeated connect restarts the 15 s window instead of stacking
        // a second timer.
        mainHandler.removeCallbacks(scheduledTask);
        mainHandler.postDelayed(scheduledTask, CONNECT_TIMEOUT);
        gatt = device.connectGatt(mContext, false, gattCallback);
    }

    public void disconnect() {
        // Set before gatt.disconnect so the disconnected event that results sees it.
        userDisconnected = true;
        mainHandler.removeCallbacks(scheduledTask);
        mainHandler.removeCallbacks(pendingTask);
        if (gatt == null) return;
        if (connected && callbacks != null) callbacks.onDeviceDisconnecting();
        // Only asks for the disconnect; the gatt stays open until close or the next connect.
        gatt.disconnect();
    }

    public void close() {
        // After close the receiver is gone: connect does not register it again, so adapter and
        // bond broadcasts no longer reach this manager.
        try {
            mContext.unregisterReceiver(stateReceiver);
        } catch (IllegalArgumentException ignored) {
            // 已注销
        }
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
        device = null;
    }

    /**
     * 日志: 发现服务
     */
    public void checkService(BluetoothGattService service) {
        if (service != null) {
            QNBleLogger.i(deviceName, "发现服务 " + service.getUuid());
        }
    }

    /**
     * useService, setService and onServiceDiscovered only log, through checkService.
     */
    public void useService(BluetoothGattService service) {
        checkService(service);
    }

    public void setService(BluetoothGattService service) {
        checkService(service);
    }

    public void onServiceDiscovered(BluetoothGattService service) {
        checkService(service);
    }

    protected BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid) {
        // Returns null when the gatt, the service or the characteristic is absent, so callers need
        // just one null check.
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // False when the gatt or characteristic is missing or the stack refuses to start. True
        // only means the operation started; the outcome arrives in the GATT callback.
        return gatt != null && characteristic != null && gatt.writeCharacteristic(characteristic);
    }

    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && characteristic != null && gatt.readCharacteristic(characteristic);
    }

    protected boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        return writeCccd(characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    protected boolean enableIndications(BluetoothGattCharacteristic characteristic) {
        return writeCccd(characteristic, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    /**
     * 关闭通知/指示
     */
    protected boolean disableNotifications(BluetoothGattCharacteristic characteristic) {
        return writeCccd(characteristic, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    private boolean writeCccd(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Reference comparison: enable is false only when the DISABLE_NOTIFICATION_VALUE constant
        // itself is passed, so callers must pass the descriptor constants, not copies.
        boolean enable = value != BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        // Local notification routing is set before the descriptor write; if that fails, nothing is
        // written.
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) return false;
        // The value stays on the local descriptor, where onCharacteristicChanged later reads it;
        // the write's completion arrives in onDescriptorWrite, which advances the init queue.
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    private void notifyDisconnected(boolean byUser) {
        // connected is read before it is cleared, so link loss is reported only for a link that
        // was actually up.
        boolean wasConnected = connected;
        connected = false;
        mainHandler.removeCallbacks(scheduledTask);
        mainHandler.removeCallbacks(pendingTask);
        if (gattCallback != null) gattCallback.onDeviceDisconnected();
        if (callbacks == null) return;
        // A link that was up and dropped without disconnect gives onLinklossOccur. A drop after
        // disconnect, or a link that was never up, gives onDeviceDisconnected.
        if (wasConnected && !byUser) {
            callbacks.onLinklossOccur();
        } else {
            callbacks.onDeviceDisconnected();
        }
    }

    /**
     * 初始化队列中的下一个请求; 队列空时通知设备就绪
     */
    private void nextRequest() {
        // Requests run strictly one at a time: the completion callback of each started request
        // calls back here for the next one.
        Request request = initQueue == null ? null : initQueue.poll();
        if (request == null) {
            // Example: queue [enable notifications A, read B] starts A's descriptor write. Its
            // success starts B's read, and B's success finds the queue empty and sends
            // onDeviceReady.
            if (!ready) {
                ready = true;
                if (callbacks != null) callbacks.onDeviceReady();
            }
            return;
        }
        boolean started;
        switch (request.type) {
            case ENABLE_NOTIFICATIONS:
                started = enableNotifications(request.characteristic);
                break;
            case ENABLE_INDICATIONS:
                started = enableIndications(request.characteristic);
                break;
            default:
                started = readCharacteristic(request.characteristic);
        }
        // A request that cannot start is logged and skipped, and recursion moves on until one
        // starts or the queue empties. A queue of unusable characteristics therefore still ends in
        // onDeviceReady.
        if (!started) {
            QNBleLogger.e(deviceName, "请求执行失败: " + request.type);
            nextRequest();
        }
    }

    /**
     * 初始化请求: 使能通知、使能指示、读取
     */
    public static final class Request {
        enum Type {ENABLE_NOTIFICATIONS, ENABLE_INDICATIONS, READ}

        final Type type;
        final BluetoothGattCharacteristic characteristic;

        private Request(Type type, BluetoothGattCharacteristic characteristic) {
            this.type = type;
            this.characteristic = characteristic;
        }

        public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.ENABLE_NOTIFICATIONS, characteristic);
        }

        public static Request newEnableIndicationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.ENABLE_INDICATIONS, characteristic);
        }

        public static Request newReadRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.READ, characteristic);
        }
    }

    /**
     * 系统 GATT 回调, 把事件转为 BleManager 的流程
     */
    public abstract class BleManagerGattCallback extends BluetoothGattCallback {

        /**
         * 服务发现后依次执行的初始化请求; 各设备管理类以下面的其它名字之一实现它
         */
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            // The default chain initGatt, createRequestQueue, getInitRequests ends in an empty
            // queue, which makes the device ready right after discovery. Overriding any link
            // replaces everything after it.
            return createRequestQueue(gatt);
        }

        protected Queue<Request> createRequestQueue(BluetoothGatt gatt) {
            return getInitRequests(gatt);
        }

        protected Queue<Request> getInitRequests(BluetoothGatt gatt) {
            return new LinkedList<>();
        }

        /**
         * 设备是否有所需的服务, 同时取出要用的特征值
         */
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            // The default chain ends in initCharacteristics returning false, so a subclass that
            // overrides none of these methods has every device reported as not supported and
            // disconnected.
            return isRequiredServiceFound(gatt);
        }

        protected boolean isRequiredServiceFound(BluetoothGatt gatt) {
            return initCharacteristics(gatt);
        }

        protected boolean initCharacteristics(BluetoothGatt gatt) {
            return false;
        }

        protected boolean isOptionalServiceSupported(BluetoothGatt gatt) {
            return false;
        }

        /**
         * 断开后清理特征值
         */
        protected void onDeviceDisconnected() {
            // Runs from notifyDisconnected on every disconnect and adapter-off, ending in the
            // empty onDisconnected unless a subclass overrides a step.
            clearCharacteristics();
        }

        protected void clearCharacteristics() {
            onDisconnected();
        }

        protected void onDisconnected() {
        }

        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Successful reads pass down through onReadReceived and handleRead to onRead.
            // Notifications and indications follow matching chains to onNotification and
            // onIndication, which do nothing unless overridden.
            onReadReceived(gatt, characteristic);
        }

        protected void onReadReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            handleRead(gatt, characteristic);
        }

        protected void handleRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onRead(gatt, characteristic);
        }

        protected void onRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onNotificationReceived(gatt, characteristic);
        }

        protected void onNotificationReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            handleNotification(gatt, characteristic);
        }

        protected void handleNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onNotification(gatt, characteristic);
        }

        protected void onNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onIndicationReceived(gatt, characteristic);
        }

        protected void onIndicationReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            handleIndication(gatt, characteristic);
        }

        protected void handleIndication(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onIndication(gatt, characteristic);
        }

        protected void onIndication(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // On a successful connect, the timeout is cancelled, the flag is set and discovery is
            // delayed by DISCOVER_DELAY. A connected state with a failure status matches neither
            // branch and is ignored.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mainHandler.removeCallbacks(scheduledTask);
                connected = true;
                if (callbacks != null) callbacks.onDeviceConnected();
                mainHandler.postDelayed(pendingTask, DISCOVER_DELAY);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A failed attempt that never connected and was not user-requested is reported
                // once as an error. It skips notifyDisconnected, so neither disconnect callback
                // runs.
                if (status != BluetoothGatt.GATT_SUCCESS && !connected && !userDisconnected && callbacks != null) {
                    mainHandler.removeCallbacks(scheduledTask);
                    callbacks.onError("Error on connection state change", status);
                    return;
                }
                // Every other disconnect goes through notifyDisconnected, which picks link loss or
                // a plain disconnect from the flags.
                notifyDisconnected(userDisconnected);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery reports an error and leaves the link up, with no init requests
            // run.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (callbacks != null) callbacks.onError("Error on discovering services", status);
                return;
            }
            // Missing required services report onDeviceNotSupported and drop the link before any
            // init request is built.
            if (!isRequiredServiceSupported(gatt)) {
                if (callbacks != null) callbacks.onDeviceNotSupported();
                disconnect();
                return;
            }
            if (callbacks != null) callbacks.onServicesDiscovered(isOptionalServiceSupported(gatt));
            // The queue from this discovery replaces any earlier one, and its first request starts
            // at once.
            initQueue = initGatt(gatt);
            nextRequest();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onDescriptorWrite(gatt, descriptor);
                // Advances the init queue. A failed status reports onError instead and the queue
                // stops, so onDeviceReady is not sent for that connection.
                nextRequest();
            } else if (callbacks != null) {
                callbacks.onError("Error on writing descriptor", status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicRead(gatt, characteristic);
                // Reads advance the queue the same way; a failed read stops it with onError.
                nextRequest();
            } else if (callbacks != null) {
                callbacks.onError("Error on reading characteristic", status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Writes never advance the init queue, since Request has no write type.
                onCharacteristicWrite(gatt, characteristic);
            } else if (callbacks != null) {
                callbacks.onError("Error on writing characteristic", status);
            }
        }

        /**
         * 按特征值的 CCCD 区分指示与通知
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothGattDescriptor cccd = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            // Compares the first byte of the locally stored CCCD value with the indication
            // constant; a missing or empty value counts as a notification.
            boolean indication = cccd != null && cccd.getValue() != null
                    && cccd.getValue().length > 0 && cccd.getValue()[0] == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE[0];
            if (indication) {
                onCharacteristicIndicated(gatt, characteristic);
            } else {
                onCharacteristicNotified(gatt, characteristic);
            }
        }
    }
}
