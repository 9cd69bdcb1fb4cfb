package ssod;

import static org.junit.Assert.assertEquals;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.majorscale.ScaleRig;
import com.dravanex.struct.slimscale.SlimScaleManager;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleDataListener;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleEventListener;
import com.dravanex.struct.slimscale.constant.CurveWeight;
import com.dravanex.struct.slimscale.constant.SlimScaleUUID;
import com.dravanex.struct.slimscale.model.SlimScaleData;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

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
    final List<String> heard = new ArrayList<>();
    SlimScaleManager manager;
    SlimScaleDevice device;
    ScaleRig rig;
    BleProfileExecutor executor;

    @Before
    public void connectAndHandshake() {
        device = ScaleRig.device(new SlimScaleDevice(), LibraryDeviceType.SLIM_SCALE);
        manager = SlimScaleManager.getInstance();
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
            public void onResetResult(LibResponse r, SlimScaleDevice d) {
                heard.add("reset " + r.isSuccess());
            }
        });
        assertEquals(true, manager.connect(device, null).isSuccess());
        executor = manager.mDeviceMap.get(ScaleRig.MAC);
        rig = new ScaleRig(SlimScaleUUID.SLIM_SCALE_SERVICE_F500.getUUID(),
                SlimScaleUUID.SLIM_SCALE_CHARACTERISTIC_F501.getUUID(), SlimScaleUUID.SLIM_SCALE_CHARACTERISTIC_F502.getUUID());
        rig.link(executor);
        // scale info (0.01 kg), the automatic unit config, then the time sync opens interaction
        rig.send(0, 18, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        rig.reply(19, 20, 0, 0, 1, 0, 1);
        rig.reply(32, 33, 1);
        ScaleRig.await(executor::isAllowInteract);
    }

    @Test
    public void measureEndIsAckedAndReportedOnce() {
        int[] end = {16, 1, 1, 0x1B, 0x58, 1, 0, 2, 0, 0, 0xE6, 0, 0xF2};
        rig.send(0, (Object) end);
        rig.send(0, (Object) end);
        ScaleRig.await(() -> heard.contains("end 70.0 fat 23.0"));
        ScaleRig.idle(500);
        assertEquals(1, heard.size());
        assertEquals(31, rig.written()[0]);
    }

    @Test
    public void recentDataGoesOutInTwoAnsweredPackets() {
        ArrayList<Double> weights = new ArrayList<>(Collections.nCopies(14, 60.5));
        assertEquals(true, manager.sendRecentMeasureData(weights, CurveWeight.LAST, false, 1, device).isSuccess());
        rig.reply(27, 28, 0x21);
        rig.send(0, 28, 0x22);
        ScaleRig.await(() -> heard.contains("recent true"));
    }

    @Test
    public void resetReportsTheScalesAnswer() {
        assertEquals(true, manager.reset(device).isSuccess());
        rig.reply(82, 83, 0);
        ScaleRig.await(() -> heard.contains("reset false"));
    }
}
