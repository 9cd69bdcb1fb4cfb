/*
 * Drives one BLE peripheral over a single GATT connection. connect opens the link and arms a
 * timeout. gattCallback then retries a failed first attempt up to three times, schedules service
 * discovery once connected, and forwards each event to mProfileListener. Subclasses fill
 * mCharacteristicBeanMap in initCharacteristicBeanMap, mapping internal string keys to
 * characteristics, and the read, write and enable methods resolve a task's key through that map
 * before issuing the GATT call. Write callbacks, descriptor-write callbacks and onResponseHead
 * settle the task at the head of mTaskQueue, or the first undone child of a ComposeTask there,
 * while release closes the GATT, clears the map and cancels the pending main-handler runnables.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.abstraction.ProfileListener;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.GattError;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.ReadRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.CharacteristicBean;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.ota.RealAddOtaCharacteristic;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE连接执行器，负责gatt连接、特征值读写与使能
 */
public abstract class BleProfileExecutor<T extends FlowControl> extends BaseProfileExecutor<T> {

    /**
     * Internal keys used by the *_DEFAULT builders: writes target the characteristic registered
     * under TYPE_DEFAULT_WRITE, and the response builders also pass TYPE_DEFAULT_NOTIFICATION. A
     * subclass using those builders must register both keys in initCharacteristicBeanMap, or the
     * write's lookup fails and writeCharacteristic returns WRITE_CHARACTERISTIC_FAIL.
     */
    public static final String TYPE_DEFAULT_WRITE = "type_default_write";
    public static final String TYPE_DEFAULT_NOTIFICATION = "type_default_notification";

    /**
     * Current GATT handle. It is replaced by connect and by each retry, set to null before a retry
     * and by release, and checked for null by readCharacteristic and writeCharacteristic before
     * any call.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Last MTU reported to onMtuChanged, or 0 until the first report. It is stored only while
     * mProfileListener is non-null, and whatever status came with the report.
     */
    public int curEffectMtu;
    /**
     * Internal key to characteristic wrapper, filled by the subclass through
     * addItemToCharacteristicBeanMap and emptied by release. findInternalKeysByUuid scans it to
     * map an incoming UUID back to keys; being a ConcurrentHashMap it rejects null keys and
     * values.
     */
    public final ConcurrentHashMap<String, CharacteristicBean> mCharacteristicBeanMap = new ConcurrentHashMap<>();
    /**
     * Number of retries since the last connect or release. onConnectionStateChange raises it
     * before each retry, and connect and release reset it to 0; it is volatile because the
     * callback writes it while those methods reset it.
     */
    public volatile int reconnectCount;

    /**
     * Each field keeps the latest posted instance so removeCallbacksMainHandler can cancel it by
     * reference. A new lambda is built on every post, so only the most recent one can be removed
     * this way.
     */
    public Runnable discoverServicesRunnable;
    public Runnable tryReconnectRunnable;

    /**
     * Gives listener code the owning executor's manager, flow controller and module tag, and runs
     * characteristic setup. The field is public and non-final, and every use below checks it for
     * null first.
     */
    public ProfileListener mProfileListener = new ProfileListener() {
        @Override
        public DeviceManager getDeviceManager() {
            return BleProfileExecutor.this.getManager();
        }

        @Override
        public FlowControl getFlowControl() {
            return mFlowController;
        }

        @Override
        public ModuleTag getModuleTag() {
            return BleProfileExecutor.this.getModuleTag();
        }

        // Builds the key map first, then, in OTA mode only, lets the object from
        // requsetRealAddOtaCharacteristic add its part, so the OTA step runs after the subclass
        // keys are in place. When that method returns null, as the base version does, the OTA step
        // is skipped.
        @Override
        public void initCharacteristic(BluetoothGatt gatt) {
            initCharacteristicBeanMap(gatt);
            if (otaEnabled) {
                if (requsetRealAddOtaCharacteristic() != null) {
                    requsetRealAddOtaCharacteristic().realExecute(BleProfileExecutor.this);
                }
            }
        }
    };

