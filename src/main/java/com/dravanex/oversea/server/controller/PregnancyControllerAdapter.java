/*
 * Registers the pregnancy controller with the server. The constructor creates one
 * PregnancyController and one Mapping for GET on /api/v1/pregnancy_records/list_pregnancy_record,
 * which accepts an optional trailing slash and produces JSON in UTF-8. That mapping is stored with
 * a PregnancyControllerListPregnancyRecordHandler built on the same host. The framework picks up
 * the pair through getMappingMap, and getHost hands back the controller.
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PregnancyControllerAdapter extends MappingAdapter {

    /** Controller instance. */
    private PregnancyController mHost;
    /** All request methods and handlers. */
    private Map<Mapping, RequestHandler> mMappingMap;

    public PregnancyControllerAdapter() {
        // This is the only controller instance, and the handler built below receives the same
        // reference.
        mHost = new PregnancyController();
        // The map keeps mappings in insertion order when the framework iterates them.
        mMappingMap = new LinkedHashMap<>();

        // 创建映射。
        {
            Mapping mapping = new Mapping();

            // 创建Path映射
            {
                Path path = new Path();
                // Registering both forms lets requests with or without a trailing slash reach the
                // handler.
                path.addRule("/api/v1/pregnancy_records/list_pregnancy_record/");
                path.addRule("/api/v1/pregnancy_records/list_pregnancy_record");
                mapping.setPath(path);
            }

            // 创建Method映射
            {
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }

            // 创建Produces映射。
            {
                Mime produce = new Mime();
                produce.addRule("application/json;charset=UTF-8");
                mapping.setProduce(produce);
            }

            // 需要绑定的附属映射。
            Addition addition = new Addition();

            // 跨域配置
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[]{});
            crossOrigin.setAllowedHeaders(new String[]{});
            crossOrigin.setExposedHeaders(new String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            // Credentials are allowed, and preflight results may be cached for 1800 seconds (30
            // minutes).
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800L);

            // The key and the handler share the same Mapping instance.
            mMappingMap.put(mapping, new PregnancyControllerListPregnancyRecordHandler(mHost, mapping, addition, crossOrigin));
        }

    }


    @Override
    public PregnancyController getHost() {
        return mHost;
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }
}
