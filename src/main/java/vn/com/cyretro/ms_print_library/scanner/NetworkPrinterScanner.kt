/*
 * Finds network printers on the device's Wi-Fi subnet by trying a TCP connection to each host
 * address on one port. startDiscovery launches a coroutine on an IO scope, which starts one async
 * probe for each last octet. Each probe calls ping, which builds the host address from the cached
 * subnet prefix and treats any successful connect as a printer. Each printer found is passed to
 * onFound on its own, and onFinished runs once every probe has ended or the job is cancelled
 * through cancelDiscovery.
 */
package vn.com.cyretro.ms_print_library.scanner

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import androidx.fragment.app.FragmentActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.com.cyretro.ms_print_library.driver.MSPrintException
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo

class NetworkPrinterScanner(
    private val activity: FragmentActivity,
    private var port: Int = 9100,
    private var timeout: Int = 5000
) : PrinterScanner {

    private var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private var discoverJob: Job? = null
    /**
     * Fetched on first use, which is when the subnet prefix is first read.
     */
    private val wifiManager: WifiManager by lazy { lookUpWifiManager() }
    private val subnetPrefix: String by lazy { readSubnetPrefix() }

    private fun handleConnect(address: String, port: Int, timeout: Int): Socket {
        val socket = Socket()
        val socketAddress: SocketAddress =
            InetSocketAddress(InetAddress.getByName(address), port)
        // Blocks for up to timeout milliseconds; a refused or timed-out connect throws, and ping
        // turns that into null.
        socket.connect(socketAddress, timeout)
        return socket
    }

    /**
     * On success, returns the host string for two PrinterInfo fields and puts the port in its map.
     */
    internal fun ping(octet: Int): PrinterInfo? {
        var socket: Socket? = null
        return try {
            val host = "$subnetPrefix.$octet"
            socket = handleConnect(host, port, timeout)
            // Return the found printer
            PrinterInfo(EPrinterType.Network, host, host, hashMapOf("port" to port))
        } catch (e: Exception) {
            // Host not reachable
            null
        } finally {
            try {
                socket?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun readSubnetPrefix(): String {
        val localHost = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
        return localHost.substring(0, localHost.lastIndexOf("."))
    }

    @Throws(MSPrintException::class)
    override fun startDiscovery(onFound: (foundPrinters:List<PrinterInfo>)->Unit, onFinished: ()->Unit) {
        // onFinished is called before the throw, so callers see discovery end even though it never
        // started.
        if (port < 1 || port > 65535) {
            onFinished()
            throw MSPrintException("Incorrect port")
        }
        // Calling again replaces the stored job, so cancelDiscovery then reaches only the latest
        // run.
        discoverJob = scope.launch {
            try {
                // Probes hosts .0 through .254 of the /24 built from subnetPrefix, one async each;
                // .255 is never tried. The sum counts printers found but is not used.
                (0..254).map { octet ->
                    async {
                        // A failing probe yields 0 instead of failing the whole run, and onFound
                        // runs on an IO worker thread.
                        try {
                            withContext(Dispatchers.IO) {
                                ping(octet)
                            }?.let { printer ->
                                onFound(listOf(printer))
                                1
                            } ?: 0
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    }
                }.sumOf { it.await() }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Reached after all probes finish or on cancellation, so each launched run calls
                // onFinished once.
                onFinished()
            }
        }

    }

    private fun lookUpWifiManager(): WifiManager {
        return (activity.applicationContext.getSystemService(Context.WIFI_SERVICE)) as WifiManager
    }

    override fun cancelDiscovery() {
        // Does nothing if discovery was never started.
        discoverJob?.cancel()
    }


}
