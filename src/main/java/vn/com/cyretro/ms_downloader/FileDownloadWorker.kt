/*
 * Runs one file download as a WorkManager coroutine job and reports its state through
 * notifications. doWork reads the URL, file name, headers, SSL flag and timeouts from the input
 * Data, then hands them to FileDownloadHelper.download. Notifications go through the channel built
 * by createNotificationChannelIfNeed: an indeterminate start notice, percent updates from the
 * progress callback, then a final success or failure notice. All of them use fileUrl.hashCode() as
 * their id, so each one replaces the last. On success the saved path is returned under
 * FileResult.KEY_FILE_URI; every other outcome, including any exception, returns Result.failure().
 */
@file:JvmName("FileDownloadWorkerKt")

package vn.com.cyretro.ms_downloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.hasKeyWithValueOfType
import java.io.File
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject

class FileDownloadWorker(private val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    /**
     * Create Notification channel if need
     */
    private fun createNotificationChannelIfNeed() {
        // Notification channels exist only from Android O, so on older versions nothing is created
        // and the channel id given to NotificationCompat.Builder is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    channelID,
                    "Download file",
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.description = ""
            // A null system service is tolerated by the safe call, which leaves the channel
            // uncreated instead of throwing.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }
    }

    private fun parseHeader(rawHeader: String): Map<String, String> {
        val jsonArray = JSONArray(rawHeader)
        return LinkedHashMap<String, String>().apply {
            (0 until jsonArray.length()).forEach { index ->
                val jsonObject = JSONObject(jsonArray.getString(index))
                put(jsonObject.getString("key"), jsonObject.getString("value"))
            }
        }
    }

    /**
     * Keys for the WorkRequest input Data that doWork reads. Missing name or URL strings default
     * to empty.
     */
    object FileParams {
        const val KEY_FILE_URL = "KEY_FILE_URL"
        const val KEY_FILE_HEADER = "KEY_FILE_HEADER"
        const val KEY_FILE_NAME = "KEY_FILE_NAME"
        const val KEY_IGNORE_SSL = "KEY_IGNORE_SSL"
        const val KEY_CONNECT_TIMEOUT = "KEY_CONNECT_TIMEOUT"
        const val KEY_READ_TIMEOUT = "KEY_READ_TIMEOUT"
    }

    /**
     * The value stored under this key is the plain file path returned by the download, not a
     * content URI.
     */
    object FileResult {
        const val KEY_FILE_URI = "KEY_FILE_URI"
    }

    /**
     * A non-null filePath gives a success title and a tap action that opens the file; null gives a
     * failure title with no tap action. Exceptions are caught and printed, so a notification
     * problem never changes the work result.
     */
    private fun showFinishDownloadNotification(nid: Int, fileName: String, filePath: String?) {
        try {
            Log.d("MSDownloader", "show finish download $fileName")
            val pendingIntent = if (filePath != null) {
                val mimeType: String = FileDownloadHelper.getMimeType(filePath)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // This authority must match the one declared for the provider. getUriForFile
                    // throws if the file is outside the configured paths, and the catch below then
                    // suppresses the whole notification.
                    val path = "${context.packageName}.provider.ms_downloader"
                    val fileURI = androidx.core.content.FileProvider.getUriForFile(context, path, File(filePath))
                    setDataAndType(fileURI, mimeType)
                }
                // From Android S a PendingIntent must declare its mutability. With request code 0,
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for an equal intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    )
                } else {
                    PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                }
            } else {
                null
            }
            val notificationTitle =
                if (filePath != null) {
                    "Tải ${fileName} thành công"
                } else {
                    "Tải ${fileName} thất bại"
                }
            val notification = NotificationCompat.Builder(context, channelID)
                .setContentTitle(notificationTitle)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSilent(false)
                .setContentIntent(pendingIntent)
                .setProgress(0, 0, false)
            // Cancelling first removes the ongoing, silent progress notice with the same id, so
            // the final one is posted fresh rather than updated in place.
            NotificationManagerCompat.from(context).cancel(nid)
            NotificationManagerCompat.from(context).notify(nid, notification.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * progress is a percentage from 0 to 100. At 100 the icon switches to the done icon, and
     * updates stay silent so repeated calls make no sound.
     */
    private fun showProgressDownloadNotification(nid: Int, fileName: String, progress: Int) {
        try {
            Log.d("MSDownloader", "show progress download $fileName: $progress")
            val notification = NotificationCompat.Builder(context, channelID)
                .setContentTitle("Đang tải $fileName")
                .setSmallIcon(
                    if (progress < 100) android.R.drawable.stat_sys_download
                    else android.R.drawable.stat_sys_download_done
                )
                .setSilent(true)
                .setOngoing(true)
                .setProgress(100, progress, false)
            NotificationManagerCompat.from(context).notify(nid, notification.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows an indeterminate bar until the first progress callback arrives.
     */
    private fun showStartDownloadNotification(nid: Int, fileName: String) {
        try {
            Log.d("MSDownloader", "show start download $fileName")
            val notification = NotificationCompat.Builder(context, channelID)
                .setContentTitle("Đang tải $fileName")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setSilent(true)
                .setProgress(0, 0, true)
            NotificationManagerCompat.from(context).notify(nid, notification.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun doWork(): Result {
        return try {
            val fileUrl: String = inputData.getString(FileParams.KEY_FILE_URL) ?: ""
            val fileHeader: String =
                inputData.getString(FileParams.KEY_FILE_HEADER) ?: "[]"
            val header: Map<String, String> = parseHeader(fileHeader)
            val ignoreSsl: Boolean = inputData.getBoolean(FileParams.KEY_IGNORE_SSL, false)
            val connectTimeout: Int = inputData.getInt(FileParams.KEY_CONNECT_TIMEOUT, 30000)
            // readTimeout stays null when the key is absent or not stored as an Int, and null is
            // passed on to the helper.
            val readTimeout: Int? = if (inputData.hasKeyWithValueOfType<Int>(FileParams.KEY_READ_TIMEOUT)) {
                inputData.getInt(FileParams.KEY_READ_TIMEOUT, 30000)
            } else {
                null
            }
            val fileName: String = inputData.getString(FileParams.KEY_FILE_NAME) ?: ""
            if (fileName.isNotEmpty() && fileUrl.isNotEmpty()) {
                createNotificationChannelIfNeed()
                // The id comes from the URL hash, so two downloads of the same URL share, and
                // overwrite, one notification.
                showStartDownloadNotification(fileUrl.hashCode(), fileName)
                val filePath = FileDownloadHelper.download(
                    context,
                    fileName,
                    fileUrl,
                    header,
                    ignoreSsl,
                    connectTimeout,
                    readTimeout
                ) { progress, max ->
                    showProgressDownloadNotification(fileUrl.hashCode(), fileName, (progress * 100 / max).toInt())
                }
                Log.d("MSDownloader", "file: ${filePath}")
                // The delay suspends the coroutine for one second without blocking the worker
                // thread.
                delay(1000)
                if (filePath !== null) {
                    val savedFile = File(filePath)
                    // The title uses the saved file's actual name, which may differ from the
                    // requested fileName.
                    showFinishDownloadNotification(fileUrl.hashCode(), savedFile.name, filePath)
                    val outputData: Data =
                        Data.Builder().put(FileResult.KEY_FILE_URI, filePath).build()
                    Result.success(outputData)
                } else {
                    showFinishDownloadNotification(fileUrl.hashCode(), fileName, null)
                    Result.failure()
                }
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }
}

/**
Notification Element
 */
internal const val channelID = "vn.com.cyretro.msdowloader.channel_id"
