package vn.com.cyretro.ms_downloader

import android.content.Context

// TODO issue 7: scaffold only
object FileDownloadHelper {
    fun getMimeType(path: String): String = TODO("issue 7")

    fun download(
        context: Context,
        fileName: String,
        url: String,
        headers: Map<String, String>,
        ignoreSsl: Boolean,
        connectTimeout: Int,
        readTimeout: Int?,
        onProgress: (Long, Long) -> Unit
    ): String? = TODO("issue 7")
}
