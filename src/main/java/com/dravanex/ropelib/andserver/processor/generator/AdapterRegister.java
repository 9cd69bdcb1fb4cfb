/*
 * Registers handler adapters with a server register for a given host. The constructor builds a
 * host-keyed map holding only a "default" entry with the two rope data controller adapters, and
 * each onRegister call adds the host's own adapters followed by the default ones.
 */
package com.dravanex.ropelib.andserver.processor.generator;

import android.content.Context;

import com.dravanex.ropelib.server.RopeDataV1ControllerAdapter;
import com.dravanex.ropelib.server.RopeDataV2ControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterRegister implements OnRegister {

    private Map<String, List<HandlerAdapter>> mMap;

    /**
     * Create a {@link AdapterRegister}
     */
    public AdapterRegister() {
        mMap = new HashMap<>();

        List<HandlerAdapter> defulList = new ArrayList<>();

        defulList.add(new RopeDataV1ControllerAdapter());
        defulList.add(new RopeDataV2ControllerAdapter());

        mMap.put("default", defulList);
    }

    @Override
    public void onRegister(Context context, String host, Register register) {
        List<HandlerAdapter> adapterList = mMap.get(host);
        if (adapterList == null) {
            adapterList = new ArrayList<>();
        } else {
            // Copying the stored list stops the addAll below from adding the defaults to the map's
            // own list again on every call.
            adapterList = new ArrayList<>(adapterList);
        }

        List<HandlerAdapter> defaultAdapter = mMap.get("default");
        // Skipping this for host "default" avoids adding its list twice, so two adapters are
        // registered rather than four.
        if (defaultAdapter != null && !defaultAdapter.isEmpty() && !"default".equals(host)) {
            adapterList.addAll(defaultAdapter);
        }

        if (!adapterList.isEmpty()) {
            for (HandlerAdapter adapter: adapterList) {
                register.addAdapter(adapter);
            }
        }
    }

}
