/*
 * Translates notifications from a blood pressure monitor's BLE link into model objects and
 * callbacks, and builds the reply and command packets that go back through the same callback's
 * onWriteBleData. decode picks a branch from the first byte: device info, setting results, live
 * and stored measurements, scanned Wi-Fi names sent in numbered fragments, and the
 * acknowledgements of a Wi-Fi provisioning exchange. Provisioning starts in sendWifiInfo, which
 * splits the name, password, server URL and FOTA URL into packet lists. Each acknowledgement
 * handled in decode then sends the next packet or starts the next phase, with mNum and serverNum
 * as shared cursors. A main-looper Handler repeats the opening command until the device answers.
 */
package com.dravanex.turgoscope.decode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.turgoscope.constant.BloodPressureStandard;
import com.dravanex.turgoscope.constant.MeasureError;
import com.dravanex.turgoscope.constant.PressureJudgment;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType;
import com.dravanex.turgoscope.model.TurgoScopeConfig;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;
import com.dravanex.turgoscope.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TurgoScopeDecoderImpl implements TurgoScopeDecoder {
    private final String TAG = "TurgoScopeDecoderImpl";
    /**
     * Receives every parsed result and every outbound packet; it is used without a null check on
     * every path, so the constructor argument must not be null.
     */
    private TurgoScopeDecoderCallback turgoScopeDecoderCallback ;
    /**
     * Bound to the main looper, so startWifiRunnable and its delayed retries always run on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds SSID fragments from 0x56 packets in arrival order until the fragment marked last comes
     * in.
     */
    public ConcurrentLinkedQueue<byte[]> ssidList = new ConcurrentLinkedQueue<>();
    /**
     * Set by the first 0x12 packet so onNoticeDeviceReady fires once per decoder instance; nothing
     * in this class clears it.
     */
    private boolean hasSendReady ;

    public TurgoScopeDecoderImpl(TurgoScopeDecoderCallback turgoScopeDecoderCallback) {
        this.turgoScopeDecoderCallback = turgoScopeDecoderCallback;
    }

    /**
     * Each branch checks the minimum length for the highest index it reads and silently drops
     * shorter packets; the provisioning acknowledgements 0x63, 0x67, 0x6B, 0x71 and the 0x58 scan
     * end read only data[0].
     */
    @Override
    public void decode(UUID uuid, byte[] data, TurgoScopeDevice device) {
        if (data == null || data.length == 0) {
            return;
        }
        // Device info needs 13 bytes because the stored record count comes from data[11] and
        // data[12]; the passed device is updated in place before it is handed to the callback.
        if (data[0] == (byte) 0x12) {
            if (data.length < 13) {
                return;
            }
            //设置设备其他信息
            device.setDeviceInfo(ConvertUtils.byte2Int(data[2]));
            device.setDeviceStatus(ConvertUtils.byte2Int(data[4]));
            device.setStorageDataCount(ConvertUtils.twoByte2Int(data[11], data[12]));
            turgoScopeDecoderCallback.onGetFullDeviceInfo(device);
            if (!hasSendReady) {
                hasSendReady = true;
                turgoScopeDecoderCallback.onNoticeDeviceReady();
            }
        } else if (data[0] == (byte) 0x14) {
            if (data.length < 3) {
                return;
            }
            // Only a value of exactly 1 in data[2] counts as success; any other value reports
            // failure.
            boolean isSuccess = data[2] == 1;
            QNLogUtils.logAndWrite("设置血压计设备信息结果: " + isSuccess);
            turgoScopeDecoderCallback.onGetSetDeviceConfigResult(isSuccess);
        } else if (data[0] == (byte) 0x10) {
            // A live measurement needs 15 bytes because the flag byte is data[14]; data[2] == 1
            // marks a finished reading, anything else an error reading.
            if (data.length < 15) {
                return;
            }
            TurgoScopeMeasureData measureData = new TurgoScopeMeasureData();
            if (data[2] == 1) {
                //完成
                measureData.setDataType(TurgoScopeMeasureDataType.END);
            } else {
                //错误
                measureData.setDataType(TurgoScopeMeasureDataType.ERROR);
            }

            measureData.setDeviceUserIndex(data[3]);
            measureData.setMeasureTime(ConvertUtils.bytes2000YMDHMS2Utc(
                    data[4],
                    data[5],
                    data[6],
                    data[7],
                    data[8],
                    data[9]
            ));

            // Bit 0 of the flag byte picks the unit and scales the raw pressures: a raw systolic
            // of 160 gives 16.0 with the bit set (kPa) and 160.0 with it clear (mmHg). Heart rate
            // is never scaled, and the higher bits of the same byte carry the judgment.
            double ratio = 1.0d;
            if ((data[14] & 0x01) == 0x01) {
                measureData.setUnit(PressureUnit.KPA);
                ratio = 0.1d;
            } else {
                measureData.setUnit(PressureUnit.MMHG);
            }

            measureData.setSystolicPressure(ConvertUtils.twoByte2Int(data[10], data[11]) * ratio);
            measureData.setDiastolicPressure(ConvertUtils.byte2Int(data[12]) * ratio);
            measureData.setHeartRate(ConvertUtils.byte2Int(data[13]));
            measureData.setJudgment(decodeJudgment(data[14], device));

            // The error code is optional: it is read only for error readings longer than 15 bytes.
            // Codes outside 0x00 to 0x09 leave ERROR0, and shorter error packets get no error set
            // at all.
            if (measureData.getDataType() == TurgoScopeMeasureDataType.ERROR && data.length > 15) {
                MeasureError measureError = MeasureError.ERROR0;
                switch (data[15]) {
                    case 0x00:
                        measureError = MeasureError.ERROR0;
                        break;
                    case 0x01:
                        measureError = MeasureError.ERROR1;
                        break;
                    case 0x02:
                        measureError = MeasureError.ERROR2;
                        break;
                    case 0x03:
                        measureError = MeasureError.ERROR3;
                        break;
                    case 0x04:
                        measureError = MeasureError.ERROR4;
                        break;
                    case 0x05:
                        measureError = MeasureError.ERROR5;
                        break;
                    case 0x06:
                        measureError = MeasureError.ERROR6;
                        break;
                    case 0x07:
                        measureError = MeasureError.ERROR7;
                        break;
                    case 0x08:
                        measureError = MeasureError.ERROR8;
                        break;
                    case 0x09:
                        measureError = MeasureError.ERROR9;
                        break;
                }
                measureData.setMeasureError(measureError);
            }

            // The acknowledgement is written before the listener sees the reading.
            replyReceiveMeasureData();
            turgoScopeDecoderCallback.onGetTurgoScopeData(device, measureData);
        } else if (data[0] == (byte) 0x23) {
            // A stored record is 18 bytes; its fields sit three bytes later than in the live
            // packet because the total count and the current index take data[2] to data[5].
            if (data.length < 18) {
                return;
            }
            TurgoScopeMeasureData measureData = new TurgoScopeMeasureData();
            measureData.setDataType(TurgoScopeMeasureDataType.STORAGE);
            int totalCount = ConvertUtils.twoByte2Int(data[2], data[3]);
            int curIndex = ConvertUtils.twoByte2Int(data[4], data[5]);

            measureData.setDeviceUserIndex(data[6]);
            measureData.setMeasureTime(ConvertUtils.bytes2000YMDHMS2Utc(
                    data[7],
                    data[8],
                    data[9],
                    data[10],
                    data[11],
                    data[12]
            ));

            double ratio = 1.0d;
            if ((data[17] & 0x01) == 0x01) {
                measureData.setUnit(PressureUnit.KPA);
                ratio = 0.1d;
            } else {
                measureData.setUnit(PressureUnit.MMHG);
            }
            measureData.setSystolicPressure(ConvertUtils.twoByte2Int(data[13], data[14]) * ratio);
            measureData.setDiastolicPressure(ConvertUtils.byte2Int(data[15]) * ratio);
            measureData.setHeartRate(ConvertUtils.byte2Int(data[16]));
            measureData.setJudgment(decodeJudgment(data[17], device));
            measureData.setStorageTotalCount(totalCount);
            measureData.setCurStorageIndex(curIndex);

            // Replies 1 while more records remain and 0 on the last one: with a total of 4, record
            // 2 replies 1 and record 4 replies 0. The reply goes out before the listener gets the
            // record.
            replyReceiveStorageData(totalCount != curIndex);
            turgoScopeDecoderCallback.onGetTurgoScopeData(device, measureData);
        }

        //获取扫描的wifi信息
        else if (data[0] == (byte) 0x56) {
            // Scan results come in fragments: data[1] is the signal strength and the high and low
            // nibbles of data[2] are the fragment number and fragment count, so 0x23 means
            // fragment 2 of 3.
            if (data.length < 4) {
                return;
            }
            TurgoScopeWifiInfo wifiInfo = new TurgoScopeWifiInfo();
            byte rssi = data[1];
            int pack = data[2];
            int curNum = (pack >> 4) & 0x0f;
            int totalNum = pack & 0x0f;
            // Copies data[3] through the second-to-last byte, leaving out the final byte. A
            // 20-byte packet yields 16 bytes, and a 4-byte packet yields an empty fragment.
            byte[] result = new byte[data.length - 4];
            System.arraycopy(data, 3, result, 0, result.length);
            ssidList.offer(result);
            // Every fragment is acknowledged by echoing its data[2] byte, before the check for
            // whether it is the last one.
            replyReceiveSsid(data[2]);

            // Only the fragment whose number equals the count triggers reassembly; earlier
            // fragments wait in ssidList.
            if (curNum != totalNum) {
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            // Reassembly needs exactly totalNum queued fragments. Any other count, from a lost or
            // stale fragment, clears the queue and reports nothing. Fragments are joined in queue
            // order, not by their numbers.
            if (!ssidList.isEmpty() && ssidList.size() == totalNum) {
                List<Byte> content = new ArrayList<>();
                for (int i = 0; i < totalNum; i++) {
                    byte[] curDataList = ssidList.poll();
                    if (curDataList == null) {
                        break;
                    }
                    for (int j = 0; j < curDataList.length; j++) {
                        content.add(curDataList[j]);
                    }
                }
                Byte[] buff = new Byte[content.size()];
                buff = content.toArray(buff);
                byte[] byteArray = new byte[buff.length];
                for (int i = 0; i < buff.length; i++) {
                    byteArray[i] = buff[i];
                }
                // The joined bytes are Base64 text, the same encoding sendWifiInfo applies to the
                // name. They are decoded with NO_WRAP and turned into a String in the platform
                // default charset.
                stringBuilder.append(new String(Base64.decode(byteArray, Base64.NO_WRAP)));
            } else {
                ssidList.clear();
            }

            // An empty decoded name sends no Wi-Fi info to the callback.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                wifiInfo.setRssi(rssi);
                wifiInfo.setWifiName(stringBuilder.toString());
                turgoScopeDecoderCallback.onGetWifiInfo(wifiInfo);
            }
        }
        //wifi扫描数量读取结束，回复ACK
        else if (data[0] == (byte) 0x58) {
            // The end of the scan is acknowledged with 0x59.
            replyFinishWifiScan();
        }

        //以下是wifi配网的回调协议处理
        //开始配网
        else if (data[0] == (byte) 0x61) {
            if (data.length < 3) {
                return;
            }
            // Any answer to the start command stops the retries and restores the retry budget. On
            // success the first name packet goes out, with mNum already set to 0 by the runnable.
            intervalNum = 3;
            mHandler.removeCallbacks(startWifiRunnable);
            if (data[2] == 0x01) {
                buildWIFICmd(true);
            } else {
                turgoScopeDecoderCallback.changeWifiState(21);
                turgoScopeDecoderCallback.getWifiException(1243);
            }
        } else if (data[0] == (byte) 0x65) {
            if (data.length < 3) {
                return;
            }
            //成功
            if (data[2] == 0x01) {
                // 0x65 answers the password packet count sent at the end of the name phase.
                // Success starts the password packets from mNum, which was reset to 0 there.
                buildWIFICmd(false);
            } else {
                turgoScopeDecoderCallback.changeWifiState(21);
                turgoScopeDecoderCallback.getWifiException(1243);
            }
        } else if (data[0] == (byte) 0x69) {
            // 0x69 answers the server URL packet count. Success sends the first server packet with
            // serverNum at 0.
            if (data.length < 3) {
                return;
            }
            //失败
            if (data[2] != 0x01) {
                QNLogUtils.logAndWrite(TAG, "server ip设置失败");
                turgoScopeDecoderCallback.changeWifiState(31);
                turgoScopeDecoderCallback.getWifiException(1243);
                return;
            }
            buildServerCmd();
        } else if (data[0] == (byte) 0x6F) {
            // 0x6F answers the FOTA URL packet count. Success sends the first FOTA packet with
            // serverNum reset to 0 after the server phase.
            if (data.length < 3) {
                return;
            }
            //失败
            if (data[2] != 0x01) {
                QNLogUtils.logAndWrite(TAG, "启动fotaurl设置失败");
                turgoScopeDecoderCallback.changeWifiState(31);
                turgoScopeDecoderCallback.getWifiException(1243);
                return;
            }
            buildFOTACmd();
        }
        else if (data[0] == (byte) 0x63) {
            //写完名字
            if (mWIFINameList != null && mNum != 0) {
                // mNum counts the name packets already written, so equality means the last one was
                // acknowledged. With three packets, the acks after mNum 1 and 2 send packets 2 and
                // 3, and the ack after 3 announces the password count with 0x64. mNum 0 means
                // nothing was sent, so the ack is ignored.
                if (mNum == mWIFINameList.size()) {
                    QNLogUtils.logAndWrite(TAG, "发送设置wifi名字的命令完成");
                    if (mWIFISecretList != null) {
                        mNum = 0;
                        byte[] secretSizeCmd = ConvertUtils.generateCmd(0x64, mWIFISecretList.size());
                        turgoScopeDecoderCallback.onWriteBleData(secretSizeCmd);
                    } else {
                        turgoScopeDecoderCallback.changeWifiState(21);
                        turgoScopeDecoderCallback.getWifiException(1243);
                    }
                } else {
                    buildWIFICmd(true);
                }
            }
        }
        //写完密码
        else if (data[0] == (byte) 0x67) {
            // The phase also ends when mNum exceeds the list size. This covers an empty password:
            // buildWIFICmd still sends one 0x66 without payload and raises mNum to 1, and 1 > 0
            // then ends the phase.
            if (mWIFISecretList != null && mNum != 0) {
                if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                    QNLogUtils.logAndWrite(TAG, "发送设置wifi秘钥命令完成");
                    turgoScopeDecoderCallback.changeWifiState(30);
                    // serverNum is cleared before the server phase, and 0x68 announces how many
                    // server URL packets will follow.
                    serverNum = 0;
                    byte[] urlSizeCmd = ConvertUtils.generateCmd(0x68, serverUrlList.size());
                    turgoScopeDecoderCallback.onWriteBleData(urlSizeCmd);
                    QNLogUtils.logAndWrite(TAG, "启动服务器配置的命令");
                } else {
                    buildWIFICmd(false);
                }
            }
        }
        //服务器列表传输完成
        else if (data[0] == (byte) 0x6B) {
            if (serverUrlList != null && serverNum != 0) {
                // Same pattern as the name phase for the server URL packets. At the end serverNum
                // is cleared again and reused as the cursor over the FOTA list, whose count goes
                // out with 0x6E.
                if (serverNum == serverUrlList.size()) {
                    serverNum = 0;
                    QNLogUtils.logAndWrite(TAG, "serverURL数据发送完成");
                    byte[] cmd = ConvertUtils.generateCmd(0x6E, fotalUrlList.size());
                    turgoScopeDecoderCallback.onWriteBleData(cmd);
                } else {
                    buildServerCmd();
                }
            }
        }
        //fotaurl传输完成
        else if (data[0] == (byte) 0x71) {
            if (fotalUrlList != null && serverNum != 0) {
                if (serverNum == fotalUrlList.size()) {
                    serverNum = 0;
                    QNLogUtils.logAndWrite(TAG, "fotaurl数据发送完成");
                    // After the last FOTA packet, the key is sent in a single 0x72 command as the
                    // integer values of its ASCII bytes, under packet number 1.
                    byte[] keyBytes = ConvertUtils.strToAscii(encryptionKey);
                    int[] secretKey = ConvertUtils.bytes2Ints(keyBytes);
                    byte[] cmd = ConvertUtils.generateCmd(0x72, 1, secretKey);
                    turgoScopeDecoderCallback.onWriteBleData(cmd);
                    QNLogUtils.logAndWrite(TAG, "发送服务器加密密钥命令");
                } else {
                    buildFOTACmd();
                }
            }
        }
        //写完加密密钥的回调
        else if (data[0] == (byte) 0x73) {
            if (data.length < 3) {
                return;
            }
            // The key result ends the server setup: data[2] == 1 reports state 32 and anything
            // else reports a failure.
            if (data[2] != 0x01) {
                QNLogUtils.logAndWrite(TAG, "加密密钥设置失败");
                turgoScopeDecoderCallback.changeWifiState(31);
                turgoScopeDecoderCallback.getWifiException(1243);
            } else {
                turgoScopeDecoderCallback.changeWifiState(32);
                QNLogUtils.logAndWrite(TAG, "加密密钥设置成功");
                QNLogUtils.logAndWrite(TAG, "WIFI服务器配置完成");
            }
        }
        //热点连接结束的回复
        else if (data[0] == (byte) 0x74) {
            if (data.length < 3) {
                return;
            }
            // The hotspot result from data[2] is answered with 0x75, carrying 1 on success and 0
            // on failure.
            if (data[2] == 0x01) {
                turgoScopeDecoderCallback.changeWifiState(22);
                byte[] cmd = ConvertUtils.generateCmd(0x75, 1);
                turgoScopeDecoderCallback.onWriteBleData(cmd);
            } else {
                QNLogUtils.logAndWrite(TAG, "秤端连接热点失败");
                byte[] cmd = ConvertUtils.generateCmd(0x75, 0);
                turgoScopeDecoderCallback.onWriteBleData(cmd);
                turgoScopeDecoderCallback.getWifiException(1243);
            }
            byte[] cmd = ConvertUtils.generateCmd(0x75, 1);
            turgoScopeDecoderCallback.onWriteBleData(cmd);
        }
    }

    @Override
    public void replyFinishWifiScan() {
        // Acknowledges the 0x58 end-of-scan packet.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x59, 1);
        turgoScopeDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void replyReceiveMeasureData() {
        // Acknowledges a live measurement; the command carries 0x10, the opcode of the packet
        // being acknowledged.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x1f, 0x10);
        turgoScopeDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void replyReceiveSsid(int num) {
        // num is the received fragment's data[2] byte, so the device sees which fragment arrived.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x57, num);
        turgoScopeDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void replyReceiveStorageData(boolean start) {
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x24, start ? 1 : 0);
        turgoScopeDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void setTurgoScopeConfig(TurgoScopeConfig turgoScopeConfig) {
        // Sends the current time in seconds, converted by utc2000YMDHMS2Bytes, along with the
        // unit, sound, language, time zone and standard codes. Every config getter must return a
        // value. The device's 0x14 answer is reported through onGetSetDeviceConfigResult.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(0x13,
                ConvertUtils.utc2000YMDHMS2Bytes(System.currentTimeMillis() / 1000),
                turgoScopeConfig.getUnit().getCode(),
                turgoScopeConfig.getSoundLevel().getCode(),
                turgoScopeConfig.getLanguage().getCode(),
                turgoScopeConfig.getTimeZoneCMD(),
                turgoScopeConfig.getPressureStandard().getCode()
        );
        turgoScopeDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void startReadStorageData() {
        // Asks for stored records, which then arrive as 0x23 packets and are acknowledged one by
        // one in decode.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x22, 1);
        turgoScopeDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void startScanWifi() {
        // Starts a scan whose results arrive as 0x56 fragments and end with 0x58.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x55, 1);
        turgoScopeDecoderCallback.onWriteBleData(data);
    }

    /**
     * Delay between repeats of the start command.
     */
    private static final long INTERVAL_MILLS = 2000;

    /**
     * Remaining sends of the start command; set to 3 by sendWifiInfo and again when any 0x61
     * answer arrives.
     */
    private int intervalNum = 3;

    /**
     * Number of packets of the current name or password list already written; also the 1-based
     * number of the last packet sent.
     */
    private int mNum;

    private ArrayList<byte[]> mWIFINameList;

    /**
     * Password packets; an empty list when no password was given, which still needs one empty 0x66
     * packet.
     */
    private ArrayList<byte[]> mWIFISecretList;

    private String encryptionKey;

    /**
     * Shared cursor, first over serverUrlList and then over fotalUrlList.
     */
    private int serverNum;

    private ArrayList<byte[]> serverUrlList;

    private ArrayList<byte[]> fotalUrlList;

    /**
     * Each run clears mNum, sends 0x60 with the name packet count and reschedules itself. With a
     * budget of 3, sends go out at 0, 2000 and 4000 ms, and the run at 6000 ms reports failure
     * without sending. Only sendWifiInfo posts it, after mWIFINameList is set.
     */
    private Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (intervalNum <= 0) {
                QNLogUtils.error(TAG, "已经发送了三次启动wifi配网的命令了");
                turgoScopeDecoderCallback.getWifiException(1242);
                turgoScopeDecoderCallback.changeWifiState(21);
                return;
            }
            mNum = 0;
            byte[] startCmd = ConvertUtils.generateCmd(0x60, mWIFINameList.size());
            turgoScopeDecoderCallback.onWriteBleData(startCmd);
            intervalNum--;
            QNLogUtils.logAndWrite(TAG, "发送开启wifi配网命令");
            mHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };

    /**
     * Sends the packet at mNum under the 1-based number ++mNum. A null list logs and sends
     * nothing, an empty list sends the number with no payload, and a cursor already past the end
     * logs and sends nothing.
     */
    private void buildWIFICmd(boolean isName) {
        ArrayList<byte[]> packetList;
        int cmdType;
        byte[] wifiCmd = null;
        if (isName) {
            packetList = mWIFINameList;
            QNLogUtils.logAndWrite(TAG, "发送设置wifi名称命令");
            cmdType = 0x62;
        } else {
            packetList = mWIFISecretList;
            QNLogUtils.logAndWrite(TAG, "发送设置wifi密码命令");
            cmdType = 0x66;
        }
        if (packetList == null) {
            QNLogUtils.logAndWrite(TAG, "构建WIFI配网命令数据异常");
            return;
        }
        if (!packetList.isEmpty()) {
            if (mNum > packetList.size() - 1) {
                QNLogUtils.logAndWrite(TAG, "构建WIFI配网命令条数异常");
                return;
            }
            int[] name = ConvertUtils.bytes2Ints(packetList.get(mNum));
            // With mNum 0, element 0 goes out as packet 1 and mNum becomes 1, ready for the next
            // acknowledgement.
            wifiCmd = ConvertUtils.generateCmd(cmdType, ++mNum, name);
        } else {
            wifiCmd = ConvertUtils.generateCmd(cmdType, ++mNum);
        }
        turgoScopeDecoderCallback.onWriteBleData(wifiCmd);
    }

    private void buildServerCmd() {
        QNLogUtils.logAndWrite(TAG, "发送设置server URL命令");
        // Unlike buildWIFICmd, an empty list sends nothing, so the server phase cannot advance
        // without at least one packet.
        if (serverUrlList == null || serverUrlList.isEmpty()) {
            QNLogUtils.logAndWrite(TAG, "构建配置服务器命令数据异常");
            return;
        }
        if (serverNum > serverUrlList.size() - 1) {
            QNLogUtils.logAndWrite(TAG, "构建配置服务器命令条数异常");
            return;
        }
        int[] name = ConvertUtils.bytes2Ints(serverUrlList.get(serverNum));
        byte[] serverCmd = ConvertUtils.generateCmd(0x6A, ++serverNum, name);
        turgoScopeDecoderCallback.onWriteBleData(serverCmd);
    }

    private void buildFOTACmd() {
        QNLogUtils.logAndWrite(TAG, "发送设置FOTA URL命令");
        if (fotalUrlList == null || fotalUrlList.isEmpty()) {
            QNLogUtils.logAndWrite(TAG, "构建配置FOTA URL命令数据异常");
            return;
        }
        if (serverNum > fotalUrlList.size() - 1) {
            QNLogUtils.logAndWrite(TAG, "构建配置FOTA URL命令条数异常");
            return;
        }
        // Same cursor scheme as buildServerCmd, over the FOTA list with the shared serverNum.
        int[] name = ConvertUtils.bytes2Ints(fotalUrlList.get(serverNum));
        byte[] fotaCmd = ConvertUtils.generateCmd(0x70, ++serverNum, name);
        turgoScopeDecoderCallback.onWriteBleData(fotaCmd);
    }

    /**
     * Checks the inputs in a fixed order and returns false with a state code on the first one that
     * fails. On success it stores the packet lists, resets all cursors and starts the handshake.
     * The true return means only that the handshake started; its outcome arrives later through
     * callbacks.
     */
    @Override
    public boolean sendWifiInfo(TurgoScopeWifiInfo turgoScopeWifiInfo) {
        String name = turgoScopeWifiInfo.getWifiName();
        String psd = turgoScopeWifiInfo.getWifiPassword();
        String serverUrl = turgoScopeWifiInfo.getServerUrl();
        String fotaUrl = turgoScopeWifiInfo.getFotaUrl();
        String key = turgoScopeWifiInfo.getEncryptionKey();
        QNLogUtils.logAndWrite(TAG, "设置的wifi名称为：" + name);
        QNLogUtils.logAndWrite(TAG, "设置的wifi密码为：" + (TextUtils.isEmpty(psd) ? psd : "******"));
        QNLogUtils.logAndWrite(TAG, "设置的serverUrl:" + serverUrl);
        QNLogUtils.logAndWrite(TAG, "设置的fotaUrl:" + fotaUrl);
        byte[] psdArray;
        if (name == null) {
            QNLogUtils.logAndWrite(TAG, "WIFI名称为空，不能设置");
            turgoScopeDecoderCallback.changeWifiState(201);
            return false;
        }
        if (TextUtils.isEmpty(psd)) {
            psdArray = new byte[0];
        } else {
            psdArray = ConvertUtils.strToAscii(psd);
        }
        // The name is Base64-encoded from its default-charset bytes and sent as ASCII. The 32
        // limit is checked against the original name's char count, not the encoded length.
        byte[] nameArray = ConvertUtils.strToAscii(Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
        if (turgoScopeWifiInfo.getWifiName().length() > 32) {
            QNLogUtils.logAndWrite(TAG, "WIFI名称超过32位");
            turgoScopeDecoderCallback.changeWifiState(201);
            return false;
        }
        // The password limit counts ASCII bytes: 64 passes and 65 fails.
        if (psdArray.length > 64) {
            QNLogUtils.logAndWrite(TAG, "WIFI密钥超过64位");
            turgoScopeDecoderCallback.changeWifiState(202);
            return false;
        }
        if (TextUtils.isEmpty(serverUrl)) {
            QNLogUtils.logAndWrite(TAG, "WIFI配置服务器地址为空");
            turgoScopeDecoderCallback.changeWifiState(26);
            return false;
        }
        if (TextUtils.isEmpty(fotaUrl)) {
            QNLogUtils.logAndWrite(TAG, "WIFI配置OTA地址为空");
            turgoScopeDecoderCallback.changeWifiState(28);
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            QNLogUtils.logAndWrite(TAG, "WIFI配置加密密钥为空");
            turgoScopeDecoderCallback.changeWifiState(29);
            return false;
        }

        // Each string is split into packets by splitArray. An empty password stays an empty list
        // instead of being split.
        ArrayList<byte[]> nameList = ConvertUtils.splitArray(nameArray, 16, 0x10);
        ArrayList<byte[]> psdList = new ArrayList<byte[]>();
        if (psdArray.length > 0) {
            psdList = ConvertUtils.splitArray(psdArray, 16, 0x10);
        }
        mWIFINameList = nameList;
        mWIFISecretList = psdList;
        encryptionKey = key;

        byte[] serverUrlArray = ConvertUtils.strToAscii(serverUrl);
        byte[] fotaUrlArray = ConvertUtils.strToAscii(fotaUrl);
        ArrayList<byte[]> serverList = ConvertUtils.splitArray(serverUrlArray, 16, 0x10);
        ArrayList<byte[]> fotaList = ConvertUtils.splitArray(fotaUrlArray, 16, 0x10);
        serverUrlList = serverList;
        fotalUrlList = fotaList;

        // Cursors and the retry budget are reset, and any pending runnable from an earlier call is
        // removed, so two retry chains never interleave.
        mNum = 0;
        serverNum = 0;
        intervalNum = 3;
        mHandler.removeCallbacks(startWifiRunnable);
        turgoScopeDecoderCallback.changeWifiState(20);
        mHandler.post(startWifiRunnable);
        return true;
    }

    private PressureJudgment decodeJudgment(byte data, TurgoScopeDevice currentDevice) {
        // Shifts out bit 0, the unit flag, so a flag byte of 0x07 gives judgment code 3. The
        // device's current standard must be non-null because equals is called on it.
        int judgmentCode = ConvertUtils.byte2Int((byte) ((data >> 1)));
        BloodPressureStandard bloodPressureStandard = currentDevice.getNowBloodPressureStandard();
        if (bloodPressureStandard.equals(BloodPressureStandard.AMERICA)) {
            if (judgmentCode == 0x01) {
                return PressureJudgment.AMERICA_LEVEL1;
            } else if (judgmentCode == 0x02) {
                return PressureJudgment.AMERICA_LEVEL2;
            } else if (judgmentCode == 0x03) {
                return PressureJudgment.AMERICA_LEVEL3;
            } else {
                // In the America table, any code other than 1 to 3 falls back to LEVEL0, and
                // Europe and Japan do the same outside 1 to 5.
                return PressureJudgment.AMERICA_LEVEL0;
            }

        } else if (bloodPressureStandard.equals(BloodPressureStandard.EUROPE)) {
            if (judgmentCode == 0x01) {
                return PressureJudgment.EUROPE_LEVEL1;
            } else if (judgmentCode == 0x02) {
                return PressureJudgment.EUROPE_LEVEL2;
            } else if (judgmentCode == 0x03) {
                return PressureJudgment.EUROPE_LEVEL3;
            } else if (judgmentCode == 0x04) {
                return PressureJudgment.EUROPE_LEVEL4;
            } else if (judgmentCode == 0x05) {
                return PressureJudgment.EUROPE_LEVEL5;
            } else {
                return PressureJudgment.EUROPE_LEVEL0;
            }

        } else if (bloodPressureStandard.equals(BloodPressureStandard.JAPAN)) {
            if (judgmentCode == 0x01) {
                return PressureJudgment.JAPAN_LEVEL1;
            } else if (judgmentCode == 0x02) {
                return PressureJudgment.JAPAN_LEVEL2;
            } else if (judgmentCode == 0x03) {
                return PressureJudgment.JAPAN_LEVEL3;
            } else if (judgmentCode == 0x04) {
                return PressureJudgment.JAPAN_LEVEL4;
            } else if (judgmentCode == 0x05) {
                return PressureJudgment.JAPAN_LEVEL5;
            } else {
                return PressureJudgment.JAPAN_LEVEL0;
            }

        } else {
            //中国标准
            if (judgmentCode == 0x02) {
                return PressureJudgment.CHINA_LEVEL2;
            } else if (judgmentCode == 0x03) {
                return PressureJudgment.CHINA_LEVEL3;
            } else if (judgmentCode == 0x04) {
                return PressureJudgment.CHINA_LEVEL4;
            } else if (judgmentCode == 0x05) {
                return PressureJudgment.CHINA_LEVEL5;
            } else {
                return PressureJudgment.CHINA_LEVEL1;
            }
        }
    }
}
