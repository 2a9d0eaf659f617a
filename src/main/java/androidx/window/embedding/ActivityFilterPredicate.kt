package androidx.window.embedding

import android.app.Activity

/**
 * A predicate to check whether an [Activity] matches any of the given [ActivityFilter]s.
 */
class ActivityFilterPredicate(
    private val filters: Set<ActivityFilter>
) : (Activity) -> Boolean {
    /**
     * Any single matching filter suffices; with no filters this returns false.
     */
    override fun invoke(activity: Activity): Boolean {
        return filters.any { it.matchesActivity(activity) }
    }
}
