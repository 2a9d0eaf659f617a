// Stand-in for webview_flutter's PigeonApiDownloadListener (pigeon proxy API): the reply handler of its
// Flutter API call, which R8 made static and renamed.
package io.flutter.plugins.webviewflutter

abstract class PigeonApiDownloadListener {
    companion object {
        /** Hands Dart's reply on channelName to callback. */
        @JvmStatic
        fun a(callback: (Result<Unit>) -> Unit, channelName: String, reply: Any?) =
            deliverReply(callback, channelName, reply)
    }
}