    /**
     * One callback serves both connectGatt calls in this class, the first connect and each retry,
     * so every attempt reports into the same fields: isConnected, reconnectCount and
     * bluetoothGatt.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // 连接状态
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            BleCenterLogger.logI(getModuleTag(), "onConnectionStateChange ===> status:" + status + " newState:" + newState);
            // The connected path needs both GATT_SUCCESS and STATE_CONNECTED; STATE_CONNECTED with
            // any other status matches neither branch and is only logged above.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // A successful connection cancels the pending timeout and any queued reconnect,
                // so neither fires against the new link.
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
                // Guards against a second connected callback: without it onConnected would fire
                // twice and a second discovery would be scheduled. The discovery already pending
                // for this link is kept.
                if (isConnected) {
                    BleCenterLogger.logI(getModuleTag(), "异常，设备已连接还收到连接成功回调");
                    return;
                }
                // Only a new link cancels a previous service discovery.
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                isConnected = true;
                String mac = bluetoothGatt.getDevice().getAddress();
                BleCenterLogger.logI(getModuleTag(), "Connected " + mac);
                if (mProfileListener != null) {
                    mProfileListener.onConnected(gatt, mTargetBaseDevice);
                }
                // Captures this callback's gatt, so discovery runs on the link that just
                // connected; the null check covers a null gatt argument.
                discoverServicesRunnable = () -> {
                    if (gatt != null) {
                        gatt.discoverServices();
                    }
                };
                // Discovery starts 600 ms after connection on the main handler. A new connect,
                // release, or disconnect of the live link before then removes it, so it is not
                // started on a closed handle.
                BleOperator.postDelayedMainHandler(discoverServicesRunnable, 600);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                BleCenterLogger.logI(getModuleTag(), "Disconnected");
                BleCenterLogger.logI(getModuleTag(), "Called disconnect by user: " + userCallDisconnect);
                // True once three retries have been made. Trace: reconnectCount is 0 after
                // connect, and the first three failures see 0, 1 and 2, each retrying and raising
                // the count to 1, 2 and 3. The fourth failure sees 3 > 2, reports onConnectFail
                // and releases.
                boolean enableRetry = reconnectCount > 2;
                // Retry or failure handling happens only for a non-success status while not yet
                // connected. A status-0 disconnect of a link that never connected takes neither
                // branch and just ends.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    BleCenterLogger.logE(getModuleTag(), "Error: (0x" + Integer.toHexString(status) +
                            "): " + GattError.parseConnectionError(status));
                    if (mProfileListener != null && !isConnected) {
                        if (enableRetry) {
                            mProfileListener.onConnectFail(mTargetBaseDevice);
                            release();
                        } else {
                            // A retry needs the old handle: the device cache is refreshed and the
                            // old GATT closed and dropped before a new one is opened. If
                            // bluetoothGatt is already null, nothing is retried or reported.
                            if (bluetoothGatt != null) {
                                BleUtils.refreshBleDeviceCache(bluetoothGatt);
                                bluetoothGatt.close();
                                bluetoothGatt = null;
                                BleCenterLogger.logI(getModuleTag(), "Now retry count " + reconnectCount);
                                reconnectCount++;
                                BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(mTargetBaseDevice.getMac());
                                // The retry reuses connect's options (no autoConnect, LE
                                // transport, 1M PHY) and the same gattCallback, so its outcome
                                // re-enters this method. The timeout posted by connect is not
                                // removed here, so it keeps running across retries and can end the
                                // whole sequence through handleConnectFail.
                                tryReconnectRunnable = () -> {
                                    bluetoothGatt = bluetoothDevice.connectGatt(mContext, false, gattCallback,
                                            BluetoothDevice.TRANSPORT_LE,
                                            BluetoothDevice.PHY_LE_1M_MASK);
                                };
                                // Leaves 200 ms between closing the old handle and opening the new
                                // one. A later connect, a release, a successful connection, or a
                                // disconnect of a live link removes it.
                                BleOperator.postDelayedMainHandler(tryReconnectRunnable, 200);
                            }
                        }
                    }
                }
                // A link that was up reports onDisconnected and is released whatever the status
                // and whether the user asked; userCallDisconnect is only logged in this method.
                if (isConnected) {
                    if (mProfileListener != null) {
                        mProfileListener.onDisconnected(mTargetBaseDevice);
                    }
                    release();
                }
            }
        }

        // 发现新服务
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            BleCenterLogger.logI(getModuleTag(), "onServicesDiscovered status: " + status);
            // The whole service tree is logged on success, and the listener hears of it only on
            // GATT_SUCCESS. A failed discovery is logged and nothing further is scheduled here.
            if (gatt != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> serviceList = gatt.getServices();
                    for (BluetoothGattService service : serviceList) {

                        BleCenterLogger.logI(getModuleTag(), "Service UUID:  " + ConvertUtils.uuidClip(service.getUuid()) + "(" + service.getUuid().toString().toUpperCase() + ")");
                        List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : characteristicList) {
                            BleCenterLogger.logI(getModuleTag(), "    Characteristic UUID:  " + ConvertUtils.uuidClip(characteristic.getUuid()) + "(" + characteristic.getUuid().toString().toUpperCase() + ")");

                            // Turns the property bit mask into names in a fixed order and trims
                            // the trailing space; for example, a characteristic with READ and
                            // NOTIFY set logs "READ NOTIFY".
                            final int charaProp = characteristic.getProperties();
                            BleCenterLogger.logI(getModuleTag(), "    Properties:  " + new StringBuilder().append((charaProp & BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0 ? "BROADCAST " : "")
                                    .append((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0 ? "READ " : "").append((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0 ? "WRITE " : "").append((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ? "NOTIFY " : "").append(
                                    (charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 ? "INDICATE " : "").append((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0 ? "WRITE_NO_RESPONSE " : "")
                                    .append(
                                            (charaProp & BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) != 0 ? "SIGNED_WRITE " : "").append((charaProp & BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS) != 0 ? "EXTENDED_PROPS " : "").toString().trim());
                        }
                    }
                }
            }
            if (mProfileListener != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mProfileListener.onServicesDiscovered(gatt, status);
                }
            }
        }

        @Override
        public void onServiceChanged(@NonNull BluetoothGatt gatt) {
            super.onServiceChanged(gatt);
            if (mProfileListener != null) {
                mProfileListener.onServiceChanged(gatt);
            }
        }

        // 读取指定特征值属性结果
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (mProfileListener != null) {
                mProfileListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        // 写入指定特征值属性结果
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            UUID cUuid = characteristic.getUuid();
            BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite status: " + status);
            BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite belongs to: " + cUuid);
            // Locks the class object, which onDescriptorWrite and both onResponseHead methods also
            // use, so these task checks are serialised across every executor instance, not just
            // this one.
            synchronized (BleProfileExecutor.class) {
                try {
                    // Only the head of the queue is looked at, and peeked rather than removed; for
                    // a ComposeTask the callback goes to its first undone child. cUuid is only
                    // logged, so the head write request is settled whichever characteristic
                    // reported.
                    Task task = mTaskQueue.peek();
                    if (task != null) {
                        if (task instanceof ComposeTask) {
                            ComposeTask composeTask = (ComposeTask) task;
                            SingleTask firstUndoneChild = composeTask.getFirstUndoneChild();
                            if (firstUndoneChild != null) {
                                if (firstUndoneChild instanceof WriteRequest) {
                                    WriteRequest request = (WriteRequest) firstUndoneChild;
                                    // Success marks the request as written whatever its mode. Only
                                    // noWait requests are completed here, with SUCCESS or
                                    // WRITE_CHARACTERISTIC_FAIL; others stay open, and
                                    // onResponseHead is the path here that checks replies for
                                    // them.
                                    if (status == BluetoothGatt.GATT_SUCCESS) {
                                        request.onWritten();
                                    }
                                    if (request.isNoWait()) {
                                        if (status == BluetoothGatt.GATT_SUCCESS) {
                                            request.acceptResponse(LibCommonResponse.SUCCESS);
                                        } else {
                                            request.acceptResponse(LibBleResponse.WRITE_CHARACTERISTIC_FAIL);
                                        }
                                    }
                                }
                            }
                        } else if (task instanceof SingleTask) {
                            // Same handling as the compose branch, for a plain WriteRequest at the
                            // head of the queue.
                            if (task instanceof WriteRequest) {
                                WriteRequest request = (WriteRequest) task;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    request.onWritten();
                                }
                                if (request.isNoWait()) {
                                    if (status == BluetoothGatt.GATT_SUCCESS) {
                                        request.acceptResponse(LibCommonResponse.SUCCESS);
                                    } else {
                                        request.acceptResponse(LibBleResponse.WRITE_CHARACTERISTIC_FAIL);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while settling the task is logged with its stack and
                    // swallowed, so the listener call below still runs.
                    BleCenterLogger.logE(getModuleTag(), "校验写入特征值结果报错: " + e);
                    for (StackTraceElement element : e.getStackTrace()) {
                        BleCenterLogger.logE(getModuleTag(), element.toString());
                    }
                }
            }
            // Runs after the lock is released, for every write callback, whether or not a task was
            // settled.
            if (mProfileListener != null) {
                mProfileListener.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        // 当特征值改变时响应
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (mProfileListener != null) {
                mProfileListener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        // 当描述属性读取时响应
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (mProfileListener != null) {
                mProfileListener.onDescriptorRead(gatt, descriptor, status);
            }
        }

        // 当描述属性写入时响应
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            UUID cUuid = descriptor.getCharacteristic().getUuid();
            BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite status: " + status);
            BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite belongs to: " + cUuid);
            // Works like onCharacteristicWrite but for enabling: the EnableRequest at the head of
            // the queue, or the first undone child of a ComposeTask there, gets SUCCESS or
            // ENABLE_CHARACTERISTIC_FAIL. Heads of any other type are left untouched.
            synchronized (BleProfileExecutor.class) {
                try {
                    Task task = mTaskQueue.peek();
                    if (task != null) {
                        if (task instanceof ComposeTask) {
                            ComposeTask composeTask = (ComposeTask) task;
                            SingleTask firstUndoneChild = composeTask.getFirstUndoneChild();
                            if (firstUndoneChild != null) {
                                if (firstUndoneChild instanceof EnableRequest) {
                                    EnableRequest request = (EnableRequest) firstUndoneChild;
                                    if (status == BluetoothGatt.GATT_SUCCESS) {
                                        request.acceptResponse(LibCommonResponse.SUCCESS);
                                    } else {
                                        BleCenterLogger.logE(getModuleTag(), "写入操作符失败 断开");
                                        request.acceptResponse(LibBleResponse.ENABLE_CHARACTERISTIC_FAIL);
                                    }
                                }
                            }
                        } else if (task instanceof SingleTask) {
                            if (task instanceof EnableRequest) {
                                EnableRequest request = (EnableRequest) task;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    request.acceptResponse(LibCommonResponse.SUCCESS);
                                } else {
                                    BleCenterLogger.logE(getModuleTag(), "写入操作符失败");
                                    request.acceptResponse(LibBleResponse.ENABLE_CHARACTERISTIC_FAIL);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    BleCenterLogger.logE(getModuleTag(), "校验使能结果报错: " + e);
                    for (StackTraceElement element : e.getStackTrace()) {
                        BleCenterLogger.logE(getModuleTag(), element.toString());
                    }
                }
            }
            if (mProfileListener != null) {
                mProfileListener.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        // 当mtu变化时回应
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (mProfileListener != null) {
                curEffectMtu = mtu;
                mProfileListener.onMtuChanged(gatt, mtu, status);
            }
        }

        // 读取信号强度回应
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (mProfileListener != null) {
                mProfileListener.onReadRemoteRssi(gatt, rssi, status);
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            if (mProfileListener != null) {
                mProfileListener.onReliableWriteCompleted(gatt, status);
            }
        }

    };

    /**
     * Returns null when nothing is registered under the key; the read, write and enable methods
     * treat that as a failure.
     */
    public final CharacteristicBean getCharacteristicBeanByKey(String internalKey) {
        return mCharacteristicBeanMap.get(internalKey);
    }

