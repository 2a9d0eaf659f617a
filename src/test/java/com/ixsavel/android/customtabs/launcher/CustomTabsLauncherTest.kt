/*
 * Tests the Custom Tabs package helpers on CustomTabsIntent against browsers set up in
 * Robolectric's package manager. One test checks which package the Chrome-first helper and the
 * default-first helper each pick, and which non-Chrome packages are listed. The other checks what
 * happens when Chrome is absent, with and without a NonChromeCustomTabs fallback.
 */
package com.ixsavel.android.customtabs.launcher

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomTabsLauncherTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val firefox = "org.mozilla.firefox"

    /** Installs browsers that serve Custom Tabs; the first is the user's default browser. */
    private fun installBrowsers(vararg packages: String) {
        // Each package gets a service that answers ACTION_CUSTOM_TABS_CONNECTION, which is how a
        // browser shows that it serves Custom Tabs.
        val pm = shadowOf(context.packageManager)
        for (name in packages) {
            val service = ComponentName(name, "$name.CustomTabsService")
            pm.addServiceIfNotPresent(service)
            pm.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        }
        // The default browser is the activity that resolves a VIEW of a bare http URI, and
        // packages[0] is registered as that activity. An empty call would throw here.
        val default = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = packages[0]; name = "Browser" } }
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), default)
    }

    private fun intent() = CustomTabsIntent.Builder().build()

    @Test
    fun chromeIsPickedUnlessTheDefaultBrowserServesCustomTabs() {
        installBrowsers(firefox, "com.android.chrome")

        // Chrome is installed, so the Chrome-first helper is expected to pick it even though
        // Firefox is the default. The other helper is expected to keep the default, Firefox,
        // because Firefox serves Custom Tabs.
        assertEquals("com.android.chrome", intent().setChromeCustomTabsPackage(context).intent.`package`)
        assertEquals(firefox, intent().setCustomTabsPackage(context).intent.`package`)
        // Chrome is expected to be left out of the list, leaving only Firefox.
        assertEquals(listOf(firefox), CustomTabsPackage.getNonChromeCustomTabsPackages(context))
    }

    @Test
    fun withoutChromeTheFallbackPicksAnotherBrowserAndWithoutFallbackThePackageIsCleared() {
        installBrowsers(firefox)

        // With no Chrome installed, the fallback is expected to choose Firefox.
        val withFallback = intent().setChromeCustomTabsPackage(context, NonChromeCustomTabs(context))
        assertEquals(firefox, withFallback.intent.`package`)
        // A package set beforehand is expected to be cleared when Chrome is missing and no
        // fallback is given.
        val without = intent().apply { intent.setPackage("com.android.chrome") }.setChromeCustomTabsPackage(context)
        assertNull(without.intent.`package`)
    }
}
