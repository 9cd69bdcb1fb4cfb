/*
 * Holds a height scale's GATT read and write characteristics and sends commands one at a time.
 * addCmd queues a command on the write characteristic and calls continueWrite, which sends the
 * head of the queue only while latestCmdUUID is null; writeData then sets latestCmdUUID and starts
 * a 2000 ms timeout. The write callback (after 50 ms), the descriptor-write callback and the
 * timeout clear latestCmdUUID and call continueWrite again, which drains the queue step by step.
 * Notifications, indications and reads go to ScaleBleManagerCallback.onReceiveData. setCp30A has
 * to be set before initCharacteristics runs, because it picks the service, the characteristics and
 * indicate versus notify.
 */
package com.dravanex.heightscale.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.constant.HeightScaleConstant;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnble.utils.TransUtil;
import com.dravanex.scale.model.BleCmd;
import com.dravanex.utils.QNHeightScaleLogger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * 身高秤蓝牙管理类，维护读写通道的特征值以及命令发送队列
 */
public class HeightScaleBleManager extends BleManager<HeightScaleBleManager.ScaleBleManagerCallback> implements AddCmd {

    //BleManager的回调接口，收到数据时回调
    public interface ScaleBleManagerCallback extends BleManagerCallbacks {
        /**
         * Called for every notification, indication and read; the receiver gets the raw
         * characteristic and must parse its value itself.
         */
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    //读写通道的特征值
    BluetoothGattCharacteristic yolandaReadBgc;
    /**
     * Both are set in initCharacteristics and set back to null in onDisconnected; while the write
     * one is null, addCmd and writeScaleData send nothing, and while the read one is null, readCmd
     * returns false.
     */
    BluetoothGattCharacteristic yolandaWriteBgc;
    //保存每次写入的命令的特征值uuid
    volatile String latestCmdUUID;
    //是否为CP30A身高秤
    boolean isCp30A;

    //构造函数，创建蓝牙管理实例
    HeightScaleBleManager(final Context context) {
        super(context);
    }

    //蓝牙任务队列
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();

    /**
     * latestCmdUUID works as a busy flag, and null means idle. Example: two addCmd calls in a row;
     * the first polls and writes, which sets the UUID; the second finds it non-null and only
     * queues, and is sent once the write callback clears the UUID. If writeCharacteristic fails,
     * the UUID goes back to null, but nothing here calls continueWrite again, so the rest of the
     * queue waits for the next trigger.
     */
    final void continueWrite() {

        if (latestCmdUUID == null) {//当前没有正在执行的命令
            if (!cmdQueue.isEmpty()) {
                BleCmd cmd = cmdQueue.poll();
                writeData(cmd.getCharacteristics(), cmd.getData());
            } else {
                latestCmdUUID = null; //如果队列清空了，则将当前的值复原
            }
        } else {//已经有了写入的uuid，需要等待当前任务完成
            QNHeightScaleLogger.innerD("latestCmdUUID不为空 等待任务完成");
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristics, byte[] data) {
        //维护当前写入数据的uuid，方便当前任务完成之后的唤醒
        latestCmdUUID = characteristics.getUuid().toString();
        characteristics.setValue(data);
        if (!writeCharacteristic(characteristics)) { //写入数据失败，清空当前的命令任务
            latestCmdUUID = null;
        } else { //写入命令成功，启动超时定时器，如果在一定时间内任务没有完成，同样执行命令清除和唤醒操作
            // The timeout is armed only for a write that was accepted; onCharacteristicWrite
            // removes it on completion.
            handler.postDelayed(writeDataTimeout, 2000);
        }
    }


    /**
     * Runs 2 s after an accepted write unless the completion task removed it first. It releases
     * the busy flag, logs pending commands as hex, and then either resumes the queue or, if the
     * service manager says the link is down, drops every pending command.
     */
    Runnable writeDataTimeout = new Runnable() {
        @Override
        public void run() {
            latestCmdUUID = null;
            QNHeightScaleLogger.innerD("特征值写入数据超时");
            if (!cmdQueue.isEmpty()) {
                QNHeightScaleLogger.innerD("------------------------剩余待发送命令 start------------------------");
                for (BleCmd cmd : cmdQueue) {
                    QNHeightScaleLogger.innerD(TransUtil.bytes2HexString(cmd.getData()));
                }
                QNHeightScaleLogger.innerD("------------------------剩余待发送命令 end------------------------");
            }
            if (HeightScaleBleServiceManager.getInstance(getContext()).isConnected()) { //如果还处于连接状态就继续发送数据
                QNHeightScaleLogger.innerD("超时，继续队列");
                continueWrite();
            } else { //已经处于断开状态，清空队列
                QNHeightScaleLogger.innerD("已断开，清除队列");
                cmdQueue.clear();
            }

        }
    };

    //直接写入数据，不经过命令队列
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void writeScaleData(byte[] data) {
        // Bypasses cmdQueue and latestCmdUUID, so this write can overlap a queued one, and no
        // timeout guards it.
        if (yolandaWriteBgc != null) {
            yolandaWriteBgc.setValue(data);
            writeCharacteristic(yolandaWriteBgc);
        }
    }

    // 发送命令
    @Override
    public void addCmd(byte[] data) {
        // Before discovery or after a disconnect, the command is dropped with an error log instead
        // of being queued for later.
        if (yolandaWriteBgc != null) {
            BleCmd bleCmd = new BleCmd();
            bleCmd.setCharacteristics(yolandaWriteBgc);
            bleCmd.setData(data);
            cmdQueue.add(bleCmd);
            continueWrite();
        } else {
            QNHeightScaleLogger.e("writeBleData发送命令时yolandaWriteBgc为null");
        }
    }

    //蓝牙接口的回调接口
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return bleManagerGattCallback;
    }

