/*
 * Falls back to a fixed list of package names, by default the non-Chrome custom tabs packages
 * found for the context.
 */
package com.ixsavel.android.customtabs.launcher

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent

class NonChromeCustomTabs(private val packages: List<String>) : CustomTabsPackageFallback {

    constructor(context: Context) : this(CustomTabsPackage.getNonChromeCustomTabsPackages(context))

    override fun CustomTabsIntent.setCustomTabsPackage(context: Context) {
        // An empty list leaves the intent's package unchanged.
        if (packages.isNotEmpty()) {
            setCustomTabsPackage(context, packages, ignoreDefault = false)
        }
    }
}
