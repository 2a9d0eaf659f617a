package vn.com.cyretro.eshop.print

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import vn.com.cyretro.ms_print_library.driver.MSPrintException
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo

/**
 * Lớp quản lý máy in qua wifi.
 */
class PrinterViaWifiManager(
    private var port: Int = 9100,
    private var timeout: Long = 5000,
    private var ipAddressProvider: AndroidIpAddressProvider,
) {

    private var discoverJob: Job? = null
    private var socket: Socket? = null

    /**
     * Danh sách tất cả kết quả tìm kết nối đến máy in.
     */
    private val listSocket: MutableList<Socket> = CopyOnWriteArrayList()

    internal var scope = CoroutineScope(Dispatchers.IO)

    /**
     * Subnet prefix lấy từ IP.
     */
    private val subnetPrefix: String by lazy {
        ipAddressProvider.getIpAddress()?.let {
            it.substring(
                0,
                it.lastIndexOf(".")
            )
        } ?: "192.168.19"
    }

    /**
     * Tạo kết nối đến máy in và trả về [Socket].
     *
     * @param address Địa chỉ IP máy in.
     * @param port Cổng kết nối sụ dụng để connect socket.
     * @param timeout Thời gian timeout.
     */
    @Throws(IOException::class)
    private fun handleConnect(address: String, port: Int, timeout: Int): Socket {
        val addr = InetAddress.getByName(address)
        val socketAddress = InetSocketAddress(addr, port)
        return Socket().apply {
            connect(socketAddress, timeout)
        }
    }

    /**
     * Khởi tạo connect ping đến địa chỉ IP.
     *
     * @param id Mã IP dạng 3 số của 1 host trong mạng LAN.
     */
    fun ping(id: Int): PrinterInfo? {
        var s: Socket? = null
        return try {
            val address = "${subnetPrefix}.${id}"
            s = handleConnect(
                address,
                port,
                timeout.toInt()
            )
            // The socket is kept so cancelDiscovery can close it, but the finally block below
            // already closes it. A non-null result only means the port accepted a connection.
            listSocket.add(s)
            PrinterInfo(
                type = EPrinterType.Network,
                address = address,
                name = address,
                payload = hashMapOf("port" to port)
            )
        } catch (e: Exception) {
            // Any failure, including a timeout, means no printer at this address.
            null
        } finally {
            try {
                s?.close()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Hủy quá trình khởi tạo kết nối đến máy in qua mạng LAN.
     */
    fun cancelDiscovery() {
        // Cancel discovery network printer.
        discoverJob?.cancel(CancellationException("Cancel discovery network printer"))

        // Close all socket.
        listSocket.forEach {
            try {
                it.close()
            } catch (_: Exception) {}
        }
    }

    /**
     * Kết nối đến máy in.
     */
    fun connect(printerInfo: PrinterInfo): Boolean {
        // An already connected socket is not replaced, and this returns false instead of true.
        if (isConnected()) {
            return false
        }

        return try {
            // A payload port outside 1..65535 throws, and the throw is caught below, so connect
            // returns false. A missing or non-Int port falls back to 9100.
            val port = if (printerInfo.payload?.get("port") is Int) {
                (printerInfo.payload.get("port") as Int).takeIf {
                    (it in 1..65535).not()
                }?.let {
                    throw MSPrintException("Incorrect port")
                } ?: (printerInfo.payload.get("port") as Int)
            } else {
                9100
            }

            socket = handleConnect(printerInfo.address, port = port, timeout = timeout.toInt())
            true
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Lệnh đóng socket sau khi hoàn thành việc in.
     */
    fun disconnect(): Boolean {
        return try {
            socket?.close()
            true
        } catch (_: IOException) {
            false
        } catch (_: Exception) {
            false
        } finally {
            // The socket is cleared even if close fails, so isConnected reports false afterwards.
            socket = null
        }
    }

    /**
     * Hàm khởi tạo quét tìm đia chỉ IP máy in qua mạng LAN.
     */
    @Throws(MSPrintException::class)
    fun scanPrinterViaWifi(
        onFound: (List<PrinterInfo>) -> Unit,
        onFinished: () -> Unit
    ) {
        // onFinished still runs before the throw, so callers can end their scanning state.
        if (port !in 1..65535) {
            onFinished()
            throw MSPrintException("Incorrect port")
        }

        discoverJob = scope.launch {
            try {
                val deferredList: ArrayList<Deferred<Int>> = arrayListOf()

                // Hosts 0 to 254 are tried. Each one gets its own new single-thread executor, so
                // onFound can be called from many threads at the same time.
                for (i in 0..254) {
                    // Each host is pinged on its own single-thread dispatcher, a child of the
                    // discovery job, and the dispatcher is closed when the ping ends.
                    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
                    val deferred = async(dispatcher) {
                        var result = 0
                        try {
                            // A ping that ends after cancelDiscovery reports nothing.
                            ping(i)?.takeIf { isActive }?.let {
                                onFound(listOf(it))
                                result = 1
                            }
                        } catch (_: Exception) {
                        }
                        result
                    }
                    deferred.invokeOnCompletion { dispatcher.close() }
                    deferredList.add(deferred)
                }

                // Each deferred returns 1 for a found printer. Awaiting all of them holds
                // onFinished until every ping ends. The summed count itself is not used.
                deferredList.sumOf {
                    it.await()
                }
            } catch (e: Exception) {
               e.printStackTrace()
            } finally {
                // This runs on success, on failure and on cancellation.
                onFinished()
            }
        }
    }

    /**
     * Hàm gửi dữ liệu in lên máy in thông qua socket.
     */
    @Throws(IOException::class)
    fun sendData(printData: ByteArray): Boolean {
        var done = false
        // Data is written and flushed in 1024-byte chunks. For example, 2500 bytes go out as 1024,
        // 1024 and 452.
        val bufferSize = 1024
        try {
            val bytesBuffer = ByteArray(bufferSize)
            var bytesCount: Int
            if (socket != null) {
                socket?.sendBufferSize = bufferSize

                val inputStream = ByteArrayInputStream(printData)
                while (inputStream.read(bytesBuffer).also { bytesCount = it } != -1) {
                    socket?.getOutputStream()?.write(bytesBuffer, 0, bytesCount)
                    socket?.getOutputStream()?.flush()
                }
                inputStream.close()
                // Only reached when the data was written, so false when no printer is connected.
                done = true
            }
        } catch (_: ConnectException) {

        } catch (_: SocketException) {

        } catch (_: Exception) {
        } finally {
            try {
                socket?.getOutputStream()?.flush()
            } catch (_: Exception) {
            }
        }
        return done
    }

    /**
     * Kiểm tra máy in đang được kết nối hay không.
     */
    fun isConnected() = socket?.isConnected ?: false
}
