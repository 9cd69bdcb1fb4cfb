/*
 * Builds the routing table that ties seven user endpoints under /api/micro/v1/user to handler
 * objects which call into one shared JsUserController. The constructor creates that controller,
 * then for each endpoint builds a Mapping from a Path, a Method and, for the first three, JSON
 * Mime rules, plus an empty Addition and a CrossOrigin. It puts the Mapping into the map together
 * with a handler built from the same Mapping, Addition, CrossOrigin and host. Nothing is added
 * after construction, so getMappingMap and getHost expose the state fixed here.
 */
package com.yolanda.jsbridgelib.server.controller;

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

/**
 * Mapping adapter for controller [com.yolanda.jsbridgelib.server.controller.JsUserController].
 */
public final class JsUserControllerAdapter extends MappingAdapter {
    /**
     * The single controller instance passed as host to every handler below, so all seven routes
     * share its state.
     */
    private JsUserController mHost;
    /**
     * Mapping-to-handler table; its key and the handler's own Mapping are the same object for each
     * entry.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    /**
     * Create an instance.
     */
    public JsUserControllerAdapter() {
        // Created before any handler is built, since each handler constructor takes this host.
        mHost = new JsUserController();
        // LinkedHashMap keeps the routes in the order they are put below, so iterating the map
        // visits update_user_info first and local_user_main last.
        mMappingMap = new LinkedHashMap<>();

//        [Start] path: /api/micro/v1/user/update_user_info
        Mapping updateUserInfoMapping = new Mapping();
        // Two rules per path, one with and one without the trailing slash, so both spellings of
        // the URL reach this handler.
        Path updateUserInfoPath = new Path();
        updateUserInfoPath.addRule("/api/micro/v1/user/update_user_info");
        updateUserInfoPath.addRule("/api/micro/v1/user/update_user_info/");
        updateUserInfoMapping.setPath(updateUserInfoPath);

        // Five verbs are accepted here; the handler reads a request body only when the incoming
        // method allows one, otherwise it passes null to the controller.
        Method updateUserInfoMethod = new Method();
        updateUserInfoMethod.addRule("POST");
        updateUserInfoMethod.addRule("GET");
        updateUserInfoMethod.addRule("OPTIONS");
        updateUserInfoMethod.addRule("DELETE");
        updateUserInfoMethod.addRule("PUT");
        updateUserInfoMapping.setMethod(updateUserInfoMethod);

        // Consume and produce rules are set only on the three write-style routes; the four GET
        // routes below set neither.
        Mime updateUserInfoConsume = new Mime();
        updateUserInfoConsume.addRule("application/json");
        updateUserInfoMapping.setConsume(updateUserInfoConsume);

        // Produce rule matching the consume rule, both a single application/json entry.
        Mime updateUserInfoProduce = new Mime();
        updateUserInfoProduce.addRule("application/json");
        updateUserInfoMapping.setProduce(updateUserInfoProduce);

        // Left empty and handed to the handler unchanged.
        Addition updateUserInfoAddition = new Addition();

        // The four CrossOrigin lists are zero-length arrays rather than null.
        String[] updateUserInfoOrigins = new String[0];
        String[] updateUserInfoAllowedHeaders = new String[0];
        String[] updateUserInfoExposedHeaders = new String[0];
        HttpMethod[] updateUserInfoMethods = new HttpMethod[0];
        // Credentials are allowed and the max age is 1800; these same two values are used for all
        // seven routes.
        boolean updateUserInfoAllowCredentials = true;
        long updateUserInfoMaxAge = 1800L;
        CrossOrigin updateUserInfoCrossOrigin = new CrossOrigin();
        updateUserInfoCrossOrigin.setOrigins(updateUserInfoOrigins);
        updateUserInfoCrossOrigin.setAllowedHeaders(updateUserInfoAllowedHeaders);
        updateUserInfoCrossOrigin.setExposedHeaders(updateUserInfoExposedHeaders);
        updateUserInfoCrossOrigin.setMethods(updateUserInfoMethods);
        updateUserInfoCrossOrigin.setAllowCredentials(updateUserInfoAllowCredentials);
        updateUserInfoCrossOrigin.setMaxAge(updateUserInfoMaxAge);

        // Handler for update_user_info, which forwards the request, response and optional body to
        // the controller and wraps the returned string in an ObjectView.
        mMappingMap.put(updateUserInfoMapping, new JsUserControllerUpdateUserInfoHandler(mHost, updateUserInfoMapping, updateUserInfoAddition, updateUserInfoCrossOrigin));
//        [END] path: /api/micro/v1/user/update_user_info

//        [Start] path: /api/micro/v1/user/delete_subuser
        Mapping deleteSubUserMapping = new Mapping();
        // Same two-rule pattern as above, for delete_subuser.
        Path deleteSubUserPath = new Path();
        deleteSubUserPath.addRule("/api/micro/v1/user/delete_subuser");
        deleteSubUserPath.addRule("/api/micro/v1/user/delete_subuser/");
        deleteSubUserMapping.setPath(deleteSubUserPath);

        // Same five verbs as update_user_info.
        Method deleteSubUserMethod = new Method();
        deleteSubUserMethod.addRule("POST");
        deleteSubUserMethod.addRule("GET");
        deleteSubUserMethod.addRule("OPTIONS");
        deleteSubUserMethod.addRule("DELETE");
        deleteSubUserMethod.addRule("PUT");
        deleteSubUserMapping.setMethod(deleteSubUserMethod);

        // JSON consume rule, as for update_user_info.
        Mime deleteSubUserConsume = new Mime();
        deleteSubUserConsume.addRule("application/json");
        deleteSubUserMapping.setConsume(deleteSubUserConsume);

        Mime deleteSubUserProduce = new Mime();
        deleteSubUserProduce.addRule("application/json");
        deleteSubUserMapping.setProduce(deleteSubUserProduce);

        // Empty Addition, passed through like the others.
        Addition deleteSubUserAddition = new Addition();

        // Cross-origin settings built the same way as for update_user_info: empty lists,
        // credentials on, max age 1800.
        String[] deleteSubUserOrigins = new String[0];
        String[] deleteSubUserAllowedHeaders = new String[0];
        String[] deleteSubUserExposedHeaders = new String[0];
        HttpMethod[] deleteSubUserMethods = new HttpMethod[0];
        boolean deleteSubUserAllowCredentials = true;
        long deleteSubUserMaxAge = 1800L;
        CrossOrigin deleteSubUserCrossOrigin = new CrossOrigin();
        deleteSubUserCrossOrigin.setOrigins(deleteSubUserOrigins);
        deleteSubUserCrossOrigin.setAllowedHeaders(deleteSubUserAllowedHeaders);
        deleteSubUserCrossOrigin.setExposedHeaders(deleteSubUserExposedHeaders);
        deleteSubUserCrossOrigin.setMethods(deleteSubUserMethods);
        deleteSubUserCrossOrigin.setAllowCredentials(deleteSubUserAllowCredentials);
        deleteSubUserCrossOrigin.setMaxAge(deleteSubUserMaxAge);

        // Handler for delete_subuser, routed to the controller's deleteSubUser with request,
        // response and optional body.
        mMappingMap.put(deleteSubUserMapping, new JsUserControllerDeleteSubUserHandler(mHost, deleteSubUserMapping, deleteSubUserAddition, deleteSubUserCrossOrigin));
//        [END] path: /api/micro/v1/user/delete_subuser

//        [Start] path: /api/micro/v1/user/update_user_sort
        Mapping updateUserSortMapping = new Mapping();
        // Here the trailing-slash rule is added first; both rules are still registered on the same
        // Path.
        Path updateUserSortPath = new Path();
        updateUserSortPath.addRule("/api/micro/v1/user/update_user_sort/");
        updateUserSortPath.addRule("/api/micro/v1/user/update_user_sort");
        updateUserSortMapping.setPath(updateUserSortPath);

        // Same five verbs as the two routes above.
        Method updateUserSortMethod = new Method();
        updateUserSortMethod.addRule("POST");
        updateUserSortMethod.addRule("GET");
        updateUserSortMethod.addRule("OPTIONS");
        updateUserSortMethod.addRule("DELETE");
        updateUserSortMethod.addRule("PUT");
        updateUserSortMapping.setMethod(updateUserSortMethod);

        // JSON consume rule, the last route that sets one.
        Mime updateUserSortConsume = new Mime();
        updateUserSortConsume.addRule("application/json");
        updateUserSortMapping.setConsume(updateUserSortConsume);

        Mime updateUserSortProduce = new Mime();
        updateUserSortProduce.addRule("application/json");
        updateUserSortMapping.setProduce(updateUserSortProduce);

        Addition updateUserSortAddition = new Addition();

        String[] updateUserSortOrigins = new String[0];
        String[] updateUserSortAllowedHeaders = new String[0];
        String[] updateUserSortExposedHeaders = new String[0];
        HttpMethod[] updateUserSortMethods = new HttpMethod[0];
        boolean updateUserSortAllowCredentials = true;
        long updateUserSortMaxAge = 1800L;
        CrossOrigin updateUserSortCrossOrigin = new CrossOrigin();
        updateUserSortCrossOrigin.setOrigins(updateUserSortOrigins);
        updateUserSortCrossOrigin.setAllowedHeaders(updateUserSortAllowedHeaders);
        updateUserSortCrossOrigin.setExposedHeaders(updateUserSortExposedHeaders);
        updateUserSortCrossOrigin.setMethods(updateUserSortMethods);
        updateUserSortCrossOrigin.setAllowCredentials(updateUserSortAllowCredentials);
        updateUserSortCrossOrigin.setMaxAge(updateUserSortMaxAge);

        // Handler for update_user_sort, routed to the controller's updateUserSort with request,
        // response and optional body.
        mMappingMap.put(updateUserSortMapping, new JsUserControllerUpdateUserSortHandler(mHost, updateUserSortMapping, updateUserSortAddition, updateUserSortCrossOrigin));
//        [END] path: /api/micro/v1/user/update_user_sort

//        [Start] path: /api/micro/v1/user/main
        Mapping mainMapping = new Mapping();
        // First of four read-only routes.
        Path mainPath = new Path();
        mainPath.addRule("/api/micro/v1/user/main");
        mainPath.addRule("/api/micro/v1/user/main/");
        mainMapping.setPath(mainPath);

        // Only GET is registered, so a request with another verb does not match this Mapping.
        Method mainMethod = new Method();
        mainMethod.addRule("GET");
        mainMapping.setMethod(mainMethod);

        // No consume or produce Mime is set on this Mapping.
        Addition mainAddition = new Addition();

        // Cross-origin settings identical in value to the routes above.
        String[] mainOrigins = new String[0];
        String[] mainAllowedHeaders = new String[0];
        String[] mainExposedHeaders = new String[0];
        HttpMethod[] mainMethods = new HttpMethod[0];
        boolean mainAllowCredentials = true;
        long mainMaxAge = 1800L;
        CrossOrigin mainCrossOrigin = new CrossOrigin();
        mainCrossOrigin.setOrigins(mainOrigins);
        mainCrossOrigin.setAllowedHeaders(mainAllowedHeaders);
        mainCrossOrigin.setExposedHeaders(mainExposedHeaders);
        mainCrossOrigin.setMethods(mainMethods);
        mainCrossOrigin.setAllowCredentials(mainAllowCredentials);
        mainCrossOrigin.setMaxAge(mainMaxAge);

        // Handler for the main route, built on the same shared host.
        mMappingMap.put(mainMapping, new JsUserControllerUserMainHandler(mHost, mainMapping, mainAddition, mainCrossOrigin));
//        [END] path: /api/micro/v1/user/main

//        [Start] path: /api/micro/v1/user/info
        Mapping infoMapping = new Mapping();
        // Trailing-slash rule first, as with update_user_sort.
        Path infoPath = new Path();
        infoPath.addRule("/api/micro/v1/user/info/");
        infoPath.addRule("/api/micro/v1/user/info");
        infoMapping.setPath(infoPath);

        // GET only, like the main route.
        Method infoMethod = new Method();
        infoMethod.addRule("GET");
        infoMapping.setMethod(infoMethod);

        Addition infoAddition = new Addition();

        String[] infoOrigins = new String[0];
        String[] infoAllowedHeaders = new String[0];
        String[] infoExposedHeaders = new String[0];
        HttpMethod[] infoMethods = new HttpMethod[0];
        boolean infoAllowCredentials = true;
        long infoMaxAge = 1800L;
        CrossOrigin infoCrossOrigin = new CrossOrigin();
        infoCrossOrigin.setOrigins(infoOrigins);
        infoCrossOrigin.setAllowedHeaders(infoAllowedHeaders);
        infoCrossOrigin.setExposedHeaders(infoExposedHeaders);
        infoCrossOrigin.setMethods(infoMethods);
        infoCrossOrigin.setAllowCredentials(infoAllowCredentials);
        infoCrossOrigin.setMaxAge(infoMaxAge);

        // Handler for info; it reads the user_id query parameter, turns a null or empty value into
        // an empty string and passes that string to the controller's userInfo.
        mMappingMap.put(infoMapping, new JsUserControllerUserInfoHandler(mHost, infoMapping, infoAddition, infoCrossOrigin));
//        [END] path: /api/micro/v1/user/info

//        [Start] path: /api/micro/v1/user/list
        Mapping listMapping = new Mapping();
        // Trailing-slash rule first again.
        Path listPath = new Path();
        listPath.addRule("/api/micro/v1/user/list/");
        listPath.addRule("/api/micro/v1/user/list");
        listMapping.setPath(listPath);

        // GET only.
        Method listMethod = new Method();
        listMethod.addRule("GET");
        listMapping.setMethod(listMethod);

        Addition listAddition = new Addition();

        String[] listOrigins = new String[0];
        String[] listAllowedHeaders = new String[0];
        String[] listExposedHeaders = new String[0];
        HttpMethod[] listMethods = new HttpMethod[0];
        boolean listAllowCredentials = true;
        long listMaxAge = 1800L;
        CrossOrigin listCrossOrigin = new CrossOrigin();
        listCrossOrigin.setOrigins(listOrigins);
        listCrossOrigin.setAllowedHeaders(listAllowedHeaders);
        listCrossOrigin.setExposedHeaders(listExposedHeaders);
        listCrossOrigin.setMethods(listMethods);
        listCrossOrigin.setAllowCredentials(listAllowCredentials);
        listCrossOrigin.setMaxAge(listMaxAge);

        // Handler for list, built on the same shared host.
        mMappingMap.put(listMapping, new JsUserControllerUserListHandler(mHost, listMapping, listAddition, listCrossOrigin));
//        [END] path: /api/micro/v1/user/list

//        [Start] path: /api/micro/v1/user/local_user_main
        Mapping localUserMainMapping = new Mapping();
        // Last route registered, so it is also last in the map's iteration order.
        Path localUserMainPath = new Path();
        localUserMainPath.addRule("/api/micro/v1/user/local_user_main");
        localUserMainPath.addRule("/api/micro/v1/user/local_user_main/");
        localUserMainMapping.setPath(localUserMainPath);

        // GET only.
        Method localUserMainMethod = new Method();
        localUserMainMethod.addRule("GET");
        localUserMainMapping.setMethod(localUserMainMethod);

        Addition localUserMainAddition = new Addition();

        String[] localUserMainOrigins = new String[0];
        String[] localUserMainAllowedHeaders = new String[0];
        String[] localUserMainExposedHeaders = new String[0];
        HttpMethod[] localUserMainMethods = new HttpMethod[0];
        boolean localUserMainAllowCredentials = true;
        long localUserMainMaxAge = 1800L;
        CrossOrigin localUserMainCrossOrigin = new CrossOrigin();
        localUserMainCrossOrigin.setOrigins(localUserMainOrigins);
        localUserMainCrossOrigin.setAllowedHeaders(localUserMainAllowedHeaders);
        localUserMainCrossOrigin.setExposedHeaders(localUserMainExposedHeaders);
        localUserMainCrossOrigin.setMethods(localUserMainMethods);
        localUserMainCrossOrigin.setAllowCredentials(localUserMainAllowCredentials);
        localUserMainCrossOrigin.setMaxAge(localUserMainMaxAge);

        // Handler for local_user_main; it reads user_id the same way as the info handler, empty
        // string when absent or empty, and calls getLocalUserMainPageInfo.
        mMappingMap.put(localUserMainMapping, new JsUserControllerGetLocalUserMainPageInfoHandler(mHost, localUserMainMapping, localUserMainAddition, localUserMainCrossOrigin));
//        [END] path: /api/micro/v1/user/local_user_main
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the field itself, not a copy, so it is the same map filled in the constructor.
        return mMappingMap;
    }

    @Override
    public JsUserController getHost() {
        // Returns the same controller every handler in the map was given.
        return mHost;
    }
}
