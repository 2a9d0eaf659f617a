/*
 * Sends print jobs to a Bluetooth printer over an RFCOMM socket, treating every PrintData as
 * encoded image bytes that are rendered to ESC data before writing. initialize must run first to
 * set the BluetoothManager. connect then opens the single socket that sendData writes to, and
 * disconnect closes and clears it. connect first tries the device's first advertised service UUID
 * and, if that leaves no connected socket, a reflective channel-1 socket.
 */
package vn.com.cyretro.ms_print_library.driver.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import vn.com.cyretro.ms_print_library.PrintError
import vn.com.cyretro.ms_print_library.driver.MSPrintDriver
import vn.com.cyretro.ms_print_library.driver.MSPrintResult
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.printdata.ESCPrintData
import vn.com.cyretro.ms_print_library.printdata.PrintData

@SuppressLint("MissingPermission")
class BluetoothPrintDriver : MSPrintDriver {
    /**
     * Set only by initialize; if connect runs first, reading it throws inside the outer try and
     * connect returns Error(unknown).
     */
    private lateinit var bluetoothManager: BluetoothManager
    private var socket: BluetoothSocket? = null

    /**
     * Every PrintData is decoded as a bitmap and wrapped in ESC data, sent once per copy. If the
     * socket is null, nothing is written and the call returns Error(-102).
     */
    private fun sendDataBitmap(listData: List<PrintData>): MSPrintResult {
        return try {
            if (socket == null) return MSPrintResult.Error(PrintError.connectError)
            // Bytes go out in chunks of up to 1024, each flushed; a 2500-byte job is written as
            // 1024, 1024 and 452.
            val buffer = ByteArray(1024)
            var byteRead: Int

            listData.forEach {
                // A copies value of zero or less sends nothing for that item. Each copy decodes
                // the bitmap and builds its ESC bytes again, adding two lines to the item's
                // bottomLine.
                repeat(it.copies) { _ ->
                    socket?.let { bluetoothSocket ->
                        val byteArray = ESCPrintData(
                            listOf(byteArrayToBitmap(it.printData())),
                            copies = 1,
                            bottomLine = 2 + it.bottomLine
                        ).printData()

                        val arrayInputStream = ByteArrayInputStream(byteArray)
                        while (arrayInputStream.read(buffer).also { bytes -> byteRead = bytes } != -1) {
                            bluetoothSocket.outputStream.write(buffer, 0, byteRead)
                            bluetoothSocket.outputStream.flush()
                        }
                        arrayInputStream.close()
                    }
                }
            }
            MSPrintResult.Success()
        } catch (ex: ConnectException) {
            // ConnectException is a subclass of SocketException, so it must be caught first to map
            // to connectError instead of timeoutError.
            MSPrintResult.Error(PrintError.connectError)
        } catch (ex: SocketException) {
            MSPrintResult.Error(PrintError.timeoutError)
        } catch (ex: Exception) {
            // Also catches the failure thrown when an item's bytes cannot be decoded as an image.
            MSPrintResult.Error(PrintError.unknown)
        } finally {
            try {
                socket?.outputStream?.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun connect(printerInfo: PrinterInfo): MSPrintResult {

        // A second connect without a disconnect fails with connectError rather than reusing the
        // open socket.
        if (isConnected()) return MSPrintResult.Error(PrintError.connectError)

        try {
            val bluetoothAdapter = bluetoothManager.adapter
            bluetoothAdapter.cancelDiscovery()
            // An invalid address makes getRemoteDevice throw, which the generic catch below turns
            // into Error(unknown).
            val device = bluetoothAdapter.getRemoteDevice(printerInfo.address)

            if (socket == null || !socket!!.isConnected) {
                try {
                    // When the device has no cached UUIDs, this attempt is skipped and only the
                    // channel-1 fallback is tried.
                    val uuids = device.uuids
                    if (uuids != null && uuids.isNotEmpty()) {
                        val serialPortServiceClass = uuids[0].uuid
                        socket = device.createRfcommSocketToServiceRecord(serialPortServiceClass)
                        socket?.connect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The socket that failed to connect is closed before the fallback replaces it.
                    runCatching { socket?.close() }
                }
            }

            // Fall back to the hidden createRfcommSocket(int) on channel 1
            if (socket == null || !socket!!.isConnected) {
                try {
                    val clazz = device.javaClass
                    val paramTypes = arrayOf(Integer.TYPE)
                    val method = clazz.getMethod("createRfcommSocket", *paramTypes)
                    val params = arrayOf(1)
                    socket = method.invoke(device, *params) as BluetoothSocket
                    socket?.connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Errors in both attempts are only printed, so a failed connection reports unknown,
            // not connectError.
            return if (socket != null && socket!!.isConnected) {
                MSPrintResult.Success()
            } else {
                MSPrintResult.Error(PrintError.unknown)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return MSPrintResult.Error(PrintError.connectError)
        } catch (e: Exception) {
            e.printStackTrace()
            return MSPrintResult.Error(PrintError.unknown)
        }
    }

    override fun disconnect(): MSPrintResult {
        return try {
            socket?.close()
            MSPrintResult.Success()
        } catch (e: IOException) {
            e.printStackTrace()
            MSPrintResult.Error(PrintError.connectError)
        } catch (e: Exception) {
            e.printStackTrace()
            MSPrintResult.Error(PrintError.unknown)
        } finally {
            // Cleared even if close throws, so isConnected turns false and a later connect can
            // start over.
            socket = null
        }
    }


    fun initialize(context: Context) {
        bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    override fun sendData(listData: List<PrintData>): MSPrintResult {
        return sendDataBitmap(listData)
    }

    private fun byteArrayToBitmap(byteArray: ByteArray): Bitmap {
        // decodeByteArray returns null for bytes it cannot decode, and the non-null return type
        // then makes this throw.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    override fun isConnected(): Boolean = socket?.isConnected ?: false
}
