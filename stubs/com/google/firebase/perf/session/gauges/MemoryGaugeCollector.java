// Stand-in for Firebase Performance: session.gauges.MemoryGaugeCollector, its R8-named lambda.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;

public class MemoryGaugeCollector {
    public static void a(MemoryGaugeCollector collector, Timer timer) {
    }
}
