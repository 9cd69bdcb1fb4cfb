package com.torravel.foreign.retrieve.presenter

/** One answer of a retrieve step: its name and value as the cloud takes them. */
data class RequestParam(val key: String, val value: String)
