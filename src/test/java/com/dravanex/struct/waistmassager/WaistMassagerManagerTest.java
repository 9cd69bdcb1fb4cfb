package com.dravanex.struct.waistmassager;

import static org.junit.Assert.assertEquals;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.majorscale.ScaleRig;
import com.dravanex.struct.waistmassager.abstraction.listener.WaistMassagerEventListener;
import com.dravanex.struct.waistmassager.constant.HotGear;
import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;
import com.dravanex.struct.waistmassager.constant.WaistMassagerUUID;
import com.dravanex.struct.waistmassager.constant.WorkMode;
import com.dravanex.struct.waistmassager.model.CustomMode;
import com.dravanex.struct.waistmassager.model.CustomStep;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaistMassagerManagerTest {
    final List<String> heard = new ArrayList<>();
    WaistMassagerDevice device;
    WaistMassagerManager manager;
    ScaleRig rig;

    @Before
    public void connectAndGetStatus() {
        // Built from an empty parcel to get a device with default fields; ScaleRig.device then
        // fills in the fields connect checks.
        device = ScaleRig.device(WaistMassagerDevice.CREATOR.createFromParcel(android.os.Parcel.obtain()), LibraryDeviceType.WAIST_MASSAGER);
        manager = WaistMassagerManager.getInstance();
        // The manager is a single instance, so any device map entry from another test is cleared
        // first.
        manager.mDeviceMap.clear();
        manager.setWaistMassagerEventListener(new WaistMassagerEventListener() {
            @Override
            public void onGetWaistMassagerStatus(WaistMassagerStatus s, WaistMassagerDevice d) {
                heard.add("status " + s.getWorkMode() + " v" + s.getVersion());
            }

            @Override
            public void onSetWorkModeResult(LibResponse r, WaistMassagerDevice d) {
                heard.add("mode " + r.isSuccess());
            }

            @Override
            public void onSetCustomModeResult(LibResponse r, WaistMassagerDevice d) {
                heard.add("custom " + r.isSuccess());
            }
        });
        // Before connecting, setting a work mode must fail.
        assertEquals(false, manager.setWorkMode(WorkMode.ROUSE, device).isSuccess());
        assertEquals(true, manager.connect(device, null).isSuccess());
        rig = new ScaleRig(WaistMassagerUUID.WAIST_MASSAGER_SERVICE_F400.getUUID(),
                WaistMassagerUUID.WAIST_MASSAGER_CHARACTERISTIC_F401.getUUID(), WaistMassagerUUID.WAIST_MASSAGER_CHARACTERISTIC_F402.getUUID());
        rig.link(manager.mDeviceMap.get(ScaleRig.MAC));
        // Setup waits for this status frame; each test's command is sent only after it has
        // arrived.
        rig.send(0, 16, 1, 1, 0, 0, 10, 0, 60, 2, 0, 0, 1, 5);
        ScaleRig.await(() -> heard.contains("status REST v5"));
    }

    @Test
    public void statusOpensInteractionThenWorkModeIsSetAndAnswered() {
        assertEquals(true, manager.setWorkMode(WorkMode.ROUSE, device).isSuccess());
        // Waits for the app to write command 32, then answers it with 33 and 1.
        rig.reply(32, 33, 1);
        ScaleRig.await(() -> heard.contains("mode true"));
        // Byte 2 is the first payload byte; ROUSE is sent as 2.
        assertEquals(2, rig.written()[2]);
    }

    @Test
    public void customStepsArePackedOneByteEachAndAnswered() {
        CustomStep step = new CustomStep();
        step.setMotoDir(MotoDir.REVERSE);
        step.setMotoGear(MotoGear.HIGH);
        step.setStepUnitSecondsTime(10);
        CustomMode mode = new CustomMode();
        mode.setHotGear(HotGear.LEVEL_ONE);
        mode.setSteps(new ArrayList<>(List.of(step)));
        assertEquals(true, manager.setCustomMode(mode, device).isSuccess());
        rig.reply(36, 37, 1);
        ScaleRig.await(() -> heard.contains("custom true"));
        int[] frame = rig.written();
        // 1 + (2 << 1) + (10 << 3) = 1 + 4 + 80 = 85: direction in bit 0, gear from bit 1, step
        // time from bit 3.
        assertEquals(1 + (2 << 1) + (10 << 3), frame[7]); // direction, gear, step time
        // Seven bytes come before the steps and one follows them: 7 + 12 + 1 = 20, even with a
        // single step set.
        assertEquals(20, frame.length); // always twelve step bytes
    }
}
