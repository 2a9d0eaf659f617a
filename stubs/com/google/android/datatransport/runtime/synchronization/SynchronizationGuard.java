// Stand-in for Google datatransport transport-runtime: synchronization.SynchronizationGuard, its critical section.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
