// Stand-in for Firebase Performance: session.PerfSession, a type only.
package com.google.firebase.perf.session;

public class PerfSession {
}
