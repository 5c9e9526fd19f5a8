/*
 * Lazily creates one shared AsyncHttpClient on the first call and returns that same instance on
 * every later call.
 */
package com.vallador.joycity.tool;

import com.loopj.android.http.AsyncHttpClient;

public class HttpTool {

    private static AsyncHttpClient httpClient;

    public static AsyncHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        return httpClient;
    }

}
