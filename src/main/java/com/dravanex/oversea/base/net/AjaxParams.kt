package com.dravanex.oversea.base.net

/** Request parameters built up by put(name, value) and sent as the request's field map. */
class AjaxParams : LinkedHashMap<String, Any>()
