/*
 * Drives the slim scale manager against a simulated Bluetooth peripheral, the rig. Before each
 * test, setup connects a fresh device, installs listeners that log to heard, and plays the
 * handshake until the executor allows interaction. Each test then triggers one manager operation,
 * or has the scale push a packet. It plays the scale's answer and checks the listener strings in
 * heard or the bytes the manager wrote. Feature-gated calls are first made on the plain device to
 * show refusal, then repeated after the device field or info bit is set.
 */
package ssod;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.ScaleRig;
import com.dravanex.struct.slimscale.SlimScaleManager;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleDataListener;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleEventListener;
import com.dravanex.struct.slimscale.constant.CurveWeight;
import com.dravanex.struct.slimscale.constant.SlimAlgorithm;
import com.dravanex.struct.slimscale.constant.SlimUserType;
import com.dravanex.struct.slimscale.constant.SlimWorkMode;
import com.dravanex.struct.slimscale.constant.SlimScaleUUID;
import com.dravanex.struct.slimscale.model.SlimScaleData;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Slim scale through its manager: handshake (info, unit config, time sync), measure end, recent data, reset. */
@RunWith(RobolectricTestRunner.class)
public class SlimScaleFlowControlTest {
    /**
     * Listener events in arrival order, starting empty for each test instance; most tests check
     * membership, and the measure-end test checks the exact count.
     */
    final List<String> heard = new ArrayList<>();
    SlimScaleManager manager;
    SlimScaleDevice device;
    ScaleRig rig;
    BleProfileExecutor executor;

