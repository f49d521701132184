package app.node;

import text.tree.ResolveContext;
import text.tree.ResolvedValue;

/**
 * Resolver produces a {@link ResolvedValue} from a {@link ResolveContext} and a
 * {@link ResolveContext.Flag}.
 */
public interface Resolver {
    /**
     * Implementations get the context and the flag together. BaseResolver adds no default
     * behaviour.
     */
    ResolvedValue apply(ResolveContext context, ResolveContext.Flag flag);
}
