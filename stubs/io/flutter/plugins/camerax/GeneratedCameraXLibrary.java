// Stand-in for the camerax plugin's GeneratedCameraXLibrary (pigeon): the message handlers of its host
// APIs and the reply handlers of its Flutter APIs, which R8 made static and renamed.
package io.flutter.plugins.camerax;

import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * A host API handler takes the message Dart sent (the list of the call's arguments), calls the api
 * method of the same name and answers with its result in a one-element list. A Flutter API reply
 * handler tells the caller's callback that Dart answered.
 */
@SuppressWarnings("unchecked")
public class GeneratedCameraXLibrary {
    public interface Camera2CameraControlHostApi {
        Object a(List<Object> args);

        /**
         * Unlike pigeon's generated handlers, which catch an exception from the api and reply with
         * it wrapped as an error list, these handlers catch nothing, so the exception reaches
         * whoever delivered the message; every host API handler below works this way.
         */
        static void a(Camera2CameraControlHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public static class Camera2CameraInfoFlutterApi {
        public interface Reply {
            void reply(Object reply);
        }
    }

    public interface Camera2CameraInfoHostApi {
        Object a(List<Object> args);

        static void a(Camera2CameraInfoHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public interface CameraControlHostApi {
        Object b(List<Object> args);

        static void b(CameraControlHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.b((List<Object>) message)));
        }
    }

    public static class CameraInfoFlutterApi {
        public interface Reply {
            void reply(Object reply);
        }
    }

    public interface CameraInfoHostApi {
        Object a(List<Object> args);

        static void a(CameraInfoHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public static class CameraStateErrorFlutterApi {
        public interface Reply {
            void reply(Object reply);
        }

        public static void a(Reply callback, Object channelReply) {
            callback.reply(null);
        }
    }

    public interface CaptureRequestOptionsHostApi {
        Object a(List<Object> args);

        static void a(CaptureRequestOptionsHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public static class ExposureStateFlutterApi {
        public interface Reply {
            void reply(Object reply);
        }
    }

    public interface FocusMeteringActionHostApi {
        Object a(List<Object> args);

        static void a(FocusMeteringActionHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public static class FocusMeteringResultFlutterApi {
        public interface Reply {
            void reply(Object reply);
        }

        public static void a(Reply callback, Object channelReply) {
            callback.reply(null);
        }
    }

    public interface ImageCaptureHostApi {
        Object a(List<Object> args);

        static void a(ImageCaptureHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public interface ImageProxyHostApi {
        Object a(List<Object> args);

        static void a(ImageProxyHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public static class LiveDataFlutterApi {
        public interface Reply {
            void reply(Object reply);
        }

        public static void a(Reply callback, Object channelReply) {
            callback.reply(null);
        }
    }

    public interface MeteringPointHostApi {
        Object a(List<Object> args);

        static void a(MeteringPointHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public interface PreviewHostApi {
        Object b(List<Object> args);

        static void b(PreviewHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.b((List<Object>) message)));
        }
    }

    public interface ProcessCameraProviderHostApi {
        Object e(List<Object> args);

        Object c(List<Object> args);

        static void e(ProcessCameraProviderHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.e((List<Object>) message)));
        }

        static void c(ProcessCameraProviderHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.c((List<Object>) message)));
        }
    }

    public interface RecorderHostApi {
        Object c(List<Object> args);

        Object b(List<Object> args);

        static void c(RecorderHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.c((List<Object>) message)));
        }

        static void b(RecorderHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.b((List<Object>) message)));
        }
    }

    public interface ResolutionFilterHostApi {
        Object a(List<Object> args);

        static void a(ResolutionFilterHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }
    }

    public interface SystemServicesHostApi {
        Object c(List<Object> args);

        static void c(SystemServicesHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.c((List<Object>) message)));
        }
    }

    public interface VideoCaptureHostApi {
        Object b(List<Object> args);

        static void b(VideoCaptureHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.b((List<Object>) message)));
        }
    }
}
