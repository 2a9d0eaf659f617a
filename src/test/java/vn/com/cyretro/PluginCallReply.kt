package vn.com.cyretro

import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The Dart end of one plugin call: records the answer, from whichever thread it comes. */
class PluginCallReply : MethodChannel.Result {
    private val latch = CountDownLatch(1)
    @Volatile var value: Any? = null
    @Volatile var errorCode: String? = null
    @Volatile var notImplemented = false

    /**
     * True once any of the three answers has come; reading it never blocks.
     */
    val answered: Boolean get() = latch.count == 0L

    override fun success(result: Any?) { value = result; latch.countDown() }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        this.errorCode = errorCode; latch.countDown()
    }
    override fun notImplemented() { notImplemented = true; latch.countDown() }

    /** Idles the main looper (where replies are posted) until the answer comes. */
    fun await(seconds: Long = 20): PluginCallReply {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        // Short waits, because replies posted to the main looper only run when the test idles it;
        // a plain blocking await would never see them.
        while (!latch.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            // Fails the test instead of hanging when no answer comes.
            assertTrue("no answer in ${seconds}s", System.nanoTime() < end)
        }
        return this
    }
}
