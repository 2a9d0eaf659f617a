/*
 * Lets a caller pick the package for a CustomTabsIntent when none resolves.
 */
package com.ixsavel.android.customtabs.launcher

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent

interface CustomTabsPackageFallback {
    fun CustomTabsIntent.setCustomTabsPackage(context: Context)
}
