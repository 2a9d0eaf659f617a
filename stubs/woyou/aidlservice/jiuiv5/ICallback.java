// Stand-in for the Sunmi printer service's callback interface (woyou.aidlservice.jiuiv5, a device service).
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

/** Result callback of a printer service call; the driver passes none (null). */
public interface ICallback extends IInterface {
}
