/*
 * Supplies the AndServer framework with HTTP handler adapters for a server group. The constructor
 * builds one list of controller adapters, with one instance per controller, and stores it under
 * the key "default". When the framework calls onRegister with a group name, the adapters stored
 * for that name are handed to the Register in list order. For any name other than "default", the
 * default adapters follow them.
 */
package com.dravanex.welmenix.andserver.processor.generator;

import android.content.Context;

import com.dravanex.oversea.server.controller.AdvertisementsControllerAdapter;
import com.dravanex.oversea.server.controller.AiReportControllerAdapter;
import com.dravanex.oversea.server.controller.BindDeviceControllerAdapter;
import com.dravanex.oversea.server.controller.BloodDataControllerAdapter;
import com.dravanex.oversea.server.controller.BloodUserControllerAdapter;
import com.dravanex.oversea.server.controller.BodyfatCalculationDataControllerAdapter;
import com.dravanex.oversea.server.controller.CombineControllerAdapter;
import com.dravanex.oversea.server.controller.DeviceLockControllerAdapter;
import com.dravanex.oversea.server.controller.DeviceUserControllerAdapter;
import com.dravanex.oversea.server.controller.DrinkDataControllerAdapter;
import com.dravanex.oversea.server.controller.FasciaGunControllerAdapter;
import com.dravanex.oversea.server.controller.FileControllerAdapter;
import com.dravanex.oversea.server.controller.GirthCustomControllerAdapter;
import com.dravanex.oversea.server.controller.GirthDataControllerAdapter;
import com.dravanex.oversea.server.controller.GoalControllerAdapter;
import com.dravanex.oversea.server.controller.GrowthRecordDataControllerAdapter;
import com.dravanex.oversea.server.controller.HeartOxygenControllerAdapter;
import com.dravanex.oversea.server.controller.MeasureDataControllerAdapter;
import com.dravanex.oversea.server.controller.MultiControllerAdapter;
import com.dravanex.oversea.server.controller.PregnancyControllerAdapter;
import com.dravanex.oversea.server.controller.RemindControllerAdapter;
import com.dravanex.oversea.server.controller.SportsDataControllerAdapter;
import com.dravanex.oversea.server.controller.StorageControllerAdapter;
import com.dravanex.oversea.server.controller.UnknownControllerAdapter;
import com.dravanex.oversea.server.controller.UserCardControllerAdapter;
import com.dravanex.oversea.server.controller.UserControllerAdapter;
import com.dravanex.oversea.server.controller.WaistMassagerModeControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterRegister implements OnRegister {
    /**
     * Maps a group name to its adapters; only "default" is filled, so any other name ends up with
     * just the default list.
     */
    private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        // onRegister hands these 27 adapters to the Register in this same order.
        List<HandlerAdapter> list = new ArrayList<>();
        list.add(new GirthCustomControllerAdapter());
        list.add(new MultiControllerAdapter());
        list.add(new FileControllerAdapter());
        list.add(new HeartOxygenControllerAdapter());
        list.add(new UserCardControllerAdapter());
        list.add(new SportsDataControllerAdapter());
        list.add(new UnknownControllerAdapter());
        list.add(new BindDeviceControllerAdapter());
        list.add(new GrowthRecordDataControllerAdapter());
        list.add(new BodyfatCalculationDataControllerAdapter());
        list.add(new GirthDataControllerAdapter());
        list.add(new DeviceUserControllerAdapter());
        list.add(new DeviceLockControllerAdapter());
        list.add(new RemindControllerAdapter());
        list.add(new CombineControllerAdapter());
        list.add(new StorageControllerAdapter());
        list.add(new GoalControllerAdapter());
        list.add(new UserControllerAdapter());
        list.add(new FasciaGunControllerAdapter());
        list.add(new MeasureDataControllerAdapter());
        list.add(new WaistMassagerModeControllerAdapter());
        list.add(new BloodDataControllerAdapter());
        list.add(new AiReportControllerAdapter());
        list.add(new DrinkDataControllerAdapter());
        list.add(new BloodUserControllerAdapter());
        list.add(new AdvertisementsControllerAdapter());
        list.add(new PregnancyControllerAdapter());
        mMap.put("default", list);
    }

    @Override
    public void onRegister(Context context, String s, Register register) {
        // A copy of the stored list, so the defaults added below do not grow the stored one.
        List<HandlerAdapter> list = mMap.get(s);
        // An unknown group name gets an empty list instead of null, so the steps below need no
        // null checks.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(list);
        }
        List<HandlerAdapter> defaultList = mMap.get("default");
        // Skipped for "default" itself because its list was already copied above, and adding it
        // again would register each adapter twice. Example: "api" has no entry, so it gets the 27
        // defaults, and "default" gets those same 27 once.
        if (defaultList != null && !defaultList.isEmpty() && !"default".equals(s)) {
            list.addAll(defaultList);
        }
        if (!list.isEmpty()) {
            for (HandlerAdapter handlerAdapter : list) {
                register.addAdapter(handlerAdapter);
            }
        }
    }
}
