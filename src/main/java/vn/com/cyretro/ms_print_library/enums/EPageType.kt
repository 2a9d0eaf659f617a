package vn.com.cyretro.ms_print_library.enums

enum class EPageType(val rawValue: Int) {
    K58(56),
    K80(80),
    A5(210),
    A6(148);

    companion object {
        /**
         * Any unknown width, including zero, falls back to A6.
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
