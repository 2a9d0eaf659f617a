// Stand-in for Firebase Performance: util.Timer, a type only.
package com.google.firebase.perf.util;

public class Timer {
}
