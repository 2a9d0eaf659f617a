package androidx.window.embedding

import android.content.Context
import android.view.WindowMetrics

/**
 * A predicate to check whether the parent window matches the requirements defined in a
 * [SplitRule].
 */
class ParentMetricsChecker(
    private val context: Context,
    private val rule: SplitRule
) : (WindowMetrics) -> Boolean {
    /**
     * Delegates entirely to the rule.
     */
    override fun invoke(windowMetrics: WindowMetrics): Boolean {
        return rule.checkParentMetrics(windowMetrics)
    }
}
