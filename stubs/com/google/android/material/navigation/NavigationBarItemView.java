// Stand-in for Material Components: navigation.NavigationBarItemView, inflating its item layout and icon margin.
package com.google.android.material.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.R;

public abstract class NavigationBarItemView extends FrameLayout {
    public NavigationBarItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
        ImageView icon = findViewById(R.id.navigation_bar_item_icon_view);
        ((FrameLayout.LayoutParams) icon.getLayoutParams()).topMargin =
                getResources().getDimensionPixelSize(getItemDefaultMarginResId());
    }

    /**
     * Abstract here; the library gives this a default margin resource that subclasses may
     * override.
     */
    protected abstract int getItemDefaultMarginResId();

    protected abstract int getItemLayoutResId();
}
