/*
 * Checks, under Robolectric, that the colour-choosing functions return the Material dynamic colour
 * picked by their variant number, and that the linear indeterminate drawable lays out touching
 * segments and rotates its indicator colours. The palettes and the dark scheme are fields built
 * once per test instance; the light scheme is made where it is needed. The drawable test runs
 * start, fraction updates, repeats, reset and cancel in that order, each step relying on the state
 * the one before left.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Property
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.color.utilities.DynamicColor
import com.google.android.material.color.utilities.DynamicScheme
import com.google.android.material.color.utilities.MaterialDynamicColors
import com.google.android.material.color.utilities.TonalPalette
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The colour functions over Material's dynamic colours, and the linear indicator's colours. */
@RunWith(RobolectricTestRunner::class)
class UnnamedColorTest {
    private val palettes = List(5) { TonalPalette() }
    private val dark = DynamicScheme(true, palettes[0], palettes[1], palettes[2], palettes[3], palettes[4])

    @Test
    fun colorFunctionsPickTheAccessorOfTheirVariant() {
        fun pick(f: java.util.function.Function<Any?, Any?>) = f.apply(dark)
        // Variant 9 lies outside 0 to 2 and gets the same colour as variant 2, so only three
        // distinct colours come back.
        val first = listOf(0, 1, 2, 9).map { pick(DynamicColorFunction(it)) }
        assertEquals(listOf(MaterialDynamicColors.o1(dark), MaterialDynamicColors.j1(dark), MaterialDynamicColors.c(dark), MaterialDynamicColors.c(dark)), first)
        assertEquals(3, first.toSet().size)
        // Likewise -1 gets what variant 3 gets, leaving four distinct tokens.
        val tokens = listOf(0, 1, 2, 3, -1).map { pick(DynamicColorTokenFunction(it)) }
        assertEquals(
            listOf(MaterialDynamicColors.M1(dark), MaterialDynamicColors.R1(dark), MaterialDynamicColors.m1(dark), MaterialDynamicColors.v1(dark), MaterialDynamicColors.v1(dark)),
            tokens,
        )
        assertEquals(4, tokens.toSet().size)
        assertEquals(listOf(MaterialDynamicColors.X0(dark), MaterialDynamicColors.g0(dark), MaterialDynamicColors.g0(dark)), listOf(0, 1, 7).map { pick(MaterialColorFunction(it)) })
        // The argument is cast to a scheme, so anything else throws.
        assertThrows(ClassCastException::class.java) { MaterialColorFunction(0).apply("not a scheme") }

        val light = DynamicScheme(false, palettes[0], palettes[1], palettes[2], palettes[3], palettes[4])
        // Variant 3 picks the brighter surface for the dark scheme and the dimmer one for the
        // light scheme.
        val surfaces = listOf(dark, light).map { (HighestSurfaceFunction(MaterialDynamicColors(), 3).apply(it) as DynamicColor).name }
        assertEquals(listOf("surface_bright", "surface_dim"), surfaces)
    }

    @Suppress("UNCHECKED_CAST")
    private val fraction = LinearIndeterminateDrawable.FRACTION_PROPERTY as Property<Any, Any>

    @Test
    fun linearIndicatorSegmentsTouchAndColoursRotateIn() {
        val spec = LinearProgressIndicatorSpec().apply { indicatorColors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE) }
        val animator = LinearIndeterminateDrawable(spec)
        animator.cancelAnimation()
        // The half alpha set here is carried into each expected segment colour as alpha 128.
        animator.drawable = ColorDrawable(Color.BLACK).apply { alpha = 128 }
        animator.start()
        // Starting sets the first fraction at once, which brings in the second colour.
        val red = Color.argb(128, 255, 0, 0)
        val green = Color.argb(128, 0, 255, 0)
        assertArrayEquals(intArrayOf(green, red, red), animator.segmentColors)
        assertFalse(animator.colorsPending)

        fraction.set(animator, 0.5f)
        assertEquals(0.5f, fraction.get(animator))
        val interpolator = FastOutSlowInInterpolator()
        val f = 166 / 667f
        val edge = interpolator.getInterpolation(f)
        val next = interpolator.getInterpolation(0.49925038f + f)
        // Each inner edge appears twice, once for each neighbour, so adjacent segments touch with
        // no gap; the zero delta needs the floats to match exactly.
        assertArrayEquals(floatArrayOf(0f, edge, edge, next, next, 1f), animator.segmentPositions, 0f)
        assertArrayEquals(intArrayOf(green, red, red), animator.segmentColors)

        // Each repeat brings in the next colour once, wrapping round the spec's colours.
        LinearIndeterminateAnimatorListener(animator).onAnimationRepeat(animator.animator)
        fraction.set(animator, 0.1f)
        fraction.set(animator, 0.2f)
        assertArrayEquals(intArrayOf(Color.argb(128, 0, 0, 255), green, red), animator.segmentColors)
        // Three repeats over three colours bring the index back to where start left it: (1 + 3)
        // mod 3 = 1.
        repeat(2) { LinearIndeterminateAnimatorListener(animator).onAnimationRepeat(animator.animator) }
        assertEquals(1, animator.colorIndex)

        animator.resetColors()
        assertTrue(animator.colorsPending)
        // Reset marks the colours pending and paints every segment with the first colour.
        assertArrayEquals(intArrayOf(red, red, red), animator.segmentColors)
        val running = animator.animator
        animator.start()
        // Starting again while an animator exists reuses it instead of making a new one.
        assertSame(running, animator.animator)
        animator.cancelAnimation()
        assertFalse(running.isStarted)
    }
}
