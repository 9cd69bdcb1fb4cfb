/*
 * Supplies the embedded AndServer's HTTP handler adapters for each host it registers. The
 * constructor fills a host-keyed map with a single key, "default", which holds the eight JS
 * controller adapters. onRegister then gives the register that host's own adapters first, followed
 * by the default ones.
 */
package com.yolanda.jsbridgelib.andserver.processor.generator;

import android.content.Context;

import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;
import com.yolanda.jsbridgelib.module.bloodpressure.JsBloodPressureControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsApiControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsBannerControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsBindDeviceControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsGrowthRecordsControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsMeasureDataControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsUserControllerAdapter;
import com.yolanda.jsbridgelib.server.controller.JsUserSettingControllerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterRegister implements OnRegister {

    /**
     * Maps a host name to its adapters. The lists are filled only in the constructor and
     * onRegister never changes them.
     */
    private Map<String, List<HandlerAdapter>> mMap;

    /**
     * Create a {@link AdapterRegister}
     */
    public AdapterRegister() {
        mMap = new HashMap<>();

        List<HandlerAdapter> defaultList = new ArrayList<>();

        defaultList.add(new JsApiControllerAdapter());
        defaultList.add(new JsBannerControllerAdapter());
        defaultList.add(new JsBindDeviceControllerAdapter());
        defaultList.add(new JsGrowthRecordsControllerAdapter());
        defaultList.add(new JsMeasureDataControllerAdapter());
        defaultList.add(new JsUserControllerAdapter());
        defaultList.add(new JsUserSettingControllerAdapter());
        defaultList.add(new JsBloodPressureControllerAdapter());

        mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String host, Register register) {
        List<HandlerAdapter> adapterList = mMap.get(host);
        if (adapterList == null) {
            // The host's list is copied, so appending the defaults below never makes the stored
            // list grow across calls.
            adapterList = new ArrayList<>();
        } else {
            adapterList = new ArrayList<>(adapterList);
        }

        List<HandlerAdapter> defaultAdapter = mMap.get("default");
        // Skipping the defaults for the "default" host itself keeps them from being added twice.
        // Any other host, known or not, ends with all eight defaults after its own adapters.
        if (defaultAdapter != null && !defaultAdapter.isEmpty() && !"default".equals(host)) {
            adapterList.addAll(defaultAdapter);
        }

        if (!adapterList.isEmpty()) {
            for (HandlerAdapter adapter : adapterList) {
                register.addAdapter(adapter);
            }
        }
    }
}
