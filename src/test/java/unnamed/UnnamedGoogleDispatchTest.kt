/*
 * Robolectric tests that run the unnamed dispatcher runnables, adapters, image listeners and
 * delegates against recording targets. Most targets are anonymous subclasses whose overrides
 * append a tag to the calls list, so one equality check at the end fixes both which target each
 * kind reached and the order of those calls. The runnables take a target and an integer kind: each
 * handled kind is run once, then an unhandled kind is shown to fall through to a final branch that
 * fails its cast. The image tests use a scripted reader whose successive acquisitions return an
 * image, return null or throw.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.database.MatrixCursor
import android.os.Bundle
import android.os.Looper
import android.util.JsonReader
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.imagecapture.i
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.UseCaseAttachState
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.core.widget.ContentLoadingProgressBar
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.internal.measurement.zzds
import com.google.android.material.search.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.StringReader

/** The kind dispatchers that reach the Google stand-ins: each kind reaches its own target. */
@RunWith(RobolectricTestRunner::class)
class UnnamedGoogleDispatchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit 4 builds a new test instance for each test method, so this list starts empty in every
     * test and only collects the calls made there.
     */
    private val calls = mutableListOf<String>()
    /**
     * This same encoder is reached twice, by CallbackRunnable kind 1 ("start") and by
     * DispatchingAction kind 2 ("paused"), so where those tags fall in the final list shows which
     * kind called which method.
     */
    private val encoder = object : EncoderCallback {
        override fun onEncodeStart() { calls += "start" }
        override fun onEncodePaused() { calls += "paused" }
    }

    @Test
    fun runnablesRouteEachKindToItsTarget() {
        CallbackRunnable(encoder, 1).run()
        val bar = ContentLoadingProgressBar(context)
        // The bar is attached to a set-up activity before kind 2 runs, and the main looper is
        // idled afterward, so any work the bar posts has run before its visibility is checked.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(bar)
        CallbackRunnable(bar, 2).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, bar.visibility)

        val control = object : Camera2CameraControlImpl() {
            override fun updateSessionConfigSynchronous() { calls += "sessionConfig" }
        }
        // Kind 0 on a plain context records nothing, kind 1 adds "sessionConfig", and kind 2 on a
        // view shows the soft keyboard, which Robolectric's shadow input method manager reports.
        DeferredAction(context, 0).run()
        DeferredAction(control, 1).run()
        val view = View(context)
        DeferredAction(view, 2).run()
        val imm = context.getSystemService(InputMethodManager::class.java)
        assertTrue(shadowOf(imm).isSoftInputVisible)

        val reader = object : SafeCloseImageReaderProxy() {
            override fun safeClose() { calls += "safeClose" }
        }
        // Kinds 0 and 2 add "safeClose" and "paused". Kinds 1 and 3 record nothing, so for them
        // the test only shows that they run without throwing.
        DispatchingAction(reader, 0).run()
        DispatchingAction(SurfaceEdge(), 1).run()
        DispatchingAction(encoder, 2).run()
        DispatchingAction(SearchView(context), 3).run()

        val observer = Observable.Observer<BufferProvider.State> { calls += "data:$it" }
        // Kind 1 passes its value to the observer, which records it as "data:ACTIVE".
        TaskDispatchRunnable(1, observer, BufferProvider.State.ACTIVE).run()
        // Five entries in run order: every recording call happened exactly once and in the order
        // the runnables ran.
        assertEquals(listOf("start", "sessionConfig", "safeClose", "paused", "data:ACTIVE"), calls)

        // Every kind past the matched ones takes the last branch, whose target type then applies.
        assertThrows(ClassCastException::class.java) { CallbackRunnable(encoder, 9).run() }
        assertThrows(ClassCastException::class.java) { DeferredAction(context, 5).run() }
        // A negative kind fails the same way, so values below the handled range are not silently
        // ignored either.
        assertThrows(ClassCastException::class.java) { DispatchingAction(reader, -1).run() }
        assertThrows(ClassCastException::class.java) { ReleaseTask(SurfaceEdge(), 1).run() }
        assertThrows(ClassCastException::class.java) { TaskDispatchRunnable(7, observer, null).run() }
    }

    @Test
    fun adaptersAndStoreFunctionsForwardTheirArguments() {
        val adapter = ReportAdapter()
        // extract gives the app's target SDK version as a decimal string.
        assertEquals(context.applicationInfo.targetSdkVersion.toString(), adapter.extract(context))
        // a reports the attached flag set here, so true in gives true out.
        val attached = UseCaseAttachState.b().apply { this.attached = true }
        assertTrue(adapter.a(attached))
        // An empty JSON object and a cursor with one column and no rows both give null, while
        // apply with anything that is not a cursor fails its cast.
        assertNull(adapter.b(JsonReader(StringReader("{}"))))
        assertNull(adapter.apply(MatrixCursor(arrayOf("a"))))
        assertThrows(ClassCastException::class.java) { adapter.apply("not a cursor") }

        // The number is appended to the text: "id" and 7 give "id7".
        assertEquals("id7", EventStoreApplier.appendNumber("id", 7))
        // Only this one input and output pair is fixed: 7, 3, 2 and 1 give 11, so swapping any two
        // parameters would break the assertion.
        assertEquals(11, EventStoreApplier.scaleAndOffset(7, 3, 2, 1))
        assertThrows(ClassCastException::class.java) { EventStoreApplier().apply("not a database") }
    }

    /**
     * Records every image and every capture failure it receives, in order of arrival, so a test
     * can read back what a listener forwarded.
     */
    private class Node : i() {
        val seen = mutableListOf<Any>()
        override fun a(image: ImageProxy) { seen += image }
        override fun c(exception: ImageCaptureException) { seen += exception }
    }

    /** A reader whose successive acquisitions give these images or throw these exceptions. */
    private fun reader(vararg outcomes: Any?): ImageReaderProxy {
        // The lambda captures step and advances it on each acquisition, so every call takes the
        // next outcome. Calling more often than there are outcomes runs past the array and throws.
        var step = 0
        return ImageReaderProxy {
            // A RuntimeException outcome is thrown. Any other outcome, null included, is returned
            // as the acquired image.
            when (val o = outcomes[step++]) {
                is RuntimeException -> throw o
                else -> o as ImageProxy?
            }
        }
    }

    @Test
    fun imageListenersForwardTheLatestImageOrTheFailure() {
        val image = object : ImageProxy {}
        val node = Node()
        val listener = ImageAvailableListener(node)
        val failure = IllegalStateException("closed")
        val reader = reader(image, null, failure)
        // The three calls use up the three scripted outcomes in order: image, then null, then the
        // exception.
        repeat(3) { listener.onImageAvailable(reader) }
        assertSame(image, node.seen[0])
        // Both the empty acquisition and the thrown one arrive as ImageCaptureException with error
        // code 2. Only the thrown one keeps the original exception as its cause.
        val (empty, thrown) = node.seen.drop(1).map { it as ImageCaptureException }
        assertEquals(2, empty.imageCaptureError)
        assertNull(empty.cause)
        assertEquals(2, thrown.imageCaptureError)
        assertSame(failure, thrown.cause)

        val zsl = ZslImageControl(3)
        // Kind 0 puts acquired images into the ZSL buffer. Here only the image is stored, the null
        // acquisition is skipped, and the failure produces exactly one log line under the
        // ZslControlImpl tag.
        val router = ImageAvailableRouter(zsl, 0)
        val routed = reader(image, null, failure)
        repeat(3) { router.onImageAvailable(routed) }
        assertEquals(listOf(image), zsl.imageBuffer.images.toList())
        assertEquals(
            "Failed to acquire latest image IllegalStateException = closed",
            ShadowLog.getLogsForTag("ZslControlImpl").single().msg,
        )
        // Kind 1 expects a different target type, so routing to it with a ZSL control fails the
        // cast.
        assertThrows(ClassCastException::class.java) { ImageAvailableRouter(zsl, 1).onImageAvailable(reader) }
    }

    @Test
    fun measurementDelegateCallsTheProxyMethodsItIsWiredTo() {
        // Each proxy getter returns a distinct letter, so the assertions below can read off which
        // proxy method each delegate method calls.
        val proxy = object : zzds() {
            override fun zza() = 7L
            override fun zzf() = "f"
            override fun zzg() = "g"
            override fun zzh() = "h"
            override fun zzi() = "i"
            override fun zza(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
                calls += "$origin/$name/${params?.getString("k")}/$timestamp"
            }
            override fun zza(name: String?, prefix: String?, includeInternal: Boolean) =
                mapOf<String, Any>("$name$prefix" to includeInternal)
        }
        val delegate = MeasurementDelegate(proxy)
        // The delegate's names do not match the proxy's: zzg reaches zzf, zzi reaches zzh, zzh
        // reaches zzg and zzj reaches zzi.
        assertEquals(listOf("f", "h", "g", "i"), listOf(delegate.zzg(), delegate.zzi(), delegate.zzh(), delegate.zzj()))
        assertEquals(7L, delegate.zzf())
        delegate.zza("app", "event", Bundle().apply { putString("k", "v") }, 5L)
        // This three-argument call adds nothing to calls, so it does not reach the proxy's
        // four-argument zza.
        delegate.zza("app", null, null)
        assertEquals(listOf("app/event/v/5"), calls)
        // The key "ab" shows that name and prefix pass through in that order, and the flag passes
        // through unchanged.
        assertEquals(mapOf("ab" to true), delegate.zza("a", "b", true))
    }

    @Test
    fun subscriberFailureReachesTheBusHandlerAndCompletedOperationLeavesController() {
        val handled = mutableListOf<Any?>()
        // The handler records the exception's message and then the event it was delivering.
        val bus = com.google.common.eventbus.EventBus { e, context -> handled.addAll(listOf(e.message, context.event)) }
        val target = object { fun on(event: String) { throw IllegalStateException("failed $event") } }
        val method = target.javaClass.getMethod("on", String::class.java)
        // Kind 2 delivers "e1" to the subscriber on the calling thread. The handler sees the
        // target's own message, "failed e1", so the reflected call's exception reaches the bus
        // unwrapped.
        ActionRunnable(2, EventSubscriber(bus, target, method, Runnable::run), "e1").run()
        assertEquals(listOf("failed e1", "e1"), handled)

        val controller = SpecialEffectsController()
        val operation = SpecialEffectsController.Operation()
        controller.pendingOperations += operation
        controller.runningOperations += operation
        // The operation sits in both the pending and the running list. Kind 0 removes it from
        // both.
        AnalyticsDispatchRunnable(0, controller, operation).run()
        assertTrue(controller.pendingOperations.isEmpty() && controller.runningOperations.isEmpty())
    }
}
