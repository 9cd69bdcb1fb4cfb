/*
 * Drives a Bluetooth LE scale through the standard Current Time, User Data, Weight Scale, Body
 * Composition and Device Information services, plus vendor characteristics and an OTA service.
 * WspGattCallback.isRequiredServiceSupported fills the characteristic fields during discovery,
 * initGatt turns on notifications and indications, and onDeviceDisconnected clears the references
 * again. Commands from addWspCmd run one at a time: latestCmdUUID marks a command in flight, later
 * commands wait in cmdQueue, and each read, descriptor-write or characteristic-write completion
 * calls continueWrite to send the next one. OTA packets from writeOTAData pass through otaQueue
 * and advance on characteristic-write completions. Received values reach the callbacks tagged with
 * currentUserIndex.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.constant.OTAConst;
import com.dravanex.scale.model.BleCmd;
import com.dravanex.scale.model.WspCmd;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNWspLogger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * wsp ble 命令帮助类
 */
public class ScaleWspBleManager extends BleManager<ScaleWspBleManager.ScaleWspBleManagerCallback> implements AddWSPCmd {
    /**
     * 517 is the largest ATT MTU Bluetooth LE allows; requestMtu asks for it, and the peer's
     * answer arrives in onMtuChanged.
     */
    private static final int MTU_SIZE = 517;

    /**
     * Services found during discovery; whether customerService is non-null decides which vendor
     * characteristics discovery keeps and which ones initGatt subscribes to.
     */
    BluetoothGattService timeService;
    BluetoothGattService userService;
    BluetoothGattService weightService;
    BluetoothGattService bodyService;
    BluetoothGattService snService;
    BluetoothGattService customerService;

    /**
     * Characteristic handles set in isRequiredServiceSupported; writeCmd checks most of them for
     * null, so a command for a characteristic the scale lacks just reports a false send result.
     */
    BluetoothGattCharacteristic timeReadWrite;
    BluetoothGattCharacteristic userReadWrite;
    BluetoothGattCharacteristic userGrand;
    BluetoothGattCharacteristic userHeight;
    BluetoothGattCharacteristic userBirthday;
    BluetoothGattCharacteristic userAge;
    BluetoothGattCharacteristic weightNotify;
    BluetoothGattCharacteristic weightRead;
    BluetoothGattCharacteristic bodyNotify;
    BluetoothGattCharacteristic bodyRead;
    BluetoothGattCharacteristic wifiRead;
    BluetoothGattCharacteristic wifiWrite;
    BluetoothGattCharacteristic userDefinedRead;
    BluetoothGattCharacteristic userDefinedWrite;
    BluetoothGattCharacteristic snRead;
    BluetoothGattCharacteristic algorithm;

    /**
     * The four OTA characteristics; onSupportBleOTA reports true only when discovery found all
     * four.
     */
    BluetoothGattCharacteristic recvBgc;
    BluetoothGattCharacteristic progressBgc;
    BluetoothGattCharacteristic commandBgc;
    BluetoothGattCharacteristic customerBgc;
    /**
     * Kept from discovery so requestMtu can reach the connection; null after a disconnect.
     */
    BluetoothGatt otaGatt;

    /**
     * Payload bytes per write: the ATT MTU minus the 3-byte ATT header. It starts from the default
     * 23-byte MTU and is replaced in onMtuChanged.
     */
    int MTU_SIZE_USE = 20;
    /**
     * Set during discovery from the weight measurement characteristic's properties; it makes
     * writeCmd choose notifications over indications for that characteristic.
     */
    boolean supportNotify2A9D;


    /**
     * User slot of the latest command that carried one; passed with every onReceiveData so
     * listeners know whose data arrived.
     */
    int currentUserIndex;

    /**
     * Commands wait here while another is in flight; the concurrent queues let offer and poll run
     * without an outside lock.
     */
    private ConcurrentLinkedQueue<WspCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<BleCmd> otaQueue = new ConcurrentLinkedQueue<>();

    /**
     * UUID of the command in flight, or null when idle; addWspCmd uses the null case to send at
     * once instead of queueing. Being volatile, a value written in a callback is visible to the
     * thread calling addWspCmd.
     */
    private volatile String latestCmdUUID;
    /**
     * Holds an OTA packet only for the duration of sendOTAData's write call.
     */
    private byte[] latestOTACmd;

