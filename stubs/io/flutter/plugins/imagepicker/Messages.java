// Stand-in for the image_picker plugin's Messages (pigeon): the message handlers of its host API, which
// R8 made static and renamed.
package io.flutter.plugins.imagepicker;

import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * A handler takes the message Dart sent (the list of the call's arguments), calls the api method
 * of the same name and answers with its result in a one-element list.
 */
@SuppressWarnings("unchecked")
public class Messages {
    public interface ImagePickerApi {
        Object b(List<Object> args);

        static void b(ImagePickerApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.b((List<Object>) message)));
        }
    }
}
