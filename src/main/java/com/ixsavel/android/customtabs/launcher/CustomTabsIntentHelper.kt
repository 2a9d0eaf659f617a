package com.ixsavel.android.customtabs.launcher

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/**
 * @param context            A Context needed to query PackageManager and check Service
 * @param customTabsPackages A list of [CustomTabsPackage] for determining the package.
 * @param ignoreDefault      This value is true by default. If false, the user's default handler
 *                           takes priority. [CustomTabsClient#getPackageName(Context, List)]
 * @param fallback           Fallback used when the package specified by [customTabsPackages] does not exist.
 */
fun CustomTabsIntent.setCustomTabsPackage(
    context: Context,
    customTabsPackages: List<String>,
    ignoreDefault: Boolean = true,
    fallback: CustomTabsPackageFallback? = null,
) {
    val packageName = CustomTabsClient.getPackageName(
        context,
        customTabsPackages,
        ignoreDefault,
    )

    // The fallback runs only when no listed package resolved. Without a fallback, a null name
    // clears the intent's package restriction.
    if (packageName == null && fallback != null) {
        with(fallback) { setCustomTabsPackage(context) }
    } else {
        this.intent.setPackage(packageName)
    }
}

@JvmOverloads
fun CustomTabsIntent.setCustomTabsPackage(
    context: Context,
    fallback: CustomTabsPackageFallback? = null,
) = apply {
    // Unlike setChromeCustomTabsPackage, the user's default handler takes priority here.
    setCustomTabsPackage(context, CustomTabsPackage.CHROME_PACKAGES, ignoreDefault = false, fallback = fallback)
}

@JvmOverloads
fun CustomTabsIntent.setChromeCustomTabsPackage(
    context: Context,
    fallback: CustomTabsPackageFallback? = null,
) = apply {
    // Ignores the user's default handler and picks only from the Chrome packages.
    setCustomTabsPackage(
        context,
        CustomTabsPackage.CHROME_PACKAGES,
        ignoreDefault = true,
        fallback = fallback,
    )
}
