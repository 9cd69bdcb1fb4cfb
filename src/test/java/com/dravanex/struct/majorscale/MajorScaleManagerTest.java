/*
 * Drives the MajorScaleManager against a scripted scale link under Robolectric. Each test connects
 * a device, links a ScaleRig to the executor the manager keeps for it, and completes the
 * scale-info and time handshake before its own steps run. A call on the manager writes a frame,
 * the rig answers with the scale's reply frame, and the manager turns that answer into a listener
 * callback. The listeners only append short strings to a shared list. Each test waits for the
 * string it expects, and some also check the list's size or the bytes the app wrote.
 */
package com.dravanex.struct.majorscale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleDataListener;
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleEventListener;
import com.dravanex.struct.majorscale.constant.MajorScaleUUID;
import com.dravanex.struct.majorscale.constant.MajorUserAccessStatus;
import com.dravanex.struct.majorscale.model.MajorScaleData;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfigState;
import com.dravanex.struct.majorscale.model.MajorScaleUser;
import com.dravanex.struct.majorscale.constant.MajorAlgorithm;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MajorScaleManagerTest {
    /**
     * Every listener callback below appends one line here, so a test can wait for a given line and
     * use the list's size to prove that no other callback fired.
     */
    final List<String> heard = new ArrayList<>();
    MajorScaleManager manager;
    MajorScaleDevice device;
    ScaleRig rig;
    BleProfileExecutor executor;

    @Before
    public void connectAndSyncTime() {
        device = ScaleRig.device(new MajorScaleDevice(), LibraryDeviceType.MAJOR_SCALE);
        manager = MajorScaleManager.getInstance();
        // Cleared before connecting, so the map holds only what this test's connect puts into it.
        manager.mDeviceMap.clear();
        manager.setMajorScaleDataListener(new MajorScaleDataListener() {
            @Override
            public void onGetRealTimeData(MajorScaleData data, MajorScaleDevice d) {
                // The weight is turned into text with Java's double-to-string, so 70 kg appears as
                // "weight 70.0".
                heard.add("weight " + data.getWeight());
            }
        });
        manager.setMajorScaleEventListener(new MajorScaleEventListener() {
            @Override
            public void onDeleteUserResult(LibResponse r, MajorScaleDevice d, MajorUserAccessStatus s) {
                heard.add("delete " + r.isSuccess() + " " + s);
            }

            @Override
            public void onRegisterUserResult(LibResponse r, MajorScaleDevice d, MajorScaleUser u, int index) {
                heard.add("registered " + r.isSuccess() + " as " + u.getIndex() + " key " + u.getKey());
            }

            @Override
            public void onPairNetFail(LibResponse r, MajorScaleDevice d) {
                heard.add("pair fail " + r);
            }

            @Override
            public void onPairNetSuccess(MajorScaleDevice d) {
                heard.add("paired");
            }

            @Override
            public void onSetScreenSyncUserShow(LibResponse r, MajorScaleDevice d) {
                heard.add("screen " + r.isSuccess());
            }

            @Override
            public void setScaleFeatureConfigResult(LibResponse r, MajorScaleDevice d, MajorScaleFeatureConfigState s) {
                heard.add("config " + s.isPasswordResult() + " " + s.isLanguageResult());
            }

            @Override
            public void onGetCurMajorScaleFeatureConfig(LibResponse r, MajorScaleFeatureConfig c, MajorScaleDevice d) {
                heard.add("read " + c.getPassword() + " " + c.getLanguage());
            }
        });
        // connect must report success, and it registers an executor under the device's address,
        // which the next line reads back by ScaleRig.MAC.
        assertEquals(true, manager.connect(device, null).isSuccess());
        executor = manager.mDeviceMap.get(ScaleRig.MAC);
        linkAndSyncTime();
    }

    /** Serves the scale's service on the executor's link: scale info (0.01 kg division), then the app's time frame is acknowledged. */
    private void linkAndSyncTime() {
        // Each call builds a new rig on the F200 service with its F201 and F202 characteristics,
        // so the reconnect test gets a rig bound to its new executor.
        rig = new ScaleRig(MajorScaleUUID.MAJOR_SCALE_SERVICE_F200.getUUID(),
                MajorScaleUUID.MAJOR_SCALE_CHARACTERISTIC_F201.getUUID(), MajorScaleUUID.MAJOR_SCALE_CHARACTERISTIC_F202.getUUID());
        rig.link(executor);
        // Sent first, as the scale would, so the manager has the division before any weight frame
        // arrives; the weight test depends on it.
        rig.send(0, 0x12, 10, 1, 1, 1, 0, 0, 0x20, 0, 0, 0, 0, 0);
        // Waits for the app's time frame, command 0x20, and answers it with 0x21 and status 1.
        rig.reply(0x20, 0x21, 1);
        // Tests start only once the executor reports that it may interact, so their commands are
        // not written while the handshake is still running.
        ScaleRig.await(executor::isAllowInteract);
    }

    @Test
    public void realTimeWeightReachesTheListenerAndShortFramesAreDropped() {
        // Only four bytes, too short to carry a weight, so this frame must give no callback.
        rig.send(0, 0x10, 0x11, 1);
        // The weight bytes 0x1B 0x58 read as 0x1B58 = 7000, and 7000 × 0.01 kg gives 70.0.
        rig.send(0, 0x10, 0x11, 1, 0, 0, 0x1B, 0x58);
        ScaleRig.await(() -> heard.contains("weight 70.0"));
        // A single entry proves that the short frame was dropped rather than reported as some
        // other weight.
        assertEquals(1, heard.size());
    }

    @Test
    public void deleteUsersSendsTheMaskAndReportsTheScalesAnswer() {
        assertEquals(true, manager.deleteUsers(Arrays.asList(1, 3), device).isSuccess());
        // The answer to the 0xA0 delete command; its fields map to a successful response with
        // MajorUserAccessStatus SUCCESS, as the awaited line shows.
        rig.reply(0xA0, 0xA1, 4, 0, 0, 0, 0x01);
        ScaleRig.await(() -> heard.contains("delete true SUCCESS"));
    }

    @Test
    public void wifiPairingSendsSsidPasswordAndServerChunks() {
        MajorScaleWifiInfo wifi = new MajorScaleWifiInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret-password-17");
        wifi.setServerUrl("http://127.0.0.1/x");
        wifi.setOtaUrl("http://127.0.0.1/o");
        wifi.setEncryption("k");
        assertEquals(true, manager.sendWifiInfo(wifi, device).isSuccess());
        // head and chunk of each field, each acknowledged with its command + 1
        int[][] steps = {{0x60, 1}, {0x62, 1}, {0x64, 2}, {0x66, 1}, {0x66, 2}, {0x68, 2}, {0x6A, 1}, {0x6A, 2},
                {0x6E, 2}, {0x70, 1}, {0x70, 2}, {0x72, 1}};
        // Each pair is a command the app writes and the one byte its acknowledgement carries. A
        // command listed twice, such as 0x66 with 1 and then 2, is answered twice, and the replies
        // follow the order in which the app writes.
        for (int[] step : steps) {
            rig.reply(step[0], step[0] + 1, 1);
        }
        // Not a reply: this is the scale's own 0x78 frame with 1, which the manager reports
        // through onPairNetSuccess.
        rig.send(0, 0x78, 1);
        ScaleRig.await(() -> heard.contains("paired"));
        // The exact list shows that no pair-fail or other callback came during the exchange.
        assertEquals("[paired]", heard.toString());
    }

    @Test
    public void registerKeepsTheIndexAndKeyTheScaleGave() {
        MajorScaleUser user = MajorScaleUser.buildUser(Gender.MALE, 35, 175, MajorAlgorithm.EIGHT_ELECTRODES, 0, 0, false, true);
        assertEquals(true, manager.registerOrVisitUser(user, device).isSuccess());
        // The scale's answer gives index 4 and key bytes 0x12 0x34, read high byte first as 0x1234
        // = 4660; the registered user must carry both.
        rig.reply(0xA0, 0xA1, 1, 4, 0x12, 0x34, 0x01, 0, 0, 0, 0, 4);
        ScaleRig.await(() -> heard.contains("registered true as 4 key 4660"));
    }

    @Test
    public void screenSyncUserShowIsSentAndAnswered() {
        assertEquals(true, manager.setScreenSyncUserShow(true, device).isSuccess());
        rig.reply(0xA8, 0xA9, 1);
        ScaleRig.await(() -> heard.contains("screen true"));
        // Byte 2 of the frame the app wrote holds the show flag, 1 for true.
        assertEquals(1, rig.written()[2]);
    }

    @Test
    public void featureConfigIsSentWithEachFieldsAnswerThenReadBack() {
        MajorScaleFeatureConfig config = MajorScaleFeatureConfig.createByBytes(1, 0x12, 0x34, 2, 1, 0, 1);
        assertEquals(true, manager.sendMajorScaleFeatureConfig(config, device).isSuccess());
        // Per-field results for the config just sent: the password comes back accepted and the
        // language does not, which gives "config true false".
        rig.reply(0x28, 0x29, 1, 1, 0, 1, 1, 1);
        ScaleRig.await(() -> heard.contains("config true false"));
        // The password's high byte 0x12 sits at byte 3 of the written frame, so 0x12 0x34 go out
        // high byte first.
        assertEquals(0x12, rig.written()[3]);
        assertEquals(true, manager.readCurMajorScaleFeatureConfig(device).isSuccess());
        // The read answer carries the password bytes 0x43 0x21 high byte first, 0x4321 = 17185,
        // and a language field the manager maps to ZH.
        rig.reply(0x26, 0x27, 1, 0x43, 0x21, 1, 1, 0, 1);
        ScaleRig.await(() -> heard.contains("read 17185 ZH"));
    }

    @Test
    public void aSecondConnectedCallbackBeforeDiscoveryStillDiscoversTheServices() {
        // Drops the link made in setup, so the connect that follows creates a fresh executor and a
        // fresh GATT.
        manager.disconnect(ScaleRig.MAC);
        assertEquals(true, manager.connect(device, null).isSuccess());
        executor = manager.mDeviceMap.get(ScaleRig.MAC);
        // the stack reports the link once, then again 300 ms later, before the services are asked for
        shadowOf(executor.bluetoothGatt).notifyConnection(ScaleRig.MAC);
        // Lets 300 ms of looper time pass with the doubled callback pending, before the rig is
        // linked and discovery is answered.
        ScaleRig.idle(300);
        // The handshake completing here shows that service discovery still ran after the second
        // connected callback.
        linkAndSyncTime();
    }
}
