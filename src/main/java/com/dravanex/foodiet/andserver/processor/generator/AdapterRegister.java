/*
 * Supplies handler adapters to a Register per domain: a map keyed by domain name holds adapter
 * lists, and onRegister merges the domain's own list with the "default" list, then adds each
 * adapter to the register.
 */
package com.dravanex.foodiet.andserver.processor.generator;

import android.content.Context;

import com.dravanex.foodiet.sever.KitchenControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterRegister implements OnRegister {

    /**
     * Keyed by domain; the constructor seeds only the "default" key, with a single
     * KitchenControllerAdapter.
     */
    private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        List<HandlerAdapter> defaults = new ArrayList<>();
        defaults.add(new KitchenControllerAdapter());
        this.mMap.put("default", defaults);

    }


    @Override
    public void onRegister(Context context, String domain, Register register) {
        List<HandlerAdapter> adapters = mMap.get(domain);
        if (adapters == null) {
            adapters = new ArrayList<>();
        } else {
            // Copied so the addAll below never grows the list stored in mMap across calls.
            adapters = new ArrayList<>(adapters);
        }
        List<HandlerAdapter> defaultAdapters = this.mMap.get("default");
        // Skipped for domain "default", whose list already came from the lookup above, so the
        // defaults are registered once rather than twice.
        if (defaultAdapters != null && !defaultAdapters.isEmpty() && !"default".equals(domain)) {
            adapters.addAll(defaultAdapters);
        }
        if (!adapters.isEmpty()) {
            for (HandlerAdapter adapter : adapters) {
                register.addAdapter(adapter);
            }
        }
    }
}
