/*
 * One stateless object serves four callback interfaces. Each method casts its argument where
 * needed and passes it straight to a static method of the related class.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import androidx.camera.core.impl.UseCaseAttachState;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ReportAdapter
    implements LibraryVersionComponent.VersionExtractor,
        CrashlyticsReportJsonTransform.a,
        UseCaseAttachState.a,
        SQLiteEventStore.a {
  @Override
  public String extract(Object param) {
    // extract expects a Context; any other argument throws ClassCastException.
    return FirebaseCommonRegistrar.a((Context) param);
  }

  /**
   * No cast is needed here, because the JsonReader goes directly to
   * CrashlyticsReportJsonTransform.d.
   */
  @Override
  public Object b(JsonReader jsonReader) {
    return CrashlyticsReportJsonTransform.d(jsonReader);
  }

  @Override
  public boolean a(UseCaseAttachState.b info) {
    return UseCaseAttachState.b(info);
  }

  @Override
  public Object apply(Object param) {
    return SQLiteEventStore.g((Cursor) param);
  }
}
