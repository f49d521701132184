/*
 * Singleton factory, built once when the class initializes, whose create hands back a new
 * PageResult as the DigestProvider on every call.
 */
package digest;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import provider.DigestProvider;
import provider.ProviderFactory;

public final class Utf8DigestProviderFactory implements ProviderFactory {

    public static final Utf8DigestProviderFactory INSTANCE;

    static {
        Utf8DigestProviderFactory factory = new Utf8DigestProviderFactory();
        Charset charset = StandardCharsets.UTF_8;
        INSTANCE = factory;
    }

    @Override
    public final DigestProvider create() {
        return new PageResult();
    }

}
