/*
 * Value class that pairs a video Quality with an int aspect ratio, with equality that works across
 * any QualityRatio implementation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.video.Quality;

public final class QualityAspectRatio extends QualityRatios.QualityRatio {

    private final int aspectRatio;

    @NonNull
    private final Quality quality;

    public QualityAspectRatio(Quality quality, int aspectRatio) {
        // Rejecting null here lets equals and hashCode call quality methods without further
        // checks.
        if (quality == null) {
            throw new NullPointerException("Null quality");
        }
        this.quality = quality;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final int getAspectRatio() {
        return this.aspectRatio;
    }

    @Override
    @NonNull
    public final Quality getQuality() {
        return this.quality;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the getters, so any QualityRatio with the same quality and ratio is
        // equal, whatever its class.
        if (obj instanceof QualityRatios.QualityRatio) {
            QualityRatios.QualityRatio qualityRatio = (QualityRatios.QualityRatio) obj;
            if (!this.quality.equals(qualityRatio.getQuality()) || this.aspectRatio != qualityRatio.getAspectRatio()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, so objects that are equal by equals hash alike; the multiply
        // may overflow int, which only mixes the bits.
        return ((this.quality.hashCode() ^ 1000003) * 1000003) ^ this.aspectRatio;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QualityRatio{quality=");
        sb.append(this.quality);
        sb.append(", aspectRatio=");
        return StringHelper.appendIntAndSuffix(sb, this.aspectRatio, "}");
    }
}
