/*
 * Chooses the comic service base URL from shared config: the test host if the test flag is set,
 * then the beta host, otherwise the HTTPS production host.
 */
package com.lordarex.mibook.comic.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libmars.common.ConfigSingleton;

public class ComicUrlProvider extends BaseUrlProvider {

	@Override
	public String getBaseUrl() {
		if (ConfigSingleton.getInstance().isTestEnv()) {
			return "http://testcomics.service.example/";
		}
		if (ConfigSingleton.getInstance().isBetaEnv()) {
			return "http://betacomics.service.example/";
		}
		return "https://comics.service.example/";
	}

}
