/*
 * Decodes each value by the UUID it came from. On 8A21, packets starting with 0x10 carry a live
 * weight (subtype 0) or a stable weight (subtype 1), and other subtypes are queued. A 0x84 packet
 * on 8A82 restarts the queue with itself, and when an 8A22 packet arrives as the third queued
 * packet, the set is decoded into a user and a measurement. The 8A20 read reply schedules a time
 * sync on the main thread, and the sync bytes go out through the callback. measureState is
 * reported only when it changes.
 */
package com.dravanex.scale.other.medisans.decode;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.other.medisans.constant.MedisansDataType;
import com.dravanex.scale.other.medisans.model.MedisansMesureData;
import com.dravanex.scale.other.medisans.model.MedisansScaleUser;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNMedisansLogger;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MedisansDecoderImpl implements MedisansDecoder {
    /**
     * Bound to the main looper, so syncTime runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first stable weight and never reset here; only the first stable weight per
     * decoder instance is reported.
     */
    private boolean hasSendStableWeight;
    /**
     * Starts at 1, so a first change to state 1 is not reported.
     */
    protected int measureState = 1;
    private MedisansDecoderCallback medisansDecoderCallback;
    /**
     * Holds a partial packet set between arrivals: the user packet, then the record packet, then
     * the composition packet.
     */
    private ConcurrentLinkedQueue<byte[]> measureDatas = new ConcurrentLinkedQueue<>();

    public MedisansDecoderImpl(MedisansDecoderCallback medisansDecoderCallback) {
        this.medisansDecoderCallback = medisansDecoderCallback;
    }

    /**
     * measureBytes is the 14-byte record packet (highest index read 13) and compositionBytes the
     * 15-byte packet (highest index 14); the length check before the call keeps every index in
     * range. Weight uses factor 0.01 and the fat, bone, water, muscle and BMI values use 0.1.
     */
    private MedisansMesureData decodeMeasureData(byte[] measureBytes, byte[] compositionBytes) {
        MedisansMesureData medisansMesureData = new MedisansMesureData();
        medisansMesureData.setUserIndex(ConvertUtils.byte2Int(measureBytes[2]));
        // Subtype 4 marks a stored record; any other subtype counts as END, which moves the state
        // to 9.
        if (measureBytes[3] == 4) {
            medisansMesureData.setDataType(MedisansDataType.STORAGE);
        } else {
            medisansMesureData.setDataType(MedisansDataType.END);
        }

        medisansMesureData.setWeight(ConvertUtils.twoByte2Double(measureBytes[4], measureBytes[5], 0.01));
        medisansMesureData.setRes50Hz(ConvertUtils.twoByte2Int(measureBytes[6], measureBytes[7]));
        medisansMesureData.setRes500Hz(ConvertUtils.twoByte2Int(measureBytes[8], measureBytes[9]));
        medisansMesureData.setMeasureTime(ConvertUtils.secondBytes2Utc(measureBytes[10], measureBytes[11], measureBytes[12], measureBytes[13]));
        medisansMesureData.setFatRate(ConvertUtils.twoByte2Double(compositionBytes[3], compositionBytes[4], 0.1));
        medisansMesureData.setBone(ConvertUtils.twoByte2Double(compositionBytes[5], compositionBytes[6], 0.1));
        medisansMesureData.setWaterRate(ConvertUtils.twoByte2Double(compositionBytes[7], compositionBytes[8], 0.1));
        medisansMesureData.setMuscleRate(ConvertUtils.twoByte2Double(compositionBytes[9], compositionBytes[10], 0.1));
        medisansMesureData.setBmi(ConvertUtils.twoByte2Double(compositionBytes[11], compositionBytes[12], 0.1));
        medisansMesureData.setBmr(ConvertUtils.twoByte2Int(compositionBytes[13], compositionBytes[14]));
        return medisansMesureData;
    }

    /**
     * Reads indices 2 to 9 of the 10-byte user packet; the height's raw two-byte value is divided
     * by 10.
     */
    private MedisansScaleUser decodeMeasureUser(byte[] userBytes) {
        MedisansScaleUser medisansScaleUser = new MedisansScaleUser();
        medisansScaleUser.setUserIndex(ConvertUtils.byte2Int(userBytes[2]));
        medisansScaleUser.setSetValue1(ConvertUtils.byte2Int(userBytes[3]));
        medisansScaleUser.setSetValue2(ConvertUtils.byte2Int(userBytes[4]));
        medisansScaleUser.setSex(ConvertUtils.byte2Int(userBytes[5]));
        medisansScaleUser.setAge(ConvertUtils.byte2Int(userBytes[6]));
        medisansScaleUser.setHeight(ConvertUtils.twoByte2Int(userBytes[7], userBytes[8]) / 10);
        medisansScaleUser.setAlgorithm(ConvertUtils.byte2Int(userBytes[9]));
        return medisansScaleUser;
    }

    @Override
    public void changeMeasureState(int measureState) {
        // Repeated states are dropped, so listeners see each transition once.
        if (this.measureState == measureState) {
            return;
        }
        this.measureState = measureState;
        if (this.medisansDecoderCallback != null) {
            this.medisansDecoderCallback.onMeasureStateChange(measureState);
        }

    }

    @Override
    public void decodeData(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }
        // Lowercased so the lowercase case labels match whatever case the UUID string has.
        String uuidString = uuid.toString().toLowerCase();
        boolean timeSet = true;
        switch (uuidString) {
            case "00008a21-0000-1000-8000-00805f9b34fb":
                // Packets shorter than 4 bytes or not starting with 0x10 are dropped.
                if (data.length > 3 && data[0] == 0x10) {
                    if (data[3] == 0x00) {
                        // The weight sits in bytes 4 and 5, so shorter packets are dropped.
                        if (data.length < 6) {
                            return;
                        }
                        changeMeasureState(6);
                        double weightKg3 = ConvertUtils.twoByte2Double(data[4], data[5], 0.01d);
                       medisansDecoderCallback.onGetRealTimeWeight(weightKg3);
                        return;
                    }

                    // The break leads to the add after the switch, which places this record packet
                    // second in the queue.
                    if (data[3] != 0x01) {
                        // other packets of this kind are queued with the measurement packets
                        break;
                    }

                    if (data.length < 6) {
                        return;
                    }

                    QNMedisansLogger.innerI("正在测量体脂");
                    // Each subtype-1 packet sets state 7, but the weight is reported only once.
                    changeMeasureState(7);
                    if (!this.hasSendStableWeight) {
                        this.hasSendStableWeight = true;
                        double weightKg2 = ConvertUtils.twoByte2Double(data[4], data[5], 0.01);
                        this.medisansDecoderCallback.getStableWeightData(weightKg2, 0);
                        return;
                    }
                    return;
                }
                return;
            case "00008a22-0000-1000-8000-00805f9b34fb":  //ble_indicate_8A22
                this.measureDatas.add(data);
                // The 8A22 packet must arrive third. Any other queue size when it arrives discards
                // the whole queue, so a lost earlier packet drops that measurement.
                if (this.measureDatas.size() == 3) {
                    byte[] bytes1 = this.measureDatas.poll();
                    byte[] bytes2 = this.measureDatas.poll();
                    byte[] bytes3 = this.measureDatas.poll();
                    // Expected sizes are 10 bytes for the user, 14 for the record and 15 for the
                    // composition; checking them first keeps the decoders' index reads in bounds.
                    if (bytes1.length != 10 || bytes2.length != 14 || bytes3.length != 15) {
                        this.measureDatas.clear();
                        QNMedisansLogger.e("测量数据长度异常");
                        return;
                    }

                    MedisansScaleUser medisansScaleUser = this.decodeMeasureUser(bytes1);
                    MedisansMesureData medisansMesureData = this.decodeMeasureData(bytes2, bytes3);
                    // State 9 is reported before the data itself for END records.
                    if (medisansMesureData.getDataType() == MedisansDataType.END) {
                        this.changeMeasureState(9);
                    }

                    this.medisansDecoderCallback.onGetMeasureData(medisansScaleUser, medisansMesureData);
                } else {
                    QNMedisansLogger.e("测量数据包数异常！" + this.measureDatas.size());
                    this.measureDatas.clear();
                    return;
                }

                return;
            case "00008a82-0000-1000-8000-00805f9b34fb":
                if (data.length == 0) {
                    return;
                }
                byte firstByte = data[0];
                // Packets starting with 33 are logged as the time-set result, which counts as
                // success only when there are at least 3 bytes and the third byte is 1.
                if (firstByte == 33) {
                    if (data.length < 3 || data[2] != 1) {
                        timeSet = false;
                    }

                    QNMedisansLogger.innerD("设置时间结果 " + timeSet);
                } else if (ConvertUtils.byte2Int(firstByte) == 0x84) {
                    // Clearing first and then adding this packet after the switch makes it the
                    // first of a new three-packet set.
                    this.measureDatas.clear();
                    // the packet itself starts the new measurement queue
                    break;
                }


                return;
            case "00008a20-0000-1000-8000-00805f9b34fb":
                // Every 8A20 read reply triggers a sync 200 ms later.
                this.mHandler.postDelayed(()-> {
                    syncTime(); return;
                }, 200L);
                return;
            default:
                return;
        }
        // Reached only through the break paths: 8A21 packets of other subtypes and 0x84 packets on
        // 8A82.
        this.measureDatas.add(data);
    }

    @Override
    public void syncTime() {
        // Combines the value 32 with the byte form of the current Unix time in seconds; the
        // callback queues the result on the BLE manager's write queue.
        byte[] bytes = ConvertUtils.objectArrayConvertToByteArray(32, ConvertUtils.secondUtc2Bytes(System.currentTimeMillis() / 1000));
        QNMedisansLogger.innerI("同步时间");
        medisansDecoderCallback.onWriteBleData(bytes);
    }
}
