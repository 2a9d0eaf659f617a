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
        final ReviewServiceConnection connection = this.owner;
        zzt.zzr(connection.connectionManager);
        zzt.zzm(connection.connectionManager, null);
        zzt.zzl(connection.connectionManager, false);
    }
}
