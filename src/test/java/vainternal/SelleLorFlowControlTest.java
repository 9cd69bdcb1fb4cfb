/*
 * Exercises the VA scale manager the same way. Setup clears the singleton's device map and
 * connects. It attaches a rig that simulates both the scale's service and a JieLi service used
 * here for firmware writes. It then plays the version packet, the unit-config answer and a
 * time-sync answer carrying battery state. Tests trigger user, recent-data, resistance, zeroing,
 * delete and OTA operations, answer them through the rig, and assert on heard or on written bytes.
 * Several operations are refused until a device field or info bit advertises the feature.
 */
package vainternal;

import static org.junit.Assert.assertEquals;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.EightResistanceData;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.majorscale.ScaleRig;
import com.dravanex.struct.otaplugin.jieli.JieLiOtaListener;
import com.dravanex.struct.otaplugin.jieli.JieLiUUID;
import com.dravanex.struct.sellelor.SelleLorManager;
import com.dravanex.struct.sellelor.abstraction.listener.SelleLorEventListener;
import com.dravanex.struct.sellelor.constant.CurveWeight;
import com.dravanex.struct.sellelor.constant.SelleLorUUID;
import com.dravanex.struct.sellelor.constant.VaAlgorithm;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorUser;
import com.dravanex.struct.sellelor.model.VaBatteryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** VA scale through its manager: handshake (version, unit config, time sync with battery), users, recent data. */
@RunWith(RobolectricTestRunner.class)
public class SelleLorFlowControlTest {
    /**
     * Also collects the battery and voltage entries from the handshake, which is why the OTA test
     * checks only the entries from onOtaStart onward.
     */
    final List<String> heard = new ArrayList<>();
    SelleLorManager manager;
    SelleLorDevice device;
    ScaleRig rig;
    BleProfileExecutor executor;

    @Before
    public void connectAndHandshake() {
        device = ScaleRig.device(new SelleLorDevice(), LibraryDeviceType.VA_SCALE);
        manager = SelleLorManager.getInstance();
        manager.mDeviceMap.clear();
        manager.setSelleLorEventListener(new SelleLorEventListener() {
            @Override
            public void onGetBatteryInfo(VaBatteryInfo info, SelleLorDevice d) {
                heard.add("battery " + info.getBatteryLevel());
                heard.add("voltage " + info.getVoltageState());
            }

            @Override
            public void onRegisterUserResult(LibResponse r, SelleLorDevice d, SelleLorUser user) {
                heard.add("registered " + r.isSuccess() + " as " + user.getIndex());
            }

            @Override
            public void onOverwriteEightResistanceResult(LibResponse r, String scene, SelleLorDevice d) {
                heard.add("overwrite " + r.isSuccess());
            }

            @Override
            public void onApplyChasingZeroResult(LibResponse r, SelleLorDevice d) {
                heard.add("zero " + r.isSuccess());
            }

            @Override
            public void onDeleteUserResult(LibResponse r, SelleLorDevice d) {
                heard.add("delete " + r.isSuccess());
            }

            @Override
            public void onSendRecentMeasureDataResult(LibResponse r, SelleLorDevice d) {
                heard.add("recent " + r.isSuccess());
            }
        });
        assertEquals(true, manager.connect(device, null).isSuccess());
        executor = manager.mDeviceMap.get(ScaleRig.MAC);
        rig = new ScaleRig(SelleLorUUID.VA_SCALE_SERVICE_FFF0.getUUID(),
                SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF1.getUUID(), SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF2.getUUID())
                .with(JieLiUUID.JIE_LI_SERVICE_AE00.getUUID(), JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.getUUID(),
                        JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID());
        rig.link(executor);
        rig.send(0, 0x12, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0);
        rig.reply(0x13, 0x14, 1, 0, 0, 1);
        // The time-sync answer reports battery level 80 and a last byte of 37, heard as battery
        // 80.
        rig.reply(0x20, 0x21, 1, 0, 80, 37);
        ScaleRig.await(executor::isAllowInteract);
    }

    @Test
    public void timeSyncReplyCarriesTheBattery() {
        ScaleRig.await(() -> heard.contains("battery 80"));
    }

    @Test
    public void aRechargeableScaleAt3Point3VoltIsLow() {
        // the scale reports itself again, now rechargeable (division bit 4) with its cell count
        rig.send(0, 0x12, 1, 0, 0, 0, 0, 0, 0, 1, 0x10, 1, 0, 0, 0, 0, 0, 0, 0x04);
        rig.reply(0x13, 0x14, 1, 0, 0, 1);
        // Same time-sync answer as setup except the last byte, 33 instead of 37, which the test
        // name reads as 3.3 volts; on this rechargeable scale it gives LOW_VOLTAGE.
        rig.reply(0x20, 0x21, 1, 0, 80, 33);
        ScaleRig.await(() -> heard.contains("voltage LOW_VOLTAGE"));
    }

    @Test
    public void registerTakesTheScalesIndexThenAsksForItsStoredData() {
        SelleLorUser user = SelleLorUser.buildUser(Gender.FEMALE, 30, 165, VaAlgorithm.WEIGHT_ALGORITHM, 0, 0,
                false, true, false, 0, false);
        assertEquals(true, manager.registerOrVisitUser(user, device).isSuccess());
        // The scale assigns index 3 in its answer; after reporting it, the manager writes command
        // 0x22 to request that user's stored data.
        rig.reply(0xA0, 0xA1, 1, 3, 1);
        ScaleRig.await(() -> heard.contains("registered true as 3"));
        ScaleRig.await(() -> rig.written()[0] == 0x22);
    }

