/*
 * Maps numeric page-type codes to enum values, and physicalSize derives a value eight less than
 * each code, so K80 gives 72.
 */
@file:JvmName("EPageTypeKt")

package vn.com.cyretro.ms_print_library.enums

enum class EPageType(val rawValue: Int) {
    K58(56),
    K80(80),
    A5(210),
    A6(148);

    companion object {
        /**
         * Any unmatched value, such as 100, falls back to A6.
         */
        fun fromValue(value: Int): EPageType {
            return when (value) {
                K58.rawValue -> K58
                K80.rawValue -> K80
                A5.rawValue -> A5
                else -> A6
            }
        }
    }
}

val EPageType.physicalSize: Int get() {
    val size = when(this) {
        EPageType.K58 -> 56
        EPageType.K80 -> 80
        EPageType.A5 -> 210
        EPageType.A6 -> 148
    }
    return size - 8
}
