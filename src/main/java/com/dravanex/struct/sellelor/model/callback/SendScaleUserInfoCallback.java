package com.dravanex.struct.sellelor.model.callback;

import com.dravanex.struct.sellelor.model.SelleLorUserInfo;

import java.util.ArrayList;

/**
 * 附带设置成功的用户ID和用户信息成功回调接口
 */
@FunctionalInterface
public interface SendScaleUserInfoCallback {

    /**
     * 回调函数
     *
     * @param successIds  返回设置成功的用户ID
     * @param successUser 返回同步成功的用户信息
     */
    void invoke(ArrayList<Integer> successIds, ArrayList<SelleLorUserInfo> successUser);
}
