/*
 * Robolectric tests for unnamed classes that compute values or keep state: a resource lookup keyed
 * by a digest, a concurrency-limited executor, a future aggregate, an installation-id listener, a
 * one-value proto encoder context, a quality ratio value type, camera and review helpers, and a
 * database sync completion listener. Each test drives a class through recording overrides or
 * controllable futures and then checks its results and side effects. SyncFixture at the end
 * supplies repos and a sync tree that log every call, so the last test can check the exact order
 * of sync steps for each outcome.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import androidx.camera.core.CameraState
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.streamsharing.VirtualCameraCaptureResult
import androidx.camera.video.Quality
import androidx.concurrent.futures.ResolvableFuture
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.internal.zzt
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Query
import com.google.firebase.database.core.Path
import com.google.firebase.database.core.Repo
import com.google.firebase.database.core.`Repo$y`
import com.google.firebase.database.core.SyncTree
import com.google.firebase.database.core.Tag
import com.google.firebase.database.core.view.QuerySpec
import com.google.firebase.database.snapshot.Index
import com.google.firebase.database.snapshot.IndexedNode
import com.google.firebase.database.snapshot.Node
import com.google.firebase.database.snapshot.NodeUtilities
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.installations.local.PersistedInstallationEntry
import com.google.firebase.installations.local.PersistedInstallationEntry.RegistrationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import java.util.concurrent.ExecutionException

/** The unnamed/ classes over the Google stand-ins that compute or keep state of their own. */
@RunWith(RobolectricTestRunner::class)
class UnnamedGoogleLogicTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun agcResolverLooksUpTheDigestNamedStringElseAnswersTheDefault() {
        // With the real app context no such resource exists, so the default comes back.
        assertEquals("def", AgcStringResolver(context, context.packageName).a("client_id", "def"))

