package vn.com.cyretro.ms_print_library

object ESCPrintCommand {
    /** Reset trạng thái máy in trước khi bắt đầu gửi lệnh mới. */
    val initPrinter = byteArrayOf(0x00, 0x00, 0x00, 0x1B, 0x40)

    /** Hợp Canh Giữa (Center Align) */
    val alignCenter = byteArrayOf(0x1B, 0x61, 0x01)

    /**
     * In ảnh bằng lệnh ESC/POS (GS v 0).
     *
     * @param width Chiều rộng, gửi dưới dạng nL = width % 256 và nH = width / 256
     * @param height Chiều cao
     */
    fun bitmapDefineCommand(width: Int, height: Int): ByteArray {
        // Width is split little-endian, for example 576 gives nL 64 and nH 2.
        val nL = width % 256
        val nH = width / 256
        // Height is sent as one byte with a zero high byte, so heights above 255 wrap; callers
        // slice images into bands such as maxBitmapHeight rows.
        return byteArrayOf(0x1D, 0x76, 48, 0x00, nL.toByte(), nH.toByte(), height.toByte(), 0x00)
    }

    /**
     * Kích hoạt chế độ cắt một phần - cắt một nửa
     */
    val partialCut = byteArrayOf(0x1B, 0x69)
    /**
     * Kích hoạt chế độ cắt hoàn toàn (cắt hoàn toàn giấy)
     */
    val fullCut = byteArrayOf(0x1B, 0x6D)

    /** In và nhấp nháp nguồn giấy (in dữ liệu trong buffer và chuyển sang trang mới). */
    const val formFeed = 0x0C // Character "\f"
    /** In dòng hiện tại và thực hiện cấp giấy ở khoảng cách đã cài đặt. */
    const val lineFeed = 0x0A // Character "\n"
    /** In tới cuối chuỗi có xuống dòng. Character "\r" */
    const val carriageReturn = 0x0D
}
