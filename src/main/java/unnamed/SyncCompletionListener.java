/*
 * Completes a snapshot request once a server fetch task finishes. On failure it falls back to the
 * cached snapshot if that exists and otherwise passes on the task's exception. On success it
 * writes the fetched data into the sync tree, posts the resulting events and resolves with a
 * snapshot of that data.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.InternalHelpers;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.Repo$y;
import com.google.firebase.database.core.view.QuerySpec;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;
import com.google.firebase.database.snapshot.NodeUtilities;

import java.util.List;
import java.util.Objects;

public final class SyncCompletionListener implements OnCompleteListener {
    public final TaskCompletionSource completionSource;
    public final DataSnapshot cachedSnapshot;
    public final Query query;
    public final Repo repo;
    public final Repo$y repoSync;

    public SyncCompletionListener(Repo$y repoSync, TaskCompletionSource completionSource, DataSnapshot cachedSnapshot, Query query, Repo repo) {
        this.repoSync = repoSync;
        this.completionSource = completionSource;
        this.cachedSnapshot = cachedSnapshot;
        this.query = query;
        this.repo = repo;
    }

    @Override
    public final void onComplete(Task task) {
        // Another path may have resolved the request already, and setting a result twice on a
        // TaskCompletionSource throws.
        if (this.completionSource.getTask().isComplete()) {
            return;
        }
        if (!task.isSuccessful()) {
            if (this.cachedSnapshot.exists()) {
                this.completionSource.setResult(this.cachedSnapshot);
                return;
            } else {
                this.completionSource.setException(Objects.requireNonNull(task.getException()));
                return;
            }
        }
        // Converts the raw task result into a node tree.
        Node node = NodeUtilities.NodeFromJSON(task.getResult());
        QuerySpec spec = query.getSpec();
        Repo repo = repoSync.this$0;
        // Keep-synced is switched on before the overwrite and switched off only after the snapshot
        // has been set.
        repo.keepSynced(spec, true, true);
        // A query that loads all data overwrites the path directly, while a filtered query uses
        // the tagged overwrite with the tag the sync tree holds for that spec.
        List events = spec.loadsAllData() ? repo.serverSyncTree.applyServerOverwrite(spec.getPath(), node) : repo.serverSyncTree.applyTaggedQueryOverwrite(spec.getPath(), node, repo.getServerSyncTree().tagForQuery(spec));
        // Events are posted through the repo field, whereas the overwrite went through the sync
        // object's outer repo.
        this.repo.postEvents(events);
        this.completionSource.setResult(InternalHelpers.createDataSnapshot(query.getRef(), IndexedNode.from(node, query.getSpec().getIndex())));
        repo.keepSynced(spec, false, true);
    }
}
