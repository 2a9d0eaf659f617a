// Stand-in for webview_flutter's PigeonApiWebViewClient (pigeon proxy API): the message handler of its
// Companion and the reply handler of its Flutter API calls, which R8 made static and renamed.
package io.flutter.plugins.webviewflutter

import io.flutter.plugin.common.BasicMessageChannel

abstract class PigeonApiWebViewClient {
    /** The api method that the Companion's handler a calls with the message's arguments. */
    abstract fun a(args: List<Any?>?): Any?

    /** Holds the message handler, which R8 made static. */
    class Companion {
        // An exception thrown by api escapes handler a, unlike pigeon's, which catches it and
        // replies with an error list.
        companion object {
            /** Answers Dart's message with what the api returns, in a one-element list. */
            @Suppress("UNCHECKED_CAST")
            @JvmStatic
            fun a(api: PigeonApiWebViewClient, message: Any?, reply: BasicMessageChannel.Reply) =
                reply.reply(listOf(api.a(message as List<Any?>?)))
        }
    }

    companion object Replies {
        /** Hands Dart's reply on channelName to callback. */
        @JvmStatic
        fun b(callback: (Result<Unit>) -> Unit, channelName: String, reply: Any?) =
            deliverReply(callback, channelName, reply)
    }
}