    /**
     * Supplies the GATT hooks that fill the characteristics, enable the read channel and move the
     * command queue forward.
     */
    private final BleManagerGattCallback bleManagerGattCallback = new BleManagerGattCallback() {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        protected boolean initCharacteristics(BluetoothGatt gatt) {
            BluetoothGattService service;
            // The CP30A flag picks a different service and characteristic UUID set; the rest of
            // the flow is the same.
            if (isCp30A) {
                service = gatt.getService(HeightScaleConstant.UUID_CP30A_HEIGHT_SCALE_SERVICES);
                setService(service);
                // setService is called even with a null service, and a missing service leaves both
                // characteristics unset, so the method returns false.
                if (service != null) {
                    //根据服务、读写uuid找到对应的读写特征值
                    yolandaReadBgc = getCharacteristic(gatt, HeightScaleConstant.UUID_CP30A_HEIGHT_SCALE_SERVICES, HeightScaleConstant.UUID_CP30A_HEIGHT_SCALE_READ);
                    yolandaWriteBgc = getCharacteristic(gatt, HeightScaleConstant.UUID_CP30A_HEIGHT_SCALE_SERVICES, HeightScaleConstant.UUID_CP30A_HEIGHT_SCALE_WRITE);
                }
            } else {
                service = gatt.getService(HeightScaleConstant.UUID_HEIGHT_SCALE_SERVICES);
                setService(service);
                if (service != null) {
                    //根据服务、读写uuid找到对应的读写特征值
                    yolandaReadBgc = getCharacteristic(gatt, HeightScaleConstant.UUID_HEIGHT_SCALE_SERVICES, HeightScaleConstant.UUID_HEIGHT_SCALE_READ);
                    yolandaWriteBgc = getCharacteristic(gatt, HeightScaleConstant.UUID_HEIGHT_SCALE_SERVICES, HeightScaleConstant.UUID_HEIGHT_SCALE_WRITE);
                }
            }
            //判断读写通道的特征值是否为空，不为空才能保证正常通讯
            return yolandaReadBgc != null && yolandaWriteBgc != null;
        }

        @Override
        protected Queue<Request> getInitRequests(final BluetoothGatt gatt) { //服务发现之后使能接收通道
            // Builds a single init request on the read characteristic; the resulting descriptor
            // write ends in onDescriptorWrite, which releases the queue for the first command.
            final Queue<Request> requests = new LinkedList<>();
            Request request;
            if (isCp30A) { //CP30A 使用的是indication读通道
                request = Request.newEnableIndicationsRequest(yolandaReadBgc);
            } else { //其余身高秤使用的notify读通道
                request = Request.newEnableNotificationsRequest(yolandaReadBgc);
            }
            requests.add(request);
            return requests;
        }

        //写入完成，延时后继续发送下一个命令
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The 50 ms delay spaces consecutive writes. status is not checked, so a failed write
            // moves the queue forward just like a good one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    latestCmdUUID = null;
                    QNHeightScaleLogger.innerD("特征值写入数据成功，继续队列");
                    // The pending timeout is removed here so it cannot clear the flag again or
                    // start a second continueWrite for the same command.
                    handler.removeCallbacks(writeDataTimeout);
                    continueWrite();
                }
            }, 50);
        }

        @Override
        protected void onNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onNotification(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onIndication(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onIndication(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onRead(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
            // The busy flag is not cleared here, so this only sends the next command if no write
            // is pending.
            continueWrite();
        }

        @Override
        protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            //使能完成后清除当前任务的uuid，继续发送队列中的命令
            latestCmdUUID = null;
            // The flag was cleared just above because the enable request itself counted as the
            // in-flight task.
            QNHeightScaleLogger.innerD("特征值使能成功，继续队列");
            continueWrite();
        }

        @Override
        protected void onDisconnected() {
            //蓝牙连接断开时清空两个读写特征值
            yolandaReadBgc = null;
            // Commands already queued stay in cmdQueue; only the write timeout clears them once it
            // sees the link is down.
            yolandaWriteBgc = null;
        }
    };

    @Override
    protected void initDeviceAddress() {
        // Sets the inherited deviceAddress to one fixed string, so every instance reports the same
        // value.
        deviceAddress = "HEIGHT_SCALE";
    }

    /**
     * The read skips the command queue; its data arrives in onRead, which forwards it and then
     * tries the next queued command.
     */
    public boolean readCmd() {
        if (yolandaReadBgc != null) {
            return readCharacteristic(yolandaReadBgc);
        }
        return false;
    }

    /**
     * Read only in initCharacteristics and getInitRequests, so a change takes effect at the next
     * service discovery.
     */
    public void setCp30A(boolean CP30A) {
        isCp30A = CP30A;
    }
}
