/*
 * Holds the query values for a video-list request with method name getvideos, against a fixed base
 * URL that an anonymous provider hands to the base class. Each field marked GetParam carries one
 * value. newssum, t, jsonpcallback, qid and domain are fixed or time-stamped at construction,
 * while idx, pgnum, readhistory, startkey and type stay null until the caller sets them. The
 * constructor also fills recgid from shared preferences, generating and saving it on first use.
 */
package com.lordarex.libnews.request.video;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libsupport.PreferenceUtil;

import core.net.http.request.base.BaseRequestParams;
import core.net.http.request.base.BaseUrlProvider;

import java.util.Random;

public class DongFangParams extends BaseRequestParams{
    @GetParam
    private Integer newssum = 20;

    /**
     * Serialized under the name "_" and set to the construction time in milliseconds, so each new
     * instance gets a fresh value.
     */
    @SerializedName("_")
    @GetParam
    private Long t = System.currentTimeMillis();

    @GetParam
    private String jsonpcallback = "Zepto" + System.currentTimeMillis();

    @GetParam
    private String qid = "onlynull";

    @GetParam
    private String domain = "eastday_videoh5";

    @GetParam
    private Integer idx;

    @GetParam
    private Integer pgnum;

    @GetParam
    private String readhistory;

    @GetParam
    private String startkey;

    @GetParam
    private String type;

    @GetParam
    private String recgid;

    public DongFangParams() {
        super(new BaseUrlProvider() {
            @Override
            public String getBaseUrl() {
                return "https://vdh5socket.dftoutiao.com/videoh5/";
            }
        });

        // Read from and written back to the same preference key, so once stored the id stays the
        // same across instances and app runs; null or empty counts as missing.
        recgid = PreferenceUtil.getString(ThemeManager.getInstance(), "df_params_recgid");
        if (TextUtils.isEmpty(recgid)) {
            Random random = new Random();
            // nextInt(8999) gives 0 to 8998, so the suffix is a four-digit number from 1000 to
            // 9998; e.g. clock 5000 and draw 0 give "50001000".
            recgid = System.currentTimeMillis() + ""
                    + (random.nextInt(8999) + 1000);
            PreferenceUtil.putString(ThemeManager.getInstance(), "df_params_recgid", recgid);
        }
    }

    public Integer getIdx() {
        return idx;
    }

    public Integer getPgnum() {
        return pgnum;
    }

    public String getReadhistory() {
        return readhistory;
    }

    public String getStartkey() {
        return startkey;
    }

    public String getType() {
        return type;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public void setPgnum(Integer pgnum) {
        this.pgnum = pgnum;
    }

    public void setReadhistory(String readhistory) {
        this.readhistory = readhistory;
    }

    public void setStartkey(String startkey) {
        this.startkey = startkey;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getRequestMethod() {
        return "getvideos";
    }
}