    @Before
    public void connectAndHandshake() {
        device = ScaleRig.device(new SlimScaleDevice(), LibraryDeviceType.SLIM_SCALE);
        manager = SlimScaleManager.getInstance();
        // The manager is a singleton that keeps executors from earlier tests; clearing its map
        // means the executor fetched after connect belongs to this test's connection.
        manager.mDeviceMap.clear();
        manager.setSlimScaleDataListener(new SlimScaleDataListener() {
            @Override
            public void onGetMeasureEndData(SlimScaleData data, SlimScaleDevice d) {
                heard.add("end " + data.getWeight() + " fat " + data.getBodyFatRate());
            }
        });
        manager.setSlimScaleEventListener(new SlimScaleEventListener() {
            @Override
            public void onSendRecentMeasureDataResult(LibResponse r, SlimScaleDevice d) {
                heard.add("recent " + r.isSuccess());
            }

            @Override
            public void onIdentifyWeightResult(LibResponse r, SlimScaleDevice d) {
                heard.add("identify " + r.isSuccess());
            }

            @Override
            public void onSetUnitResult(LibResponse r, SlimScaleDevice d) {
                heard.add("unit " + r.isSuccess());
            }

            @Override
            public void onResetResult(LibResponse r, SlimScaleDevice d) {
                heard.add("reset " + r.isSuccess());
            }

            @Override
            public void onSetPregnantUserDetailInfoResult(LibResponse r, SlimScaleDevice d) {
                heard.add("pregnant " + r.isSuccess());
            }

            @Override
            public void onUpdateUserInfoWithoutVisitResult(LibResponse r, SlimScaleDevice d, SlimScaleUser u) {
                heard.add("updated " + r.isSuccess() + " " + u.getIndex());
            }
        });
        assertEquals(true, manager.connect(device, null).isSuccess());
        // The executor that connect stored is fetched by the rig's fixed address and handed to
        // link, which ties the simulated characteristics to it.
        executor = manager.mDeviceMap.get(ScaleRig.MAC);
        rig = new ScaleRig(SlimScaleUUID.SLIM_SCALE_SERVICE_F500.getUUID(),
                SlimScaleUUID.SLIM_SCALE_CHARACTERISTIC_F501.getUUID(), SlimScaleUUID.SLIM_SCALE_CHARACTERISTIC_F502.getUUID());
        rig.link(executor);
        // scale info (0.01 kg), the automatic unit config, then the time sync opens interaction
        rig.send(0, 18, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        rig.reply(19, 20, 0, 0, 1, 0, 1);
        rig.reply(32, 33, 1);
        // Blocks until the handshake has been handled, so no test's command is written before the
        // time sync answer.
        ScaleRig.await(executor::isAllowInteract);
    }

    @Test
    public void measureEndIsAckedAndReportedOnce() {
        // Weight bytes 0x1B, 0x58 give 7000, which at the 0.01 kg division is 70.0 kg; bytes 0,
        // 0xE6 give 230, reported as 23.0 percent fat.
        int[] end = {16, 1, 1, 0x1B, 0x58, 1, 0, 2, 0, 0, 0xE6, 0, 0xF2};
        rig.send(0, (Object) end);
        rig.send(0, (Object) end);
        // After the first report, idle gives the duplicate time to arrive; a count of one holds
        // only if neither the repeat nor the handshake added an entry.
        ScaleRig.await(() -> heard.contains("end 70.0 fat 23.0"));
        ScaleRig.idle(500);
        assertEquals(1, heard.size());
        // The manager's last write is the acknowledgement of the measure-end packet, command 31.
        assertEquals(31, rig.written()[0]);
    }

    @Test
    public void recentDataGoesOutInTwoAnsweredPackets() {
        // Fourteen equal weights are enough to need two packets; the scale answers the first part
        // with 0x21 and the second with 0x22 before the result is reported.
        ArrayList<Double> weights = new ArrayList<>(Collections.nCopies(14, 60.5));
        assertEquals(true, manager.sendRecentMeasureData(weights, CurveWeight.LAST, false, 1, device).isSuccess());
        rig.reply(27, 28, 0x21);
        rig.send(0, 28, 0x22);
        ScaleRig.await(() -> heard.contains("recent true"));
    }

    @Test
    public void resetReportsTheScalesAnswer() {
        assertEquals(true, manager.reset(device).isSuccess());
        // A zero answer byte is reported as failure, so the listener hears false.
        rig.reply(82, 83, 0);
        ScaleRig.await(() -> heard.contains("reset false"));
    }

    @Test
    public void resetResultReachesTheListenerOnTheMainThread() throws InterruptedException {
        List<Boolean> onMain = new ArrayList<>();
        // Only onResetResult is overridden here, replacing the logging listener set up for this
        // test.
        manager.setSlimScaleEventListener(new SlimScaleEventListener() {
            @Override
            public void onResetResult(LibResponse r, SlimScaleDevice d) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        assertEquals(true, manager.reset(device).isSuccess());
        // The answer is sent only once the reset command 82 has been written, so it cannot arrive
        // before the request.
        ScaleRig.await(() -> rig.written()[0] == 82);
        // the scale's answer comes in on the Bluetooth callback thread, as on a phone
        Thread binder = new Thread(() -> {
            // The answer is built directly rather than through rig.reply, so that it is delivered
            // from this new thread.
            rig.chars.get(0).setValue(ConvertUtils.intArrayToByteArray(ConvertUtils.cmdWithCntCheckSum(83, 1)));
            executor.gattCallback.onCharacteristicChanged(rig.gatt, rig.chars.get(0));
        });
        binder.start();
        // Joining guarantees the callback has run before the wait, so a false in onMain would mean
        // the manager did not hand the result to the main looper.
        binder.join();
        ScaleRig.await(() -> !onMain.isEmpty());
        assertEquals(true, onMain.get(0));
    }

    @Test
    public void identifyWeightNeedsTheFeatureThenReportsTheAnswer() {
        // Refused until bit 0x20 of the second scale division byte advertises weight
        // identification.
        assertEquals(false, manager.identifyWeight(60.2, 1, device).isSuccess());
        device.getSlimScaleInfo().setScaleDivision2(0x20);
        assertEquals(true, manager.identifyWeight(60.2, 1, device).isSuccess());
        rig.reply(162, 163, 1);
        ScaleRig.await(() -> heard.contains("identify true"));
        // 60.2 kg at 0.01 kg is 6020, 0x1784, so the high byte 0x17 sits at index 3 of the written
        // command.
        assertEquals(0x17, rig.written()[3]);
    }

    @Test
    public void unitConfigFailsWhenTheScaleRejectsIt() {
        assertEquals(true, manager.setScaleUnit(WeightUnit.LB, device).isSuccess());
        // Differs from the handshake's accepted answer only in the third data byte, 0 here instead
        // of 1, which is reported as a rejection.
        rig.reply(19, 20, 0, 0, 0, 0, 1);
        ScaleRig.await(() -> heard.contains("unit false"));
    }

    @Test
    public void pregnantDetailNeedsTheHoldBabyScaleThenReportsTheAnswer() {
        long conceived = System.currentTimeMillis() / 1000 - 86400 * 30;
        // Conception thirty days ago in epoch seconds; refused while the device is not the
        // hold-baby scale type.
        assertEquals(false, manager.setPregnantUserDetailInfo(2, 58.5, conceived, device).isSuccess());
        device.scaleType = 100; // hold-baby weight scale
        assertEquals(true, manager.setPregnantUserDetailInfo(2, 58.5, conceived, device).isSuccess());
        rig.reply(168, 169, 1);
        ScaleRig.await(() -> heard.contains("pregnant true"));
        assertEquals(0x16, rig.written()[3]); // 5850 = 0x16DA
    }

    @Test
    public void userUpdateNeedsTheFeatureThenReportsTheAnswerWithTheUser() {
        SlimScaleUser user = SlimScaleUser.buildUser(Gender.FEMALE, 30, 165, SlimAlgorithm.WEIGHT_ALGORITHM, 3, 7,
                false, false, false, 0, 0, SlimUserType.NORMAL, SlimWorkMode.NORMAL_MODE);
        assertEquals(false, manager.updateUserInfoWithoutVisit(user, device).isSuccess());
        device.getSlimScaleInfo().setScaleDivision3(1);
        assertEquals(true, manager.updateUserInfoWithoutVisit(user, device).isSuccess());
        // The 3 in the answer matches the user's index, which the listener reports from the user
        // passed back.
        rig.reply(160, 161, 5, 3, 1);
        ScaleRig.await(() -> heard.contains("updated true 3"));
        // The user's index is written at position 3 of the update command.
        assertEquals(3, rig.written()[3]);
    }
}
