/*
 * Static wrappers that set a context on an audio record builder and flags on a content info
 * builder.
 */
package unnamed;

import android.content.Context;
import android.media.AudioRecord;
import android.view.ContentInfo;

public final class BuilderCompat {
    public static void setBuilderContext(AudioRecord.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }
}
