package androidx.window.embedding

import android.app.Activity
import android.content.Intent

/**
 * A predicate to check whether an [Activity] [Intent] pair matches any of the given
 * [SplitPairFilter]s.
 */
class ActivityIntentPairPredicate(private val filters: Set<SplitPairFilter>) : (
    Activity,
    Intent
) -> Boolean {
    /**
     * Matches if any filter accepts the pair; an empty filter set never matches.
     */
    override fun invoke(first: Activity, second: Intent): Boolean {
        return filters.any { it.matchesActivityIntentPair(first, second) }
    }
}
