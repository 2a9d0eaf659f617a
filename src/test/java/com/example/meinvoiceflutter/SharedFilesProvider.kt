/*
 * Serves share targets to the activity under test. install registers this provider under the
 * authority "shared.files", and uri builds its URIs. send and sendMultiple wrap those URIs in the
 * SEND and SEND_MULTIPLE intents the app receives. query reports a display name and a text/plain
 * type, and openFile returns readable content, while every write is a no-op.
 */
package com.example.meinvoiceflutter

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/**
 * Plays another app sharing files: content://shared.files/<name> serves the text "content of <name>";
 * a name starting with "unnamed" has no display name.
 */
class SharedFilesProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE))
        val name = uri.lastPathSegment!!
        // An "unnamed" file yields a cursor with both columns but no row, so no display name can
        // be read.
        if (!name.startsWith("unnamed")) cursor.addRow(arrayOf(name, "text/plain"))
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Each open writes a fresh temp file, so a file can be opened more than once with the same
        // content.
        val file = File.createTempFile("share", null)
        file.writeText("content of ${uri.lastPathSegment}")
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "text/plain"
    /**
     * Writes change nothing: insert gives no URI, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        fun install() {
            Robolectric.setupContentProvider(SharedFilesProvider::class.java, "shared.files")
        }

        fun uri(name: String): Uri = Uri.parse("content://shared.files/$name")

        /**
         * Takes any Parcelable so that tests can put entries that are not a Uri into EXTRA_STREAM.
         */
        fun sendMultiple(vararg items: android.os.Parcelable) = Intent(Intent.ACTION_SEND_MULTIPLE)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(*items))

        fun send(name: String) = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri(name))
    }
}
