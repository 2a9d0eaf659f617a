// Stand-in for Play services measurement: measurement.internal.zziu, the R8-named event interceptor type.
package com.google.android.gms.measurement.internal;

public interface zziu {
}
