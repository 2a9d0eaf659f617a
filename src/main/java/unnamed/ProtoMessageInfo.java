/*
 * Describes a protobuf message type through its default instance, syntax and an initialized flag.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.ProtoSyntax;

public interface ProtoMessageInfo {
    MessageLite getDefaultInstance();

    ProtoSyntax getSyntax();

    boolean isInitialized();
}
