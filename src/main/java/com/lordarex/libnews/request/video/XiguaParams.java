/*
 * Holds the query values for a list request with method "list/" against a fixed base URL, with
 * cookies enabled. Every value except tag is set at construction; the timestamp and the two
 * digest-derived tokens are computed once, so a reused instance keeps them.
 */
package com.lordarex.libnews.request.video;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libsupport.EncryptUtils;

import core.net.http.request.base.BaseRequestParams;
import core.net.http.request.base.BaseUrlProvider;

public class XiguaParams extends BaseRequestParams{
    /**
     * Seconds, not milliseconds. The setter takes a primitive, so this field never becomes null
     * and the getter's unboxing cannot fail.
     */
    @GetParam
    private Long min_behot_time = System.currentTimeMillis() / 1000;

    @GetParam
    private String tag;

    @GetParam
    private String ac = "wap";

    @GetParam
    private Integer count = 20;

    @GetParam
    private String format = "json_raw";

    /**
     * Digest of the millisecond clock as text, cut to its first 16 characters and upper-cased; cp
     * below uses the second clock and 15 characters.
     */
    @GetParam
    private String as = EncryptUtils.digest(String.valueOf(System.currentTimeMillis()).getBytes()).substring(0, 16).toUpperCase();

    @GetParam
    private String cp = EncryptUtils.digest(String.valueOf(System.currentTimeMillis() / 1000).getBytes()).substring(0, 15).toUpperCase();

    public XiguaParams() {
        super(new BaseUrlProvider() {
            @Override
            public String getBaseUrl() {
                return "http://m.ixigua.com/";
            }
        });
    }

    public long getMin_behot_time() {
        return min_behot_time;
    }

    public String getTag() {
        return tag;
    }

    public void setMin_behot_time(long min_behot_time) {
        this.min_behot_time = min_behot_time;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean enableCookie() {
        return true;
    }

    @Override
    public String getRequestMethod() {
        return "list/";
    }
}
