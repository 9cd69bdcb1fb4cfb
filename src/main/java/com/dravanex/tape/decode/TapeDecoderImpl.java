/*
 * Rebuilds 20-byte packets that start with '*' (42) and end with '\n' (10) from chunks that may
 * split them, keeping partial bytes in buffer between calls. Each complete packet yields a unit, a
 * byte-17 flag and a five-byte value, which go into a TapeMeasureResult reported through the
 * callback. Results whose byte 17 is 83 are filtered: the same value reported again within 900 ms
 * is dropped. Byte 15 equal to 49 asks the callback to disconnect.
 */
package com.dravanex.tape.decode;

import com.dravanex.tape.constant.TapeConst;
import com.dravanex.tape.model.TapeMeasureResult;
import com.dravanex.tape.model.TapeUser;
import com.dravanex.tape.util.QNTapeLogger;
import com.dravanex.tape.util.TapeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TapeDecoderImpl implements TapeDecoder {

    /**
     * Holds a packet started in an earlier chunk; it only ever begins with a chunk whose first
     * byte is 42.
     */
    private List<Byte> buffer = new ArrayList<>();

    private TapeDecoderCallback tapeDecoderCallback;

    private TapeUser tapeUser;

    private TapeMeasureResult tapeMeasureResult;

    /**
     * Holds at most one entry, the last filtered value mapped to its report time in ms, because
     * getMeasureData clears the map before each put.
     */
    private Map<String, String> currentData = new HashMap<>();

    public TapeDecoderImpl(TapeUser tapeUser, TapeDecoderCallback tapeDecoderCallback) {
        this.tapeUser = tapeUser;
        this.tapeDecoderCallback = tapeDecoderCallback;
        buffer.clear();
    }

    /**
     * Records the value and time, then reports the result; the dedup checks in decode rely on this
     * record.
     */
    private void getMeasureData(Map<String, String> currentData, String value, TapeMeasureResult tapeMeasureResult, Date date) {
        currentData.clear();
        currentData.put(value, String.valueOf(date.getTime()));
        tapeDecoderCallback.onGetMeasureTapeResult(tapeMeasureResult);
    }

    /**
     * 返回数组中某个字节第一次出现的位置，不存在时返回-1
     */
    private int isContain(byte[] key, byte data) {
        if (key.length > 0) {
            for (int i = 0; i < key.length; i++) {
                if (key[i] == data) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isValidData(final byte[] packet) {
        return packet.length == 20 &&
                packet[0] == '*' && packet[19] == '\n';
    }

    @Override
    public void decode(UUID characteristicUUID, byte[] readData) {

        // Null or empty input is ignored.
        if (readData == null || readData.length == 0) {
            return;
        }

        byte[] data = new byte[0];

        // A whole packet in one chunk wins over any partial packet, which is discarded.
        if (isValidData(readData)){
            data = new byte[20];
            System.arraycopy(readData ,0 ,data, 0, 20);
            buffer.clear();
        }else {
            // A chunk starting with 42 is added to buffer, and decoding waits for a later chunk
            // that holds the '\n'. For example, a packet split 12 + 8 is stored here, then
            // completed when the 8-byte chunk arrives with '\n' at index 7.
            if (readData[0] == 42) {
                for (int i = 0; i < readData.length; i++) {
                    buffer.add(readData[i]);
                }
                return;
            }
            // A chunk that neither starts with 42 nor follows buffered bytes leaves data empty, so
            // no result is made.
            int index = isContain(readData, (byte) 10);
            // index >= 0 lets the '\n' be any byte of the chunk, the first one too.
            if (!buffer.isEmpty() && index >= 0) {
                for (int i = 0; i <= index; i++) {
                    buffer.add(readData[i]);
                }
                if (isValidData(buffer)) {
                    data = new byte[20];
                    for (int j = 0; j < buffer.size(); j++) {
                        data[j] = buffer.get(j);
                    }
                }else {
                    // Assembled bytes that are not exactly 20 long or do not end in '\n' are
                    // thrown away.
                    buffer.clear();
                    return;
                }
                buffer.clear();

                // Bytes after the '\n' are kept only if they start the next packet; this chunk's
                // packet is still decoded below.
                if (readData.length > index + 1) {
                    // Leftover bytes are buffered only if they begin with 42; otherwise they are
                    // dropped.
                    if (readData[index + 1] == 42) {
                        for (int k = index + 1; k < readData.length; k++) {
                            buffer.add(readData[k]);
                        }
                    } else {
                        buffer.clear();
                    }
                }
            }
        }

        // A zero-length data means no complete packet was assembled in this call.
        if (data.length == 20){
            if (data[0] != 42) {
                QNTapeLogger.e("协议错误，智能卷尺测量失败");
            } else if (data[15] == 49){
                tapeDecoderCallback.disConnect();
                return;
            } else {
                boolean isUnStable;
                int unitType;
                byte unit = data[18];
                isUnStable = (data[17] & 0xFF) == 83;
                // Bytes 1 to 5 become ten hex digits, for example 00 01 23 45 67 gives
                // "0001234567", which TapeUtils turns into a length in the packet's unit.
                String tapeValue = String.format("%02X%02X%02X%02X%02X", data[1], data[2], data[3], data[4], data[5]);
                if (unit == 77) {
                    unitType = TapeConst.UNIT_CM;
                } else if (unit == 73) {
                    unitType = TapeConst.UNIT_INCH;
                } else {
                    // An unknown unit byte falls back to cm, and the error is logged.
                    unitType = TapeConst.UNIT_CM;
                    QNTapeLogger.e("未识别的测量单位");
                }
                Date date = Calendar.getInstance().getTime();
                tapeMeasureResult = new TapeMeasureResult();
                tapeMeasureResult.setMac(tapeUser.getMac());
                tapeMeasureResult.setUserId(tapeUser.getUserId());
                tapeMeasureResult.setInternalModel(tapeUser.getInternalModel());
                tapeMeasureResult.setBluetoothName(tapeUser.getBluetoothName());
                tapeMeasureResult.setMeasureDate(date);
                tapeMeasureResult.setUnit(unitType);
                tapeMeasureResult.setValue(TapeUtils.convertToTapeValue(tapeValue, unitType));
                // The byte-17 flag is stored as the result's save flag.
                tapeMeasureResult.setSave(isUnStable);
                if (isUnStable) {
                    String dataValue;
                    // Inch readings are converted to cm for the dedup key, so the same length
                    // compares equal in either unit.
                    if (unitType == TapeConst.UNIT_INCH) {
                        dataValue = String.valueOf(TapeUtils.inchToCm(TapeUtils.convertToTapeValue(tapeValue, unitType)));
                    } else {
                        dataValue = String.valueOf(TapeUtils.convertToTapeValue(tapeValue, unitType));
                    }
                    // A result is reported if there is no record yet, the value differs from the
                    // last one, or 900 ms or more have passed; the same value 500 ms later is
                    // dropped, and 900 ms later it is sent.
                    if (currentData.isEmpty()) {
                        getMeasureData(currentData, dataValue, tapeMeasureResult, date);
                    } else if (currentData.get(dataValue) == null) {
                        getMeasureData(currentData, dataValue, tapeMeasureResult, date);
                    } else if ((date.getTime() - Long.parseLong(currentData.get(dataValue))) >= 900) {
                        getMeasureData(currentData, dataValue, tapeMeasureResult, date);
                    } else {
                        QNTapeLogger.e("测量数据为重复数据，丢弃数据");
                    }
                } else {
                    // Results without the 83 flag are always reported and never recorded in
                    // currentData.
                    tapeDecoderCallback.onGetMeasureTapeResult(tapeMeasureResult);
                }
            }
        }
    }

    /**
     * Applies the same 20-byte, '*'-start, '\n'-end check to the reassembled buffer.
     */
    private boolean isValidData(final List<Byte> packet) {
        return packet.size() == 20 &&
                packet.get(0) == '*' && packet.get(19) == '\n';
    }
}
