package com.dravanex.struct.waistmassager;

import static org.junit.Assert.assertEquals;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.majorscale.ScaleRig;
import com.dravanex.struct.waistmassager.abstraction.listener.WaistMassagerEventListener;
import com.dravanex.struct.waistmassager.constant.WaistMassagerUUID;
import com.dravanex.struct.waistmassager.constant.WorkMode;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaistMassagerManagerTest {
    final List<String> heard = new ArrayList<>();

    @Test
    public void statusOpensInteractionThenWorkModeIsSetAndAnswered() {
        WaistMassagerDevice device = ScaleRig.device(WaistMassagerDevice.CREATOR.createFromParcel(android.os.Parcel.obtain()), LibraryDeviceType.WAIST_MASSAGER);
        WaistMassagerManager manager = WaistMassagerManager.getInstance();
        manager.setWaistMassagerEventListener(new WaistMassagerEventListener() {
            @Override
            public void onGetWaistMassagerStatus(WaistMassagerStatus s, WaistMassagerDevice d) {
                heard.add("status " + s.getWorkMode() + " v" + s.getVersion());
            }

            @Override
            public void onSetWorkModeResult(LibResponse r, WaistMassagerDevice d) {
                heard.add("mode " + r.isSuccess());
            }
        });
        assertEquals(false, manager.setWorkMode(WorkMode.ROUSE, device).isSuccess());
        assertEquals(true, manager.connect(device, null).isSuccess());
        ScaleRig rig = new ScaleRig(WaistMassagerUUID.WAIST_MASSAGER_SERVICE_F400.getUUID(),
                WaistMassagerUUID.WAIST_MASSAGER_CHARACTERISTIC_F401.getUUID(), WaistMassagerUUID.WAIST_MASSAGER_CHARACTERISTIC_F402.getUUID());
        rig.link(manager.mDeviceMap.get(ScaleRig.MAC));
        rig.send(0, 16, 1, 1, 0, 0, 10, 0, 60, 2, 0, 0, 1, 5);
        ScaleRig.await(() -> heard.contains("status REST v5"));
        assertEquals(true, manager.setWorkMode(WorkMode.ROUSE, device).isSuccess());
        rig.reply(32, 33, 1);
        ScaleRig.await(() -> heard.contains("mode true"));
        assertEquals(2, rig.written()[2]);
    }
}