        val asked = mutableListOf<String>()
        val base = context.resources
        // getIdentifier logs each lookup and answers 0 (not found) for names ending in "0", else
        // 42. getString succeeds only while exactly one lookup has been made and throws
        // NotFoundException after that.
        val resources = object : Resources(base.assets, base.displayMetrics, base.configuration) {
            override fun getIdentifier(name: String, defType: String, defPackage: String): Int {
                asked += "$defType/$defPackage/$name"
                return if (name.endsWith("0")) 0 else 42
            }
            override fun getString(id: Int): String =
                if (asked.size == 1) "found" else throw Resources.NotFoundException()
        }
        val wrapped = object : ContextWrapper(context) {
            override fun getResources() = resources
        }
        val resolver = AgcStringResolver(wrapped, "pkg")
        val value = resolver.a("client_id", "def")
        // The expected resource name is "agc_" followed by the lowercase two-digit hex of the
        // key's SHA-256 digest, looked up as a string resource in the package passed to the
        // resolver.
        val hex = MessageDigest.getInstance("SHA-256").digest("client_id".toByteArray())
            .joinToString("") { "%02x".format(it) }
        // A single lookup: resolving the key makes one getIdentifier call, with type "string" and
        // the given package.
        assertEquals(listOf("string/pkg/agc_$hex"), asked)
        assertEquals("found", value)
        // A name the package lacks, or a string that can't be read, gives the default.
        assertEquals("def", resolver.a("client_id", "def"))
        // A null key throws instead of giving the default.
        assertThrows(NullPointerException::class.java) { resolver.a(null, "def") }
    }

    @Test
    fun concurrencyLimitedExecutorRunsAtMostItsLimitInOrder() {
        val err = assertThrows(IllegalArgumentException::class.java) { ConcurrencyLimitedExecutor({ it.run() }, 0) }
        assertEquals("concurrency must be positive.", err.message)

        val delegated = ArrayDeque<Runnable>()
        // This delegate only queues the tasks it receives, so the test decides when they run. The
        // limit is one.
        val executor = ConcurrencyLimitedExecutor({ delegated += it }, 1)
        val ran = mutableListOf<Int>()
        (1..3).forEach { n -> executor.execute { ran += n } }
        // Three tasks were submitted but only one was handed on, so the rest wait inside the
        // executor. The loop runs everything delegated until nothing remains, and the order 1, 2,
        // 3 shows the tasks run first in, first out.
        assertEquals(1, delegated.size)
        while (delegated.isNotEmpty()) delegated.removeFirst().run()
        assertEquals(listOf(1, 2, 3), ran)
        // Once the queue is drained, the single permit has been returned.
        assertEquals(1, executor.semaphore.availablePermits())
    }

    @Test
    fun futureListCollectsValuesInInputOrder() {
        val (a, b) = List(2) { ResolvableFuture.create<String>() }
        // true means every input must succeed, and the direct executor runs completion work
        // inline.
        val all = FutureListAggregate(listOf(a, b), true) { it.run() }
        b.set("b")
        // One resolved input is not enough. Once a also resolves, the values come back in input
        // order even though b finished first.
        assertFalse(all.isDone)
        a.set("a")
        assertEquals(listOf("a", "b"), all.get())
        // An empty input list completes at once with an empty list.
        assertEquals(listOf<Any>(), FutureListAggregate(listOf(), true) { it.run() }.get())
    }

    @Test
    fun futureListFailuresCountOnlyWhenAllMustSucceed() {
        val cause = IllegalStateException("boom")
        val (a, b) = List(2) { ResolvableFuture.create<String>() }
        val strict = FutureListAggregate(listOf(a, b), true) { it.run() }
        a.setException(cause)
        // In strict mode the first failure fails the whole aggregate, with the input's exception
        // as the cause. Setting b afterward throws nothing.
        assertSame(cause, assertThrows(ExecutionException::class.java) { strict.get() }.cause)
        b.set("late")

        val (c, d) = List(2) { ResolvableFuture.create<String>() }
        val lenient = FutureListAggregate(listOf(c, d), false) { it.run() }
        c.setException(cause)
        d.cancel(false)
        // In lenient mode a failed input and a cancelled input each leave null in their slot
        // instead of failing the aggregate.
        assertEquals(listOf(null, null), lenient.get())

        val (e, f) = List(2) { ResolvableFuture.create<String>() }
        val cancelled = FutureListAggregate(listOf(e, f), true) { it.run() }
        e.cancel(false)
        // In strict mode cancelling one input cancels the aggregate, and the cancellation then
        // reaches the other input, f.
        assertTrue(cancelled.isCancelled)
        assertTrue(f.isCancelled)
    }

    @Test
    fun installationIdListenerCompletesOnceOnASettledEntry() {
        val source = TaskCompletionSource<String>()
        val listener = InstallationIdListener(source)
        // An exception and an entry with status NOT_GENERATED each return false and leave the task
        // incomplete.
        assertFalse(listener.handleException(RuntimeException()))
        assertFalse(listener.handleEntry(PersistedInstallationEntry("x", RegistrationStatus.NOT_GENERATED)))
        assertFalse(source.task.isComplete)
        assertTrue(listener.handleEntry(PersistedInstallationEntry("fid1", RegistrationStatus.REGISTERED)))
        // Every settled entry returns true, but only the first one sets the result: fid1 stays
        // after the REGISTER_ERROR entry.
        assertTrue(listener.handleEntry(PersistedInstallationEntry("fid2", RegistrationStatus.REGISTER_ERROR)))
        assertEquals("fid1", source.task.result)
    }

    @Test
    fun protoValueContextWritesOneValueThroughTheWriter() {
        val field = FieldDescriptor.of("f")
        val writes = mutableListOf<String>()
        // Records which writer method was used (a for objects, d for ints, e for longs) along with
        // the field name, the value and the inline flag.
        val writer = object : com.google.firebase.encoders.proto.a() {
            override fun a(fd: FieldDescriptor, value: Any?, inline: Boolean) = also { writes += "a ${fd.name} $value $inline" }
            override fun d(fd: FieldDescriptor, value: Int, inline: Boolean) = also { writes += "d ${fd.name} $value $inline" }
            override fun e(fd: FieldDescriptor, value: Long, inline: Boolean) = also { writes += "e ${fd.name} $value $inline" }
        }
        // Each context gets its descriptor and inline flag before add, and a fresh context is made
        // for each value because a context accepts only one.
        fun context() = ProtoValueEncoderContext(writer).apply { fieldDescriptor = field; inline = true }
        // Booleans are written through the int method as 1 and 0, longs through e and strings
        // through a, all with inline true.
        context().add(true)
        context().add(false)
        context().add(9L)
        val once = context()
        once.add("s")
        // A second add on the same context throws and writes nothing, which the final write list
        // confirms.
        val err = assertThrows(EncodingException::class.java) { once.add(2) }
        assertEquals("Cannot encode a second value in the ValueEncoderContext", err.message)
        assertEquals(listOf("d f 1 true", "d f 0 true", "e f 9 true", "a f s true"), writes)
    }

    @Test
    fun qualityRatioComparesByValueAndPrints() {
        val ratio = QualityAspectRatio(Quality.HD, 1)
        val other = object : QualityRatios.QualityRatio() {
            override fun getAspectRatio() = 1
            override fun getQuality() = Quality.HD
        }
        // Equality is by quality and aspect ratio against any QualityRatio, not only this class,
        // and a difference in either field makes the ratios unequal.
        assertEquals(ratio, other)
        assertFalse(ratio == QualityAspectRatio(Quality.HD, 2) || ratio == QualityAspectRatio(Quality.SD, 1))
        // The hash starts from the quality's hash, combined with the constant by xor, multiplied
        // by it, then combined with the aspect ratio, 1, by xor.
        assertEquals(((Quality.HD.hashCode() xor 1000003) * 1000003) xor 1, ratio.hashCode())
        assertEquals("QualityRatio{quality=HD, aspectRatio=1}", ratio.toString())
        // A null quality is rejected in the constructor with the message "Null quality".
        assertEquals("Null quality", assertThrows(NullPointerException::class.java) { QualityAspectRatio(null, 1) }.message)
    }

    @Test
    fun cameraHelpersKeepTheirState() {
        val holder = CameraStateHolder(CameraStateRegistry())
        // The state is posted, not set at once: it is null until the main looper idles, then
        // CLOSED.
        assertNull(holder.liveState.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CameraState.Type.CLOSED, holder.liveState.value!!.type)

        val out = SurfaceCombination()
        val current = SurfaceCombination()
        val list = ArrayList<SurfaceCombination>()
        // The YUV at VGA config goes into out, current is added to the list, and a new empty
        // combination is returned for the caller to fill next.
        val next = SurfaceCombinations.appendCombination(SurfaceConfig.ConfigType.YUV, SurfaceConfig.ConfigSize.VGA, out, list, current)
        assertEquals(SurfaceConfig.ConfigType.YUV, out.surfaceConfigList.single().configType)
        assertEquals(listOf(current), list)
        assertNotSame(current, next)
        assertTrue(next.surfaceConfigList.isEmpty())

        val session = VideoEncoderSession()
        // Success, even with a null result, leaves the failure flag clear. Only onFailure sets it.
        VideoEncoderCallback(session).onSuccess(null)
        assertFalse(session.configureFailed)
        VideoEncoderCallback(session).onFailure(IllegalStateException())
        assertTrue(session.configureFailed)
    }

    @Test
    fun virtualCameraCallbackTagsTheResultForEachChild() {
        val adapter = androidx.camera.core.streamsharing.a()
        val seen = mutableListOf<VirtualCameraCaptureResult>()
        repeat(2) {
            val useCase = UseCase()
            useCase.sessionConfig.repeatingCameraCaptureCallbacks += object : CameraCaptureCallback() {
                override fun onCaptureCompleted(cameraCaptureResult: CameraCaptureResult) {
                    seen += cameraCaptureResult as VirtualCameraCaptureResult
                }
            }
            adapter.a += useCase
        }
        val result = object : CameraCaptureResult {}
        // One completion reaches every child's repeating callback, in the order of adapter.a. Each
        // child gets a wrapper tagged with its own repeating capture config's tag bundle around
        // the same base result.
        VirtualCameraCallback(adapter).onCaptureCompleted(result)
        assertEquals(adapter.a.map { it.sessionConfig.repeatingCaptureConfig.tagBundle }, seen.map { it.tagBundle })
        assertTrue(seen.all { it.baseCameraCaptureResult === result })
    }

    @Test
    fun reviewCleanupDropsTheServiceConnection() {
        // The manager starts bound, with a death recipient linked and a service set, so the
        // cleanup has something to clear in each of these.
        val manager = zzt().apply { bound = true; deathRecipientLinked = true; service = android.os.IInterface { null } }
        ReviewCleanupTask(ReviewServiceConnection(manager)).run()
        // All three are cleared.
        assertFalse(manager.bound || manager.deathRecipientLinked)
        assertNull(manager.service)
    }

    @Test
    fun syncCompletionAppliesServerDataOrFallsBackToTheCache() {
        val fixture = SyncFixture()
        val (source, listener) = fixture.listener(loadsAll = true, cachedValue = "cached")
        // When the server read fails but a cached value exists, the task resolves with the cached
        // snapshot, and nothing is synced or posted.
        listener.onComplete(Tasks.forException<Any>(Exception("offline")))
        assertTrue(source.task.result!!.exists())

        val (failed, noCache) = fixture.listener(loadsAll = true, cachedValue = null)
        val error = Exception("offline")
        noCache.onComplete(Tasks.forException<Any>(error))
        // When there is no cached value, the task fails with the server's own exception.
        assertSame(error, failed.task.exception)
        noCache.onComplete(Tasks.forResult("late"))
        // A later successful completion of that listener writes nothing, and neither failure path
        // touched the log.
        assertTrue(fixture.log.isEmpty())

        val (all, allListener) = fixture.listener(loadsAll = true, cachedValue = null)
        allListener.onComplete(Tasks.forResult("v"))
        assertTrue(all.task.result!!.exists())
        val (some, someListener) = fixture.listener(loadsAll = false, cachedValue = null)
        someListener.onComplete(Tasks.forResult<Any?>(null))
        // A null result for a partial query gives a snapshot that does not exist, and it is still
        // applied through the tagged path.
        assertFalse(some.task.result!!.exists())
        assertEquals(
            listOf("keep true", "overwrite /p v", "post [e]", "keep false", "keep true", "tagged /p null tag", "post [e]", "keep false"),
            fixture.log,
        )
    }
}

