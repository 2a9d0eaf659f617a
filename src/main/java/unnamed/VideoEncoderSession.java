package unnamed;

/** A video encoder's session; it ends when the encoder fails to configure. */
public class VideoEncoderSession {
    public boolean configureFailed;

    /**
     * Only sets the flag, and calling it again leaves it true.
     */
    public void handleConfigureFailure() {
        configureFailed = true;
    }
}
