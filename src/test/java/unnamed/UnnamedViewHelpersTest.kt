/*
 * Runs small view, animator, parcel and locale helpers against Robolectric's framework and reads
 * back what they changed. Most tests build a plain View or TextView on the application context,
 * call the helper once or a few times, then assert on the view's own properties. The animator
 * tests either drive a ValueAnimator or call its listener directly. The interpolation and
 * colour-blend tests are pure arithmetic at chosen fractions. The binder test writes a parcel by
 * hand in the order the stub reads it and sends it as a one-way call. The last test checks that
 * each thin wrapper reaches the framework call it wraps.
 */
package unnamed

import android.animation.ValueAnimator
import android.app.Application
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Binder
import android.os.LocaleList
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** View, animator and binder helpers, under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class UnnamedViewHelpersTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun alphaListenerFadesDrawableOrView() {
        val host = AlphaFadeHost().apply { fadeTarget = GradientDrawable() }
        val icon = FadingIconDelegate().apply { iconView = View(context) }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // Index 0 fades the host's drawable and records the progress; index 1 fades the icon's
        // view.
        animator.addUpdateListener(AlphaUpdateListener(host, 0))
        animator.addUpdateListener(AlphaUpdateListener(icon, 1))
        animator.setCurrentFraction(0.5f)
        // Half of 255 is 127.5, truncated to 127.
        assertEquals(127, host.fadeTarget.alpha)
        assertEquals(0.5f, host.fadeProgress, 0f)
        assertEquals(0.5f, icon.iconView.alpha, 0f)
    }

    @Test
    fun clickTogglesEllipsizedSingleLine() {
        val text = TextView(context)
        text.setOnClickListener(EllipsizeToggleListener(text))
        // The first click collapses the text to one ellipsized line; the next restores unlimited
        // lines and no ellipsis.
        text.performClick()
        assertEquals(1, text.maxLines)
        assertEquals(TextUtils.TruncateAt.END, text.ellipsize)
        text.performClick()
        assertEquals(Int.MAX_VALUE, text.maxLines)
        assertNull(text.ellipsize)
    }

    @Test
    fun offsetIsAppliedRelativeToLayoutPosition() {
        val view = View(context)
        view.layout(0, 15, 10, 25)
        val helper = ViewOffsetHelper(view).apply { layoutTop = 10 }
        // The offset counts from layoutTop 10, not from the laid-out top 15: 10 + 8 = 18. The call
        // returns true only when the view moved.
        assertTrue(helper.setTopAndBottomOffset(8))
        assertEquals(18, view.top)
        // Setting the same offset again moves nothing and returns false.
        assertFalse(helper.setTopAndBottomOffset(8))
        helper.verticalOffsetEnabled = false
        // With vertical offsets off, the call does nothing and returns false.
        assertFalse(helper.setTopAndBottomOffset(3))
        assertEquals(18, view.top)
    }

    @Test
    fun ancestorLookupAndScreenBounds() {
        val parent = FrameLayout(context).apply { id = android.R.id.content }
        val child = View(context)
        parent.addView(child)
        assertSame(parent, ViewUtils.findAncestorById(child, android.R.id.content))
        // The parent has no ancestor with that id, so the lookup throws rather than returning
        // null.
        assertThrows(IllegalArgumentException::class.java) { ViewUtils.findAncestorById(parent, android.R.id.list) }
        child.layout(0, 0, 50, 30)
        val bounds = ViewUtils.getScreenBounds(child)
        assertEquals(50f, bounds.width(), 0f)
        // The bounds match the 50 by 30 layout.
        assertEquals(30f, bounds.height(), 0f)
    }

    @Test
    fun interpolationClampsToTheFractionWindow() {
        // 0.4 lies halfway through the 0.2 to 0.6 window: 10 + 10 × 0.5 = 15.
        assertEquals(15f, ViewUtils.interpolateFloat(10f, 20f, 0.2f, 0.6f, 0.4f, false), 1e-4f)
        // 0.1 falls before the window and clamps to the start value.
        assertEquals(10f, ViewUtils.interpolateFloat(10f, 20f, 0.2f, 0.6f, 0.1f, false), 0f)
        // With the flag set, the fraction 2 is used as it is: 10 + 10 × 2 = 30, past the end
        // value.
        assertEquals(30f, ViewUtils.interpolateFloat(10f, 20f, 0.2f, 0.6f, 2f, true), 1e-4f)
        assertEquals(2, ViewUtils.interpolateInt(0, 0f, 1f, 3, 0.9f))
        // 3 × 0.9 = 2.7 gives 2, and −2.7 gives −2: the result is truncated toward zero, not
        // rounded or floored.
        assertEquals(-2, ViewUtils.interpolateInt(0, 0f, 1f, -3, 0.9f))
    }

    @Test
    fun fadeThroughSwapsAlphasAtThirtyFivePercent() {
        // At 0.35 both alphas are 0, the point where one colour has faded out and the other has
        // not yet come in.
        val middle = ColorBlendStrategies.fadeThrough.evaluate(0.35f, 0f, 1f)
        assertEquals(0, middle.startAlpha)
        assertEquals(0, middle.endAlpha)
        val fadeIn = ColorBlendStrategies.fadeIn.evaluate(0.5f, 0f, 1f)
        assertEquals(255, fadeIn.startAlpha)
        // Halfway through, the end colour is at 127 and drawn on top of the opaque start.
        assertEquals(127, fadeIn.endAlpha)
        assertTrue(fadeIn.endOnTop)
        val cross = ColorBlendStrategies.crossFade.evaluate(1f, 0f, 1f)
        assertEquals(0, cross.startAlpha)
        assertEquals(255, cross.endAlpha)
        assertFalse(cross.endOnTop)
        // A fraction past 1 leaves the end alpha at 255.
        assertEquals(255, ColorBlendStrategies.fadeOut.evaluate(2f, 0f, 1f).endAlpha)
    }

    @Test
    fun repeatAdvancesColourIndexByFourWrapping() {
        val delegate = IndeterminateAnimatorDelegate().apply { spec = IndeterminateAnimatorDelegate.Spec().apply { indicatorColors = IntArray(3) } }
        val listener = IndicatorRepeatListener(delegate)
        val seen = List(4) { listener.onAnimationRepeat(ValueAnimator()); delegate.colorIndexOffset }
        // With 3 colours, each repeat adds 4 mod 3: 0 → 1 → 2 → 0 → 1.
        assertEquals(listOf(1, 2, 0, 1), seen)
    }

    @Test
    fun backportCallbackMapsTheAnswer() {
        fun answer(success: Boolean, enabled: Boolean): Int {
            val connection = UnusedAppRestrictionsConnection()
            val data = Parcel.obtain()
            // The stub reads the interface token, then the success flag, then the enabled flag, so
            // the parcel is written in that order and rewound before sending.
            data.writeInterfaceToken(UnusedAppRestrictionsCallbackStub.DESCRIPTOR)
            data.writeInt(if (success) 1 else 0)
            data.writeInt(if (enabled) 1 else 0)
            data.setDataPosition(0)
            PermissionRevocationCallback(connection).transact(Binder.FIRST_CALL_TRANSACTION, data, null, Binder.FLAG_ONEWAY)
            data.recycle()
            return connection.result.get()
        }
        // Success with enabled maps to 3, success with disabled to 2, and failure to 0 whatever
        // the flag.
        assertEquals(3, answer(success = true, enabled = true))
        assertEquals(2, answer(success = true, enabled = false))
        assertEquals(0, answer(success = false, enabled = true))
    }

    @Test
    fun localeListWrapperFindsAndCompares() {
        val wrapper = LocaleListWrapper(LocaleList.forLanguageTags("vi-VN,en-US"))
        // vi-VN does not match; en-US does, at index 1.
        assertEquals(Locale.forLanguageTag("en-US"), wrapper.findLocale(arrayOf("en-US", "fr")))
        assertEquals(1, wrapper.indexOf(Locale.forLanguageTag("en-US")))
        assertEquals(LocaleListWrapper(LocaleList.forLanguageTags("vi-VN,en-US")), wrapper)
        // Equality goes by the list's content, so a wrapper over the same tags is equal, while
        // null and a string are not.
        assertFalse(wrapper.equals(null) || wrapper.equals("vi-VN,en-US"))
        assertEquals("vi-VN,en-US", wrapper.toLanguageTags())
    }

    @Test
    fun frameworkWrappersReachTheFramework() {
        val view = View(context)
        ViewBoundsSetter().setLeftTopRightBottom(view, 1, 2, 11, 22)
        // Top 2 and bottom 22 give a height of 20.
        assertEquals(20, view.height)
        val text = TextView(context)
        TypefaceRunnable(text, Typeface.DEFAULT, Typeface.BOLD).run()
        assertEquals(Typeface.BOLD, text.typeface.style)
        val reader = ImageReaderFactory.createImageReader(4, 3)
        assertEquals(PixelFormat.RGBA_8888, reader.imageFormat)
        // The second argument sets the maximum number of images.
        assertEquals(3, reader.maxImages)
        val intent = Intent().setClassName(context, "unnamed.Service")
        ForegroundServiceStarter.startForegroundService(context, intent)
        // Robolectric records each started service intent, and the wrapper passes the same
        // instance through.
        assertSame(intent, shadowOf(context).nextStartedService)
    }
}
