/*
 * Runs a firmware upgrade over BLE. The constructor splits the file into 4096-byte sectors.
 * postCommandStart writes a 20-byte START command carrying the file length. When an ACK on the
 * command characteristic accepts it, a background thread streams each sector in packets. Each
 * packet write blocks until onCharacteristicWrite for the receive characteristic signals
 * binCondition. After each sector, the thread waits for a sector ack that decodeData puts into
 * binAckQueue. A bad ack reports failure and stops; otherwise an END command follows the last
 * sector. onMtuChanged must set packetSize before the START is accepted, because packetSize sizes
 * every data packet.
 */
package com.dravanex.scale.decoder.ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.constant.OTAConst;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.ota.OTAPacketParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class OTADecoderImpl extends MeasureDecoder implements OTADecoder {
    private static final String TAG = "OTADecoderImpl";

    // 命令包ID(START发起固件升级，END结束固件升级，ACK响应START或END的命令包)
    private static final int COMMAND_ID_START = 0x01;
    private static final int COMMAND_ID_END = 0x02;
    private static final int COMMAND_ID_ACK = 0x03;

    // 命令包的ACK状态(接受或拒绝升级)
    private static final int COMMAND_ACK_ACCEPT = 0x00;
    private static final int COMMAND_ACK_REFUSE = 0x01;

    // 固件数据包的ACK状态(成功、CRC校验失败、扇区序号错误、报文长度错误)
    private static final int BIN_ACK_SUCCESS = 0x00;
    /**
     * Only BIN_ACK_SUCCESS is compared against; any other status fails the upgrade the same way.
     */
    private static final int BIN_ACK_CRC_ERROR = 0x01;
    private static final int BIN_ACK_SECTOR_INDEX_ERROR = 0x02;
    private static final int BIN_ACK_PAYLOAD_LENGTH_ERROR = 0x03;

    /**
     * OTA文件数据
     */
    private byte[] otaFileData;

    /**
     * Full packet size, including the 3-byte header; the payload per packet is packetSize - 3. For
     * example, 20 gives 17-byte payloads.
     */
    private int packetSize;

    private OTADecoderCallback otaDecoderCallback;

    /**
     * decodeData adds to this queue on the notification side, and the upload thread removes from
     * it with a blocking take, one entry per sector.
     */
    private LinkedBlockingQueue<byte[]> binAckQueue = new LinkedBlockingQueue<>();

    /**
     * writeOTAFile holds this lock from before the write until await releases it. A write callback
     * on another thread therefore waits for the lock, and its signal reaches the waiting writer
     * instead of being lost.
     */
    private ReentrantLock binLock = new ReentrantLock();

    private Condition binCondition = binLock.newCondition();

    private ArrayList<byte[]> sectors;

    // region OTADecoderImpl

    public OTADecoderImpl(BleScale bleScale, byte[] otaData, OTADecoderCallback callback) {
        // No user is passed, since an upgrade involves no measurement.
        super(bleScale, null, callback);
        this.sectors = new ArrayList<>();
        this.otaFileData = otaData;
        this.otaDecoderCallback = callback;
        initSectors();
    }

    /**
     * Builds a 20-byte packet: the command id as two little-endian bytes, ext copied from offset
     * 2, and a CRC over bytes 0 to 17 stored little-endian in bytes 18 and 19. ext must fit in 16
     * bytes; unused bytes stay 0.
     */
    private byte[] fetchCommandPacket(int cmdId, byte[] ext) {
        byte[] command = new byte[0x14];
        command[0] = (byte) (cmdId & 0xFF);
        command[1] = (byte) (cmdId >> 8 & 0xFF);
        int otaBytesLen = ext.length;
        System.arraycopy(ext, 0, command, 2, otaBytesLen);
        int checksum = OTAPacketParser.crc(command, 0, 18);
        command[18] = (byte) (checksum & 0xFF);
        command[19] = (byte) (checksum >> 8 & 0xFF);
        return command;
    }

    /**
     * Reads the file 4096 bytes at a time, and copyOf trims the final short read. For example,
     * 10000 bytes give sectors of 4096, 4096 and 1808 bytes; an empty file gives none.
     */
    private void initSectors() {
        sectors.clear();
        try {
            InputStream in = new ByteArrayInputStream(otaFileData);
            int sectorLength = 0x1000;
            byte[] sectorBuffer = new byte[sectorLength];
            int len;
            //按照从指定的字节数组中读取到buf并返回读取的长度
            while ((len = in.read(sectorBuffer)) != -1) {
                byte[] sector = Arrays.copyOf(sectorBuffer, len);
                sectors.add(sector);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void parseCommandPacket(byte[] data) {
        if (data.length < 2) {
            return;
        }
        // Ids are 16-bit little-endian; only ACK packets are handled, with the acked command id in
        // bytes 2 and 3 and the status in bytes 4 and 5.
        int cmdId = (data[1] << 8 & 0xFF00) | (data[0] & 0xFF);
        switch (cmdId) {
            case COMMAND_ID_ACK:
                if (data.length < 6) {
                    break;
                }
                int commandId = (data[3] << 8 & 0xFF00) | (data[2] & 0xFF);
                int commandAck = (data[5] << 8 & 0xFF00) | (data[4] & 0xFF);
                switch (commandId) {
                    case COMMAND_ID_START:
                        receiveCommandStartAck(commandAck);
                        break;
                    case COMMAND_ID_END:
                        receiveCommandEndAck(commandAck);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * With an empty ext, bytes 2 to 17 are zero. Progress 100 and the end notice are reported
     * before the command is written.
     */
    private void postCommandEnd() {
        byte[] command = fetchCommandPacket(COMMAND_ID_END, new byte[0]);
        otaDecoderCallback.onProgressOTA(100);
        otaDecoderCallback.onEndOTA();
        otaDecoderCallback.onWriteOTAData(OTAConst.UUID_OTA_COMMAND, command);
    }

    /**
     * Runs on the executor thread. Packets are numbered from 0, and the last packet of a sector is
     * numbered -1 and carries the CRC of the whole sector. With packetSize 20, a 4096-byte sector
     * gives 240 packets of 17 bytes numbered 0 to 239, then a 16-byte last packet.
     */
    private void postOTAFileData() throws IOException {
        int count = sectors.size();
        int sectorIndex = 0;
        int payloadBufferLen = packetSize - 3;
        byte[] payloadBuffer = new byte[payloadBufferLen];
        while (sectorIndex < count) {
            byte[] sector = sectors.get(sectorIndex);
            InputStream in = new ByteArrayInputStream(sector);
            int payloadNumber = 0;
            int sectorCRC = 0;
            int len;
            while ((len = in.read(payloadBuffer)) != -1) {
                // The last packet is detected when nothing remains after the read, so a sector
                // whose length is an exact multiple of the payload size still ends with -1.
                if (in.available() == 0) {
                    sectorCRC = OTAPacketParser.crc(sector);
                    payloadNumber = -1;
                }
                writeOTAFile(payloadBuffer, len, sectorIndex, payloadNumber, sectorCRC);
                payloadNumber++;
                otaDecoderCallback.onUpgradingOTA();
            }

            // A missing, mismatched or failed ack stops the upload before END is sent.
            if (!takeSectorAck(sectorIndex)) {
                otaDecoderCallback.onFailOTA();
                return;
            }
            // Progress is reported before the index moves on, so 3 sectors report 0, 33 and 66,
            // and postCommandEnd then reports 100.
            otaDecoderCallback.onProgressOTA(sectorIndex * 100 / count);
            sectorIndex++;
        }
        postCommandEnd();
    }

    private void receiveCommandEndAck(int commandAckStatus) {
    }

    /**
     * A refusal does nothing. Acceptance moves the upload off the callback thread, because the
     * upload blocks on writes and acks.
     */
    private void receiveCommandStartAck(int commandAckStatus) {
        if (commandAckStatus == COMMAND_ACK_ACCEPT) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        postOTAFileData();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void signalWriteOTAFile() {
        binLock.lock();
        binCondition.signal();
        binLock.unlock();
    }

    /**
     * Blocks until an ack arrives. The ack holds the sector index in bytes 0 and 1 and the status
     * in bytes 2 and 3, both little-endian. Both must match, and an interrupt counts as failure.
     */
    private boolean takeSectorAck(int sectorIndex) {
        try {
            byte[] sectorAck = binAckQueue.take();
            if (sectorAck.length < 4) {
                return false;
            }
            int idx = (sectorAck[1] << 8 & 0xFF00) | (sectorAck[0] & 0xFF);
            if (idx != sectorIndex) {
                return false;
            }
            int ack = (sectorAck[3] << 8 & 0xFF00) | (sectorAck[2] & 0xFF);
            return ack == BIN_ACK_SUCCESS;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean writeOTAFile(byte[] payload, int len, int sectorIndex, int payloadNumber, int sectorCRC) {
        binLock.lock();
        boolean isCompleted = true;
        // | 扇区号 | 序号 | 负载 | 扇区CRC |
        // | 2/字节 | 1/字节 | 0-(packetSize-3)/字节 | 2/字节(仅最后一包) |
        int bytesNumber = (payloadNumber == -1) ? len + 5 : len + 3;
        byte[] otaFileBytes = new byte[bytesNumber];
        otaFileBytes[0] = (byte) (sectorIndex & 0xFF);
        otaFileBytes[1] = (byte) (sectorIndex >> 8 & 0xFF);
        otaFileBytes[2] = (byte) payloadNumber;
        // 复制扇区负载(每包的数据)
        System.arraycopy(payload, 0, otaFileBytes, 3, len);
        // 复制扇区CRC(仅最后一包)
        if (payloadNumber == -1) {
            otaFileBytes[bytesNumber - 2] = (byte) (sectorCRC & 0xFF);
            otaFileBytes[bytesNumber - 1] = (byte) (sectorCRC >> 8 & 0xFF);
        }
        otaDecoderCallback.onWriteOTAData(OTAConst.UUID_OTA_RECV, otaFileBytes);
        try {
            // 等待特征值回调
            binCondition.await();
        } catch (InterruptedException e) {
            isCompleted = false;
            e.printStackTrace();
        }
        binLock.unlock();
        return isCompleted;
    }

    // endregion OTADecoderImpl

    // region OTADecoder interface

    public void postCommandStart() {
        // The length is sent as 4 little-endian bytes; for example, 10000 (0x2710) becomes 10 27
        // 00 00.
        long bytes = otaFileData.length;
        byte[] otaBytes = {
                (byte) (bytes & 0xFF),
                (byte) ((bytes >> 8) & 0xFF),
                (byte) ((bytes >> 16) & 0xFF),
                (byte) ((bytes >> 24) & 0xFF),
        };
        byte[] command = fetchCommandPacket(COMMAND_ID_START, otaBytes);
        otaDecoderCallback.onStartOTA();
        otaDecoderCallback.onWriteOTAData(OTAConst.UUID_OTA_COMMAND, command);
    }

    public void onMtuChanged(int packetSize) {
        this.packetSize = packetSize;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        // Only writes to the receive characteristic release the waiting writer; writes to the
        // command characteristic do not.
        if (OTAConst.UUID_OTA_RECV.equals(uuid)) {
            signalWriteOTAFile();
        }
    }

    // endregion OTADecoder interface

    // region QNDecoder interface

    @Override
    public void decode(UUID uuid, byte[] value) {
        decodeData(uuid, value);
    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {
        if (value == null) {
            return;
        }
        // Frames are routed by characteristic; progress and customer notifications are ignored.
        if (OTAConst.UUID_OTA_RECV.equals(uuid)) {
            // The queue is unbounded, so adding never blocks the notification thread.
            binAckQueue.add(value);
        } else if (OTAConst.UUID_OTA_PROGRESS.equals(uuid)) {
        } else if (OTAConst.UUID_OTA_COMMAND.equals(uuid)) {
            parseCommandPacket(value);
        } else if (OTAConst.UUID_OTA_CUSTOMER.equals(uuid)) {
        }
    }

    @Override
    public void sendFatAndBmiLevel(UUID uuid, double weight, int bmi, double fat, int age) {
    }

    @Override
    public void endAutomation() {
    }

    @Override
    public void doOnDestroy() {
    }

    // endregion QNDecoder interface
}
