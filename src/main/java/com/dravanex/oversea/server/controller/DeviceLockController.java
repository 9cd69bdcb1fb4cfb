/*
 * Serves a device lock password over HTTP, keeping it in StorageRepositoryImpl under the key
 * DEVICE_LOCK_PASSWORD. create stores the password from a JSON body, checkPassword compares a
 * submitted password with the stored one and posts an unlock event on a match, and getLockState
 * reports whether a non-blank password is stored. Replies are JSON strings built with JsonUtils.
 */
package com.dravanex.oversea.server.controller;

import com.google.gson.JsonObject;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.base.net.entry.EmptyRespondResult;
import com.dravanex.oversea.eventbus.BusMsgModel;
import com.dravanex.oversea.eventbus.EventBusHelper;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.base.utils.JsonUtils;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Class-level prefix: each method path below is joined to /api/v1/lock, giving routes such as
 * /api/v1/lock/create.
 */
@RequestMapping(path = "/api/v1/lock")
public class DeviceLockController {

    @RequestMapping(path = "/create", consumes = "application/json", produces = "application/json", method = {
            RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE
    })
    public String create(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {

        // With a null body, nothing is stored and the empty result is still returned.
        if (body != null) {
            String mediaType = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(mediaType);
            // Only a body that has a password key changes storage; getAsString throws when the
            // value is a JSON null, an object or an array.
            if (jsonObject.has("password")) {
                String password = jsonObject.get("password").getAsString();
                // Whatever string arrives is stored as sent, so saving an empty or blank password
                // makes getLockState report the device as unlocked.
                StorageRepositoryImpl.INSTANCE.saveValue("DEVICE_LOCK_PASSWORD",
                        password, "", 1, 0, 0);
            }
        }

        // Returns the same empty result whether or not a password was saved.
        return JsonUtils.INSTANCE.toJson(EmptyRespondResult.getInstance());
    }

    @RequestMapping(path = "/check_password", consumes = "application/json", produces = "application/json", method = {
            RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE
    })
    public String checkPassword(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {
        BaseRespondResult respondResult = new BaseRespondResult();
        Map<String, Object> map = new HashMap<>();

        if (body != null) {
            String mediaType = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(mediaType);
            if (jsonObject.has("password")) {
                String password = jsonObject.get("password").getAsString();
                // A blank password never matches, so with no stored password the check result is
                // always 0.
                if (!password.trim().isEmpty()) {
                    String passwordSaved = StorageRepositoryImpl.INSTANCE.getStringValue("DEVICE_LOCK_PASSWORD",
                            "", "");
                    // The comparison is exact and case-sensitive: with 1234 stored, a submitted
                    // value of " 1234" is not blank but does not match, so the result is 0.
                    if (password.equals(passwordSaved)) {
                        // Password matches: report success and broadcast the unlock event.
                        map.put("check_result", 1);
                        EventBusHelper.INSTANCE.post(new BusMsgModel("action_device_lock_pass", null, null));
                    }
                }
            }
        }

        // Any path that did not set a match (null body, missing key, blank or wrong password) ends
        // here with check_result 0.
        if (!map.containsKey("check_result")) {
            map.put("check_result", 0);
        }
        respondResult.setData(map);
        // The response is marked successful even on a mismatch; callers must read check_result to
        // see the outcome.
        respondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    @GetMapping(path = "/get_lock_state", produces = "application/json;charset=UTF-8")
    public String getLockState() {
        BaseRespondResult respondResult = new BaseRespondResult();
        Map<String, Object> map = new HashMap<>();
        String passwordSaved = StorageRepositoryImpl.INSTANCE.getStringValue("DEVICE_LOCK_PASSWORD",
                "", "");
        // is_locked is 1 only when the stored value is non-blank after trimming; a stored value of
        // spaces reports 0.
        map.put("is_locked", !passwordSaved.trim().isEmpty() ? 1 : 0);
        respondResult.setData(map);
        respondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

}
