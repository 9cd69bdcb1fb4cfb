package com.dravanex.kmmsource

interface Platform {
    val name: String
}

// getPlatform(), log() and roundToDecimalPlaces() are declared in Platform_android.kt (JVM build).
