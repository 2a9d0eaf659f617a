/*
 * Tests the download plugin end to end under Robolectric: a local HTTP server plays the remote
 * host and WorkManager's test setup runs the queued work. Each download is asked for over the
 * ms_downloader channel, which answers false at once and enqueues unique work. The helper then
 * meets the work's constraints and polls until it finishes. The tests check the saved file's
 * folder and bytes, the header forwarded to the server, and the notification keyed by the URL's
 * hash, whose content intent opens the file through the plugin's provider. A missing URL or file
 * name fails with no notification and no request.
 */
package vn.com.cyretro

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.example.meinvoiceflutter.MainActivity
import com.sun.net.httpserver.HttpServer
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.com.cyretro.ms_downloader.FileDownloadWorker

@RunWith(RobolectricTestRunner::class)
class MsDownloaderPluginTest {
    /**
     * 20000 bytes in a pattern that repeats every 251 bytes, so the saved file can be compared
     * byte for byte.
     */
    private val pdf = ByteArray(20000) { (it % 251).toByte() }
    private var receivedToken: String? = null
    /**
     * Port 0 lets the system pick a free port, which url() reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/files/") { exchange ->
            receivedToken = exchange.requestHeaders.getFirst("X-Token")
            if (exchange.requestURI.path.endsWith("/invoice.pdf")) {
                exchange.sendResponseHeaders(200, pdf.size.toLong())
                exchange.responseBody.use { it.write(pdf) }
            } else {
                // -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        start()
    }
    /**
     * JUnit makes a new instance per test, so each test gets its own server and activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val context: Context = activity.applicationContext
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * Kotlin runs this after the property initializers above; the test WorkManager has to be in
     * place before the first download is asked for.
     */
    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun stop() {
        // Stops the server at once, then closes the test work database.
        server.stop(0)
        WorkManagerTestInitHelper.closeWorkDatabase()
    }

    private fun url(name: String) = "http://127.0.0.1:${server.address.port}/files/$name"

    /** Also checks that the answer comes on the main thread, as the embedding wants it. */
    private fun call(method: String, args: Any?): Any? {
        val reply = PluginCallReply()
        var onMain = false
        activity.flutterEngine.dartExecutor.invokeFromDart("ms_downloader", method, args, object : MethodChannel.Result by reply {
            override fun success(result: Any?) { onMain = Looper.myLooper() == Looper.getMainLooper(); reply.success(result) }
        })
        // onMain is read only after await, once success has set it.
        assertTrue("answered off the main thread", reply.await().let { onMain })
        return reply.value
    }

    /** Asks Dart's way, meets the work's constraints and waits for the worker to finish. */
    private fun download(args: Map<String, Any?>, uniqueName: String): WorkInfo {
        // The channel answers false at once; the download itself runs as work.
        assertEquals(false, call("downloadFile", args))
        val workManager = WorkManager.getInstance(context)
        // Exactly one work item is expected under the unique name.
        val id = workManager.getWorkInfosForUniqueWork(uniqueName).get().single().id
        // Marks the constraints met so the work is allowed to run.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(id)
        val end = System.currentTimeMillis() + 20000
        while (true) {
            val info = workManager.getWorkInfoById(id).get()!!
            if (info.state.isFinished) return info
            // Fails after 20 seconds rather than spinning forever.
            assertTrue("work still ${info.state}", System.currentTimeMillis() < end)
            // Runs whatever the work posted to the main looper, which would otherwise wait while
            // this loop holds the test thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadSavesTheFileAndNotifiesItsFinish() {
        val url = url("invoice.pdf")
        val args = mapOf("url" to url, "fileName" to "invoice.pdf", "headers" to mapOf("X-Token" to "t1"))
        // The URL is also the unique work name.
        val info = download(args, url)
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val path = info.outputData.getString(FileDownloadWorker.FileResult.KEY_FILE_URI)!!
        // The file lands in the folder that getDownloadFolderPath reports.
        assertEquals(call("getDownloadFolderPath", null), File(path).parent)
        assertTrue(pdf.contentEquals(File(path).readBytes()))
        assertEquals("t1", receivedToken)

        // The notification id is the URL's hashCode.
        val notification = notifications.getNotification(url.hashCode())
        assertEquals("Tải invoice.pdf thành công", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        // The tap target is a content URI under the plugin's provider authority, and opening it
        // gives back the same bytes.
        assertEquals("${context.packageName}.provider.ms_downloader", intent.data!!.authority)
        val opened = context.contentResolver.openInputStream(intent.data!!)!!.use { it.readBytes() }
        assertTrue(pdf.contentEquals(opened))
    }

    @Test
    fun notFoundFailsWithAFailureNotification() {
        val url = url("missing.pdf")
        // The 404 fails the work and posts a failure notification under the same id.
        assertEquals(WorkInfo.State.FAILED, download(mapOf("url" to url, "fileName" to "missing.pdf"), url).state)
        val notification = notifications.getNotification(url.hashCode())
        assertEquals("Tải missing.pdf thất bại", shadowOf(notification).contentTitle)
    }

    @Test
    fun missingUrlOrNameFailsWithoutNotification() {
        val url = url("invoice.pdf")
        assertEquals(WorkInfo.State.FAILED, download(mapOf("url" to url), url).state)
        // With no URL, the unique name is oneFileDownloadWork.
        assertEquals(WorkInfo.State.FAILED, download(mapOf("fileName" to "a.pdf"), "oneFileDownloadWork").state)
        assertEquals(0, notifications.allNotifications.size)
        // Neither work reached the server.
        assertEquals(null, receivedToken)
    }
}
