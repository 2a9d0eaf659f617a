/*
 * Task that, when zza runs, applies three zzt calls to the owner's connectionManager in order:
 * zzr, then zzm with null, then zzl with false.
 */
package unnamed;

import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

public final class ReviewCleanupTask extends zzj
{
    public final ReviewServiceConnection owner;
    
    public ReviewCleanupTask(final ReviewServiceConnection owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void zza() {
        zzt.zzr(this.owner.connectionManager);
        zzt.zzm(this.owner.connectionManager, null);
        zzt.zzl(this.owner.connectionManager, false);
    }
}
