// Stand-in for Google datatransport (com.google.android.datatransport:transport-api): Priority.
package com.google.android.datatransport;

public enum Priority { DEFAULT, HIGHEST }
