package vn.com.cyretro.ms_downloader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Downloads a file into the app's external Downloads folder and names its MIME type.
 */
object FileDownloadHelper {
    /**
     * MIME type from the file's extension; any type when it is not known.
     */
    fun getMimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase()) ?: "*/*"

    /**
     * Saves url as fileName in the folder "getDownloadFolderPath" reports (a free name such as
     * "a (1).pdf" when the name is taken) and answers its path, or null when the server answers
     * no success or the download fails. The headers go with the request; ignoreSsl trusts any
     * certificate and host; the read timeout applies only when given; onProgress gets the bytes
     * read so far and the length the server announced, when it announced one.
     */
    fun download(
        context: Context,
        fileName: String,
        url: String,
        headers: Map<String, String>,
        ignoreSsl: Boolean,
        connectTimeout: Int,
        readTimeout: Int?,
        onProgress: (Long, Long) -> Unit
    ): String? {
        var connection: HttpURLConnection? = null
        var file: File? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            // Must come before the connection is opened, which happens when responseCode is read
            // below.
            if (ignoreSsl && connection is HttpsURLConnection) trustAll(connection)
            connection.connectTimeout = connectTimeout
            readTimeout?.let { connection.readTimeout = it }
            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            // Reading responseCode sends the request, so the timeouts and headers are set first. A
            // non-2xx answer returns null before any file is created.
            if (connection.responseCode !in 200..299) return null
            // Null when external storage is not available.
            val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
            folder.mkdirs()
            // Chosen only after a success answer, so a refused request leaves no empty file
            // behind.
            file = freeFile(folder, fileName)
            // -1 when the server sent no length. Progress is reported only for a positive total.
            val total = connection.contentLengthLong
            var read = 0L
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        read += count
                        if (total > 0) onProgress(read, total)
                    }
                }
            }
            return file.path
        } catch (e: Exception) {
            Log.e("MSDownloader", "download $url failed", e)
            // Deletes a partly written file. file is still null when the failure came before a
            // name was chosen.
            file?.delete()
            return null
        } finally {
            // Runs on every path, including the early null returns.
            connection?.disconnect()
        }
    }

    /**
     * Keeps only the last path segment of fileName, then tries "name (1)", "name (2)" and so on.
     * "a.pdf" taken gives "a (1).pdf", "a.tar.gz" gives "a.tar (1).gz", and a name without a dot
     * gets no extension.
     */
    private fun freeFile(folder: File, fileName: String): File {
        val name = File(fileName).name
        var file = File(folder, name)
        var index = 1
        while (file.exists()) {
            file = File(folder, "${name.substringBeforeLast('.')} (${index++})" +
                    (if (name.contains('.')) ".${name.substringAfterLast('.')}" else ""))
        }
        return file
    }

    @SuppressLint("TrustAllX509TrustManager", "BadHostnameVerifier")
    private fun trustAll(connection: HttpsURLConnection) {
        val trustManager = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        connection.sslSocketFactory = sslContext.socketFactory
        connection.hostnameVerifier = javax.net.ssl.HostnameVerifier { _, _ -> true }
    }
}
