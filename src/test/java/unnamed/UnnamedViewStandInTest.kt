/*
 * Checks three Material view helpers under Robolectric, using the library's own resources and
 * classes. The rail item test reads its icon's margin from Material's dimensions and measures the
 * item under three height specs. The FAB test counts calls to an overridden method to see when the
 * pre-draw listener acts. The tab test moves the indicator between two laid-out views at five
 * offsets and records its bounds and alpha at each one.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.R
import com.google.android.material.floatingactionbutton.d
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The view helpers over Material's views: the rail item, the FAB rotation sync, the fading tab indicator. */
@RunWith(RobolectricTestRunner::class)
class UnnamedViewStandInTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun railItemUsesTheRailLayoutAndMarginAndKeepsTheSpecHeight() {
        val item = NavigationRailItemView(context)
        val icon = item.findViewById<View>(R.id.navigation_bar_item_icon_view)!!
        val margin = context.resources.getDimensionPixelSize(R.dimen.mtrl_navigation_rail_icon_margin)
        // The rail icon margin is 14 dp, scaled by the test display's density.
        assertEquals((14 * context.resources.displayMetrics.density).toInt(), margin)
        assertEquals(margin, (icon.layoutParams as FrameLayout.LayoutParams).topMargin)

        item.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.UNSPECIFIED))
        // An unspecified spec of 500 is kept as the height.
        assertEquals(500, item.measuredHeight)
        item.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // With 0, the item is at least as tall as the icon plus its top margin.
        assertTrue(item.measuredHeight >= icon.measuredHeight + margin)
        item.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.AT_MOST))
        // AT_MOST 5 caps the height at 5.
        assertEquals(5, item.measuredHeight)
    }

    @Test
    fun fabListenerResyncsOnlyWhenTheRotationChanged() {
        var syncs = 0
        val impl = object : d() {
            // Counts each call the listener makes to p.
            override fun p() { syncs++ }
        }
        impl.v = View(context)
        val listener = FabPreDrawListener(impl)
        // With the rotation still 0 there is nothing to do, and onPreDraw returns true so drawing
        // goes on.
        assertTrue(listener.onPreDraw())
        assertEquals(0, syncs)
        impl.v.rotation = 30f
        repeat(2) { assertTrue(listener.onPreDraw()) }
        // Two passes after the change give one sync; the listener stores the new rotation in o, so
        // the second pass sees no change.
        assertEquals(1, syncs)
        assertEquals(30f, impl.o)
    }

    @Test
    fun tabIndicatorJumpsAtHalfwayAndFadesOutThenIn() {
        val first = View(context).apply { layout(0, 0, 100, 40) }
        val second = View(context).apply { layout(100, 0, 250, 40) }
        val indicator = GradientDrawable().apply { bounds = Rect(7, 30, 9, 34) }
        val seen = listOf(0f, 0.25f, 0.5f, 0.75f, 1f).map {
            // A new indicator is made for each step, so nothing carries over between offsets.
            FadeThroughTabIndicator().updateIndicatorForOffset(null, first, second, it, indicator)
            "${indicator.bounds.left}-${indicator.bounds.right} ${indicator.bounds.top}-${indicator.bounds.bottom} ${indicator.alpha}"
        }
        // Before halfway the indicator spans the first view and fades, 1 − 2 × 0.25 = 0.5 giving
        // 127. From 0.5 it spans the second view and fades back in. Its top and bottom stay at the
        // drawable's 30 and 34.
        assertEquals(listOf("0-100 30-34 255", "0-100 30-34 127", "100-250 30-34 0", "100-250 30-34 127", "100-250 30-34 255"), seen)
    }
}
