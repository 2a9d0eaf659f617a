/*
 * Checks the embedding predicates under Robolectric, using two empty activities and the components
 * that name them. The first test expects activity and intent filters to match on component plus
 * action, with a null action matching any action. It also expects pair filters to match only in
 * primary-then-secondary order. The second test expects ParentMetricsChecker to accept or reject
 * window bounds according to the SplitRule it is given.
 */
package androidx.window.embedding

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.util.LayoutDirection
import android.view.WindowInsets
import android.view.WindowMetrics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Empty activities whose classes give the test its two distinct components.
 */
class SplitListActivity : Activity()

class SplitDetailActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class EmbeddingPredicatesTest {
    /**
     * The components use the test application's package with the activity class names, which is
     * how the filters identify the activities started below.
     */
    private val pkg = RuntimeEnvironment.getApplication().packageName
    private val list = ComponentName(pkg, SplitListActivity::class.java.name)
    private val detail = ComponentName(pkg, SplitDetailActivity::class.java.name)

    /**
     * get() runs no lifecycle step: it gives the activity built with an intent carrying the given
     * action, or no action when it is null.
     */
    private fun start(cls: Class<out Activity>, action: String? = null) =
        Robolectric.buildActivity(cls, Intent(action)).get()

    @Test
    fun predicatesMatchByComponentAndAction() {
        val listActivity = start(SplitListActivity::class.java)
        val detailActivity = start(SplitDetailActivity::class.java, Intent.ACTION_VIEW)
        // A null action in the filter is expected to match the detail component whatever its
        // action is.
        val anyDetailAction = ActivityFilterPredicate(setOf(ActivityFilter(detail, null)))
        // With several filters, one match is expected to be enough: the EDIT filter fails, but the
        // VIEW filter matches the detail activity's action.
        val viewDetail = ActivityFilterPredicate(setOf(ActivityFilter(detail, Intent.ACTION_EDIT), ActivityFilter(detail, Intent.ACTION_VIEW)))
        assertEquals(listOf(true, false, true), listOf(anyDetailAction(detailActivity), anyDetailAction(listActivity), viewDetail(detailActivity)))
        // Right component but wrong action: the detail activity was started with VIEW, so a lone
        // EDIT filter must not match.
        assertEquals(false, ActivityFilterPredicate(setOf(ActivityFilter(detail, Intent.ACTION_EDIT)))(detailActivity))

        val intents = IntentFilterPredicate(setOf(ActivityFilter(detail, Intent.ACTION_VIEW)))
        assertEquals(true, intents(Intent(Intent.ACTION_VIEW).setComponent(detail)))
        assertEquals(false, intents(Intent(Intent.ACTION_EDIT).setComponent(detail)))
        // Right action but wrong component: this must not match either.
        assertEquals(false, intents(Intent(Intent.ACTION_VIEW).setComponent(list)))

        val pairs = setOf(SplitPairFilter(list, detail, Intent.ACTION_VIEW))
        assertEquals(true, ActivityPairPredicate(pairs)(listActivity, detailActivity))
        // Order counts: the filter pairs list then detail, so the swapped pair is expected to
        // fail.
        assertEquals(false, ActivityPairPredicate(pairs)(detailActivity, listActivity))
        assertEquals(true, ActivityIntentPairPredicate(pairs)(listActivity, Intent(Intent.ACTION_VIEW).setComponent(detail)))
        assertEquals(false, ActivityIntentPairPredicate(pairs)(listActivity, Intent(Intent.ACTION_EDIT).setComponent(detail)))
        // An empty filter set is expected to match nothing.
        assertEquals(false, ActivityIntentPairPredicate(emptySet())(listActivity, Intent(Intent.ACTION_VIEW).setComponent(detail)))
    }

    @Test
    fun parentMetricsCheckerAppliesTheRuleMinimumWidth() {
        // The test expects bounds 800 wide to pass this rule and bounds 500 wide to fail it, with
        // the height swapped between the two cases.
        val checker = ParentMetricsChecker(RuntimeEnvironment.getApplication(), SplitRule(600, 0, 0.5f, LayoutDirection.LOCALE))
        assertEquals(true, checker(WindowMetrics(Rect(0, 0, 800, 500), WindowInsets.CONSUMED)))
        assertEquals(false, checker(WindowMetrics(Rect(0, 0, 500, 800), WindowInsets.CONSUMED)))
    }
}
