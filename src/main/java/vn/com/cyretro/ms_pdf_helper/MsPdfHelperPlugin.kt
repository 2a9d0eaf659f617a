/*
 * Bridges a Flutter method channel to a Pdfium wrapper so Dart code can open a PDF from bytes,
 * list its page sizes, render a page to PNG and close it. Calls arrive on the main thread.
 * createDocument, loadDocument and getPageImage do their Pdfium work in coroutines on the IO
 * dispatcher and send each reply back on Main. Open documents live in documentRepo under the
 * caller's document ID, which every handler shares. A document must be created before loadDocument
 * or getPageImage can find it, and stays open until closeDocument or engine detach closes it.
 * Rendering and closing the same document are serialized by locking the document object itself.
 */
package vn.com.cyretro.ms_pdf_helper

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.ParcelFileDescriptor
import android.util.Size

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vn.com.cyretro.ms_pdf_helper.pdfium.PdfDocument
import vn.com.cyretro.ms_pdf_helper.pdfium.PdfiumCore

/**
 * Being its own CoroutineScope lets each handler call launch directly, and every launch runs on
 * the context below.
 */
class MsPdfHelperPlugin : FlutterPlugin, MethodCallHandler, CoroutineScope {

    /**
     * Assigned in onAttachedToEngine, so onDetachedFromEngine relies on attach having run first.
     */
    private lateinit var channel: MethodChannel
    /**
     * The application context from the binding, passed to PdfiumCore when that is first built.
     */
    var context: Context? = null
    /**
     * Null until the first createDocument, loadDocument or getPageImage builds it, then reused.
     * While it is null, detach closes nothing but still clears the map.
     */
    var pdfiumCore: PdfiumCore? = null
    /**
     * Work launched here runs on the IO pool, so every reply is wrapped in withContext(Main),
     * because Flutter expects Result calls on the platform thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO
    /** Written on IO threads and read or removed on the main thread. */
    val documentRepo = ConcurrentHashMap<String, PdfDocument>()

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one used on the Dart side.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "ms_pdf_helper")
        channel.setMethodCallHandler(this)
        this.context = flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // Each document is closed under its own lock, so a render in progress on it finishes
        // before the close.
        documentRepo.values.forEach { synchronized(it) { pdfiumCore?.closeDocument(it) } }
        documentRepo.clear()
    }

    /**
     * Any method name not listed is answered with notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "getPageImage" -> getPageImage(call, result)
            "createDocument" -> createDocument(call, result)
            "closeDocument" -> closeDocument(call, result)
            "loadDocument" -> loadDocument(call, result)
            else -> result.notImplemented()
        }
    }

    /**
     * Takes the bare ID string as its argument, not a map. It replies false for a non-string
     * argument or an unknown or already closed ID, and true after closing. It runs on the calling
     * thread and can block while a page of that document renders.
     */
    private fun closeDocument(call: MethodCall, result: Result) {
        try {
            val id = call.arguments as? String
            val doc = id?.let { documentRepo[it] }
            if (id == null || doc == null) {
                result.success(false)
                return
            }
            // The document is closed before its entry is removed, so no entry remains for a closed
            // document after a normal return. A page being rendered from it holds its lock, so the
            // close waits for that page.
            synchronized(doc) {
                pdfiumCore?.closeDocument(doc)
                documentRepo.remove(id)
            }
            result.success(true)
        } catch (e: IOException) {
            e.printStackTrace()
            result.error("Exception", "$e", null)
        }
    }

    /**
     * Expects a map with "data" as a ByteArray and "documentID" as a String. A missing map, a
     * missing entry, or Pdfium returning no document is answered with null rather than an error.
     * On success it replies with one map per page.
     */
    private fun createDocument(call: MethodCall, result: Result) {
        try {
            // The call returns at once; the reply is sent later from the coroutine.
            launch {
                try {
                    val params = call.arguments as? Map<*, *>
                    if (params == null) {
                        withContext(Main) {
                            result.success(null)
                        }
                        return@launch
                    }
                    val data = params["data"] as? ByteArray
                    if (data == null) {
                        withContext(Main) {
                            result.success(null)
                        }
                        return@launch
                    }
                    val documentId = params["documentID"] as? String
                    if (documentId == null) {
                        withContext(Main) {
                            result.success(null)
                        }
                        return@launch
                    }
                    // Pdfium opens documents through a file descriptor, so the bytes are first
                    // written to a temp file and then opened read-only; the open descriptor keeps
                    // the bytes once the file is deleted.
                    val file = File.createTempFile(".ms_pdf_helper", ".pdf")
                    val fos = FileOutputStream(file)
                    fos.write(data)
                    // The stream is closed before the file is reopened, so the descriptor sees the
                    // complete bytes.
                    fos.close()
                    val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                    file.delete()
                    // Builds the shared core on first use and stores it for the other handlers.
                    val core = pdfiumCore ?: PdfiumCore(context)
                    pdfiumCore = core
                    val pdfDocument = core.newDocument(fd)
                    if (pdfDocument != null) {
                        // The document is stored under the caller's ID before the page list is
                        // built. A later call with the same ID replaces the map entry and closes
                        // the earlier document.
                        documentRepo.put(documentId, pdfDocument)
                            ?.let { synchronized(it) { core.closeDocument(it) } }
                        // Each entry holds documentID, pageIndex, and width and height in points
                        // as whole numbers. For example, an A4 page gives width 595 and height
                        // 842.
                        val list = ArrayList<Map<String, Any>>()
                        val pageCount = core.getPageCount(pdfDocument)
                        for (i in 0 until pageCount) {
                            val pageInfo = java.util.LinkedHashMap<String, Any>()
                            // Each page is opened before its size is read.
                            core.openPage(pdfDocument, i)
                            val size = Size(
                                core.getPageWidthPoint(pdfDocument, i),
                                core.getPageHeightPoint(pdfDocument, i)
                            )
                            pageInfo["documentID"] = documentId
                            pageInfo["pageIndex"] = i
                            pageInfo["width"] = size.width
                            pageInfo["height"] = size.height
                            list.add(pageInfo)
                        }
                        withContext(Main) {
                            result.success(list)
                        }
                    } else {
                        withContext(Main) {
                            result.success(null)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Main) {
                        result.error("Exception", "$e", null)
                    }
                }
            }
        } catch (e: Exception) {
            result.error("Exception", "$e", null)
        }
    }

    /**
     * Expects a map with "pageIndex" (Int), "documentID" (String) and an optional "scale" (Int). A
     * missing key or an unknown ID is answered with null; otherwise the reply is the page as PNG
     * bytes.
     */
    private fun getPageImage(call: MethodCall, result: Result) {
        try {
            val params = call.arguments as? Map<*, *>
            if (params == null) {
                result.success(null)
                return
            }
            val pageIndex = params["pageIndex"] as? Int
            val documentId = params["documentID"] as? String
            // A non-integer scale, such as a Dart double, fails the cast and falls back to 1.
            val scale = params["scale"] as? Int ?: 1
            if (pageIndex == null || documentId == null) {
                result.success(null)
                return
            }
            // This lookup runs on the main thread; the coroutine checks it again under the lock.
            val pdfDocument = documentRepo[documentId]
            if (pdfDocument == null) {
                result.success(null)
                return
            }
            if (pdfiumCore == null) {
                pdfiumCore = PdfiumCore(context)
            }
            val core = pdfiumCore!!

            launch {
                try {
                    // The page renders under the document's lock, which closeDocument waits for;
                    // a document closed before the lock is answered like an unknown ID.
                    val png = synchronized(pdfDocument) {
                        // Returns null if the document was closed, or replaced under the same ID
                        // by createDocument, after the lookup above.
                        if (documentRepo[documentId] !== pdfDocument) return@synchronized null
                        core.openPage(pdfDocument, pageIndex)
                        val pageWidth = core.getPageWidthPoint(pdfDocument, pageIndex)
                        val pageHeight = core.getPageHeightPoint(pdfDocument, pageIndex)
                        val pageSize = Size(pageWidth, pageHeight)
                        // The bitmap is at least screen-wide and keeps the page's aspect ratio.
                        // For example, a 1080-pixel screen, a 595x842 page and scale 2 give
                        // bitmapWidth max(1080, 595) = 1080, width 2160, and height (1080 ×
                        // 1.41513 × 2) truncated to 3056.
                        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                        val ratio = pageSize.height.toDouble() / pageSize.width.toDouble()
                        val bitmapWidth = screenWidth.coerceAtLeast(pageSize.width)
                        val scaledWidth = bitmapWidth * scale
                        val scaledHeight = (bitmapWidth * ratio * scale).toInt()
                        val bitmap = Bitmap.createBitmap(
                            scaledWidth,
                            scaledHeight,
                            Bitmap.Config.RGB_565
                        )
                        bitmap.eraseColor(Color.WHITE)
                        // The page is drawn from the origin across the whole scaled bitmap.
                        core.renderPageBitmap(
                            pdfDocument,
                            bitmap,
                            pageIndex,
                            0,
                            0,
                            scaledWidth,
                            scaledHeight,
                            true
                        )
                        val out = ByteArrayOutputStream()
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.toByteArray()
                    }
                    withContext(Main) {
                        result.success(png)
                    }
                } catch (e: Exception) {
                    // Failures during rendering or compression reach Dart as an error reply.
                    e.printStackTrace()
                    withContext(Main) {
                        result.error("Exception", "$e", null)
                    }
                }
            }
        } catch (e: Exception) {
            result.error("Exception", "$e", null)
        }
    }

    /**
     * Returns the page list of a document already opened by createDocument, in the same format,
     * without reading it again. An unknown ID gives null.
     */
    private fun loadDocument(call: MethodCall, result: Result) {
        try {
            launch {
                try {
                    val params = call.arguments as? Map<*, *>
                    if (params == null) {
                        withContext(Main) {
                            result.success(null)
                        }
                        return@launch
                    }
                    val documentId = params["documentID"] as? String
                    if (documentId == null) {
                        withContext(Main) {
                            result.success(null)
                        }
                        return@launch
                    }
                    val pdfDocument = documentRepo[documentId]
                    if (pdfDocument != null) {
                        // Builds the shared core if no earlier call has done so.
                        val core = pdfiumCore ?: PdfiumCore(context).also {
                            pdfiumCore = it
                        }
                        val list = ArrayList<Map<String, Any>>()
                        val pageCount = core.getPageCount(pdfDocument)
                        // Pages are opened and measured one by one, as in createDocument.
                        for (i in 0 until pageCount) {
                            val pageInfo = java.util.LinkedHashMap<String, Any>()
                            core.openPage(pdfDocument, i)
                            val size = Size(
                                core.getPageWidthPoint(pdfDocument, i),
                                core.getPageHeightPoint(pdfDocument, i)
                            )
                            pageInfo["documentID"] = documentId
                            pageInfo["pageIndex"] = i
                            pageInfo["width"] = size.width
                            pageInfo["height"] = size.height
                            list.add(pageInfo)
                        }
                        withContext(Main) {
                            result.success(list)
                        }
                    } else {
                        withContext(Main) {
                            result.success(null)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Main) {
                        result.error("Exception", "$e", null)
                    }
                }
            }
        } catch (e: Exception) {
            result.error("Exception", "$e", null)
        }
    }
}
