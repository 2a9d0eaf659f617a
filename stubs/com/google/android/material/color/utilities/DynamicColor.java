// Stand-in for Material Components: color.utilities.DynamicColor, its name only.
package com.google.android.material.color.utilities;

public final class DynamicColor {
    public final String name;

    public DynamicColor(String name) {
        this.name = name;
    }
}
