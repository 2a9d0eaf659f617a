// Stand-in for Play services measurement (com.google.android.gms:play-services-measurement-sdk-api): internal.measurement.zzds, the R8-named measurement proxy.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzix;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The stand-in has no measurement service behind it: calls return empty values. */
public class zzds {
    public long zza() {
        return 0L;
    }

    public String zzf() {
        return null;
    }

    public String zzg() {
        return null;
    }

    public String zzh() {
        return null;
    }

    public String zzi() {
        return null;
    }

    public Object zza(int retrievalType) {
        return null;
    }

    public void zza(String origin, String name, Bundle params, long timestamp) {
    }

    public void zza(String origin, String name, Bundle params) {
    }

    public void zza(zzix listener) {
    }

    public List<Bundle> zza(String name, String prefix) {
        return Collections.emptyList();
    }

    public void zzb(String origin, String name, Bundle params) {
    }

    public void zza(zziu interceptor) {
    }

    public int zza(String origin) {
        return 0;
    }

    public Map<String, Object> zza(String origin, String prefix, boolean includeInternal) {
        return Collections.emptyMap();
    }

    public void zza(Bundle params) {
    }

    public void zzc(String name) {
    }

    public void zzb(String name) {
    }

    public void zzb(zzix listener) {
    }
}
