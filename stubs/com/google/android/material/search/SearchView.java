// Stand-in for Material Components: search.SearchView, with its R8-named keyboard lambda.
package com.google.android.material.search;

import android.content.Context;
import android.widget.FrameLayout;

public class SearchView extends FrameLayout {
    public SearchView(Context context) {
        super(context);
    }

    public static void d(SearchView searchView) {
    }
}
