/*
 * Concrete provider service binder that takes all its transaction handling unchanged from
 * ProviderServiceStub.
 */
package lyric.provider.bridge;

public final class ProviderService extends ProviderServiceStub {
}
