/*
 * Maps each item's exact runtime class to the binders that can render it, with an optional linker
 * that picks one of them per item. Registration fills the map, and getBinder reads it for every
 * item. A later registration for the same class replaces the earlier one. An instance of a
 * subclass does not match an entry made for its superclass.
 */
package vn.com.cyretro.ms_print_library.printview.normal

class BinderForPrintTypePool {

    private val mPool = HashMap<Class<*>, PoolItem<*>>()

    @Throws(Exception::class)
    fun <T : Any> getBinder(item: T): ItemViewBinderForPrint<T> {
        val clazz = item::class.java as Class<T>
        val poolItem = mPool[clazz] as PoolItem<T>?

        if (poolItem == null || poolItem.binders.isEmpty()) {
            // Reached when the item's runtime class was never registered, or was registered with
            // an empty vararg list.
            throw Exception("Không tìm thấy viewBinder cho class $clazz")
        }
        return if (poolItem.linker != null) {
            val bindItem = poolItem.linker.index(item)
            // Picks the first binder whose class equals the linker's result or is a supertype of
            // it. The stdlib first throws NoSuchElementException when no registered binder
            // matches.
            poolItem.binders.first { it::class.java.isAssignableFrom(bindItem) }
        } else {
            // With no linker only one binder was stored, so the first one is the answer.
            poolItem.binders.first()
        }
    }

    fun <T> register(clazz: Class<T>, binder: ItemViewBinderForPrint<T>) {
        val binders = listOf(binder)
        mPool[clazz] = PoolItem(binders, null)
    }

    fun <T> register(
        clazz: Class<T>,
        linker: ViewBinderForPrintLinker<T>,
        vararg binders: ItemViewBinderForPrint<T>
    ) {
        mPool[clazz] = PoolItem(binders.asList(), linker)
    }


    class PoolItem<T>(
        val binders: List<ItemViewBinderForPrint<T>>,
        val linker: ViewBinderForPrintLinker<T>?
    )

}
