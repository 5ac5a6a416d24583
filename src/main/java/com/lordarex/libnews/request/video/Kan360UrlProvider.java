/*
 * Supplies an empty base URL, leaving the address to Kan360Params.getRequestMethod.
 */
package com.lordarex.libnews.request.video;

import core.net.http.request.base.BaseUrlProvider;

public class Kan360UrlProvider extends BaseUrlProvider {
    @Override
    public String getBaseUrl() {
        return "";
    }

}
