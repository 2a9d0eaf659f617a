package vn.com.cyretro.ms_print_library.driver.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException

import vn.com.cyretro.ms_print_library.PrintError
import vn.com.cyretro.ms_print_library.driver.MSPrintDriver
import vn.com.cyretro.ms_print_library.driver.MSPrintException
import vn.com.cyretro.ms_print_library.driver.MSPrintResult
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.printdata.ESCPrintData
import vn.com.cyretro.ms_print_library.printdata.PrintData

/**
 * Raw TCP driver: one socket per instance, opened by connect and released by disconnect. timeOut
 * is the connect timeout in milliseconds.
 */
class NetworkPrintDriver(private val timeOut: Int = 5000) : MSPrintDriver {

    private var socket: Socket? = null

    /**
     * Resolves the host name first, so an unknown host fails with an IOException before any socket
     * is opened.
     */
    private fun handleConnect(host: String, port: Int, timeout: Int): Socket {
        val hostIp = InetAddress.getByName(host)
        val socketAddress = InetSocketAddress(hostIp, port)
        val _socket = Socket()
        _socket.connect(socketAddress, timeout)
        return _socket
    }

    private fun sendDataBitmap(listData: List<PrintData>): MSPrintResult {
        try {
            // Without a socket nothing can be sent, so the call answers a connection error.
            if (socket == null) return MSPrintResult.Error(PrintError.connectError)
            // Each print job is streamed in 1024-byte chunks, and every chunk is flushed as soon
            // as it is written.
            val buf = ByteArray(1024)
            var len: Int
            for (data in listData) {
                // Lặp lại đủ số lần
                repeat(data.copies) {
                    if (socket != null) {
                        val bitmap = byteArrayToBitmap(
                            data.printData(),
                        )

                        val bitmaps: List<Bitmap> = listOf(bitmap)
                        // Every copy is re-encoded from the source bytes into ESC data for a
                        // single bitmap, keeping the bottom line of that PrintData.
                        val escData = ESCPrintData(bitmaps, 1, data.bottomLine).printData()
                        val arrayInputStream = ByteArrayInputStream(escData)
                        // Send data as a Byte stream
                        while ((arrayInputStream.read(buf).also { len = it }) != -1) {
                            socket?.outputStream?.write(buf, 0, len)
                            socket?.outputStream?.flush()
                        }
                        // Đóng luồng byte nhớ tự tự động làm sạch bộ đệm và đóng luồng byte
                        arrayInputStream.close()
                    }
                }
            }

            return MSPrintResult.Success()
        } catch (e: ConnectException) {
            // Sự kiện khi lẫy kết nối có Exception
            return MSPrintResult.Error(PrintError.connectError)
        } catch (e: SocketException) {
            // Sự kiện khi gui dữ liệu lỗi do mạng (connection reset)
            return MSPrintResult.Error(PrintError.timeoutError)
        } catch (e: Exception) {
            // Sự kiện khac
            return MSPrintResult.Error(PrintError.unknown)
        } finally {
            // If the socket is already broken this flush throws too; the error above stays the
            // result.
            try {
                socket?.outputStream?.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun connect(printerInfo: PrinterInfo): MSPrintResult {
        // An already-connected driver keeps its socket and opens no new one.
        if (isConnected()) return MSPrintResult.Error(PrintError.connectError)
        try {

            // The port comes from the payload only when it is stored as an Int. Otherwise it falls
            // back to 9100.
            val port = printerInfo.payload?.get("port") as? Int ?: 9100
            if (port < 1 || port > 65535)
                throw MSPrintException(
                    "Incorrect port",
                )

            socket = handleConnect(printerInfo.address, port, timeOut)
        } catch (except: IOException) {
            except.printStackTrace()
            return MSPrintResult.Error(PrintError.connectError)
        } catch (except: Exception) {
            except.printStackTrace()
            return MSPrintResult.Error(PrintError.unknown)
        }

        return MSPrintResult.Success()
    }

    override fun sendData(listData: List<PrintData>): MSPrintResult {
        return sendDataBitmap(listData)
    }

    override fun disconnect(): MSPrintResult {
        try {
            socket?.close()
        } catch (except: IOException) {
            // TODO write log
            except.printStackTrace()
            // Tra ve loi khi dong ket noi
            return MSPrintResult.Error(PrintError.connectError)
        } catch (except: Exception) {
            // TODO write log
            except.printStackTrace()
            // tra ve loi normal
            return MSPrintResult.Error(PrintError.unknown)
        } finally {
            // The socket is cleared even when close throws, so the driver can always be connected
            // again.
            socket = null
        }
        return MSPrintResult.Success()
    }

    override fun isConnected(): Boolean {
        // This reports whether the socket ever connected. It does not track whether the peer is
        // still reachable.
        return socket?.isConnected ?: false
    }

    private fun byteArrayToBitmap(byteArray: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

}
