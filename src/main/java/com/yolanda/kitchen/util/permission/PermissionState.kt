package com.yolanda.kitchen.util.permission

/**
 * Tracks one permission's name and explanation text, with mutable grant and rationale flags.
 */
data class PermissionState(
    val name: String,       //权限名称
    val explain: String,    //权限解释
    var isGranted: Boolean,     //是否允许
    var needRationale: Boolean,      //是否需要弹出权限说明
) {
    /**
     * Both shorter constructors set both flags to false, and this one sets the explanation to
     * empty.
     */
    constructor(name:String) : this(name,"",false,false)
    constructor(name:String,explain:String) : this(name,explain,false,false)

    override fun toString(): String {
        return "PermissionState(name='$name', explain='$explain', isGranted=$isGranted, needRationale=$needRationale)"
    }
}
