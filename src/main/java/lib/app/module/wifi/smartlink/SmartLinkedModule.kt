package lib.app.module.wifi.smartlink

/** A scale's Wi-Fi module that took the network: its MAC as twelve hex digits without separators. */
class SmartLinkedModule(val mac: String)
