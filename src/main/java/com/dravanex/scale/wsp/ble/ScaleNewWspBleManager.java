/*
 * Manages a BLE link to a scale that has a business service (ffa0, with four characteristics) and,
 * optionally, an OTA service. When the device is checked, isRequiredServiceSupported looks up all
 * characteristics and reports whether OTA is possible. The link is accepted only if the four
 * business characteristics exist. initGatt then asks to enable notifications on each read and OTA
 * characteristic it found. Business commands go through cmdQueue one at a time: latestCmd marks a
 * command in flight, and every read, write or descriptor completion calls continueWrite to send
 * the next one. OTA packets use a separate otaQueue. Received data goes to the callbacks together
 * with the user index of the last command that carried one.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

@SuppressWarnings("all")
public class ScaleNewWspBleManager extends BleManager<ScaleNewWspBleManager.ScaleNewWspBleManagerCallback>
        implements AddWSPCmd {

    /**
     * Thread-safe queues, so commands can be added from any thread while GATT callbacks drain
     * them.
     */
    private ConcurrentLinkedQueue<WspCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<BleCmd> otaQueue = new ConcurrentLinkedQueue<>();
    /**
     * Payload bytes that fit in one write; the default of 20 is the standard 23-byte ATT MTU minus
     * the 3-byte header.
     */
    int MTU_SIZE_USE = 20;

    @Nullable
    BluetoothGattCharacteristic businessNotify;
    @Nullable
    BluetoothGattCharacteristic businessRead;
    @Nullable
    BluetoothGattCharacteristic wifiNotify;
    @Nullable
    BluetoothGattCharacteristic wifiRead;
    @Nullable
    BluetoothGattService wspService;

    @Nullable
    BluetoothGatt otaGatt;

    @Nullable
    BluetoothGattCharacteristic recvBgc;
    @Nullable
    BluetoothGattCharacteristic progressBgc;
    @Nullable
    BluetoothGattCharacteristic commandBgc;
    @Nullable
    BluetoothGattCharacteristic customerBgc;

    /**
     * Sent along with every received value; writeCmd updates it only when a command carries an
     * index other than -1.
     */
    int currentUserIndex;

    /**
     * Non-null while a business command is in flight; addWspCmd starts sending only when it is
     * null.
     */
    private byte[] latestCmd;
    private byte[] latestOTACmd;

    private static final int MTU_SIZE = 517;
    /**
     * Hooks to the caller: OTA support, incoming data with user index, write completions and the
     * usable MTU payload size.
     */
    public interface ScaleNewWspBleManagerCallback extends BleManagerCallbacks {

        void onSupportBleOTA(boolean isSupport);

        void onReceiveData(BluetoothGattCharacteristic characteristic, int userIndex);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onMtuChanged(int mtu);
    }

    public ScaleNewWspBleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return bleManagerGattCallback;
    }

    @Override
    protected void initDeviceName() {
        deviceName = "WSP";
    }

    private BleManagerGattCallback bleManagerGattCallback = new BleManagerGattCallback() {

        // Builds one notification request for each characteristic found, in a fixed order, and
        // skips any that are missing.
        @Override
        protected Queue<Request> initGatt(@Nullable BluetoothGatt gatt) {

            Queue<Request> requests = new LinkedList<>();

            if (businessRead != null) {
                requests.add(
                        Request.newEnableNotificationsRequest(businessRead)
                );
            }

            if (wifiRead != null) {
                requests.add(
                        Request.newEnableNotificationsRequest(wifiRead)
                );
            }

            if (recvBgc != null) {
                requests.add(
                        Request.newEnableNotificationsRequest(recvBgc)
                );
            }

            if (progressBgc != null) {
                requests.add(
                        Request.newEnableNotificationsRequest(progressBgc)
                );
            }

            if (commandBgc != null) {
                requests.add(
                        Request.newEnableNotificationsRequest(commandBgc)
                );
            }

            if (customerBgc != null) {
                requests.add(
                        Request.newEnableNotificationsRequest(customerBgc)
                );
            }

            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(@Nullable BluetoothGatt gatt) {

            // The business characteristics are looked up only if the ffa0 service exists;
            // otherwise they keep their earlier values, which onDeviceDisconnected sets to null.
            wspService = gatt.getService(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"));
            if (wspService != null) {
                businessNotify = wspService.getCharacteristic(UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb"));
                businessRead = wspService.getCharacteristic(UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb"));
                wifiNotify = wspService.getCharacteristic(UUID.fromString("0000ffa3-0000-1000-8000-00805f9b34fb"));
                wifiRead = wspService.getCharacteristic(UUID.fromString("0000ffa4-0000-1000-8000-00805f9b34fb"));
            }

            // The raw gatt is kept so requestMtu can use it later.
            otaGatt = gatt;
            BluetoothGattService otaWspService = gatt.getService(OTAConst.UUID_OTA_SERVICES);
            recvBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_RECV);
            progressBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_PROGRESS);
            commandBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_COMMAND);
            customerBgc = getCharacteristic(gatt, OTAConst.UUID_OTA_SERVICES, OTAConst.UUID_OTA_CUSTOMER);

            checkService(wspService);
            checkService(otaWspService);

            // OTA counts as supported only when all four OTA characteristics were found; the link
            // does not depend on it.
            boolean isSupportOTA = recvBgc != null && progressBgc != null && commandBgc != null && customerBgc != null;

            ScaleNewWspBleManager.this.callbacks.onSupportBleOTA(isSupportOTA);

            return businessNotify != null && businessRead != null &&
                    wifiNotify != null && wifiRead != null;
        }

        // Only the business fields are cleared here; the OTA characteristics, otaGatt and both
        // queues keep their values.
        @Override
        protected void onDeviceDisconnected() {
            wifiRead = null;
            wifiNotify = null;
            businessRead = null;
            businessNotify = null;

            wspService = null;
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            ScaleNewWspBleManager.this.callbacks.onReceiveData(characteristic, currentUserIndex);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicIndicated(gatt, characteristic);
            ScaleNewWspBleManager.this.callbacks.onReceiveData(characteristic, currentUserIndex);
        }

        // A read is itself a queued command (ffa2/ffa4), so when it completes the next command is
        // sent.
        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            ScaleNewWspBleManager.this.callbacks.onReceiveData(characteristic, currentUserIndex);
            continueWrite();
        }

        // Completed descriptor writes also move the command queue forward.
        @Override
        protected void onDescriptorWrite(@NonNull BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            continueWrite();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The business queue moves forward first, then the caller is told, then the next OTA
            // packet, if any, is sent.
            continueWrite();
            ScaleNewWspBleManager.this.callbacks.onCharacteristicWrite(gatt, characteristic);
            continueOTAWrite();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // On success the 3-byte ATT header is taken off, so a granted 517 gives 514 usable
            // bytes; any failure falls back to 20.
            MTU_SIZE_USE = status == BluetoothGatt.GATT_SUCCESS ? mtu - 3 : 20;
            ScaleNewWspBleManager.this.callbacks.onMtuChanged(MTU_SIZE_USE);
        }
    };

    /**
     * Sends one queued OTA packet when latestOTACmd is null; an empty queue leaves it null.
     */
    final void continueOTAWrite() {
        if (latestOTACmd == null) {
            if (!otaQueue.isEmpty()) {
                BleCmd bleCmd = otaQueue.poll();
                sendOTAData(bleCmd.getCharacteristics(), bleCmd.getData());
            } else {
                latestOTACmd = null;
            }
        }
    }


    /**
     * Sends the next queued command, or clears latestCmd when the queue is empty so the next
     * addWspCmd starts sending again.
     */
    final void continueWrite() {
        if (!cmdQueue.isEmpty()) {
            WspCmd cmd = cmdQueue.poll();
            writeCmd(cmd.getUuid(), cmd.getData(), cmd.getUserIndex());
        } else {
            latestCmd = null;
        }
    }

    @SuppressWarnings("unchecked")
    private void sendOTAData(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data != null)
            latestOTACmd = data;

        // sendOTAData sets latestOTACmd to null again right after the write call, whatever the
        // result.
        characteristic.setValue(data);
        boolean sendResult = writeCharacteristic(characteristic);
        latestOTACmd = null;
        if (!sendResult) {
            QNWspLogger.innerE("sendOTAData发送命令时失败 -> " + ConvertUtils.bytesToHexStr(data));
        }
    }

    /**
     * The uuid picks the target: ffa1 and ffa3 write the data, while ffa2 and ffa4 read and ignore
     * it. Because latestCmd is set only for non-null data, a read with null data leaves it
     * unchanged.
     */
    private void writeCmd(String uuid, byte[] data, int userIndex) {
        if (data != null)
            latestCmd = data;

        boolean sendResult = false;

        switch (uuid) {
            case "0000ffa1-0000-1000-8000-00805f9b34fb":
                // 读写的服务
                if (businessNotify != null) {
                    businessNotify.setValue(data);
                    sendResult = writeCharacteristic(businessNotify);
                }
                break;

            case "0000ffa2-0000-1000-8000-00805f9b34fb":
                // read
                if (businessRead != null) {
                    sendResult = readCharacteristic(businessRead);
                }
                break;

            case "0000ffa3-0000-1000-8000-00805f9b34fb":
                // 读写的服务
                if (wifiNotify != null) {
                    wifiNotify.setValue(data);
                    sendResult = writeCharacteristic(wifiNotify);
                }
                break;

            case "0000ffa4-0000-1000-8000-00805f9b34fb":
                // read
                if (wifiRead != null) {
                    sendResult = readCharacteristic(wifiRead);
                }
                break;
        }
        QNWspLogger.innerD(ConvertUtils.bytesToHexStr(data) + " sendResult=" + sendResult);
        // On an unknown uuid, a missing characteristic or a rejected call, latestCmd is cleared.
        // The queue then waits for the next addWspCmd instead of a completion callback.
        if (!sendResult) {
            latestCmd = null;
        }
        if (-1 != userIndex) {
            this.currentUserIndex = userIndex;
        }
    }

    @Override
    public void addWspCmd(WspCmd wspCmd) {
        cmdQueue.offer(wspCmd);
        if (latestCmd == null) {
            continueWrite();
        }
    }

    /**
     * Only the two write characteristics (ffa1, ffa3) are passed to disableNotifications; the read
     * ones are left as they are.
     */
    public void closeAllNotifyOrIndication() {
        if (businessNotify != null) {
            disableNotifications(businessNotify);
        }
        if (wifiNotify != null) {
            disableNotifications(wifiNotify);
        }
    }

    /**
     * Needs otaGatt, which is set during the service check; the granted size is reported through
     * onMtuChanged.
     */
    public void requestMtu() {
        if (otaGatt != null) {
            otaGatt.requestMtu(MTU_SIZE);
        } else
            QNWspLogger.e("otaGatt为null");
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeOTAData(UUID uuid, byte[] data) {
        // Maps the UUID to the matching OTA characteristic; an unknown UUID, or one not found on
        // the device, is logged and the data is dropped.
        BluetoothGattCharacteristic bgc = null;
        if (OTAConst.UUID_OTA_RECV.equals(uuid)) {
            bgc = recvBgc;
        } else if (OTAConst.UUID_OTA_PROGRESS.equals(uuid)) {
            bgc = progressBgc;
        } else if (OTAConst.UUID_OTA_COMMAND.equals(uuid)) {
            bgc = commandBgc;
        } else if (OTAConst.UUID_OTA_CUSTOMER.equals(uuid)) {
            bgc = customerBgc;
        }

        if (bgc != null) {
            BleCmd bleCmd = new BleCmd();
            bleCmd.setCharacteristics(bgc);
            bleCmd.setData(data);
            otaQueue.add(bleCmd);

            continueOTAWrite();
        } else
            QNWspLogger.e("writeData发送命令时bgc为null");
    }

}
