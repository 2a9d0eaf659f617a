// Stand-in for Material Components: floatingactionbutton.d, the R8-named FloatingActionButtonImpl (view, rotation, rotation update).
package com.google.android.material.floatingactionbutton;

import android.view.View;

public class d {
    /** The button's view. */
    public View v;
    /** The rotation last applied. */
    public float o;

    /** Re-applies what depends on the view's rotation. */
    public void p() {
    }
}
