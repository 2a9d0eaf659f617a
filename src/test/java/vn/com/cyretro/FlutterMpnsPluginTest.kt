package vn.com.cyretro

import android.Manifest
import android.content.pm.PackageManager
import com.example.meinvoiceflutter.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.com.cyretro.flutter_mpns.RequestPermissionHelper

@RunWith(RobolectricTestRunner::class)
class FlutterMpnsPluginTest {
    private val channel = "vn.com.cyretro.flutter_mpns/mpns_service"
    private val code = RequestPermissionHelper.requestPostNotificationPermissionCode
    private val permission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.call(method: String): PluginCallReply = PluginCallReply().also {
        flutterEngine.dartExecutor.invokeFromDart(channel, method, null, it)
    }

    /** Asks from a fresh activity (the system lets one request run at a time) and answers grant. */
    private fun askAndAnswer(grant: Int, rationale: Boolean = false): Any? {
        val activity = launch()
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission[0], rationale)
        val reply = activity.call("requestPermission")
        assertFalse(reply.answered)
        assertEquals(code, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.onRequestPermissionsResult(code, permission, intArrayOf(grant))
        return reply.await().value
    }

    @Test
    fun grantedBeforeAnswersTrueAtOnce() {
        val activity = launch()
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reply = activity.call("requestPermission")
        assertTrue(reply.answered)
        assertEquals(true, reply.value)
        assertTrue(activity.call("other").notImplemented)
    }

    @Test
    fun systemAnswerIsRoutedToTheCall() {
        assertEquals(true, askAndAnswer(PackageManager.PERMISSION_GRANTED))
        assertEquals(false, askAndAnswer(PackageManager.PERMISSION_DENIED))
        assertEquals(false, askAndAnswer(PackageManager.PERMISSION_DENIED, rationale = true))
    }

    @Test
    fun resultOfAnotherRequestIsLeftToOtherListeners() {
        val activity = launch()
        val reply = activity.call("requestPermission")
        val grant = intArrayOf(PackageManager.PERMISSION_GRANTED)
        assertFalse(activity.flutterEngine.onRequestPermissionsResult(code + 1, permission, grant))
        assertFalse(reply.answered)
        assertTrue(activity.flutterEngine.onRequestPermissionsResult(code, permission, grant))
        assertEquals(true, reply.value)
    }
}
