/*
 * Builds a request whose address comes from a video channel's ajax URL template, with the page and
 * an optional user id filled in; the base URL is empty and cookies are enabled.
 */
package com.lordarex.libnews.request.video;

import android.text.TextUtils;

import com.lordarex.libnews.response.RPVideoChannel;

import core.net.http.request.base.BaseRequestParams;

public class Kan360Params extends BaseRequestParams {

    private RPVideoChannel videoChannel;

    private int page;

    /**
     * Static, so one value is shared by every instance and appended to all later requests while
     * non-empty.
     */
    public static String uid;

    public Kan360Params() {
        super(new Kan360UrlProvider());
    }

    public int getPage() {
        return page;
    }

    @Override
    public String getRequestMethod() {
        // page is zero-based: page 0 puts "1" in place of {PAGE}. videoChannel must be set before
        // this call.
        String url = videoChannel.getAjaxUrl().replace("{PAGE}", (page + 1) + "");
        if (!TextUtils.isEmpty(uid)) {
            url = url + "&uid=" + uid;
        }
        return url;
    }

    public RPVideoChannel getVideoChannel() {
        return videoChannel;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setVideoChannel(RPVideoChannel videoChannel) {
        this.videoChannel = videoChannel;
    }

    @Override
    public boolean enableCookie() {
        return true;
    }
}
