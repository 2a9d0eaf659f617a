/*
 * Contract for adding a view to a parent group and setting a visibility value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAttacher {
    void attachView(ViewGroup viewGroup, View view);

    void setVisibility(int visibility);
}
