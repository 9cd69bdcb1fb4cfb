/*
 * Declares DeviceService as an interface with no members.
 */
package com.dravanex.oversea.device.scale.service

interface DeviceService
