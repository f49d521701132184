/*
 * A concrete JsonFormat that passes both constructor values to the base class.
 */
package serialization.json;

import io.buffer.RendererBase;

public final class JsonConfigImpl extends JsonFormat {
    public JsonConfigImpl(HomeViewModel homeViewModel, RendererBase rendererBase) {
        super(homeViewModel, rendererBase);
    }
}
