// Stand-in for Firebase Crashlytics: internal.model.serialization.CrashlyticsReportJsonTransform, its R8-named parser type and parsers.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import java.io.IOException;

public class CrashlyticsReportJsonTransform {
    /** The object parser (package-private ObjectParser in the library). */
    public interface a<T> {
        T b(JsonReader jsonReader) throws IOException;
    }

    public static Object d(JsonReader jsonReader) {
        return null;
    }

    public static Object g(JsonReader jsonReader) {
        return null;
    }
}
