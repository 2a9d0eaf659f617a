// Stand-in for webview_flutter's FlutterError (pigeon): the error of a Dart answer, and the handling of
// the answer that pigeon's Flutter API calls share.
package io.flutter.plugins.webviewflutter

/** An error that Dart answered, or the failure to reach Dart. */
class FlutterError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()

/**
 * Hands Dart's answer on channelName to callback: a list of code, message and details is an error,
 * any other list is success, and no list means that Dart could not be reached.
 */
internal fun deliverReply(callback: (Result<Unit>) -> Unit, channelName: String, reply: Any?) {
    if (reply is List<*>) {
        if (reply.size > 1) {
            callback(Result.failure(FlutterError(reply[0] as String, reply[1] as String?, reply[2])))
        } else {
            callback(Result.success(Unit))
        }
    } else {
        callback(
            Result.failure(
                FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
            )
        )
    }
}
