/*
 * Copies files shared to the app through send intents into a cache subfolder and hands their paths
 * to Flutter. For each launch or new intent, handleIntent turns the stream extras into URIs, and
 * prepareSharedFile copies each one and returns the copied paths. onCreate stores the result as
 * both the initial and latest list, and onNewIntent replaces only the latest list. Both push the
 * latest list to the event sink when Dart is listening. The method channel lets Dart read both
 * lists, and the initial list is cleared once read.
 */
package com.example.meinvoiceflutter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import java.io.File
import java.io.FileOutputStream

class MainActivity : FlutterFragmentActivity(), EventChannel.StreamHandler {
    /**
     * Set by onListen and cleared by onCancel, so pushes are skipped while no Dart listener is
     * attached.
     */
    private var eventSink: EventChannel.EventSink? = null
    private var initialSharedFilePaths = emptyList<String>()
    private var latestSharedFilePaths = emptyList<String>()

    /**
     * Returns the display name from the first row of the content query, or null when there is no
     * cursor, no row or an empty name, or when any exception is raised.
     */
    private fun getFileName(uri: Uri): String? {
        try {
            val projection = arrayOf(
                OpenableColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
            )

            applicationContext.contentResolver.query(uri, projection, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0)!!.takeIf { it.isNotEmpty() }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun handleIntent(intent: Intent): List<String> {
        return when (intent.action) {
            Intent.ACTION_SEND -> {
                // A single share carries one Uri; any other value in the extra gives an empty
                // list.
                val fileUri = intent.extras?.get(Intent.EXTRA_STREAM) as? Uri
                fileUri?.let { prepareSharedFile(listOf(it)) } ?: emptyList()
            }

            Intent.ACTION_SEND_MULTIPLE -> {
                // Items in the list that are not a Uri are dropped before copying.
                val filesUris = intent.extras?.get(Intent.EXTRA_STREAM) as? List<*>
                prepareSharedFile(filesUris?.filterIsInstance<Uri>() ?: emptyList())
            }

            else -> emptyList()
        }
    }

    private fun prepareSharedFile(listUri: List<Uri>): List<String> {
        try {
            val sharedDirPath = "$cacheDir/shared_file/"
            val sharedDir = File(sharedDirPath)
            sharedDir.mkdir()

            // A URI whose name cannot be read or whose copy throws is left out, so the result can
            // be shorter than the input.
            return listUri.mapNotNull { uri ->
                try {
                    // Keep only the last path segment so the copy stays inside the shared directory
                    val fileName = getFileName(uri)?.let { File(it).name } ?: return@mapNotNull null
                    val fileNamePath = "${sharedDir.path}/${fileName}"
                    // A file with the same name from an earlier share is truncated and
                    // overwritten; if no input stream opens, the path is still returned.
                    contentResolver.openInputStream(uri)?.use { input ->
                        FileOutputStream(fileNamePath).use { output ->
                            val buf = ByteArray(1024)
                            var len: Int
                            // read returns -1 at the end of the stream, which ends the loop; a
                            // 2500-byte file is written as 1024, 1024 and 452 bytes.
                            while (input.read(buf).also { len = it } > 0) {
                                output.write(buf, 0, len)
                            }
                        }
                    }
                    fileNamePath
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when an exception escapes the directory setup or the mapping.
        return emptyList()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        EventChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "vn.com.cyretro.meinvoice/eventChannel",
        ).apply { setStreamHandler(this@MainActivity) }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "vn.com.cyretro.meinvoice/methodChannel",
        ).apply {
            setMethodCallHandler { call, result ->
                when (call.method) {
                    "getInitialSharedFilePaths" -> {
                        // A copy is sent before the field is reset, so only the first caller
                        // receives the initial paths.
                        result.success(ArrayList(initialSharedFilePaths))
                        initialSharedFilePaths = emptyList()
                    }

                    "getLatestSharedFilePaths" -> {
                        // Unlike the initial list, this is not cleared and keeps returning the
                        // last resolved paths.
                        result.success(latestSharedFilePaths)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialSharedFilePaths = handleIntent(intent)

        latestSharedFilePaths = initialSharedFilePaths.toList()
        eventSink?.success(latestSharedFilePaths)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that is not a send action replaces the latest list with an empty one.
        latestSharedFilePaths = handleIntent(intent)
        eventSink?.success(latestSharedFilePaths)
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }
}
