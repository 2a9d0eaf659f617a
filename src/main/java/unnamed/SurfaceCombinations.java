/*
 * Adds a surface config to one combination and records another in the list.
 */
package unnamed;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import java.util.ArrayList;

public final class SurfaceCombinations {

	public static SurfaceCombination appendCombination(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination outStreams, ArrayList<SurfaceCombination> surfaceCombinationsList, SurfaceCombination currentSurfaceCombination) {
		outStreams.addSurfaceConfig(SurfaceConfig.create(configType, configSize));
		// The list gets currentSurfaceCombination, not outStreams.
		surfaceCombinationsList.add(currentSurfaceCombination);

		// Returns a new empty combination for the caller to fill next.
		return new SurfaceCombination();
	}

}
