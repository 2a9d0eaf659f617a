/*
 * Adapts a zzds to the zzkn interface by forwarding every call to the wrapped delegate and
 * returning its result unchanged, nulls included. Most methods forward to the same name, but five
 * getters map to a different delegate method, listed at each one.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzds;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzix;
import com.google.android.gms.measurement.internal.zzkn;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzkn {

    /**
     * Must not be null: every method dereferences it without a check.
     */
    public final zzds delegate;

    public MeasurementDelegate(zzds delegate) {
        this.delegate = delegate;
    }

    @Override
    @Nullable
    public final String zzg() {
        // zzg forwards to zzf, not zzg.
        return delegate.zzf();
    }

    @Override
    @Nullable
    public final String zzi() {
        // zzi forwards to zzh.
        return delegate.zzh();
    }

    @Override
    @Nullable
    public final String zzh() {
        // zzh forwards to zzg, so zzh and zzg are swapped against zzi and zzj; keep this mapping
        // when editing.
        return delegate.zzg();
    }

    @Override
    @Nullable
    public final String zzj() {
        // zzj forwards to zzi.
        return delegate.zzi();
    }

    @Override
    public final long zzf() {
        // The long getter zzf forwards to the delegate's zza.
        return this.delegate.zza();
    }

    @Override
    @Nullable
    public final Object zza(final int retrievalType) {
        // retrievalType is passed through untouched; the overloads differ only by argument types.
        return delegate.zza(retrievalType);
    }

    @Override
    public final void zza(String str, String str2, Bundle bundle, long j) {
        delegate.zza(str, str2, bundle, j);
    }

    @Override
    public final void zza(final String str, @Nullable final String str2, @Nullable final Bundle bundle) {
        delegate.zza(str, str2, bundle);
    }

    @Override
    public final void zza(zzix zzix) {
        delegate.zza(zzix);
    }

    @Override
    public final List<Bundle> zza(@Nullable final String str, @Nullable final String str2) {
        return delegate.zza(str, str2);
    }

    @Override
    public final void zzb(String str, String str2, Bundle bundle) {
        delegate.zzb(str, str2, bundle);
    }

    @Override
    public final void zza(zziu zziu) {
        delegate.zza(zziu);
    }

    @Override
    public final int zza(final String str) {
        return delegate.zza(str);
    }

    @Override
    public final Map<String, Object> zza(@Nullable final String str, @Nullable final String str2, final boolean z) {
        return delegate.zza(str, str2, z);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zzc(String str) {
        delegate.zzc(str);
    }

    @Override
    public final void zzb(final String str) {
        delegate.zzb(str);
    }

    @Override
    public final void zzb(zzix zzix) {
        delegate.zzb(zzix);
    }
}
