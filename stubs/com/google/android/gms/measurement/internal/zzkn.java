// Stand-in for Play services measurement: measurement.internal.zzkn, the R8-named measurement interface.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzkn {
    String zzg();

    String zzi();

    String zzh();

    String zzj();

    long zzf();

    Object zza(int retrievalType);

    void zza(String origin, String name, Bundle params, long timestamp);

    void zza(String origin, String name, Bundle params);

    void zza(zzix listener);

    List<Bundle> zza(String name, String prefix);

    void zzb(String origin, String name, Bundle params);

    void zza(zziu interceptor);

    int zza(String origin);

    Map<String, Object> zza(String origin, String prefix, boolean includeInternal);

    void zza(Bundle params);

    void zzc(String name);

    void zzb(String name);

    void zzb(zzix listener);
}
