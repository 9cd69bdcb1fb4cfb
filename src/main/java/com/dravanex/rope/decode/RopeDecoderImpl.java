package com.dravanex.rope.decode;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.rope.ble.RopeBleServiceManager;
import com.dravanex.rope.constant.RopeBatteryLevel;
import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.constant.RopeSportState;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;
import com.dravanex.rope.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Decodes rope notifications and builds its commands. Every frame is the command byte, its
 * payload and a one-byte sum of the bytes before it (ConvertUtils.cmdWithCheckSum); numbers are
 * big-endian.
 * <ul>
 * <li>0x10 realtime (17 bytes): state, mode, mode value(2), count(2), seconds(2), speed(2),
 * average speed(2), max speed(2), battery level.</li>
 * <li>0x30 stored record (19 bytes): total, index (1-based), UTC seconds(4, little-endian), mode,
 * mode value(2), count(2), seconds(2), average speed(2), max speed(2). Each record is
 * acknowledged with 0x31 and its index; the list is handed on when index reaches total.</li>
 * <li>0x21 / 0x23: result (1 = success) of set mode (0x20) / finish now (0x22).</li>
 * </ul>
 */
public class RopeDecoderImpl implements RopeDecoder {
    private static final String TAG = "RopeDecoderImpl";
    private final RopeDecoderCallback callback;
    /**
     * Records of one stored-data transfer, kept across decode calls until the last index arrives.
     * The list is unsynchronized, so decode must stay on one thread.
     */
    private final List<RopeMeasureData> storageList = new ArrayList<>();

    public RopeDecoderImpl(RopeDecoderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void decode(UUID uuid, byte[] data, RopeDevice device) {
        // Frames shorter than three bytes are dropped, and this also guarantees the data[1] that
        // 0x21 and 0x23 read.
        if (data == null || data.length < 3) {
            return;
        }
        // data[0] is a signed byte, but every command handled is below 0x80, so the case constants
        // still match.
        switch (data[0]) {
            case 0x10: {
                if (data.length < 17) {
                    return;
                }
                RopeMeasureData measureData = new RopeMeasureData();
                // The bytes passed to valueOfCode are signed, so 0x80 or above gives a negative
                // code and the fallback constant.
                measureData.setRopeSportState(RopeSportState.valueOfCode(data[1]));
                setModeValue(measureData, data[2], data[3], data[4]);
                measureData.setSkipCount(ConvertUtils.twoByte2Int(data[5], data[6]));
                measureData.setSkipTime(ConvertUtils.twoByte2Int(data[7], data[8]));
                measureData.setSkipCountPerMin(ConvertUtils.twoByte2Int(data[9], data[10]));
                measureData.setAverageCountPerMin(ConvertUtils.twoByte2Int(data[11], data[12]));
                measureData.setMaxCountPerMin(ConvertUtils.twoByte2Int(data[13], data[14]));
                measureData.setRopeBatteryLevel(RopeBatteryLevel.valueOfCode(data[15]));
                // Uses the weight set on the device, and a weight still at 0 is passed as it
                // stands.
                measureData.setCalorieCost(RopeBleServiceManager.calcCalorieCost(device.getUserWeight(),
                        measureData.getAverageCountPerMin(), measureData.getSkipTime()));
                callback.onGetRealTimeRopeMeasureData(measureData);
                break;
            }
            case 0x30: {
                if (data.length < 19) {
                    return;
                }
                int total = ConvertUtils.byte2Int(data[1]);
                int index = ConvertUtils.byte2Int(data[2]);
                RopeMeasureData measureData = new RopeMeasureData();
                // Stored records are finished sessions, so the state is set rather than read from
                // the frame.
                measureData.setRopeSportState(RopeSportState.END);
                measureData.setMeasureTime(ConvertUtils.secondBytes2Utc(data[3], data[4], data[5], data[6]));
                setModeValue(measureData, data[7], data[8], data[9]);
                measureData.setSkipCount(ConvertUtils.twoByte2Int(data[10], data[11]));
                measureData.setSkipTime(ConvertUtils.twoByte2Int(data[12], data[13]));
                measureData.setAverageCountPerMin(ConvertUtils.twoByte2Int(data[14], data[15]));
                measureData.setMaxCountPerMin(ConvertUtils.twoByte2Int(data[16], data[17]));
                measureData.setCalorieCost(RopeBleServiceManager.calcCalorieCost(device.getUserWeight(),
                        measureData.getAverageCountPerMin(), measureData.getSkipTime()));
                // A first record starts a new transfer, so a list left by a broken one is dropped.
                if (index <= 1) {
                    storageList.clear();
                }
                storageList.add(measureData);
                // The acknowledgement goes out before the end check, so the last record is
                // acknowledged too. For example, total 3 and index 3 sends 0x31 0x03 0x34, then
                // hands on three records.
                callback.onWriteBleData(ConvertUtils.cmdWithCheckSum(0x31, index));
                // A total of 0, or an index past total, also ends the transfer here.
                if (index >= total) {
                    QNLogUtils.logAndWrite(TAG, "跳绳存储数据接收完成，共 " + storageList.size() + " 条");
                    // A copy is handed on because the list is cleared right after.
                    callback.onGetStorageRopeMeasureDataList(new ArrayList<>(storageList));
                    storageList.clear();
                }
                break;
            }
            case 0x21:
                // Any byte other than 0x01 is reported as failure.
                callback.onSetRopeModeResult(data[1] == 0x01);
                break;
            case 0x23:
                callback.onFinishNowModeResult(data[1] == 0x01);
                break;
            default:
                break;
        }
    }

    /**
     * Only the countdown modes keep the two value bytes. In FREE they are read but dropped, and
     * the other countdown field stays 0.
     */
    private void setModeValue(RopeMeasureData measureData, byte mode, byte high, byte low) {
        RopeMode ropeMode = RopeMode.valueOfCode(mode);
        measureData.setRopeMode(ropeMode);
        int value = ConvertUtils.twoByte2Int(high, low);
        if (ropeMode == RopeMode.COUNT_DOWN_TIME) {
            measureData.setCountDownSetSecond(value);
        } else if (ropeMode == RopeMode.COUNT_DOWN_NUMBER) {
            measureData.setCountDownSetNumber(value);
        }
    }

    @Override
    public void setRopeMode(RopeMode ropeMode, int value) {
        // FREE always sends 0 whatever the caller passed. For example, COUNT_DOWN_TIME with 60
        // sends 0x20 0x01 0x00 0x3C followed by the checksum 0x5D.
        int modeValue = ropeMode == RopeMode.FREE ? 0 : value;
        callback.onWriteBleData(ConvertUtils.cmdWithCheckSum(0x20, ropeMode.getCode(),
                ConvertUtils.int2Bytes(modeValue, 2, false)));
    }

    @Override
    public void finishNowSportMode() {
        // The payload is always 0x01, so the frame is always 0x22 0x01 0x23.
        callback.onWriteBleData(ConvertUtils.cmdWithCheckSum(0x22, 0x01));
    }
}
