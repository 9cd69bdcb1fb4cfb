package com.torravel.foreign.system.model.ble

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A scale found by a scan, handed between screens: its MAC address. */
@Parcelize
class ScanDevice(var mac: String = "") : Parcelable
