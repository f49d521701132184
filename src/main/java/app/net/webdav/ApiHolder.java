/*
 * Global mutable slot for an ApiService typed on OkHttp ResponseBody; it is null until something
 * assigns it.
 */
package app.net.webdav;

import okhttp3.ResponseBody;

import api.ApiService;

public final class ApiHolder {
    public static ApiService<ResponseBody> service;
}
