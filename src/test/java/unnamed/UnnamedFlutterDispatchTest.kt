package unnamed

import android.content.ComponentName
import android.content.Intent
import androidx.window.core.ExperimentalWindowApi
import androidx.window.embedding.ActivityFilter
import androidx.window.embedding.SplitPlaceholderRule
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camerax.GeneratedCameraXLibrary
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The merged dispatchers of `unnamed` that reach the Flutter embedding and its plugins: each kind
 * goes to its own target with its arguments, seen in the Reply, Result or callback of the test.
 */
@RunWith(RobolectricTestRunner::class)
class UnnamedFlutterDispatchTest {
    /** Collects what a dispatcher answers through a BasicMessageChannel.Reply. */
    private class Replies : BasicMessageChannel.Reply {
        val values = mutableListOf<Any?>()
        override fun reply(reply: Any?) {
            values += reply
        }
    }

    /** Records a MethodChannel.Result's answer as a list of what it was called with. */
    private class RecordingResult : MethodChannel.Result {
        var answer: List<Any?>? = null
        override fun success(result: Any?) {
            answer = listOf("success", result)
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            answer = listOf("error", errorCode, errorMessage, errorDetails)
        }

        override fun notImplemented() {
            answer = listOf("notImplemented")
        }
    }

    @Test
    fun multiplexedHandlerSendsEachKindToItsHostApi() {
        val control = object : GeneratedCameraXLibrary.CameraControlHostApi {
            override fun b(args: List<Any?>) = "control$args"
        }
        val point = object : GeneratedCameraXLibrary.MeteringPointHostApi {
            override fun a(args: List<Any?>) = "point$args"
        }
        val app = object : GeneratedAndroidFirebaseCore.FirebaseAppHostApi {
            override fun f(args: List<Any?>) = "app$args"
        }
        val settings = object : PigeonApiWebSettings() {
            override fun m(args: List<Any?>) = "settings.m$args"
            override fun d(args: List<Any?>) = "settings.d$args"
        }
        val client = object : PigeonApiWebViewClient() {
            override fun a(args: List<Any?>?) = "client$args"
        }
        val replies = Replies()
        val targets = listOf(2 to control, 3 to point, 4 to app, 5 to settings, 0 to client, 1 to client, 9 to client)
        for ((kind, target) in targets) {
            MultiplexedHandler(target, kind).onMessage(listOf(kind), replies)
        }
        assertEquals(
            listOf("control[2]", "point[3]", "app[4]", "settings.d[5]", "client[0]", "client[1]", "client[9]")
                .map { listOf(it) },
            replies.values
        )
    }

    @Test
    fun multiplexedHandlerAnswersAResizeWithTheSizeOrAnError() {
        val resized = RecordingResult()
        MultiplexedHandler(resized, 1).run(PlatformViewsChannel.PlatformViewBufferSize(320, 240))
        assertEquals(listOf("success", mapOf("width" to 320.0, "height" to 240.0)), resized.answer)

        val failed = RecordingResult()
        MultiplexedHandler(failed, 1).run(null)
        assertEquals(listOf("error", "error", "Failed to resize the platform view", null), failed.answer)
    }

    @OptIn(ExperimentalWindowApi::class)
    @Test
    fun multiplexedHandlerMatchesAnIntentAgainstThePlaceholderRuleFilters() {
        val list = ComponentName("vn.example", "vn.example.ListActivity")
        val rule = SplitPlaceholderRule(setOf(ActivityFilter(list, null)), Intent(), 600, 600, 0.5f, 0)
        val handler = MultiplexedHandler(rule, 0)

        assertTrue(handler.test(Intent().setComponent(list)))
        assertFalse(handler.test(Intent().setComponent(ComponentName("vn.example", "vn.example.DetailActivity"))))
    }

    @Test
    fun resultFunctionSelectsEachElementItselfOutsideKindZero() {
        assertEquals(listOf("a", "b"), listOf("a", "b", "a").distinctBy(ResultFunction(1)))
    }
}
