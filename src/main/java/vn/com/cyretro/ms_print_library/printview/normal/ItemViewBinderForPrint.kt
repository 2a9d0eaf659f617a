/*
 * Base for a renderer of one item type: onCreateView inflates layoutID without attaching the view,
 * then fires the onViewCreated hook. The caller then fills the view through onBindView.
 */
package vn.com.cyretro.ms_print_library.printview.normal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class ItemViewBinderForPrint<T> {

    private lateinit var itemView: View

    abstract val layoutID: Int

    abstract fun onBindView(view: View, item: T)

    open fun onCreateView(parent: ViewGroup): View {
        // Passing the parent with attachToRoot false gives the view layout params from that parent
        // without adding it as a child.
        this.itemView = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
        onViewCreated(itemView)

        return itemView
    }

    /** Called once the item view has been inflated. */
    open fun onViewCreated(view: View) {}

}
