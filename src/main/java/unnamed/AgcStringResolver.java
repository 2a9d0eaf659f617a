/*
 * Resolves configuration values from Android string resources. The key is hashed with SHA-256 and
 * turned into a resource name, and the matching string in the given package is returned; the
 * caller's default is used whenever any step fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AgcStringResolver implements com.huawei.agconnect.config.a.b {
    public final Context context;
    public final String packageName;

    public AgcStringResolver(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    // Looks up a string resource named "agc_" plus the encoded SHA-256 digest of the key.
    @Override
    public String a(String key, String defaultValue) {
        String resourceName;
        try {
            // A null key throws NullPointerException here, and neither catch below handles it.
            resourceName = "agc_" + com.huawei.agconnect.config.a.c.a(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            resourceName = "";
        } catch (NoSuchAlgorithmException e) {
            resourceName = "";
        }
        // Both checked exceptions leave the name empty, so the default is returned without
        // touching resources.
        if (TextUtils.isEmpty(resourceName)) {
            return defaultValue;
        }
        // getIdentifier returns 0 when packageName has no string resource of that name.
        int identifier = this.context.getResources().getIdentifier(resourceName, "string", this.packageName);
        if (identifier == 0) {
            return defaultValue;
        }
        try {
            return this.context.getResources().getString(identifier);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
