package unnamed;

import android.media.MediaFormat;

import androidx.camera.video.internal.encoder.OutputConfig;

/** An encoder's output configuration: its media format. Kind 0 is the only one its caller makes. */
public final class FormatOutputConfig implements OutputConfig {
    public final MediaFormat mediaFormat;
    /**
     * Kind is stored but not read here. getMediaFormat returns the same format for every kind.
     */
    public final int kind;

    public FormatOutputConfig(MediaFormat mediaFormat, int kind) {
        this.mediaFormat = mediaFormat;
        this.kind = kind;
    }

    @Override
    public MediaFormat getMediaFormat() {
        return mediaFormat;
    }
}
