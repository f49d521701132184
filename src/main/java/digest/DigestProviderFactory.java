/*
 * Singleton factory whose create hands back a new HomeViewModel as the DigestProvider on every
 * call.
 */
package digest;

import provider.DigestProvider;
import provider.ProviderFactory;

public final class DigestProviderFactory implements ProviderFactory {

    public static final DigestProviderFactory INSTANCE = new DigestProviderFactory();

    @Override
    public final DigestProvider create() {
        return new HomeViewModel();
    }

}
