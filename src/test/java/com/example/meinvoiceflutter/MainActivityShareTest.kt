/*
 * Launches MainActivity with share intents built by SharedFilesProvider, then asks the app's
 * method channel for shared-file paths the way Dart would. It expects each path to point to a copy
 * under cacheDir/shared_file.
 */
package com.example.meinvoiceflutter

import android.content.Intent
import android.os.Bundle
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityShareTest {
    @Before
    fun provider() = SharedFilesProvider.install()

    /**
     * Starts from "no answer" so that an error or no reply at all fails the comparison, instead of
     * passing as null. The value is read right after the call, so the reply is expected
     * synchronously.
     */
    private fun paths(intent: Intent, method: String = "getLatestSharedFilePaths"): Any? {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var answer: Any? = "no answer"
        activity.flutterEngine.dartExecutor.invokeFromDart("vn.com.cyretro.meinvoice/methodChannel", method, null,
            object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(code: String?, message: String?, details: Any?) {}
                override fun notImplemented() {}
            })
        return answer
    }

    /**
     * Expected paths: for example, "one.txt" gives "<cacheDir>/shared_file/one.txt".
     */
    private fun copied(vararg names: String): List<String> {
        val dir = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "shared_file")
        return names.map { "$dir/$it" }
    }

    /** The start example: launch share delivered once, a later share pushed to the event channel. */
    @Test
    fun shareJobEndToEnd() = StartApp().start()

    @Test
    fun singleShareIsCopied() {
        assertEquals(copied("one.txt"), paths(SharedFilesProvider.send("one.txt"), "getInitialSharedFilePaths"))
        assertEquals("content of one.txt", File(copied("one.txt")[0]).readText())
    }

    @Test
    fun uriWithoutNameIsSkippedAndOthersCopied() {
        // "unnamed1" has no display name in the provider, so only kept.txt is expected to be
        // copied.
        val intent = SharedFilesProvider.sendMultiple(
            SharedFilesProvider.uri("unnamed1"), SharedFilesProvider.uri("kept.txt"))
        assertEquals(copied("kept.txt"), paths(intent))
    }

    @Test
    fun nonUriEntriesAreDropped() {
        // A Bundle is Parcelable but not a Uri, so it is expected to be dropped without stopping
        // the copy of x.txt.
        val intent = SharedFilesProvider.sendMultiple(Bundle(), SharedFilesProvider.uri("x.txt"))
        assertEquals(copied("x.txt"), paths(intent))
    }

    @Test
    fun launchWithoutShareGivesNoPaths() {
        // Without a share, the answer is expected to be an empty list rather than null.
        assertEquals(emptyList<String>(), paths(Intent(Intent.ACTION_MAIN)))
    }
}
