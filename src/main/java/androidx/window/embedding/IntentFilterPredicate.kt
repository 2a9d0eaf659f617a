package androidx.window.embedding

import android.content.Intent

/**
 * A predicate to check whether an [android.content.Intent] matches any of the given
 * [ActivityFilter]s.
 */
class IntentFilterPredicate(
    private val filters: Set<ActivityFilter>
) : (Intent) -> Boolean {
    /**
     * Any single matching filter suffices; an empty set returns false.
     */
    override fun invoke(intent: Intent): Boolean {
        return filters.any { it.matchesIntent(intent) }
    }
}
