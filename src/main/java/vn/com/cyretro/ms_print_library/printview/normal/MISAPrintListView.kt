/*
 * Renders a list of heterogeneous items into one tall view or into bitmaps for printing. bindData
 * asks the type pool for each item's binder, inflates and binds a detached view, and keeps these
 * in mChild. onMeasure and onDraw stack the children top to bottom, and drawBitmap and
 * getListBitmap re-measure them at a given width. Binders must be registered before bindData, or
 * it throws partway through.
 */
package vn.com.cyretro.ms_print_library.printview.normal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

open class MISAPrintListView : View {


    constructor(context: Context?) : super(context)

    private var mTypePool = BinderForPrintTypePool()
    private val items: MutableList<Any> = mutableListOf()
    /**
     * Detached child views in item order, rebuilt by every bindData call and never added to a
     * parent.
     */
    private val mChild: MutableList<View> = mutableListOf()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    @Throws(Exception::class)
    private fun <T : Any> getItemView(item: T, parent: ViewGroup): View {
        val binder = mTypePool.getBinder(item)
        val itemView = binder.onCreateView(parent)
        binder.onBindView(itemView, item)
        return itemView
    }


    @Throws(Exception::class)
    fun bindData(data: List<Any>) {
        this.items.clear()
        this.items.addAll(data)
        this.mChild.clear()
        // This LinearLayout only serves as the inflation parent so children get layout params, and
        // it is never shown.
        val parent = LinearLayout(this.context).apply {
            this.setBackgroundColor(Color.WHITE)
        }
        for (item in items) {
            val view = getItemView(item, parent)
            this.mChild.add(view)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.mChild.isEmpty()) return
        var top = 0
        this.mChild.forEach { view ->
            val save = canvas.save()
            // Each child is drawn below the previous one: heights 100 and 50 put the second child
            // at y = 100.
            canvas.translate(0f, top.toFloat())
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.draw(canvas)
            canvas.restoreToCount(save)
            top += view.measuredHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (this.mChild.isEmpty()) return
        var height = 0
        this.mChild.forEach { view ->
            height += measure(view, measuredWidth).measuredHeight
        }

        // The width is kept, and the height becomes the exact sum of the child heights measured at
        // this view's width.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }

    private fun measure(view: View, width: Int): View {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // Children with a fixed pixel height, such as 120, get EXACTLY 120. MATCH_PARENT and
        // WRAP_CONTENT become UNSPECIFIED, so the child picks its own height. The layout params
        // are present because the view was inflated against a parent.
        val heightSpec = if (view.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT ||
            view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        ) View.MeasureSpec.makeMeasureSpec(
            view.layoutParams.height,
            View.MeasureSpec.UNSPECIFIED
        ) else View.MeasureSpec.makeMeasureSpec(view.layoutParams.height, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, heightSpec)
        return view
    }


    open fun drawBitmap(width: Int): Bitmap? {
        if (this.mChild.isEmpty()) return null
        var heightTotal = 0
        this.mChild.forEach { view ->
            heightTotal += measure(view, width).measuredHeight
        }
        // The bitmap is as wide as requested and as tall as the summed child heights.
        // Bitmap.createBitmap throws when either size is zero.
        val bgbitmap = Bitmap.createBitmap(width, heightTotal, Bitmap.Config.RGB_565)
        val canvas = Canvas(bgbitmap)
        var top = 0f
        this.mChild.forEach { view ->
            val save = canvas.save()
            canvas.translate(0f, top)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.draw(canvas)
            canvas.restoreToCount(save)
            top += view.measuredHeight
        }
        return bgbitmap
    }


    /**
     * Returns one bitmap per child, each the child's own measured size at the given width. An
     * empty list comes back when nothing is bound.
     */
    open fun getListBitmap(width: Int): MutableList<Bitmap> {

        val listBitmap = mutableListOf<Bitmap>()
        this.mChild.forEach { view ->
            val bitmap = getBitmapFromView(view, width)
            if (bitmap != null) listBitmap.add(bitmap)
        }

        return listBitmap
    }

    private fun getBitmapFromView(view: View?, width: Int): Bitmap? {
        if (view == null) return null
        measure(view, width)
        val returnedBitmap = Bitmap.createBitmap(
            view.measuredWidth, view.measuredHeight, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(returnedBitmap)
        view.layout(
            0, 0, view.measuredWidth,
            view.measuredHeight
        )
        view.draw(canvas)
        return returnedBitmap
    }


    /**
     * Both register overloads pass straight to the type pool, so the same replacement and
     * exact-class rules apply.
     */
    fun <T> register(clazz: Class<T>, binder: ItemViewBinderForPrint<T>) {
        mTypePool.register(clazz, binder)
    }

    fun <T> register(
        clazz: Class<T>,
        linker: ViewBinderForPrintLinker<T>,
        vararg binders: ItemViewBinderForPrint<T>
    ) {
        mTypePool.register(clazz, linker, *binders)
    }

}
