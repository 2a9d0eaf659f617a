/*
 * Plays the Dart side of the app's share handling from first launch to a later share. MainActivity
 * is built with a SEND_MULTIPLE of a.pdf and b.xml. An event listener is attached, and the initial
 * and latest paths are requested in turn. A SEND of c.txt is then delivered to the running
 * activity. The test prints what arrives and asserts the exact sequence, and the copied b.xml
 * proves the file content itself was copied.
 */
package com.example.meinvoiceflutter

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start example: launches MainActivity with two shared files, plays the Dart side on the app's
 * method and event channels, shares one more file into the running app and prints what comes back.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * The same method channel name the share tests invoke.
     */
    private val methods = "vn.com.cyretro.meinvoice/methodChannel"

    @Test
    fun start() {
        SharedFilesProvider.install()
        val launch = SharedFilesProvider.sendMultiple(SharedFilesProvider.uri("a.pdf"), SharedFilesProvider.uri("b.xml"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val dart = controller.get().flutterEngine.dartExecutor
        val answers = mutableListOf<Any?>()
        val events = mutableListOf<Any?>()
        // The listener is attached before newIntent, so the later share has a sink to reach.
        dart.listenFromDart("vn.com.cyretro.meinvoice/eventChannel", null, object : EventChannel.EventSink {
            override fun success(event: Any?) { events.add(event) }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun endOfStream() {}
        })
        // The method answers are expected to be [shared, [], shared]: the initial paths come back
        // once, then empty, while the latest paths still name both launch files.
        for (method in listOf("getInitialSharedFilePaths", "getInitialSharedFilePaths", "getLatestSharedFilePaths")) {
            dart.invokeFromDart(methods, method, null, object : MethodChannel.Result {
                override fun success(result: Any?) { answers.add(result); println("$method -> $result") }
                override fun error(code: String?, message: String?, details: Any?) {}
                override fun notImplemented() {}
            })
        }
        // Shares c.txt into the running activity; it is expected to arrive only as one event list
        // and not to change the method answers.
        controller.newIntent(SharedFilesProvider.send("c.txt"))
        println("eventChannel -> $events")
        // Each event is a list of paths; every copied file is printed with its content.
        events.flatMap { it as List<*> }.forEach { println("$it: ${File(it as String).readText()}") }

        // The copies are expected under cacheDir/shared_file with their display names kept.
        val dir = File(controller.get().cacheDir, "shared_file")
        val shared = listOf("$dir/a.pdf", "$dir/b.xml")
        assertEquals(listOf(shared, emptyList<String>(), shared), answers)
        assertEquals(listOf(listOf("$dir/c.txt")), events)
        assertEquals("content of b.xml", File("$dir/b.xml").readText())
    }
}
