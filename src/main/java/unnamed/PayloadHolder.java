/*
 * Bundles a PayloadConfig, a byte array and an enabled flag; the array is stored as given, so
 * changes made through the caller's reference show here.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class PayloadHolder {

    public final PayloadConfig config;

    public final byte[] data;

    public final boolean enabled;

    public PayloadHolder(@NonNull PayloadConfig config,
                         @NonNull byte[] data, boolean enabled) {
        this.config = config;
        this.data = data;
        this.enabled = enabled;
    }
}
