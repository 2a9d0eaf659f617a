// Stand-in for Google Play services' vision TextBlock.
package com.google.android.gms.vision.text;

public class TextBlock {
    public String getValue() {
        throw new UnsupportedOperationException("TODO issue 8");
    }
}
