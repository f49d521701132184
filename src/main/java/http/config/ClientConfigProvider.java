/*
 * Supplies a RequestConfig to code that needs request settings.
 */
package http.config;

public interface ClientConfigProvider {

    RequestConfig getRequestConfig();

}
