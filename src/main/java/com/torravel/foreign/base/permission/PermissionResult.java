package com.torravel.foreign.base.permission;

/** The answer to one permission request: the permissions asked for and whether all were granted. */
public class PermissionResult {

    /**
     * The array handed in, not copied. granted() and isGranted() both read the same field.
     */
    public final String[] permissions;
    public final boolean granted;

    public PermissionResult(String[] permissions, boolean granted) {
        this.permissions = permissions;
        this.granted = granted;
    }

    public boolean granted() {
        return granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
