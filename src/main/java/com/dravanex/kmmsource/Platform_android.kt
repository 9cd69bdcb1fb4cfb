package com.dravanex.kmmsource

/**
 * On Android the platform is always a new AndroidPlatform.
 */
actual fun getPlatform(): Platform = AndroidPlatform()
