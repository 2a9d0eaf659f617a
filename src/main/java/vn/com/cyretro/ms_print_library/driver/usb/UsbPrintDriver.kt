/*
 * Drives a printer attached over USB: it finds the device whose vendor and product ids match the
 * printer address, asks the user for access, opens it and streams print data to a bulk OUT
 * endpoint. initialize must run first, because every device lookup goes through the stored
 * UsbManager. connect fills the interface, endpoint and connection fields that sendData and
 * isConnected read, and disconnect clears them; being a singleton, all callers share these fields.
 */
@file:JvmName("UsbPrintDriverKt")

package vn.com.cyretro.ms_print_library.driver.usb

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.text.TextUtils

import java.io.ByteArrayInputStream

import unnamed.PermissionResultReceiver

import vn.com.cyretro.ms_print_library.driver.MSPrintDriver
import vn.com.cyretro.ms_print_library.driver.MSPrintResult
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.printdata.PrintData

object UsbPrintDriver : MSPrintDriver {
    private const val BUFFER_SIZE = 2048
    private var usbManager: UsbManager? = null
    private var usbInterface: UsbInterface? = null
    private var outEndpoint: UsbEndpoint? = null
    private var connection: UsbDeviceConnection? = null

    /**
     * Builds the id string from the decimal ids, so vendorId 1234 and productId 5678 match only
     * the address VID:PID=1234:5678; returns null when no device matches or initialize has not
     * run.
     */
    private fun getUsbDevice(address: String): UsbDevice? {
        return try {
            usbManager
                ?.deviceList
                ?.values
                ?.find { TextUtils.equals("VID:PID=${it.vendorId}:${it.productId}", address) }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Always uses the device's first interface; an address with no matching device yields Error
     * and leaves the stored fields untouched.
     */
    override fun connect(printerInfo: PrinterInfo): MSPrintResult {
        return try {
            getUsbDevice(printerInfo.address)
                ?.let {
                    val usbInterface = it.getInterface(0)
                    this.usbInterface = usbInterface
                    // The last OUT endpoint of the interface is used for bulk transfers
                    for (i in 0 until usbInterface.endpointCount) {
                        val endpoint = usbInterface.getEndpoint(i)
                        if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
                            outEndpoint = endpoint
                        }
                    }
                    connection = usbManager?.openDevice(it)
                    MSPrintResult.Success()
                }
                ?: MSPrintResult.Error()
        } catch (e: Exception) {
            e.printStackTrace()
            MSPrintResult.Error()
        }
    }

    /**
     * The finally block clears all three fields even when close throws, so isConnected is false
     * after either result.
     */
    override fun disconnect(): MSPrintResult {
        return try {
            connection?.close()
            MSPrintResult.Success()
        } catch (e: Exception) {
            e.printStackTrace()
            return MSPrintResult.Error()
        } finally {
            usbInterface = null
            outEndpoint = null
            connection = null
        }
    }

    /**
     * Must run before connect or requestPermissionIfNeed; until then no device is ever found.
     */
    fun initialize(context: Context) {
        this.usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Answers false at once for an unknown device and true at once for one already permitted;
     * otherwise the answer comes later through a receiver registered for ACTION_USB_PERMISSION, to
     * which the system delivers permissionIntent once the user responds.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun requestPermissionIfNeed(
        context: Context,
        printerInfo: PrinterInfo,
        callback: (isGranted: Boolean) -> Unit
    ) {
        val usbDevice = getUsbDevice(printerInfo.address)
        if (usbDevice == null) {
            callback.invoke(false)
            return
        }
        if (usbManager?.hasPermission(usbDevice) == true) {
            callback.invoke(true)
            return
        }

        val permissionIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTION_USB_PERMISSION),
            0
        )

        val filter = IntentFilter(ACTION_USB_PERMISSION)
        context.registerReceiver(
            PermissionResultReceiver(callback),
            filter
        )
        usbManager?.requestPermission(usbDevice, permissionIntent)
    }

    /**
     * Claims the interface with force set, which detaches any kernel driver holding it. Each
     * PrintData is rendered once and sent copies times, each copy in chunks of at most BUFFER_SIZE
     * bytes: 5000 bytes with two copies take transfers of 2048, 2048 and 904 bytes, twice. An
     * empty list or zero copies sends nothing and still returns Success.
     */
    override fun sendData(listData: List<PrintData>): MSPrintResult {
        connection?.claimInterface(usbInterface, true)
        return try {
            val byteArr = ByteArray(BUFFER_SIZE)
            listData.forEach {
                val data = it.printData()
                for (i in 0 until it.copies) {
                    val inputStream = ByteArrayInputStream(data)
                    while (true) {
                        // read returns -1 once the copy has been fully read, ending the loop; a
                        // missing connection counts as -1 bytes transferred, giving Error.
                        val length: Int = inputStream.read(byteArr)
                        if (length == -1) {
                            break
                        }
                        // Timeout 0 blocks until the transfer completes; a failed or short
                        // transfer ends the call with an error.
                        if ((connection?.bulkTransfer(
                            outEndpoint,
                            byteArr,
                            length,
                            0
                        ) ?: -1) < length) return MSPrintResult.Error()

                    }
                }
            }
            MSPrintResult.Success()
        } catch (e: Exception) {
            e.printStackTrace()
            MSPrintResult.Error()
        }
    }

    /**
     * True only while connect has set all three fields and disconnect has not cleared them since.
     */
    override fun isConnected(): Boolean {
        return connection != null && usbInterface != null && outEndpoint != null
    }
}

/**
 * Used both as the permission PendingIntent's action and in the receiver's filter, so the two must
 * stay equal.
 */
const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
