/*
 * Drives the notification-permission plugin through MainActivity's Flutter engine under
 * Robolectric, sending method calls as if from Dart and reading what the plugin answers. When the
 * permission is already granted, requestPermission answers true at once. Otherwise it asks the
 * system with the plugin's request code and stays unanswered until the result for that code
 * arrives. Results for other codes are left to other listeners, and other methods answer
 * not-implemented. The last test checks that, after a detach and reattach for a configuration
 * change, the plugin registers its result listener again on the new binding.
 */
package vn.com.cyretro

import android.Manifest
import android.content.pm.PackageManager
import com.example.meinvoiceflutter.MainActivity
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.com.cyretro.flutter_mpns.FlutterMpnsPlugin
import vn.com.cyretro.flutter_mpns.RequestPermissionHelper

@RunWith(RobolectricTestRunner::class)
class FlutterMpnsPluginTest {
    private val channel = "vn.com.cyretro.flutter_mpns/mpns_service"
    /**
     * The request code the plugin asks with and matches results against.
     */
    private val code = RequestPermissionHelper.requestPostNotificationPermissionCode
    private val permission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * setup() takes the activity through create, start and resume, so its Flutter engine and
     * plugins are attached.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.call(method: String): PluginCallReply = PluginCallReply().also {
        // Sends the call over the plugin's channel as Dart would, with the reply recording the
        // answer.
        flutterEngine.dartExecutor.invokeFromDart(channel, method, null, it)
    }

    /** Asks from a fresh activity (the system lets one request run at a time) and answers grant. */
    private fun askAndAnswer(grant: Int, rationale: Boolean = false): Any? {
        val activity = launch()
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission[0], rationale)
        val reply = activity.call("requestPermission")
        // No answer yet: the call waits for the system.
        assertFalse(reply.answered)
        assertEquals(code, shadowOf(activity).lastRequestedPermission.requestCode)
        // The activity passes the result on to the engine's listeners.
        activity.onRequestPermissionsResult(code, permission, intArrayOf(grant))
        return reply.await().value
    }

    @Test
    fun grantedBeforeAnswersTrueAtOnce() {
        val activity = launch()
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reply = activity.call("requestPermission")
        // Already granted, so the call is answered within itself, without a request.
        assertTrue(reply.answered)
        assertEquals(true, reply.value)
        // Any other method answers not-implemented.
        assertTrue(activity.call("other").notImplemented)
    }

    @Test
    fun systemAnswerIsRoutedToTheCall() {
        assertEquals(true, askAndAnswer(PackageManager.PERMISSION_GRANTED))
        assertEquals(false, askAndAnswer(PackageManager.PERMISSION_DENIED))
        // A denial answers false whether or not a rationale would be shown.
        assertEquals(false, askAndAnswer(PackageManager.PERMISSION_DENIED, rationale = true))
    }

    @Test
    fun resultOfAnotherRequestIsLeftToOtherListeners() {
        val activity = launch()
        val reply = activity.call("requestPermission")
        val grant = intArrayOf(PackageManager.PERMISSION_GRANTED)
        // false means no listener handled a result for another code, and the pending call stays
        // unanswered.
        assertFalse(activity.flutterEngine.onRequestPermissionsResult(code + 1, permission, grant))
        assertFalse(reply.answered)
        // true means the plugin took the result for its own code.
        assertTrue(activity.flutterEngine.onRequestPermissionsResult(code, permission, grant))
        assertEquals(true, reply.value)
    }

    /** A recreated activity's binding: the system's answer reaches only the listeners added to it. */
    @Test
    fun answerAfterAConfigChangeReachesTheCall() {
        val activity = launch()
        val listeners = mutableListOf<RequestPermissionsResultListener>()
        val binding = object : ActivityPluginBinding {
            override fun getActivity() = activity
            override fun addRequestPermissionsResultListener(l: RequestPermissionsResultListener) { listeners += l }
            override fun removeRequestPermissionsResultListener(l: RequestPermissionsResultListener) {}
            override fun addActivityResultListener(l: ActivityResultListener) {}
            override fun removeActivityResultListener(l: ActivityResultListener) {}
        }
        val plugin = FlutterMpnsPlugin()
        plugin.onAttachedToActivity(binding)
        plugin.onDetachedFromActivityForConfigChanges()
        // Drops the listeners added on the first attach, so only the reattach's registration can
        // answer.
        listeners.clear()
        plugin.onReattachedToActivityForConfigChanges(binding)
        val reply = PluginCallReply().also { plugin.onMethodCall(MethodCall("requestPermission", null), it) }
        // Plays the system's answer to whatever is now registered.
        listeners.forEach { it.onRequestPermissionsResult(code, permission, intArrayOf(PackageManager.PERMISSION_GRANTED)) }
        assertEquals(true, reply.value)
    }
}
