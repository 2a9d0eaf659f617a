package androidx.window.embedding

import android.app.Activity

/**
 * A predicate to check whether an [Activity] pair matches any of the given
 * [SplitPairFilter]s.
 */
class ActivityPairPredicate(
    private val filters: Set<SplitPairFilter>
) : (Activity, Activity) -> Boolean {
    /**
     * True when at least one filter accepts the pair; empty filters yield false.
     */
    override fun invoke(first: Activity, second: Activity): Boolean {
        return filters.any { it.matchesActivityPair(first, second) }
    }
}
