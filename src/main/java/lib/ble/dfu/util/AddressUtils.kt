package lib.ble.dfu.util

/**
 * The address a Nordic band advertises under in its DFU bootloader: its own with the last byte one
 * higher (Nordic's buttonless DFU convention; FF wraps to 00).
 */
object AddressUtils {
    fun toDfuAddress(mac: String?): String? {
        if (mac == null || mac.length != 17) return mac
        // Anything that is not 17 characters comes back unchanged. There is no carry: "…:0A"
        // becomes "…:0B" and "…:FF" becomes "…:00".
        val last = (mac.substring(15).toInt(16) + 1) and 0xFF
        return mac.substring(0, 15) + String.format("%02X", last)
    }
}
