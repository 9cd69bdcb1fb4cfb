/*
 * Eagerly created singleton carrying one list of VisitUser entries. setDeleteUser stores the
 * caller's list reference itself, so later changes to that list show through getDeleteUser. The
 * field is null until it is set.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.List;

public class WspUserDeleteConfig {

    private static final WspUserDeleteConfig ourInstance = new WspUserDeleteConfig();

    public static WspUserDeleteConfig getInstance() {
        return ourInstance;
    }

    private List<VisitUser> deleteUser;

    public List<VisitUser> getDeleteUser() {
        return deleteUser;
    }

    public void setDeleteUser(List<VisitUser> deleteUser) {
        this.deleteUser = deleteUser;
    }

    private WspUserDeleteConfig() {
    }
}
