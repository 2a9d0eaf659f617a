/*
 * These reified extension overloads register binders on a MISAPrintListView, taking the item class
 * from the type argument instead of a Class parameter.
 */
package vn.com.cyretro.ms_print_library.printview.normal

inline fun <reified T : Any> MISAPrintListView.register(binder: ItemViewBinderForPrint<T>) {
    register(T::class.java, binder)
}

inline fun <reified T : Any> MISAPrintListView.register(
    linker: ViewBinderForPrintLinker<T>,
    vararg binders: ItemViewBinderForPrint<T>
) {
    register(T::class.java, linker, *binders)
}