    /**
     * Replaces any wrapper already under the key. bgc may be null, and lookups then treat the
     * characteristic as missing.
     */
    public void addItemToCharacteristicBeanMap(String internalKey, BluetoothGattCharacteristic bgc) {
        mCharacteristicBeanMap.put(internalKey, new CharacteristicBean(internalKey, bgc));
    }

    public void clearCharacteristicBeanMap() {
        mCharacteristicBeanMap.clear();
    }

    /**
     * Subclass hook, called from mProfileListener.initCharacteristic with the gatt. It must
     * register every key its tasks use, such as TYPE_DEFAULT_WRITE, through
     * addItemToCharacteristicBeanMap.
     */
    public abstract void initCharacteristicBeanMap(BluetoothGatt gatt);

    /**
     * 以ota模式创建时为true
     */
    public boolean otaEnabled;

    /**
     * Target and operation kept by the OTA constructor; both stay null unless isOta was true.
     */
    public BaseDevice otaBackupDevice;
    public Operation otaBackupOperation;

    /**
     * 手动实现的对象
     */
    public RealAddOtaCharacteristic requsetRealAddOtaCharacteristic() {
        // Returning null switches off the OTA step in initCharacteristic even when otaEnabled is
        // true; OTA subclasses override this.
        return null;
    }

