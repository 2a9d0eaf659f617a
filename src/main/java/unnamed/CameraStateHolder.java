package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.core.CameraState;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds a camera state registry and the observable camera state, which starts as CLOSED.
 */
@RequiresApi(21)
public final class CameraStateHolder {

    public final @NonNull CameraStateRegistry registry;
    public final @NonNull MutableLiveData<CameraState> liveState;

    public CameraStateHolder(@NonNull CameraStateRegistry registry){
        this.registry = registry;
        this.liveState = new MutableLiveData<>();
        // postValue is applied later on the main thread, so getValue can still return null right
        // after construction.
        liveState.postValue(CameraState.create(CameraState.Type.CLOSED));
    }
}
