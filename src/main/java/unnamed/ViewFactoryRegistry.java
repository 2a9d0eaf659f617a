/*
 * Registry of platform view factories keyed by view type id, where the first registration for an
 * id wins.
 */
package unnamed;

import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;

public final class ViewFactoryRegistry implements PlatformViewRegistry {
    public final HashMap factories = new HashMap();

    @Override
    public final boolean registerViewFactory(String viewTypeId, PlatformViewFactory platformViewFactory) {
        // A repeated id returns false and leaves the stored factory unchanged.
        if (this.factories.containsKey(viewTypeId)) {
            return false;
        }
        this.factories.put(viewTypeId, platformViewFactory);
        return true;
    }
}
