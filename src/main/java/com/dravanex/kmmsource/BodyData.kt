/*
 * Holds one body composition result. Every metric except scheme is a nullable Float.
 */
package com.dravanex.kmmsource

data class BodyData(val scheme: Int, val protein: Float?, val bodyWater: Float?, val muscleMass: Float?, val bodyFatRate: Float?, val boneMass: Float?, val bodyFatMass: Float?, val leanBodyMass: Float?, val bmi: Float?)
