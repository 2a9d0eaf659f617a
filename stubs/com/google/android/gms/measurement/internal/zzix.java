// Stand-in for Play services measurement: measurement.internal.zzix, the R8-named event listener type.
package com.google.android.gms.measurement.internal;

public interface zzix {
}
