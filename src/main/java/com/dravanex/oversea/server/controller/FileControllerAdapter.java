/*
 * Registers FileController's upload route with AndServer, using one controller instance and one
 * Mapping, which the framework reads through getMappingMap and getHost.
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FileControllerAdapter extends MappingAdapter {
    private FileController mHost;

    /**
     * Holds the single upload mapping, keyed to its handler.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public FileControllerAdapter() {
        mHost = new FileController();

        mMappingMap = new LinkedHashMap<>();

        {
            Mapping mapping = new Mapping();

            Path path = new Path();
            // Bare and trailing-slash paths both reach the handler.
            path.addRule("/api/v1/file/upload");
            path.addRule("/api/v1/file/upload/");
            mapping.setPath(path);

            Method method = new Method();
            // All five methods are registered, as in the controller annotation. No consume or
            // produce rule is added, matching an annotation that declares neither.
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);



            Addition addition = new Addition();

            // No cross-origin settings are given for this route, so null is passed.
            FileControllerUploadPictureHandler handler = new FileControllerUploadPictureHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public FileController getHost() {
        return mHost;
    }

}
