/*
 * A RelativeLayout subclass with only a context constructor and no added behaviour.
 */
package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan;

import android.content.Context;
import android.widget.RelativeLayout;

public class ParentView extends RelativeLayout {
  public ParentView(Context context) {
    super(context);
  }

}
