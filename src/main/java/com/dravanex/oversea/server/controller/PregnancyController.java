/*
 * Answers a user's pregnancy-record lookup with a JSON result whose data is a map holding the
 * repository's records under pregnancy_records.
 */
package com.dravanex.oversea.server.controller;

import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.repository.PregnancyRecordRepositoryImpl;
import com.dravanex.base.utils.JsonUtils;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestParam;

import java.util.HashMap;

/**
 * 孕期控制器
 */
@RequestMapping(path = "/api/v1/pregnancy_records")
public class PregnancyController {

    /**
     * The generated handler rejects a missing or empty user_id first, so userId is non-empty when
     * this runs.
     */
    @GetMapping(path = "/list_pregnancy_record",
            produces = "application/json;charset=UTF-8")
    public String listPregnancyRecord(@RequestParam("user_id") String userId) {
        BaseRespondResult result =
                new BaseRespondResult<>();
        HashMap<String, Object> indicesData = new HashMap<>();
        indicesData.put("pregnancy_records", PregnancyRecordRepositoryImpl.INSTANCE.listRecord(userId));
        result.setData(indicesData);
        // The whole result is serialized, not just the map.
        return JsonUtils.INSTANCE.toJson(result);
    }

}
