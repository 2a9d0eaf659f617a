package com.ixsavel.android.customtabs.launcher

import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsService

/**
 * Package names used to pick the browser that opens a Custom Tabs intent.
 */
object CustomTabsPackage {
    /**
     * Chrome's release channels: stable, beta, dev, canary.
     */
    @JvmField
    val CHROME_PACKAGES = listOf(
        "com.android.chrome",
        "com.chrome.beta",
        "com.chrome.dev",
        "com.chrome.canary",
    )

    /**
     * The installed packages that serve Custom Tabs, Chrome's left out.
     */
    @JvmStatic
    fun getNonChromeCustomTabsPackages(context: Context): List<String> =
        context.packageManager
            .queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0)
            .map { it.serviceInfo.packageName }
            .filter { it !in CHROME_PACKAGES }
            .distinct()
}
