/*
 * Top-level aliases for Android Manifest permission strings, so the checks and their callers share
 * one constant per permission instead of repeating the platform names.
 */
package com.yolanda.jsbridgelib.permission

import android.Manifest

const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
const val READ_CALL_LOG = Manifest.permission.READ_CALL_LOG
const val CALL_PHONE = Manifest.permission.CALL_PHONE
const val CAMERA = Manifest.permission.CAMERA
const val READ_SMS = Manifest.permission.READ_SMS
/**
 * These three Bluetooth permissions exist only from Android 12; CheckModule queries them only when
 * isRunOnAndroid12AndHigher holds.
 */
const val BLUETOOTH_SCAN = Manifest.permission.BLUETOOTH_SCAN
const val BLUETOOTH_CONNECT = Manifest.permission.BLUETOOTH_CONNECT
const val BLUETOOTH_ADVERTISE = Manifest.permission.BLUETOOTH_ADVERTISE

// Storage
const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
const val READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES
