/*
 * Runs Wi-Fi provisioning over BLE on top of the base decoder. sendWIFIInfo checks the name and
 * password, splits their bytes into chunk lists, sets state 20 and starts a retry loop that writes
 * the start command 0x60. decode lets the base class see each frame first, then drives a
 * reply-driven sequence. A successful 0x61 stops the retries and sends SSID chunks (0x62), one per
 * 0x63 reply. Then 0x64 announces the password chunks, 0x65 starts them and 0x67 paces them
 * (0x66), with the shared cursor mNum tracking the next chunk in the active list. Result frames
 * 0x68, 0x6C and 0x12 set measure states, and 0x68 is acknowledged with 0x69.
 */
package com.dravanex.scale.decoder.ble;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Wi-Fi配网解析类
 */
public class DoubleDecoderImpl extends QNDecoderImpl implements DoubleDecoderAdapter {
    private static final String TAG = "DoubleDecoderImpl";

    public DoubleDecoderImpl(BleScale scale, BleUser user, QNDecoderCallback callback) {
        super(scale, user, callback);
    }

    /**
     * Retry spacing for the start command. With intervalNum at 3, the command is written three
     * times, 400 ms apart. The fourth run, about 1200 ms after the first write, sets state 21 if
     * no 0x61 reply has cancelled the loop.
     */
    private static final long INTERVAL_MILLS = 400;
    /**
     * Remaining sends of the start command; sendWIFIInfo and every 0x61 reply reset it to 3.
     */
    private int intervalNum = 3;
    private Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (intervalNum <= 0) {
                setMeasureState(21);
                return;
            }
            // Resets the chunk cursor so the first SSID chunk goes out once the scale accepts the
            // start command, which carries the number of SSID chunks.
            mNum = 0;
            byte[] cmd = CmdBuilder.buildCmd(0x60, mWIFINameList.size());
            decoderCallback.onWriteScaleData(null, cmd);
            intervalNum--;
            // Reposting itself forms the retry loop; only the removeCallbacks in the 0x61 branch
            // stops it before the count runs out.
            mainHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void decode(UUID uuid, byte[] value) {
        super.decode(uuid, value);
        if (value == null) {
            return;
        }
        // One-byte values from the battery characteristic stop here after the base decode, so the
        // switch never treats them as Wi-Fi frames.
        if (uuid.equals(BleConst.UUID_BATTERY_INFO_READER) && value.length == 1) {
            return;
        }
        int refCmd = 0;
        switch (value[0]) {
            case (byte) 0x12: // 设备返回wifi配网结果
                if (value.length < 15) return;
                // Bit 7 of value[10] is the result flag: any value but 1 sets state 23, while
                // success leaves the state unchanged.
                int status = (value[10] >> 7 & 0x01);
                if (status != 0x01) {
                    setMeasureState(23);
                }
                break;
            case (byte) 0x61: // 返回SSID
                intervalNum = 3;
                //移除handler
                mainHandler.removeCallbacks(startWifiRunnable);
                // On success the first SSID chunk is sent with mNum still 0 from the start
                // command; any other status sets state 21.
                if (value[2] == 0x01) {
                    buildWIFICmd(uuid, true);
                } else {
                    setMeasureState(21);
                }
                break;
            case (byte) 0x63:  //设置SSID回复
                if (value[2] == 0x01) {
                    if (mWIFINameList == null) return;
                    // mNum of 0 means no SSID chunk has been sent yet, so such a reply is ignored.
                    if (mNum == 0) return;
                    // Once every SSID chunk is acknowledged, the cursor is reused for password
                    // chunks and 0x64 announces their count with the auth mode and secret type.
                    // For example, with two SSID chunks the reply at mNum 1 sends chunk 2, and the
                    // reply at mNum 2 switches to the password.
                    if (mNum == mWIFINameList.size()) {
                        if (mWIFISecretList == null || mWIFISecretList.isEmpty())
                            setMeasureState(21);
                        else {
                            mNum = 0;
                            byte[] sendAllCount = CmdBuilder.buildCmd(0x64, mWIFISecretList.size(), mAuthMode, mSecretType);
                            decoderCallback.onWriteScaleData(uuid, sendAllCount);
                        }
                    } else {
                        buildWIFICmd(uuid, true);
                    }
                } else {
                    setMeasureState(21);
                }
                break;
            case (byte) 0x65:  //获取password回复
                if (value[2] == 0x01) {
                    buildWIFICmd(uuid, false);
                } else {
                    setMeasureState(21);
                }
                break;
            case (byte) 0x67:  //设置password回复
                if (value[2] == 0x01) {
                    if (mWIFISecretList == null) return;
                    if (mNum == 0) return;
                    // After the last password chunk is acknowledged nothing more is sent; the flow
                    // waits for the 0x68 result frame.
                    if (mNum == mWIFISecretList.size()) {
                        return;
                    } else {
                        buildWIFICmd(uuid, false);
                    }
                } else {
                    setMeasureState(21);
                }
                break;
            case (byte) 0x68: // 配网结果回复并应答
                if (value[2] == 0x01) {
                    setMeasureState(22);
                } else {
                    setMeasureState(21);
                }
                // The result is acknowledged with 0x69 echoing the scale's result byte, for
                // success and failure alike.
                refCmd = 0x69;
                byte[] sendConnectCmd = CmdBuilder.buildCmd(refCmd, value[2]);
                decoderCallback.onWriteScaleData(uuid, sendConnectCmd);
                break;
            case (byte) 0x6C: // 设备Wi-Fi连接结果
                if (value[2] == 0x01) {
                    setMeasureState(24);
                } else {
                    setMeasureState(25);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index of the next chunk to send in whichever list is active; the SSID and password phases
     * share it, and it is reset to 0 between them.
     */
    private int mNum;
    private ArrayList<byte[]> mWIFINameList;
    private ArrayList<byte[]> mWIFISecretList;
    private int mAuthMode;
    private int mSecretType;


    /**
     * 根据长串拆分WIFI（SSID和password）指令
     *
     * @param uuid
     * @param isSSID
     */
    private void buildWIFICmd(UUID uuid, boolean isSSID) {
        ArrayList<byte[]> list;
        int sendCmdType = 0x62;
        if (isSSID) {
            list = mWIFINameList;
            sendCmdType = 0x62;
        } else {
            list = mWIFISecretList;
            sendCmdType = 0x66;
        }
        if (list == null || list.isEmpty()) return;
        // Stops once the cursor has passed the last chunk.
        if (mNum > list.size() - 1) return;
        int[] info = ConvertUtils.bytes2Ints(list.get(mNum));
        // The pre-increment sends a 1-based chunk number and advances the cursor. For example,
        // cursor 0 sends chunk 1 and leaves mNum at 1, which the 0x63 and 0x67 handlers compare
        // with the list size.
        byte[] sendGetCmd = CmdBuilder.buildCmd(sendCmdType, ++mNum, info);
        decoderCallback.onWriteScaleData(uuid, sendGetCmd);
    }

    @Override
    public boolean sendWIFIInfo(@NonNull String wifiName, @NonNull String wifiPwd, int authMode, int secretType) {
        if (wifiName == null) {
            setMeasureState(201);
            return false;
        }
        // An empty password is replaced with an eight-byte default so it passes the 8 to 64 byte
        // check below.
        if (TextUtils.isEmpty(wifiPwd)) wifiPwd = "12345678"; // 开放时，设置默认密码

        // The length limits apply to bytes in the platform default charset, not to the character
        // count.
        byte[] ssidBytes = wifiName.getBytes();
        byte[] pwdBytes = wifiPwd.getBytes();

        if (ssidBytes.length > 32) {
            setMeasureState(201);
            return false;
        }

        if (pwdBytes.length < 8 || pwdBytes.length > 64) {
            setMeasureState(202);
            return false;
        }

        // Both lists are stored before the start loop runs, because the reply handlers in decode
        // read them.
        ArrayList<byte[]> tmpNameList = ConvertUtils.splitArray(ssidBytes, 16, 16);
        ArrayList<byte[]> tmpSecretList = ConvertUtils.splitArray(pwdBytes, 16, 16);
        this.mWIFINameList = tmpNameList;
        this.mWIFISecretList = tmpSecretList;
        this.mAuthMode = authMode;
        this.mSecretType = secretType;
        setMeasureState(20);
        // Resets the retry count so a repeated call gets three fresh attempts.
        intervalNum = 3;
        mainHandler.post(startWifiRunnable);

        return true;
    }

}
