@file:JvmName("FileDownloadWorkerKt")

package vn.com.cyretro.ms_downloader

/**
Notification Element
 */
internal const val channelID = "vn.com.cyretro.msdowloader.channel_id"
