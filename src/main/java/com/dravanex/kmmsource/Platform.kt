package com.dravanex.kmmsource

interface Platform {
    val name: String
}

/**
 * Each platform source set must supply its own actual implementation.
 */
expect fun getPlatform(): Platform
