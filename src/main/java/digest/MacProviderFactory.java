/*
 * Singleton factory whose create hands back a new ArtworkCallback as the DigestProvider on every
 * call.
 */
package digest;

import provider.DigestProvider;
import provider.ProviderFactory;

public final class MacProviderFactory implements ProviderFactory {

    public static final MacProviderFactory INSTANCE = new MacProviderFactory();

    @Override
    public final DigestProvider create() {
        return new ArtworkCallback();
    }

}
