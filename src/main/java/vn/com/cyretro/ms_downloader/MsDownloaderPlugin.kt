/*
 * Bridges a Flutter method channel named "ms_downloader" to Android WorkManager so Dart code can
 * schedule background file downloads run by FileDownloadWorker. A "downloadFile" call asks for
 * storage or media permissions through the attached activity, packs the call's argument map into
 * the worker's input Data, enqueues one unique request keyed by the URL and replies with whether
 * that work has already succeeded. Engine attachment supplies the context and channel, activity
 * attachment supplies the activity used only for permission prompts, and the work runs on an IO
 * coroutine scope cancelled when the engine detaches.
 */
package vn.com.cyretro.ms_downloader

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.DirectExecutor
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import vn.com.cyretro.ms_downloader.FileDownloadWorker.FileParams

class MsDownloaderPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Set in onAttachedToEngine; needed to reach WorkManager and the app's external files
     * directory.
     */
    private var applicationContext: Context? = null
    /**
     * Used only for permission prompts; while it is null the prompt is skipped but the download is
     * still scheduled.
     */
    private var activity: Activity? = null
    /**
     * IO dispatcher, because the work-info lookup may block when the future is already done;
     * replies go back through withContext(Dispatchers.Main).
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        applicationContext = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "ms_downloader")
        channel.setMethodCallHandler(this)
    }

    /**
     * Any method name besides the two handled gets notImplemented, which Dart sees as a
     * MissingPluginException.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "downloadFile") {
            downloadFile(call, result)
        } else if (call.method == "getDownloadFolderPath") {
            // App-specific Downloads directory on external storage; the reply is null when the
            // context is missing or the directory is unavailable.
            val path = applicationContext?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path
            result.success(path)
        } else {
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * Runs off the main thread in scope, and every reply is switched back to Dispatchers.Main
     * because a channel Result must be answered on the platform thread.
     */
    private fun downloadFile(call: MethodCall, result: Result)  {
        scope.launch {
            try {
                try {
                    activity?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // requestPermissions only shows the dialog and returns; the grant is
                            // not awaited, so the request below is enqueued whether or not the
                            // user allows access.
                            ActivityCompat.requestPermissions(
                                it,
                                arrayOf(
                                    android.Manifest.permission.READ_MEDIA_IMAGES,
                                    android.Manifest.permission.READ_MEDIA_VIDEO,
                                    android.Manifest.permission.READ_MEDIA_AUDIO,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                1
                            )

                        } else {
                            ActivityCompat.requestPermissions(it,arrayOf(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE), 1)
                        }
                    }
                } catch (e: Exception) {
                    // The call ends here with this one reply; nothing is enqueued.
                    withContext(Dispatchers.Main) {
                        result.error("requestPermission", e.message, null)
                    }
                    return@launch
                }

                val context = applicationContext?: return@launch
                // Arguments must arrive as a map; any other shape throws here and the outer catch
                // turns it into a "downloadFile" error reply.
                val data = call.arguments as Map<*, *>

                // The worker won't start until the device is online with neither storage nor
                // battery low, so the request may stay enqueued a long time.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresStorageNotLow(true)
                    .setRequiresBatteryNotLow(true)
                    .build()

                val oneTimeWorkRequestBuilder: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(FileDownloadWorker::class.java).setConstraints(constraints)
                val inputDataBuilder: Data.Builder = Data.Builder()
                (data["headers"] as? Map<*, *>)?.let { map ->
                    if (map.isNotEmpty()){
                        val jsonArray: JSONArray = JSONArray()
                        // Headers become a JSON array of stringified key/value objects, e.g.
                        // {"Authorization": "abc"} becomes
                        // [{"key":"Authorization","value":"abc"}]; an empty or non-map value
                        // writes nothing.
                        map.entries.map { jsonArray.put(JSONObject().put("key", "${it.key}").put("value", "${it.value}")) }
                        inputDataBuilder.putString(FileParams.KEY_FILE_HEADER, jsonArray.toString())
                    }
                }
                (data["ignoreSSL"] as? Boolean)?.let {
                    // Optional settings are copied only when the Dart value has the expected type;
                    // a value of another type is dropped without error.
                    inputDataBuilder.putBoolean(FileParams.KEY_IGNORE_SSL, it)
                }
                (data["connectTimeout"] as? Int)?.let {
                    inputDataBuilder.putInt(FileParams.KEY_CONNECT_TIMEOUT, it)
                }
                (data["readTimeout"] as? Int)?.let {
                    inputDataBuilder.putInt(FileParams.KEY_READ_TIMEOUT, it)
                }

                // Name and URL are written even when missing or not strings, in which case the
                // stored value is null.
                inputDataBuilder.putString(FileParams.KEY_FILE_NAME, data["fileName"] as? String)

                val oneTimeWorkRequest = oneTimeWorkRequestBuilder.setInputData(
                    inputDataBuilder
                        .putString(FileParams.KEY_FILE_URL, data["url"] as? String)
                        .build()
                ).build()

                val workManager = WorkManager.getInstance(context)

                // The URL doubles as the unique work name, so each URL has at most one pending
                // download; calls without a URL all share the fallback name.
                val uniqueWork = (data["url"] as? String) ?: "oneFileDownloadWork"

                // With KEEP, a call for a URL whose earlier request hasn't finished adds nothing
                // and the existing work continues; once it has finished, a new request is
                // inserted.
                workManager.enqueueUniqueWork(
                    uniqueWork,
                    ExistingWorkPolicy.KEEP,
                    oneTimeWorkRequest
                )
                val future = workManager.getWorkInfosForUniqueWork(uniqueWork)
                // Wait for the work infos without blocking the coroutine's thread
                val workInfo = if (!future.isDone) {
                    suspendCancellableCoroutine { cont ->
                        future.addListener({
                            try {
                                // get() cannot block here because the listener fires only after
                                // the future completes.
                                cont.resume(future.get())
                            } catch (throwable: Throwable) {
                                // An ExecutionException is unwrapped to its cause; a cancelled
                                // future cancels the coroutine instead of failing it.
                                val cause = throwable.cause ?: throwable
                                if (throwable is CancellationException) cont.cancel(cause) else cont.resumeWithException(
                                    cause
                                )
                            }
                        }, DirectExecutor.INSTANCE)
                        // If the coroutine is cancelled, for example by scope.cancel(), the
                        // pending lookup is cancelled without interrupting.
                        cont.invokeOnCancellation { future.cancel(false) }
                    }
                } else {
                    // For a future already done, an ExecutionException is rethrown as its cause so
                    // the outer catch reports the underlying error.
                    try {
                        future.get()
                    } catch (e: ExecutionException) {
                        throw e.cause ?: e
                    }
                }.firstOrNull()

                if (workInfo != null){
                    withContext(Dispatchers.Main) {
                        // The reply reflects the state at lookup time and does not wait for the
                        // download, so a freshly enqueued request that hasn't run yet yields
                        // false.
                        result.success(workInfo.state == WorkInfo.State.SUCCEEDED)
                    }
                }

            } catch (e: Exception){
                // Failures from argument parsing, WorkManager or the lookup are reported to Dart
                // under the code "downloadFile" with the exception's message.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    result.error("downloadFile", e.message, null)
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // Cancelling the scope stops lookups still waiting on their futures; requests already
        // handed to WorkManager are not cancelled by this.
        scope.cancel()
    }

    override fun onDetachedFromActivity() {
        // Both detach paths clear the activity so no prompt targets a destroyed activity;
        // onReattachedToActivityForConfigChanges restores it.
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }
}
