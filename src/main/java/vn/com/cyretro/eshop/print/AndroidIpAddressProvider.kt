package vn.com.cyretro.eshop.print

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

/**
 * Gives this device's IPv4 address on Wi-Fi, for the subnet that PrinterViaWifiManager scans.
 */
class AndroidIpAddressProvider(private val context: Context) {
    /**
     * The address as "a.b.c.d", or null when the device has none on Wi-Fi.
     */
    fun getIpAddress(): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A missing connection info counts as 0, the value meaning no address.
        val ipAddress = wifiManager.connectionInfo?.ipAddress ?: 0
        // 0 gives null. Any other value is formatted as dotted IPv4.
        return if (ipAddress == 0) null else Formatter.formatIpAddress(ipAddress)
    }
}
