// Stand-in for Material Components: tabs.TabLayout, a type only.
package com.google.android.material.tabs;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class TabLayout extends HorizontalScrollView {
    public TabLayout(Context context) {
        super(context);
    }
}
