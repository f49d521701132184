/*
 * A lifecycle owner that also exposes a StateRegistry for saved state.
 */
package lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
    StateRegistry getSavedStateRegistry();
}
