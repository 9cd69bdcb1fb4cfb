/*
 * Single object combining CheckModule and RequestModule; TAG labels their log records.
 */
package com.yolanda.jsbridgelib.permission

object PermissionCenter: CheckModule, RequestModule {

    const val TAG = "PermissionCenter"

}
