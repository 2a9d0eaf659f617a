/*
 * Stateless adapter for four unrelated callback interfaces: map key translation, a camera exposure
 * reply, a view animation update and JSON parsing. Each method forwards its arguments to a static
 * helper and returns the helper's result where the interface expects one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.util.JsonReader;
import android.view.View;

import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.database.collection.ImmutableSortedMap;

import io.flutter.plugins.camerax.CameraInfoHostApiImpl;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;

public final class ReplyAdapter implements ImmutableSortedMap.Builder.KeyTranslator,
        GeneratedCameraXLibrary.ExposureStateFlutterApi.Reply, MultiViewUpdateListener.a,
        CrashlyticsReportJsonTransform.a {
    @Override
    public final Object b(JsonReader in) {
        return CrashlyticsReportJsonTransform.g(in);
    }

    @Override
    public final void c(ValueAnimator animation, View child) {
        MultiViewUpdateListener.c(animation, child);
    }

    @Override
    public final void reply(Object obj) {
        // Void has no instances, so this cast accepts only null; any non-null reply throws
        // ClassCastException.
        CameraInfoHostApiImpl.e((Void) obj);
    }

    @Override
    public final Object translate(Object obj) {
        return ImmutableSortedMap.Builder.a(obj);
    }
}