    /**
     * Empty here, like reconnectForOta below; an OTA subclass supplies the behaviour.
     */
    public void resendOtaData() {

    }

    public void reconnectForOta() {

    }

    public BaseDevice getOtaBackupDevice() {
        return otaBackupDevice;
    }

    public Operation getOtaBackupOperation() {
        return otaBackupOperation;
    }

    /**
     * Identity hash of this executor, taken once at construction; distinct instances usually
     * differ, but identity hashes can collide.
     */
    public int curHashCode = System.identityHashCode(BleProfileExecutor.this);

    public int getCurHashCode() {
        return curHashCode;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public T getExactFlowControl() {
        return mFlowController;
    }

    public BleProfileExecutor(Context context, BaseDevice target, @NonNull Operation operation) {
        this(context, target, operation, false);
    }

    /**
     * With isOta true, the target and operation are kept as backups and otaEnabled is set before
     * initProfileListener runs.
     */
    public BleProfileExecutor(Context context, BaseDevice target, @NonNull Operation operation, boolean isOta) {
        super(context, target, operation);
        if (isOta) {
            otaBackupDevice = target;
            otaBackupOperation = operation;
            otaEnabled = true;
        }
        // Called after this class's field initialisers, so gattCallback and mProfileListener
        // exist, but a subclass override runs before the subclass's own fields are initialised.
        initProfileListener();
    }

    @Deprecated
    public void initProfileListener() {

    }

    /**
     * curEffectMtu starts at 0, so this turns true after the first onMtuChanged report received
     * while a listener is set.
     */
    public boolean mtuHasChanged() {
        return curEffectMtu > 0;
    }

    public int getCurEffectMtu() {
        return curEffectMtu;
    }

    /**
     * Shared done action for enable requests from addNecessaryEnableTask; only failures are passed
     * on, through noticeAllowInteract.
     */
    public final EnableRequestDoneAction enableRequestDoneAction = (resp, task) -> onEnableRequestDone(resp, task);

    private void onEnableRequestDone(LibResponse resp, SingleTask task) {
        if (!resp.isSuccess()) {
            noticeAllowInteract(resp);
        }
    }

    /**
     * Queues an enable of the characteristic under enableInternalKey. When it runs, the task calls
     * enableCharacteristic, and onDescriptorWrite later settles it.
     */
    public void addNecessaryEnableTask(String enableInternalKey) {
        addTask(EnableRequest.buildEnableRequest(
                getModuleTag(), enableInternalKey,
                task -> enableCharacteristic(task),
                enableRequestDoneAction,
                null,
                null
        ));
    }

    public void addWriteTask_DEFAULT(int[] data, WriteRequestDoneAction writeRequestDoneAction,
                                     TaskType taskType, Long outTime, Long delayTime) {
        addTask(buildWriteRequest_DEFAULT(data, writeRequestDoneAction, taskType, outTime, delayTime));
    }

    /**
     * Plain write to TYPE_DEFAULT_WRITE; the request runs writeCharacteristic when executed, and
     * the timing values go straight to WriteRequest.
     */
    public WriteRequest buildWriteRequest_DEFAULT(int[] data, WriteRequestDoneAction writeRequestDoneAction,
                                                  TaskType taskType, Long outTime, Long delayTime) {
        return WriteRequest.buildWriteRequest(
                getModuleTag(),
                data,
                TYPE_DEFAULT_WRITE,
                task -> writeCharacteristic(task),
                writeRequestDoneAction,
                taskType,
                outTime,
                delayTime
        );
    }

    public void addResponseWriteTask_DEFAULT(int[] data, ArrayList<Pair<Integer, Integer>> pairs,
                                             WriteRequestDoneAction writeRequestDoneAction,
                                             TaskType taskType,
                                             Long outTime1, Long outTime2, Long delayTime) {
        addTask(buildResponseWriteRequest_DEFAULT(data, pairs, writeRequestDoneAction, taskType, outTime1, outTime2, delayTime));
    }

    /**
     * Also hands WriteRequest the notification key and the list of pairs in validResponses;
     * outTime1 and outTime2 are passed through unchanged.
     */
    public WriteRequest buildResponseWriteRequest_DEFAULT(int[] data, ArrayList<Pair<Integer, Integer>> validResponses,
                                                          WriteRequestDoneAction writeRequestDoneAction,
                                                          TaskType taskType,
                                                          Long outTime1, Long outTime2, Long delayTime) {
        return WriteRequest.buildResponseWriteRequest(
                getModuleTag(),
                data,
                TYPE_DEFAULT_WRITE,
                TYPE_DEFAULT_NOTIFICATION,
                validResponses,
                task -> writeCharacteristic(task),
                writeRequestDoneAction,
                taskType,
                outTime1,
                outTime2,
                delayTime
        );
    }

    public void addRepeatResponseWriteRequest_WRITE_DEFAULT(int[] data, ArrayList<Pair<Integer, Integer>> validResponses,
                                                            WriteRequestDoneAction writeRequestDoneAction,
                                                            TaskType taskType,
                                                            Long outTime1, Integer maxRepeatCount, Long outTime2, Long delayTime) {
        addTask(buildRepeatResponseWriteRequest_DEFAULT(data, validResponses, writeRequestDoneAction, taskType, outTime1, maxRepeatCount, outTime2, delayTime));
    }

    /**
     * Same as the response write, with maxRepeatCount also handed to WriteRequest.
     */
    public WriteRequest buildRepeatResponseWriteRequest_DEFAULT(int[] data, ArrayList<Pair<Integer, Integer>> validResponses,
                                                                WriteRequestDoneAction writeRequestDoneAction,
                                                                TaskType taskType,
                                                                Long outTime1, Integer maxRepeatCount, Long outTime2, Long delayTime) {
        return WriteRequest.buildRepeatResponseWriteRequest(
                getModuleTag(),
                data,
                TYPE_DEFAULT_WRITE,
                TYPE_DEFAULT_NOTIFICATION,
                validResponses,
                task -> writeCharacteristic(task),
                writeRequestDoneAction,
                taskType,
                outTime1,
                maxRepeatCount,
                outTime2,
                delayTime
        );
    }

    /**
     * 使能特征值
     */
    public final LibResponse enableCharacteristic(SingleTask task) {
        // Returns whether the enable was issued, not whether it succeeded. A null or
        // non-EnableRequest task gives PARAMETER_INVALID, and a missing key or null characteristic
        // gives DEVICE_CHARACTERISTIC_ABNORMAL.
        if (task == null) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! enableCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(task instanceof EnableRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非EnableRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        EnableRequest request = (EnableRequest) task;
        String enableInternalKey = request.getInternalKey();
        // Any exception from the lookup or the enable call becomes ENABLE_CHARACTERISTIC_FAIL.
        try {
            CharacteristicBean targetCharacteristicBean = getCharacteristicBeanByKey(enableInternalKey);
            if (targetCharacteristicBean != null && targetCharacteristicBean.getBgc() != null) {
                return CharacteristicUtils.enableCharacteristic(bluetoothGatt, targetCharacteristicBean.getBgc(), request) ?
                        LibCommonResponse.SUCCESS : LibBleResponse.ENABLE_CHARACTERISTIC_FAIL;
            } else {
                BleCenterLogger.logE(getModuleTag(), "异常的任务调用!，enableCharacteristic 找不到对应的特征值");
                return LibBleResponse.DEVICE_CHARACTERISTIC_ABNORMAL;
            }
        } catch (Exception e) {
            BleCenterLogger.logE(getModuleTag(), "使能时出现异常: " + e);
            return LibBleResponse.ENABLE_CHARACTERISTIC_FAIL;
        }
    }

    /**
     * 读取特征值
     */
    public final LibResponse readCharacteristic(SingleTask task) {
        // Checks run in order: null task, wrong type, null gatt, missing characteristic, and each
        // failure returns at once without a GATT call. Unlike enable, a missing characteristic
        // gives READ_CHARACTERISTIC_FAIL, and exceptions are not caught here.
        if (task == null) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! readCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(task instanceof ReadRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非ReadRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        ReadRequest request = (ReadRequest) task;
        String readInternalKey = request.getInternalKey();
        if (bluetoothGatt == null) {
            BleCenterLogger.logE(getModuleTag(), "无法读取数据,gatt为空");
            return LibBleResponse.READ_CHARACTERISTIC_FAIL;
        }
        CharacteristicBean targetCharacteristicBean = getCharacteristicBeanByKey(readInternalKey);
        if (targetCharacteristicBean != null && targetCharacteristicBean.getBgc() != null) {
            return CharacteristicUtils.readCharacteristic(bluetoothGatt, targetCharacteristicBean.getBgc(), request) ?
                    LibCommonResponse.SUCCESS : LibBleResponse.READ_CHARACTERISTIC_FAIL;
        } else {
            BleCenterLogger.logE(getModuleTag(), "无法读取数据,readBgc为空,internalKey: " + readInternalKey);
            return LibBleResponse.READ_CHARACTERISTIC_FAIL;
        }
    }

    /**
     * 写入特征值
     */
    public final LibResponse writeCharacteristic(SingleTask task) {
        // Checks run in the same order as readCharacteristic. The request's data goes to
        // CharacteristicUtils with it, and SUCCESS means only that the write was issued;
        // onCharacteristicWrite and onResponseHead settle the result.
        if (task == null) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! writeCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(task instanceof WriteRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非WriteRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        WriteRequest request = (WriteRequest) task;
        String writeInternalKey = request.getWriteInternalKey();
        int[] data = request.getData();
        if (bluetoothGatt == null) {
            BleCenterLogger.logE(getModuleTag(), "无法写入数据,gatt为空");
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }
        CharacteristicBean targetCharacteristicBean = getCharacteristicBeanByKey(writeInternalKey);
        if (targetCharacteristicBean != null && targetCharacteristicBean.getBgc() != null) {
            return CharacteristicUtils.writeCharacteristic(bluetoothGatt, targetCharacteristicBean.getBgc(), request, data) ?
                    LibCommonResponse.SUCCESS : LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        } else {
            BleCenterLogger.logE(getModuleTag(), "无法写入数据,writeBgc为空,writeInternalKey: " + writeInternalKey);
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }
    }

    /**
     * 请求设置mtu
     */
    @SuppressLint("MissingPermission")
    public void setMtuSize(int mtuSize) {
        // The MTU the peer grants arrives later in onMtuChanged. With no gatt the call throws and
        // is logged, and requestMtu's boolean result is ignored.
        try {
            bluetoothGatt.requestMtu(mtuSize);
            BleCenterLogger.logE(getModuleTag(), "setMtuSize " + mtuSize);
        } catch (Exception e) {
            BleCenterLogger.logE(getModuleTag(), "设置mtuSize报错 " + e);
        }
    }

    /**
     * 校验回复头
     *
     * @param responseHead
     */
    @Deprecated
    public final void onResponseHead(byte[] responseHead, UUID cUuid) {
        // Deprecated byte[] form; the task dispatch is the same as in the int[] overload below.
        synchronized (BleProfileExecutor.class) {
            try {
                Task task = mTaskQueue.peek();
                if (task != null) {
                    if (task instanceof ComposeTask) {
                        ComposeTask composeTask = (ComposeTask) task;
                        SingleTask firstUndoneChild = composeTask.getFirstUndoneChild();
                        if (firstUndoneChild != null) {
                            if (firstUndoneChild instanceof WriteRequest) {
                                WriteRequest request = (WriteRequest) firstUndoneChild;
                                request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                            } else if (firstUndoneChild instanceof ReadRequest) {
                                ReadRequest request = (ReadRequest) firstUndoneChild;
                                request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                            }
                        }
                    } else if (task instanceof SingleTask) {
                        if (task instanceof WriteRequest) {
                            WriteRequest request = (WriteRequest) task;
                            request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                        } else if (task instanceof ReadRequest) {
                            ReadRequest request = (ReadRequest) task;
                            request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                        }
                    }
                }
            } catch (Exception e) {
                BleCenterLogger.logE(getModuleTag(), "校验回复头报错: " + e);
                for (StackTraceElement element : e.getStackTrace()) {
                    BleCenterLogger.logE(getModuleTag(), element.toString());
                }
            }
        }
    }

    /**
     * Passes reply data from cUuid, with every internal key registered for that UUID, to the head
     * request's checkMatchResponse, which decides whether the reply is a match. Only WriteRequest
     * and ReadRequest heads are handled, and exceptions are logged and swallowed under the class
     * lock.
     */
    public final void onResponseHead(int[] responseHead, UUID cUuid) {
        synchronized (BleProfileExecutor.class) {
            try {
                Task task = mTaskQueue.peek();
                if (task != null) {
                    if (task instanceof ComposeTask) {
                        ComposeTask composeTask = (ComposeTask) task;
                        SingleTask firstUndoneChild = composeTask.getFirstUndoneChild();
                        if (firstUndoneChild != null) {
                            if (firstUndoneChild instanceof WriteRequest) {
                                WriteRequest request = (WriteRequest) firstUndoneChild;
                                request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                            } else if (firstUndoneChild instanceof ReadRequest) {
                                ReadRequest request = (ReadRequest) firstUndoneChild;
                                request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                            }
                        }
                    } else if (task instanceof SingleTask) {
                        if (task instanceof WriteRequest) {
                            WriteRequest request = (WriteRequest) task;
                            request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                        } else if (task instanceof ReadRequest) {
                            ReadRequest request = (ReadRequest) task;
                            request.checkMatchResponse(responseHead, cUuid, findInternalKeysByUuid(cUuid));
                        }
                    }
                }
            } catch (Exception e) {
                BleCenterLogger.logE(getModuleTag(), "校验回复头报错: " + e);
                for (StackTraceElement element : e.getStackTrace()) {
                    BleCenterLogger.logE(getModuleTag(), element.toString());
                }
            }
        }
    }

    /**
     * Linear scan collecting every key whose characteristic UUID equals cUuid. Several keys can
     * share one characteristic: if TYPE_DEFAULT_WRITE and TYPE_DEFAULT_NOTIFICATION point to the
     * same one, both are returned. The list is empty when nothing matches.
     */
    public final ArrayList<String> findInternalKeysByUuid(UUID cUuid) {
        ArrayList<String> internalKeys = new ArrayList<>();
        for (CharacteristicBean characteristicBean : mCharacteristicBeanMap.values()) {
            if (characteristicBean.getBgc() != null) {
                if (characteristicBean.getBgc().getUuid().equals(cUuid)) {
                    internalKeys.add(characteristicBean.getInternalKey());
                }
            }
        }
        return internalKeys;
    }

    /**
     * Default connect removes an existing bond first.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void connect() {
        connect(true);
    }

    @SuppressLint("MissingPermission")
    public void connect(boolean unbindFirst) {
        // Locks this instance, as disconnect and onBleSwitchOff do, so those cannot interleave on
        // one executor; the GATT callbacks do not take this lock.
        synchronized (BleProfileExecutor.this) {
            // An invalid target, empty MAC or missing remote device returns without posting a
            // timeout or notifying the listener.
            if (mTargetBaseDevice == null || !mTargetBaseDevice.checkValid()) {
                BleCenterLogger.logE(getModuleTag(), "目标设备不合法或为空");
                return;
            }
            final String mac = mTargetBaseDevice.getMac();
            if (mac == null || ConvertUtils.isEmpty(mac)) {
                BleCenterLogger.logE(getModuleTag(), "mac地址为空");
                return;
            }
            final BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mac);
            if (remoteDevice == null) {
                BleCenterLogger.logE(getModuleTag(), "获取remoteDevice失败: " + mac);
                return;
            }
            if (unbindFirst) {
                int bondState = remoteDevice.getBondState();
                if (bondState != BluetoothDevice.BOND_NONE) {
                    BleCenterLogger.logI(getModuleTag(), "已绑定，在连接前解绑 " + mac);
                    boolean unbindResult = false;
                    try {
                        // removeBond is called through reflection. Any failure leaves unbindResult
                        // false, which is only logged, and the connect goes ahead either way.
                        Method m = remoteDevice.getClass().getMethod("removeBond");
                        unbindResult = (boolean) m.invoke(remoteDevice);
                    } catch (Exception ignored) {
                    } finally {
                        BleCenterLogger.logI(getModuleTag(), "解绑结果: " + unbindResult);
                    }
                }
            }
            BleCenterLogger.logI(getModuleTag(), "Connecting... " + mac);
            // Cancelling leftover runnables and resetting state first stops a timeout, discovery
            // or retry from an earlier attempt from acting on this one, and the retry budget
            // starts again at 0.
            BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
            BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
            BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
            reconnectCount = 0;
            isConnected = false;
            userCallDisconnect = false;

            // Closes any earlier handle before opening a new one, so only the latest GATT stays
            // referenced.
            if (bluetoothGatt != null) {
                BleCenterLogger.logI(getModuleTag(), "Gatt is not null,close firstly");
                bluetoothGatt.close();
                bluetoothGatt = null;
            }

            // autoConnect false requests a direct connection; LE transport and the 1M PHY are
            // fixed, and every result comes back through gattCallback.
            bluetoothGatt = remoteDevice.connectGatt(mContext, false, gattCallback,
                    BluetoothDevice.TRANSPORT_LE,
                    BluetoothDevice.PHY_LE_1M_MASK);
            // The timeout length comes from BleOperator's config. It is removed only by a
            // successful connection, release, a new connect, or the connected paths of disconnect
            // and onBleSwitchOff, so it also bounds the retries.
            BleOperator.postDelayedMainHandler(connectTimeoutRunnable, BleOperator.getBleParamsConfig().getConnectTimeout());
        }
    }

    /**
     * Fires when no connection succeeded within the timeout; handleConnectFail reports the failure
     * and tears the attempt down.
     */
    public final Runnable connectTimeoutRunnable = () -> {
        handleConnectFail();
    };

    @Override
    @SuppressLint("MissingPermission")
    public void disconnect() {
        synchronized (BleProfileExecutor.this) {
            // On a live link this cancels pending runnables and asks for a disconnect; the
            // STATE_DISCONNECTED callback then calls onDisconnected and release. Otherwise,
            // including while a connect is still pending, release closes the handle at once with
            // no listener call.
            if (isConnected && bluetoothGatt != null) {
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
                userCallDisconnect = true;
                bluetoothGatt.disconnect();
            } else {
                release();
            }
        }
    }

    /**
     * 关闭蓝牙时调用
     */
    @Override
    public void onBleSwitchOff() {
        synchronized (BleProfileExecutor.this) {
            // Treated as a disconnect: onDisconnected is sent directly and the executor released.
            // When not connected nothing happens, so a pending connect's timeout stays armed.
            if (isConnected) {
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
                if (mProfileListener != null) {
                    mProfileListener.onDisconnected(mTargetBaseDevice);
                }
                release();
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void release() {
        // super.release runs first, then the key map is cleared, so a later connect must discover
        // services and rebuild the map before tasks can find characteristics again.
        super.release();
        clearCharacteristicBeanMap();
        BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
        BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
        BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
        reconnectCount = 0;
        isConnected = false;
        userCallDisconnect = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bluetoothGatt = null;
    }

    /**
     * Reports onConnectFail, then calls disconnect: with no live link that releases at once, and
     * with isConnected true it requests a GATT disconnect instead.
     */
    private void handleConnectFail() {
        BleCenterLogger.logE(getModuleTag(), LibBleResponse.DEVICE_CONNECT_FAIL.toString());
        if (mProfileListener != null) {
            mProfileListener.onConnectFail(mTargetBaseDevice);
        }
        disconnect();
    }
}
