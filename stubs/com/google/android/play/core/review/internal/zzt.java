// Stand-in for Play In-App Review: internal.zzt, the R8-named service connection manager.
package com.google.android.play.core.review.internal;

import android.os.IInterface;

public class zzt {
    public IInterface service;
    public boolean bound;
    public boolean deathRecipientLinked;

    /** Unlinks the death recipient from the service. */
    public static void zzr(zzt manager) {
        manager.deathRecipientLinked = false;
    }

    /** Sets the service. */
    public static void zzm(zzt manager, IInterface service) {
        manager.service = service;
    }

    /** Sets whether the service is bound. */
    public static void zzl(zzt manager, boolean bound) {
        manager.bound = bound;
    }
}
