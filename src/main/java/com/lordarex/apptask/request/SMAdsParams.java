/*
 * Wraps an SMPostData as the body of a POST to the v10/getad method under the base URL given here.
 * postContent stays null until setData converts the data to JSON, so setData must run before the
 * request is sent.
 */
package com.lordarex.apptask.request;

import com.lordarex.apptask.data.SMPostData;
import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpPostParams;
import com.lordarex.libcomm.utils.GsonUtils;

public class SMAdsParams extends HttpPostParams {

	public SMAdsParams() {
		super(new BaseUrlProvider() {
			@Override
			public String getBaseUrl() {
				return "http://api.snmi.cn/";
			}
		});
	}

	private String postContent;

	public void setData(SMPostData data) {
		postContent = GsonUtils.getGson().toJson(data);
	}

	@Override
	public String getPostContent() {
		return postContent;
	}

	@Override
	public String getRequestMethod() {
		return "v10/getad";
	}

}
