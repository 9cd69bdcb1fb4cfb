/*
 * Holds fixed integer priorities, numbered in sequence from 101, for rope, new-module and foodiet.
 */
package com.dravanex.config

object Priority {
    const val PRIORITY_ROPE = 101
    const val PRIORITY_NEW_MODULE = 102
    const val PRIORITY_FOODIET = 103
}
