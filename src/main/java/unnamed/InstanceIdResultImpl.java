/*
 * Holds the id and token given at construction and returns them unchanged through the instance ID
 * result interface.
 */
package unnamed;

import com.google.firebase.iid.InstanceIdResult;

public final class InstanceIdResultImpl implements InstanceIdResult {
    public final String id;
    public final String token;

    public InstanceIdResultImpl(String id, String token) {
        this.id = id;
        this.token = token;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getToken() {
        return this.token;
    }
}
