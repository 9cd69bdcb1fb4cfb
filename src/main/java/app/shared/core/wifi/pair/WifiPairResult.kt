package app.shared.core.wifi.pair

/** What a pairing found: the scale's Wi-Fi MAC as twelve hex digits without separators. */
class WifiPairResult(val mac: String)