/** A query's repos whose sync tree, sync and event posting are logged. */
private class SyncFixture {
    val log = mutableListOf<String>()
    /**
     * Both overwrite methods log their path, value and tag (if any) and return one event, "e", so
     * posting that event can be traced.
     */
    private val tree = object : SyncTree() {
        override fun applyServerOverwrite(path: Path, newData: Node): MutableList<Any?> =
            mutableListOf<Any?>("e").also { log += "overwrite $path ${newData.value}" }
        override fun applyTaggedQueryOverwrite(path: Path, snap: Node, tag: Tag?): MutableList<Any?> =
            mutableListOf<Any?>("e").also { log += "tagged $path ${snap.value} $tag" }
        override fun tagForQuery(query: QuerySpec) = object : Tag() {
            override fun toString() = "tag"
        }
    }
    /**
     * Sync keeping goes to this repo, which also owns the server sync tree, while events are
     * posted to a second repo, targetRepo, so the log shows which repo each step used.
     */
    private val syncRepo = object : Repo() {
        override fun keepSynced(query: QuerySpec, keep: Boolean, skipDedup: Boolean) {
            log += "keep $keep"
        }
    }.apply { serverSyncTree = tree }
    private val targetRepo = object : Repo() {
        override fun postEvents(events: MutableList<Any?>) {
            log += "post $events"
        }
    }

    /**
     * Builds a fresh query at /p, a cached snapshot from cachedValue and a new completion source
     * for each call, so every scenario starts unsettled.
     */
    fun listener(loadsAll: Boolean, cachedValue: Any?): Pair<TaskCompletionSource<DataSnapshot>, SyncCompletionListener> {
        val query = Query(QuerySpec(Path("/p"), Index(), loadsAll))
        val cached = DataSnapshot(query.ref, IndexedNode.from(NodeUtilities.NodeFromJSON(cachedValue), null))
        val source = TaskCompletionSource<DataSnapshot>()
        return source to SyncCompletionListener(`Repo$y`(syncRepo), source, cached, query, targetRepo)
    }
}
