/*
 * Gives AndServer its web configuration for a server group. The constructor stores one AppConfig
 * under "default". onRegister takes the config for the group name, or the default one when the
 * name has none, and lets it fill a fresh Delegate. It then registers each website the delegate
 * collected as an adapter and passes on the delegate's multipart settings.
 */
package com.dravanex.welmenix.andserver.processor.generator;

import android.content.Context;

import com.dravanex.oversea.server.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String s, Register register) {
        WebConfig webConfig = mMap.get(s);
        if (webConfig == null) {
            webConfig = mMap.get("default");
        }
        if (webConfig != null) {
            // A new Delegate per call keeps websites and multipart settings from one registration
            // out of the next.
            Delegate delegate = Delegate.newInstance();
            webConfig.onConfig(context, delegate);
            List<Website> websites = delegate.getWebsites();
            if (websites != null && !websites.isEmpty()) {
                for (Website website : websites) {
                    register.addAdapter(website);
                }
            }
            // Applied even when the config added no websites, taking whatever the config left in
            // the delegate.
            register.setMultipart(delegate.getMultipart());
        }
    }
}
