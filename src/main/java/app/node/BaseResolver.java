package app.node;

/**
 * Abstract base for {@link Resolver} implementations; adds no state or behavior of its own.
 */
public abstract class BaseResolver implements Resolver {
}
