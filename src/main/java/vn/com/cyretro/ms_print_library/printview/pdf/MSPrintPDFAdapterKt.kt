@file:JvmName("MSPrintPDFAdapterKt")

package vn.com.cyretro.ms_print_library.printview.pdf

import vn.com.cyretro.ms_print_library.printview.normal.ItemViewBinderForPrint
import vn.com.cyretro.ms_print_library.printview.normal.ViewBinderForPrintLinker

/**
 * Register binder for object type [T]
 * */
inline fun <reified T : Any> MSPrintPDFAdapter.register( binder: ItemViewBinderForPrint<T>) {
    // The reified type lets the caller skip passing the class, for example register(myBinder).
    register(T::class.java, binder)
}

/**
 * Register binder for object type [T]
 * */
inline fun <reified T : Any> MSPrintPDFAdapter.register(
    linker: ViewBinderForPrintLinker<T>,
    vararg binders: ItemViewBinderForPrint<T>
) {
    // Same as above for the form that picks among several binders through a linker.
    register(T::class.java, linker, *binders)
}
