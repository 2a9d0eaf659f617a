/*
 * Checks, under Robolectric, that the package's dispatcher, runnable and callback classes reach
 * the right member of Flutter embedding, plugin, CameraX, window and location objects. Each
 * instance is built from a kind number and one or more targets, and the class together with the
 * kind chooses which method or callback is called. Stub host APIs answer with their own name and
 * the arguments they got, so the replies gathered by Replies, the answer kept by RecordingResult
 * or a recorded callback argument shows what was reached and with what. The answers helper sends
 * one message per (dispatcher, kind) pair and unwraps each one-element reply.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.media.MediaFormat
import android.os.Bundle
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.camera.video.internal.encoder.OutputConfig
import androidx.window.core.ExperimentalWindowApi
import androidx.window.embedding.ActivityFilter
import androidx.window.embedding.SplitPlaceholderRule
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import io.flutter.embedding.android.`KeyboardMap$b`
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camerax.GeneratedCameraXLibrary
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.imagepicker.Messages as ImagePickerMessages
import io.flutter.plugins.pathprovider.Messages as PathProviderMessages
import io.flutter.plugins.sharedpreferences.Messages as SharedPreferencesMessages
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.urllauncher.Messages as UrlLauncherMessages
import io.flutter.plugins.webviewflutter.FlutterError
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.PigeonApiWebChromeClient
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings
import io.flutter.plugins.webviewflutter.PigeonApiWebStorage
import io.flutter.plugins.webviewflutter.PigeonApiWebView
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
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
        /**
         * Replies in arrival order; each element is one dispatcher's whole answer.
         */
        val values = mutableListOf<Any?>()
        override fun reply(reply: Any?) {
            values += reply
        }
    }

    /** Records a MethodChannel.Result's answer as a list of what it was called with. */
    private class RecordingResult : MethodChannel.Result {
        /**
         * Only the latest answer is kept; null means the result was never called.
         */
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
        // Kinds 0, 1 and 9 all reach the webview client, so the kinds outside 2 to 5 tried here
        // land there.
        val targets = listOf(2 to control, 3 to point, 4 to app, 5 to settings, 0 to client, 1 to client, 9 to client)
        for ((kind, target) in targets) {
            // The message is a list holding only the kind, so each stub's echoed arguments show
            // the kind it received.
            MultiplexedHandler(target, kind).onMessage(listOf(kind), replies)
        }
        // Each reply wraps the stub's answer in a one-element list; kind 5 reached d, not m, on
        // the settings API.
        assertEquals(
            listOf("control[2]", "point[3]", "app[4]", "settings.d[5]", "client[0]", "client[1]", "client[9]")
                .map { listOf(it) },
            replies.values
        )
    }

    @Test
    fun multiplexedHandlerAnswersAResizeWithTheSizeOrAnError() {
        val resized = RecordingResult()
        // Kind 1 with a buffer size answers success with the width and height as doubles.
        MultiplexedHandler(resized, 1).run(PlatformViewsChannel.PlatformViewBufferSize(320, 240))
        assertEquals(listOf("success", mapOf("width" to 320.0, "height" to 240.0)), resized.answer)

        val failed = RecordingResult()
        // A null size gets an error with code error, a fixed message and no details.
        MultiplexedHandler(failed, 1).run(null)
        assertEquals(listOf("error", "error", "Failed to resize the platform view", null), failed.answer)
    }

    @OptIn(ExperimentalWindowApi::class)
    @Test
    fun multiplexedHandlerMatchesAnIntentAgainstThePlaceholderRuleFilters() {
        val list = ComponentName("vn.example", "vn.example.ListActivity")
        // The rule has one filter, for the list component.
        val rule = SplitPlaceholderRule(setOf(ActivityFilter(list, null)), Intent(), 600, 600, 0.5f, 0)
        // Kind 0 makes test match an intent against the rule's filters.
        val handler = MultiplexedHandler(rule, 0)

        assertTrue(handler.test(Intent().setComponent(list)))
        // A different activity in the same package matches no filter.
        assertFalse(handler.test(Intent().setComponent(ComponentName("vn.example", "vn.example.DetailActivity"))))
    }

    @Test
    fun resultFunctionSelectsEachElementItselfOutsideKindZero() {
        // Kind 1 returns the element itself as the key, so distinctBy keeps the first a and the b.
        assertEquals(listOf("a", "b"), listOf("a", "b", "a").distinctBy(ResultFunction(1)))
    }

    /** The webview API with five handlers: each answers with the handler's name and its arguments. */
    private val webView = object : PigeonApiWebView() {
        override fun w(args: List<Any?>) = "webView.w$args"
        override fun i(args: List<Any?>) = "webView.i$args"
        override fun k(args: List<Any?>) = "webView.k$args"
        override fun r(args: List<Any?>) = "webView.r$args"
        override fun g(args: List<Any?>) = "webView.g$args"
    }

    /** Sends a message carrying kind through each (dispatcher, kind) and returns the answers' values. */
    private fun answers(vararg dispatches: Pair<BasicMessageChannel.MessageHandler, Int>): List<Any?> {
        val replies = Replies()
        for ((handler, kind) in dispatches) {
            // Every handler writes into the same Replies, so the answers follow the order of the
            // pairs given.
            handler.onMessage(listOf(kind), replies)
        }
        // single fails if a dispatcher answers with anything but a one-element list.
        return replies.values.map { (it as List<*>).single() }
    }

    @Test
    fun cameraAndWebViewDispatchersSendEachKindToItsHostApi() {
        val cameraInfo = object : GeneratedCameraXLibrary.CameraInfoHostApi {
            override fun a(args: List<Any?>) = "cameraInfo$args"
        }
        val preview = object : GeneratedCameraXLibrary.PreviewHostApi {
            override fun b(args: List<Any?>) = "preview$args"
        }
        val paths = object : PathProviderMessages.PathProviderApi {
            override fun g(args: List<Any?>) = "paths$args"
        }
        val storage = object : PigeonApiWebStorage() {
            override fun b(args: List<Any?>) = "storage$args"
        }
        // The storage stub is reached through kinds 0 and 7, and both land on b.
        assertEquals(
            listOf("cameraInfo[4]", "preview[5]", "paths[6]", "storage[0]", "storage[7]"),
            answers(
                CallbackDispatcher(cameraInfo, 4) to 4, CallbackDispatcher(preview, 5) to 5,
                CallbackDispatcher(paths, 6) to 6, CallbackDispatcher(storage, 0) to 0,
                CallbackDispatcher(storage, 7) to 7
            )
        )

        val control2 = object : GeneratedCameraXLibrary.Camera2CameraControlHostApi {
            override fun a(args: List<Any?>) = "control2$args"
        }
        val imageProxy = object : GeneratedCameraXLibrary.ImageProxyHostApi {
            override fun a(args: List<Any?>) = "imageProxy$args"
        }
        val services = object : GeneratedCameraXLibrary.SystemServicesHostApi {
            override fun c(args: List<Any?>) = "services$args"
        }
        val urls = object : UrlLauncherMessages.UrlLauncherApi {
            override fun e(args: List<Any?>) = "urls$args"
        }
        assertEquals(
            listOf("control2[4]", "imageProxy[5]", "services[6]", "urls[0]"),
            answers(
                ListenerDispatcher(control2, 4) to 4, ListenerDispatcher(imageProxy, 5) to 5,
                ListenerDispatcher(services, 6) to 6, ListenerDispatcher(urls, 0) to 0
            )
        )

        val recorder = object : GeneratedCameraXLibrary.RecorderHostApi {
            override fun c(args: List<Any?>) = "recorder.c$args"
            override fun b(args: List<Any?>) = "recorder.b$args"
        }
        val prefsAsync = object : SharedPreferencesAsyncApi {
            override fun a(args: List<Any?>) = "prefsAsync.a$args"
            override fun g(args: List<Any?>) = "prefsAsync.g$args"
            override fun h(args: List<Any?>) = "prefsAsync.h$args"
        }
        val focus = object : GeneratedCameraXLibrary.FocusMeteringActionHostApi {
            override fun a(args: List<Any?>) = "focus$args"
        }
        // The shared webView stub with kind 0 reaches w through CallbackRouter but i through
        // MessageDispatcher, and recorder reaches c with kind 6 but b with kind 5, so class and
        // kind together choose the method.
        assertEquals(
            listOf("recorder.c[6]", "prefsAsync.a[7]", "webView.w[0]", "focus[4]", "recorder.b[5]", "prefsAsync.g[6]",
                "webView.i[0]"),
            answers(
                CallbackRouter(recorder, 6) to 6, CallbackRouter(prefsAsync, 7) to 7, CallbackRouter(webView, 0) to 0,
                MessageDispatcher(focus, 4) to 4, MessageDispatcher(recorder, 5) to 5,
                MessageDispatcher(prefsAsync, 6) to 6, MessageDispatcher(webView, 0) to 0
            )
        )

        val provider = object : GeneratedCameraXLibrary.ProcessCameraProviderHostApi {
            override fun e(args: List<Any?>) = "provider.e$args"
            override fun c(args: List<Any?>) = "provider.c$args"
        }
        val prefs = object : SharedPreferencesMessages.SharedPreferencesApi {
            override fun e(args: List<Any?>) = "prefs.e$args"
            override fun d(args: List<Any?>) = "prefs.d$args"
        }
        val view = object : PigeonApiView() {
            override fun c(args: List<Any?>) = "view$args"
        }
        val options = object : GeneratedCameraXLibrary.CaptureRequestOptionsHostApi {
            override fun a(args: List<Any?>) = "options$args"
        }
        // Through MultiCallbackAdapter provider and prefs reach e, through PluginCallbackAdapter c
        // and d; webView gets k from the first with kind 0 and g from the second with kind 5.
        assertEquals(
            listOf(
                "provider.e[5]", "prefs.e[6]", "view[7]", "webView.k[0]", "options[2]", "provider.c[3]", "prefs.d[4]",
                "webView.g[5]"
            ),
            answers(
                MultiCallbackAdapter(provider, 5) to 5, MultiCallbackAdapter(prefs, 6) to 6,
                MultiCallbackAdapter(view, 7) to 7, MultiCallbackAdapter(webView, 0) to 0,
                PluginCallbackAdapter(options, 2) to 2, PluginCallbackAdapter(provider, 3) to 3,
                PluginCallbackAdapter(prefs, 4) to 4, PluginCallbackAdapter(webView, 5) to 5
            )
        )

        val capture = object : GeneratedCameraXLibrary.ImageCaptureHostApi {
            override fun a(args: List<Any?>) = "capture$args"
        }
        val filter = object : GeneratedCameraXLibrary.ResolutionFilterHostApi {
            override fun a(args: List<Any?>) = "filter$args"
        }
        val chrome = object : PigeonApiWebChromeClient() {
            override fun d(args: List<Any?>) = "chrome$args"
        }
        val info2 = object : GeneratedCameraXLibrary.Camera2CameraInfoHostApi {
            override fun a(args: List<Any?>) = "info2$args"
        }
        val video = object : GeneratedCameraXLibrary.VideoCaptureHostApi {
            override fun b(args: List<Any?>) = "video$args"
        }
        val picker = object : ImagePickerMessages.ImagePickerApi {
            override fun b(args: List<Any?>) = "picker$args"
        }
        // A settings stub local to this test; kind 4 through MultiTypeHandler reaches m, where
        // MultiplexedHandler with kind 5 reached d.
        val settings = object : PigeonApiWebSettings() {
            override fun m(args: List<Any?>) = "settings.m$args"
            override fun d(args: List<Any?>) = "settings.d$args"
        }
        assertEquals(
            listOf("capture[3]", "filter[4]", "prefsAsync.h[5]", "chrome[6]", "webView.r[0]", "info2[3]", "video[5]",
                "picker[6]", "settings.m[4]"),
            answers(
                MultiMessageHandler(capture, 3) to 3, MultiMessageHandler(filter, 4) to 4,
                MultiMessageHandler(prefsAsync, 5) to 5, MultiMessageHandler(chrome, 6) to 6,
                MultiMessageHandler(webView, 0) to 0, MultiTypeHandler(info2, 3) to 3, MultiTypeHandler(video, 5) to 5,
                MultiTypeHandler(picker, 6) to 6, MultiTypeHandler(settings, 4) to 4
            )
        )
    }

    @Test
    fun replyDispatchersTellTheCallerThatDartAnswered() {
        val answered = mutableListOf<String>()
        // Each Reply records its argument; the null recorded shows the dispatcher calls it with
        // null whatever list it was given.
        CallbackRouter(GeneratedCameraXLibrary.FocusMeteringResultFlutterApi.Reply { answered += "focus:$it" }, 0)
            .reply(listOf("ignored"))
        MultiCallbackAdapter(GeneratedCameraXLibrary.CameraStateErrorFlutterApi.Reply { answered += "error:$it" }, 5)
            .reply(listOf("ignored"))
        MultiTypeHandler(GeneratedCameraXLibrary.LiveDataFlutterApi.Reply { answered += "liveData:$it" }, 3)
            .reply(listOf("ignored"))
        // Three dispatcher classes with kinds 0, 5 and 3 each called their Reply once, in order.
        assertEquals(listOf("focus:null", "error:null", "liveData:null"), answered)

        val result = RecordingResult()
        // replySuccess hands its value straight to the Result's success.
        CallbackDispatcher(result, 4).replySuccess(7)
        assertEquals(listOf("success", 7), result.answer)
    }

    @Test
    fun replyForwarderHandsDartsAnswerToTheDownloadOrClientCallback() {
        val results = mutableListOf<Result<Unit>>()
        val callback: (Result<Unit>) -> Unit = { results += it }
        // A reply holding just null counts as success.
        ReplyForwarder(0, "download.channel", callback).reply(listOf(null))
        // A three-element reply becomes a FlutterError with code, message and details in that
        // order.
        ReplyForwarder(1, "client.channel", callback).reply(listOf("bad-url", "No such page", "details"))
        // No reply at all becomes a channel-error naming the channel, for both kinds.
        ReplyForwarder(0, "download.channel", callback).reply(null)
        ReplyForwarder(1, "client.channel", callback).reply(null)

        // Results arrive in the order the forwarders replied.
        assertTrue(results[0].isSuccess)
        val error = results[1].exceptionOrNull() as FlutterError
        assertEquals(listOf("bad-url", "No such page", "details"), listOf(error.code, error.message, error.details))
        // The first two results are checked above; the last two come from the null replies.
        val unreached = results.drop(2).map { (it.exceptionOrNull() as FlutterError).let { e -> e.code to e.message } }
        assertEquals(
            listOf(
                "channel-error" to "Unable to establish connection on channel: 'download.channel'.",
                "channel-error" to "Unable to establish connection on channel: 'client.channel'."
            ),
            unreached
        )
    }

    @Test
    fun runnablesCompleteEachPluginTaskWithItsArgumentsInTheirPlaces() {
        // One task source per runnable, each passed where its runnable expects it.
        val sources = List(8) { TaskCompletionSource<Any?>() }
        DispatchRunnable(1, FlutterFirebaseCorePlugin(), GeneratedAndroidFirebaseCore.PigeonFirebaseOptions(), "app",
            sources[0]).run()
        CrashlyticsDispatchRunnable(1, FlutterFirebaseCrashlyticsPlugin(), sources[1], FirebaseApp()).run()
        CallbackDispatchRunnable(1, MethodCall("trace", null), sources[2]).run()
        ProcessorRunnable(1, FlutterFirebaseMessagingPlugin(), mapOf("topic" to "news"), sources[3]).run()
        MultiTaskRunnable(3, FirebaseApp(), sources[4]).run()
        TaskRunnable(sources[5], 2).run()
        DispatchingRunnable(7, mapOf("key" to "value"), sources[6]).run()
        MultiActionRunnable(sources[7], 4).run()
        // isComplete is true for a task finished with either a value or an exception, so this
        // checks only that each runnable finished its task.
        assertEquals(List(8) { true }, sources.map { it.task.isComplete })

        var cancelled = false
        // Kind 0 with a capture callback calls its cancel method.
        TaskRunnable(object : CameraCaptureCallback() {
            override fun onCaptureCancelled() {
                cancelled = true
            }
        }, 0).run()
        assertTrue(cancelled)

        val format = MediaFormat.createVideoFormat("video/avc", 640, 480)
        var config: OutputConfig? = null
        // Kind 0 with an encoder callback and a format delivers an output config whose media
        // format is that same object.
        CallbackDispatchRunnable(0, object : EncoderCallback {
            override fun onOutputConfigUpdate(outputConfig: OutputConfig) {
                config = outputConfig
            }
        }, format).run()
        // The !! fails the test if the callback was never called.
        assertSame(format, config!!.mediaFormat)
    }

    @Test
    fun callbackRouterHandsFragmentResultsOnAndFailsTheUserLookup() {
        val bundle = Bundle()
        var received: Pair<Any?, Any?>? = null
        // Kind 0 with a fragment-result listener passes the key and bundle through unchanged.
        CallbackRouter({ key: String, value: Bundle -> received = key to value }, 0).onFragmentResult("picked", bundle)
        assertEquals("picked" to bundle, received)

        val cause = IOException("no user")
        // Kind 0 with an exception throws a new IOException with a fixed message, keeping the
        // given exception as the cause.
        val thrown = assertThrows(IOException::class.java) { CallbackRouter(cause, 0).get() }
        assertEquals("Could not find user", thrown.message)
        assertSame(cause, thrown.cause)
    }

    @Test
    fun eventSerializerHelpersWrapAndReturnTheGivenValue() {
        // Unsigned 32-bit addition wraps: UInt.MAX_VALUE + 1 is 2^32, which is 0 mod 2^32.
        assertEquals(0, EventSerializer.addUnsigned(UInt.MAX_VALUE, 1))
        assertEquals(7, EventSerializer.addUnsigned(5u, 2))

        val map = `KeyboardMap$b`()
        map[1L] = 2L
        // The first value, 3, is stored under the key in place of 2, and the last argument, 9, is
        // returned rather than the old value.
        assertEquals(9L, EventSerializer.putAndReturn(3L, map, 1L, 9L))
        assertEquals(3L, map[1L])
    }

    @Test
    fun locationRunnablesReachOnlyARegisteredListenerAndClearTheTimeoutFirst() {
        val locations = mutableListOf<Location?>()
        val listener = LocationListener { locations += it }
        val location = Location("gps")
        // A transport with no key yet, so the first run must not reach the listener.
        val transport = LocationManagerCompat.LocationListenerTransport()
        DispatchingRunnable(4, transport, location).run()
        transport.key = LocationManagerCompat.LocationListenerKey(listener)
        // Once a key wraps the listener, the same runnable delivers the location; the list holding
        // it once shows the first run delivered nothing.
        DispatchingRunnable(4, transport, location).run()
        assertEquals(listOf(location), locations)

        // Starts non-null, so a null afterwards proves the listener saw the timeout already
        // cleared.
        var timeoutSeen: Runnable? = Runnable { }
        val single = object : LocationManagerCompat.CancellableLocationListener() {
            override fun onLocationChanged(location: Location?) {
                timeoutSeen = timeoutRunnable
            }
        }
        single.timeoutRunnable = Runnable { }
        // Kind 1 clears the timeout before calling onLocationChanged.
        MultiActionRunnable(single, 1).run()
        assertNull(timeoutSeen)
    }
}
