package unnamed;

import androidx.camera.video.Quality;

/** Video qualities paired with aspect ratios. */
public final class QualityRatios {
    /**
     * Private, so the class only groups its nested type.
     */
    private QualityRatios() {
    }

    /** A quality and an aspect ratio. */
    public abstract static class QualityRatio {
        public abstract int getAspectRatio();

        public abstract Quality getQuality();
    }
}
