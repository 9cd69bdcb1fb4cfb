/*
 * Stand-in for AndServer 2.1.12's annotation of this name (com.yanzhenjie.andserver:annotation), same
 * members, but kept at RUNTIME: the in-process router (jsbridgelib ServerRequest) finds routes and
 * parameter names by reflection, and the published annotations are SOURCE-retained.
 */
package com.yanzhenjie.andserver.annotation;

public enum RequestMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE
}
