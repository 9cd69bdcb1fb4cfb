/*
 * Declares AppConfig as a Config with no members of its own.
 */
package com.dravanex.config

class AppConfig : Config