    private BleManagerGattCallback wspManagerGattCallback = new WspGattCallback(this);

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return wspManagerGattCallback;
    }

    public ScaleWspBleManager(Context context) {
        super(context);
    }

    @Override
    protected void initDeviceName() {
        this.deviceName = "WSP";
    }

    /**
     * Gatt management callbacks
     */
    public interface ScaleWspBleManagerCallback extends BleManagerCallbacks {
        void onReadyReadWeightAndBodyData();
        void onSupportBleOTA(boolean isSupport);
        void onReceiveData(BluetoothGattCharacteristic characteristic, int currentUserIndex);
        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
        void onMtuChanged(int mtu);
        void syncUserInfoComplete(boolean value);
    }

    /**
     * 继续命令发送
     */
    final void continueWrite() {
        // Runs after each GATT completion: it sends the next queued command, or clears
        // latestCmdUUID when nothing waits, so the next addWspCmd writes directly. writeCmd sets
        // latestCmdUUID again, so the line stays busy until the queue drains.
        if (!cmdQueue.isEmpty()) {
            WspCmd cmd = cmdQueue.poll();
            writeCmd(cmd.getUuid(), cmd.getData(), cmd.getUserIndex());
        } else {
            latestCmdUUID = null;
        }
    }

    /**
     * 继续OTA命令发送
     */
    final void continueOTAWrite() {
        // Sends at most one queued packet per call. sendOTAData clears latestOTACmd as soon as its
        // write call returns, so the next packet goes out when onCharacteristicWrite calls here
        // again.
        if (latestOTACmd == null) {
            if (!otaQueue.isEmpty()) {
                BleCmd cmd = otaQueue.poll();
                sendOTAData(cmd.getCharacteristics(), cmd.getData());
            } else {
                latestOTACmd = null;
            }
        }
    }

    /**
     * 发送OTA命令
     */
    private void sendOTAData(BluetoothGattCharacteristic bgc, byte[] data) {
        // On a failed write the packet is only logged in hex; it is not requeued or retried.
        if (data != null) {
            latestOTACmd = data;
        }
        bgc.setValue(data);
        boolean result = writeCharacteristic(bgc);
        latestOTACmd = null;
        if (!result) {
            QNWspLogger.innerE("sendOTAData发送命令时失败 -> " + ConvertUtils.bytesToHexStr(data));
        }
    }

    /**
     * 写命令
     */
    private void writeCmd(String uuid, byte[] data, int userIndex) {
        // result stays false when the UUID matches no case or the characteristic was not
        // discovered; for example, a serial-number read on a scale without the Device Information
        // service leaves it false.
        boolean result = false;
        // Marks the line busy before the write starts; it is cleared below if the operation could
        // not start, so a failed command does not block later addWspCmd calls.
        latestCmdUUID = uuid;
        switch (uuid) {
            // Current Time characteristic, written with the caller's encoded bytes.
            case "00002a2b-0000-1000-8000-00805f9b34fb":
                if (timeReadWrite != null) {
                    timeReadWrite.setValue(data);
                    result = writeCharacteristic(timeReadWrite);
                }
                break;
            // User Control Point; its responses come as indications, which initGatt enables.
            case "00002a9f-0000-1000-8000-00805f9b34fb":
                if (userReadWrite != null) {
                    userReadWrite.setValue(data);
                    result = writeCharacteristic(userReadWrite);
                }
                break;
            // Gender, height and date of birth characteristics of the User Data service, each
            // written with the caller's bytes.
            case "00002a8c-0000-1000-8000-00805f9b34fb":
                if (userGrand != null) {
                    userGrand.setValue(data);
                    result = writeCharacteristic(userGrand);
                }
                break;
            case "00002a8e-0000-1000-8000-00805f9b34fb":
                if (userHeight != null) {
                    userHeight.setValue(data);
                    result = writeCharacteristic(userHeight);
                }
                break;
            case "00002a85-0000-1000-8000-00805f9b34fb":
                if (userBirthday != null) {
                    userBirthday.setValue(data);
                    result = writeCharacteristic(userBirthday);
                }
                break;
            // syncUserInfoComplete reports whether this write started, not any reply from the
            // scale.
            case "00002aff-0000-1000-8000-00805f9b34fb":
                if (algorithm != null) {
                    algorithm.setValue(data);
                    result = writeCharacteristic(algorithm);
                    callbacks.syncUserInfoComplete(result);
                }
                break;
            case "00002a80-0000-1000-8000-00805f9b34fb":
                if (userAge != null) {
                    userAge.setValue(data);
                    result = writeCharacteristic(userAge);
                }
                break;
            // Weight Measurement is subscribed to instead of written, so data is ignored.
            // onReadyReadWeightAndBodyData fires whatever the subscribe returned, and the
            // descriptor-write completion reaches continueWrite through onDescriptorWrite.
            case "00002a9d-0000-1000-8000-00805f9b34fb":
                if (supportNotify2A9D) {
                    result = enableNotifications(weightNotify);
                } else {
                    result = enableIndications(weightNotify);
                }
                callbacks.onReadyReadWeightAndBodyData();
                break;
            // Weight Scale Feature read; the value returns through onCharacteristicRead, which
            // forwards it and then continues the queue.
            case "00002a9e-0000-1000-8000-00805f9b34fb":
                if (weightRead != null) {
                    result = readCharacteristic(weightRead);
                }
                break;
            // Body Composition Measurement always uses indications, unlike the weight case above.
            case "00002a9c-0000-1000-8000-00805f9b34fb":
                if (bodyNotify != null) {
                    result = enableIndications(bodyNotify);
                }
                break;
            case "00002a9b-0000-1000-8000-00805f9b34fb":
                if (bodyRead != null) {
                    result = readCharacteristic(bodyRead);
                }
                break;
            // When the customer service exists, discovery makes wifiWrite the same object as
            // userDefinedWrite, so this case and the next one then write the same characteristic.
            case "0000fff2-0000-1000-8000-00805f9b34fb":
                if (wifiWrite != null) {
                    wifiWrite.setValue(data);
                    result = writeCharacteristic(wifiWrite);
                }
                break;
            case "0000ffe2-0000-1000-8000-00805f9b34fb":
                if (userDefinedWrite != null) {
                    userDefinedWrite.setValue(data);
                    result = writeCharacteristic(userDefinedWrite);
                }
                break;
            // Serial Number String of the Device Information service.
            case "00002a25-0000-1000-8000-00805f9b34fb":
                if (snRead != null) {
                    result = readCharacteristic(snRead);
                }
                break;
        }
        QNWspLogger.innerD("sendResult=" + result);
        if (!result) {
            latestCmdUUID = null;
        }
        // -1 keeps the previous user, so data that arrives later stays attributed to the user set
        // by an earlier command.
        if (-1 != userIndex) {
            currentUserIndex = userIndex;
        }
    }

    /**
     * Turns off the notifications and indications that the connection turned on, as
     * ScaleNewWspBleManager does for its own characteristics.
     */
    public void closeAllNotifyOrIndication() {
        // The six characteristics that initGatt or writeCmd subscribe to for time, user, vendor
        // and measurement data; null entries from a partial discovery are skipped.
        for (BluetoothGattCharacteristic bgc : new BluetoothGattCharacteristic[]{timeReadWrite, userReadWrite,
                userDefinedRead, wifiRead, weightNotify, bodyNotify}) {
            if (bgc != null) {
                disableNotifications(bgc);
            }
        }
    }

    @Override
    public void addWspCmd(WspCmd wspCmd) {
        // Starting directly only when idle keeps at most one command from this manager
        // outstanding; otherwise the command waits until continueWrite polls it.
        if (latestCmdUUID == null) {
            QNWspLogger.innerD("直接开始命令 " + wspCmd.getUuid());
            writeCmd(wspCmd.getUuid(), wspCmd.getData(), wspCmd.getUserIndex());
        } else {
            QNWspLogger.innerD("把命令加入队列 " + wspCmd.getUuid());
            cmdQueue.offer(wspCmd);
        }
    }

    /**
     * Connects the base manager's GATT events to this manager: discovery fills the outer fields,
     * completions advance both queues, and incoming values go to the callbacks.
     */
    class WspGattCallback extends BleManagerGattCallback {

        /**
         * Same object as the outer instance, because the field initializer passes this; initGatt
         * reads fields through it while other methods use the outer fields directly.
         */
        final ScaleWspBleManager scaleManager;

        WspGattCallback(ScaleWspBleManager scaleManager) {
            this.scaleManager = scaleManager;
        }

        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            // Only characteristics found in discovery get a request, so the list is shorter on
            // scales that lack a service.
            Queue<Request> requests = new LinkedList<>();
            if (scaleManager.timeReadWrite != null) {
                requests.add(Request.newEnableNotificationsRequest(scaleManager.timeReadWrite));
            }
            if (scaleManager.userReadWrite != null) {
                requests.add(Request.newEnableIndicationsRequest(scaleManager.userReadWrite));
            }

            // With the customer service, wifiRead is the same object as userDefinedRead, so a
            // single request avoids subscribing twice. Without it, the distinct vendor
            // characteristics from the time and body services are both subscribed.
            if (scaleManager.customerService != null) {
                if (scaleManager.userDefinedRead != null) {
                    requests.add(Request.newEnableNotificationsRequest(scaleManager.userDefinedRead));
                }
            } else {
                if (scaleManager.wifiRead != null) {
                    requests.add(Request.newEnableNotificationsRequest(scaleManager.wifiRead));
                }
                if (scaleManager.userDefinedRead != null) {
                    requests.add(Request.newEnableNotificationsRequest(scaleManager.userDefinedRead));
                }
            }

            // OTA characteristics are subscribed whenever present, even if the full set that
            // onSupportBleOTA requires is incomplete.
            if (scaleManager.recvBgc != null) {
                requests.add(Request.newEnableNotificationsRequest(scaleManager.recvBgc));
            }
            if (scaleManager.progressBgc != null) {
                requests.add(Request.newEnableNotificationsRequest(scaleManager.progressBgc));
            }
            if (scaleManager.commandBgc != null) {
                requests.add(Request.newEnableNotificationsRequest(scaleManager.commandBgc));
            }
            if (scaleManager.customerBgc != null) {
                requests.add(Request.newEnableNotificationsRequest(scaleManager.customerBgc));
            }

            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            timeService = gatt.getService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"));
            checkService(timeService);
            if (timeService != null) {
                // The vendor fff1/fff2 pair is looked up inside the Current Time service.
                timeReadWrite = timeService.getCharacteristic(UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb"));
                wifiRead = timeService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                wifiWrite = timeService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
            }

            userService = gatt.getService(UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb"));
            checkService(userService);
            if (userService != null) {
                userReadWrite = userService.getCharacteristic(UUID.fromString("00002a9f-0000-1000-8000-00805f9b34fb"));
                userGrand = userService.getCharacteristic(UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb"));
                userHeight = userService.getCharacteristic(UUID.fromString("00002a8e-0000-1000-8000-00805f9b34fb"));
                userBirthday = userService.getCharacteristic(UUID.fromString("00002a85-0000-1000-8000-00805f9b34fb"));
                userAge = userService.getCharacteristic(UUID.fromString("00002a80-0000-1000-8000-00805f9b34fb"));
                algorithm = userService.getCharacteristic(UUID.fromString("00002aff-0000-1000-8000-00805f9b34fb"));
            }

            weightService = gatt.getService(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"));
            checkService(weightService);
            if (weightService != null) {
                weightNotify = weightService.getCharacteristic(UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb"));
                if (weightNotify != null) {
                    // A missing PROPERTY_NOTIFY bit sends writeCmd to indications. For example,
                    // properties 0x20 (indicate only) & 0x10 gives 0, so supportNotify2A9D becomes
                    // false.
                    if ((weightNotify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                        supportNotify2A9D = false;
                        QNWspLogger.d("2A9D不支持notify");
                    } else {
                        supportNotify2A9D = true;
                        QNWspLogger.d("2A9D支持notify");
                    }
                }
                weightRead = weightService.getCharacteristic(UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb"));
            }

            bodyService = gatt.getService(UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb"));
            checkService(bodyService);
            if (bodyService != null) {
                bodyNotify = bodyService.getCharacteristic(UUID.fromString("00002a9c-0000-1000-8000-00805f9b34fb"));
                bodyRead = bodyService.getCharacteristic(UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb"));
                // Vendor ffe1/ffe2 pair in the Body Composition service; replaced below when the
                // customer service exists.
                userDefinedRead = bodyService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                userDefinedWrite = bodyService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
            }

            snService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
            checkService(snService);
            if (snService != null) {
                snRead = snService.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
            }
            // When present, the customer service wins: its ffe1/ffe2 replace the body-service pair
            // and also become wifiRead/wifiWrite, so vendor Wi-Fi commands then go to ffe2.
            customerService = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            checkService(customerService);
            if (customerService != null) {
                userDefinedRead = customerService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                userDefinedWrite = customerService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
                wifiRead = userDefinedRead;
                wifiWrite = userDefinedWrite;
            }

            otaGatt = gatt;
            BluetoothGattService mBGS = gatt.getService(OTAConst.UUID_OTA_SERVICES);
            checkService(mBGS);
            recvBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_RECV);
            progressBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_PROGRESS);
            commandBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_COMMAND);
            customerBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_CUSTOMER);
            // True only when all four OTA characteristics exist under the OTA service.
            callbacks.onSupportBleOTA(recvBgc != null
                    && progressBgc != null
                    && commandBgc != null
                    && customerBgc != null
            );

            // Setup continues only when all 14 listed characteristics exist; snRead, algorithm and
            // the OTA characteristics are optional. A scale with only the customer-service pair
            // still passes the wifi checks, because those fields are aliased to it.
            return (timeReadWrite != null
                            && userReadWrite != null
                            && userGrand != null
                            && userHeight != null
                            && userBirthday != null
                            && userAge != null
                            && weightNotify != null
                            && weightRead != null
                            && bodyNotify != null
                            && bodyRead != null
                            && wifiWrite != null
                            && wifiRead != null
                            && userDefinedRead != null
                            && userDefinedWrite != null
            );
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            // Notified values carry the user of the latest command; the command queue does not
            // advance here.
            callbacks.onReceiveData(characteristic, currentUserIndex);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicIndicated(gatt, characteristic);
            callbacks.onReceiveData(characteristic, currentUserIndex);
        }

        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A read finishes the command in flight, so the value is forwarded first and then the
            // next command is sent.
            super.onCharacteristicRead(gatt, characteristic);
            callbacks.onReceiveData(characteristic, currentUserIndex);
            continueWrite();
        }

        @Override
        protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            // The weight and body subscriptions started by writeCmd finish here, which releases
            // the queue.
            QNWspLogger.innerD("准备因为使能成功的结果继续队列");
            continueWrite();
        }

        @Override
        protected void onDeviceDisconnected() {
            // Cleared references make writeCmd's null checks fail after a disconnect, and make
            // requestMtu log an error instead of using the closed connection.
            timeReadWrite = null;
            userReadWrite = null;
            userGrand = null;
            userHeight = null;
            userBirthday = null;
            userAge = null;
            weightNotify = null;
            weightRead = null;
            bodyNotify = null;
            bodyRead = null;
            wifiWrite = null;
            wifiRead = null;
            userDefinedRead = null;
            userDefinedWrite = null;
            snRead = null;

            customerBgc = null;
            commandBgc = null;
            progressBgc = null;
            recvBgc = null;
            otaGatt = null;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            QNWspLogger.innerD("准备因为写入数据的结果继续队列");
            // One write completion advances the command queue first, then informs listeners, then
            // sends the next OTA packet.
            continueWrite();
            callbacks.onCharacteristicWrite(gatt, characteristic);
            continueOTAWrite();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // For example, a granted MTU of 517 gives 514 bytes per write; a failed request
                // falls back to 20, the payload of the default 23-byte MTU.
                MTU_SIZE_USE = mtu - 3;
            } else {
                MTU_SIZE_USE = 20;
            }
            callbacks.onMtuChanged(MTU_SIZE_USE);
        }
    }

    public void requestMtu() {
        // otaGatt exists only between discovery and disconnect.
        if (otaGatt != null) {
            otaGatt.requestMtu(MTU_SIZE);
        } else {
            QNWspLogger.e("otaGatt为null");
        }
    }

    //region OTA

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeOTAData(UUID uuid, byte[] data) {
        BluetoothGattCharacteristic bgc = null;
        // Maps each OTA UUID to its discovered characteristic; any other UUID leaves bgc null.
        if (OTAConst.UUID_OTA_RECV.equals(uuid)) {
            bgc = recvBgc;
        } else if (OTAConst.UUID_OTA_PROGRESS.equals(uuid)) {
            bgc = progressBgc;
        } else if (OTAConst.UUID_OTA_COMMAND.equals(uuid)) {
            bgc = commandBgc;
        } else if (OTAConst.UUID_OTA_CUSTOMER.equals(uuid)) {
            bgc = customerBgc;
        }
        // An unknown UUID or an undiscovered characteristic is logged, and the data is dropped.
        if (bgc != null) {
            BleCmd cmd = new BleCmd();
            cmd.setCharacteristics(bgc);
            cmd.setData(data);
            // latestOTACmd is null between writes, so continueOTAWrite sends the queue head right
            // away.
            otaQueue.add(cmd);
            continueOTAWrite();
        } else {
            QNWspLogger.e("writeData发送命令时bgc为null");
        }
    }
}