    @Test
    public void userUpdateWithoutVisitSendsThatUsersSlotAndKey() {
        device.getSelleLorInfo().setScaleDivision3(1); // takes updates without a visit
        assertEquals(true, manager.updateUserInfoWithoutVisit(SelleLorUser.buildUser(Gender.MALE, 40, 180,
                VaAlgorithm.WEIGHT_ALGORITHM, 2, 9, false, false, false, 0, false), device).isSuccess());
        ScaleRig.await(() -> rig.written()[0] == 0xA0);
        // Bytes 3 to 5 hold slot 2, then key 9 as two bytes with the high byte first.
        assertEquals(List.of(2, 0, 9), Arrays.stream(rig.written(), 3, 6).boxed().toList());
    }

    @Test
    public void recentDataGoesOutInTwoAnsweredParts() {
        ArrayList<Double> weights = new ArrayList<>(Collections.nCopies(12, 55.0));
        // Refused until scaleFunction2 advertises recent-data support.
        assertEquals(false, manager.sendRecentMeasureData(weights, CurveWeight.LAST, true, 1, device).isSuccess());
        device.scaleFunction2 = 1; // advertised: takes recent data
        assertEquals(true, manager.sendRecentMeasureData(weights, CurveWeight.LAST, true, 1, device).isSuccess());
        // The scale answers the first part with 0x21 and the second with 0x22, after which the
        // manager reports success.
        rig.reply(0x1B, 0x1C, 0x21);
        rig.send(0, 0x1C, 0x22);
        ScaleRig.await(() -> heard.contains("recent true"));
    }

    @Test
    public void resistanceOverwriteSendsWeightThenTwoPartsAndReportsARefusedSecondPart() {
        manager.registerOrVisitUser(SelleLorUser.buildUser(Gender.MALE, 40, 180, VaAlgorithm.WEIGHT_ALGORITHM, 1, 7,
                false, false, false, 0, false), device);
        // Registers user 1 so the resistance data below, which names userIndex 1, refers to a
        // known user.
        rig.reply(0xA0, 0xA1, 2, 1, 1);
        device.libDeviceType = LibraryDeviceType.VA_EIGHT_SCALE;
        device.getSelleLorInfo().setScaleDivision2(0xA0); // identifies weight, takes resistance overwrites
        EightResistanceData data = new EightResistanceData();
        data.userIndex = 1;
        data.weight = 60;
        data.resistanceRH20 = data.resistanceLH20 = data.resistanceT20 = data.resistanceRF20 = data.resistanceLF20 = 400;
        data.resistanceRH100 = data.resistanceLH100 = data.resistanceT100 = data.resistanceRF100 = data.resistanceLF100 = 380;
        assertEquals(true, manager.overwriteEightResistance(data, "", device).isSuccess());
        // The weight command 0xA2 is accepted first; only then are the two resistance parts sent
        // on command 0xA4.
        rig.reply(0xA2, 0xA3, 1);
        rig.reply(0xA4, 0xA5, 0x21);
        ScaleRig.await(() -> rig.written()[3] == 0x22);
        // Answers the second part with 0x23 instead of the 0x22 that completes the recent-data
        // exchange, and the manager reports the overwrite as failed.
        rig.send(0, 0xA5, 0x23);
        ScaleRig.await(() -> heard.contains("overwrite false"));
    }

    @Test
    public void chasingZeroNeedsTheFeatureThenReportsTheAnswer() {
        assertEquals(false, manager.applyChasingZero(device).isSuccess());
        device.scaleFunction2 = 0x10; // advertised: app chasing zero
        assertEquals(true, manager.applyChasingZero(device).isSuccess());
        rig.reply(0x2A, 0x2B, 1);
        ScaleRig.await(() -> heard.contains("zero true"));
    }

    @Test
    public void deleteUsersSendsTheMaskAndReportsTheScalesAnswer() {
        // Users 1 and 3 become bits 0 and 2, so the mask written at index 3 is 1 + 4 = 5.
        assertEquals(true, manager.deleteUsers(Arrays.asList(1, 3), device).isSuccess());
        rig.reply(0xA0, 0xA1, 4, 0, 1);
        ScaleRig.await(() -> heard.contains("delete true"));
        assertEquals(5, rig.written()[3]);
    }

    @Test
    public void otaWritesTheFirmwareOnTheJieLiCharacteristicAndEndsWhenTheScaleTakesIt() {
        // The proxy records every listener method name in heard and returns null, which suits the
        // listener's callbacks.
        manager.setJieLiOtaListener((JieLiOtaListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{JieLiOtaListener.class}, (p, m, a) -> heard.add(m.getName()) ? null : null));
        assertEquals(true, manager.applyOta(new byte[]{1, 2, 3}, device).isSuccess());
        // The three firmware bytes go out unchanged as one write.
        ScaleRig.await(() -> Arrays.equals(new int[]{1, 2, 3}, rig.written()));
        rig.sendRaw(3, new int[]{0}); // the scale took the block
        ScaleRig.await(() -> heard.contains("onOtaEnd"));
        // Slicing from onOtaStart skips the handshake entries; the expected order is start, two
        // progress calls, then end.
        assertEquals(List.of("onOtaStart", "onOtaProgress", "onOtaProgress", "onOtaEnd"),
                heard.subList(heard.indexOf("onOtaStart"), heard.size()));
    }
}
