package vn.com.cyretro.ms_print_library

object TSPLPrintCommand {
    /** Define the setting of the label paper */
    fun pageSizeDefineCommand(width: Int, height: Int) = "SIZE $width mm,$height mm".toByteArray(Charsets.US_ASCII) + commit

    /**
     * Set the gap between the labels.
     *
     * @param distance Gap between two labels (mm)
     */
    fun gapDefineCommand(distance: Int) = "GAP $distance mm,0".toByteArray(Charsets.US_ASCII) + commit

    /**
     * Sets the origin offset in dots applied to later drawing commands.
     */
    fun offsetDefineCommand(left: Int, top: Int)= "REFERENCE $left,$top".toByteArray(Charsets.US_ASCII) + commit

    /** Clear the image buffer */
    fun cls() = "CLS".toByteArray(Charsets.US_ASCII) + commit

    /**
     * Cuts the label after printing on printers with a cutter.
     */
    fun cut() = "CUT".toByteArray(Charsets.US_ASCII) + commit

    /**
     * Fixed print direction 1 with no mirroring, so labels are not printed upside down relative to
     * the feed.
     */
    fun directionDefineCommand() = "DIRECTION 1,0".toByteArray(Charsets.US_ASCII) + commit

    /** Header of the BITMAP command; the image data follows it */
    fun bitmapDefineCommand(x: Int, y: Int, width: Int, height: Int)
    = "BITMAP $x,$y,$width,$height,0,".toByteArray(Charsets.US_ASCII)

    /**
     * Print command.
     *
     * @param set The number of sets of labels to be printed.
     * @param copy The number of copies required.
     */
    fun print(set: Int = 1, copy: Int = 1) = "PRINT $set,$copy".toByteArray(Charsets.US_ASCII) + commit
    /** Command terminator (line feed) */
    val commit = byteArrayOf(0x0A)
}
