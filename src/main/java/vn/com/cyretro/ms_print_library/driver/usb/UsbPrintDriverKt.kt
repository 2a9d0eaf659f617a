@file:JvmName("UsbPrintDriverKt")

package vn.com.cyretro.ms_print_library.driver.usb

/**
 * Action string shared by the permission PendingIntent and the receiver's IntentFilter; both must
 * use the same value.
 */
const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
