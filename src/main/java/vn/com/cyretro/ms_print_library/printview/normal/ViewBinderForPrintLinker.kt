package vn.com.cyretro.ms_print_library.printview.normal

/**
 * Chooses which registered binder class renders a given item.
 */
interface ViewBinderForPrintLinker<T> {
    /**
     * Must return the class of one of the binders passed at registration, otherwise getBinder
     * throws.
     */
    fun index(item: T): Class<out ItemViewBinderForPrint<T>>
}
