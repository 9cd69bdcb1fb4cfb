/*
 * Pairs an input value and unit with its converted text and unit.
 */
package com.dravanex.kmmsource

data class ResultStruct(val sourceValue:Float,val sourceUnit:String="kg",var calcValue:String,val calcUnit:String)
