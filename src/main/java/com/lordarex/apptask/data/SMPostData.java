/*
 * Builds the payload for an ad request, which SMAdsParams turns into JSON. Device and app details
 * are read from ConfigSingleton when the object is created. The ad size, screen size and lid come
 * from the caller, and a token is hashed from the app id, app key, lid and creation time. The two
 * constructors differ only in where the screen size comes from, and both fill in placeholders when
 * imei or imsi is missing. The setters can change the sizes and lid afterwards, but the token
 * keeps the lid it was built with.
 */
package com.lordarex.apptask.data;

import android.text.TextUtils;

import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libsupport.HashUtils;

public class SMPostData {
	private final String ver = "1.7.4";
	private final String os = "1";
	private final String osversion = ConfigSingleton.getInstance().getOsVersion();
	private final String appversion = ConfigSingleton.getInstance().getVersionName();
	private final String appid;
	private final String androidid = ConfigSingleton.getInstance().getAndroidId();
	private final String token;
    private Integer width;
    private Integer screenheight;
    private Integer screenwidth;
    private Integer height;
	private String lid;
	private String imei = ConfigSingleton.getInstance().getImei();
	private final String idfa = "unknown";
	private final String apppackagename = ConfigSingleton.getInstance().getPackageName();
	private String imsi = ConfigSingleton.getInstance().getImsi();
	private final String network = ConfigSingleton.getInstance().getNetworkType();
	/**
	 * Captured once per object. Field initializers run before either constructor body, so the
	 * token hashes this same value that goes out in the payload.
	 */
	private final Long time = System.currentTimeMillis();
	private final String model = ConfigSingleton.getInstance().getDeviceModel();

	public SMPostData(MarsActivity activity, String appId, String appKey, int adsWidth, int adsHeight,
			String lid) {
		appid = appId;
        screenheight = activity.getScreenHeight();
        screenwidth = activity.getScreenWidth();
		width = adsWidth;
		height = adsHeight;
		this.lid = lid;
		// The app key is hashed into the token but is not kept as a field, so it reaches the
		// serialized object only through the token.
		token = HashUtils.digest((appId + appKey + lid + time).getBytes());
		// fall back to placeholder device identifiers when they are unavailable
		if (TextUtils.isEmpty(imei)) {
			imei = "02019201920192039";
		}
		if (TextUtils.isEmpty(imsi)) {
			imsi = "unknown";
		}
	}

    public Integer getHeight() {
        return height;
    }

	public String getLid() {
		return lid;
	}

    public Integer getScreenHeight() {
        return screenheight;
    }

    public Integer getScreenWidth() {
        return screenwidth;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

	public void setLid(String lid) {
		this.lid = lid;
	}

    public void setScreenHeight(Integer screenHeight) {
        this.screenheight = screenHeight;
    }

    public void setScreenWidth(Integer screenWidth) {
        this.screenwidth = screenWidth;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Variant for callers without a MarsActivity; the screen size is passed in directly.
     */
    public SMPostData(int screenHeight, int screenWidth, String appId, String appKey, int adsWidth, int adsHeight,
                      String lid) {
        appid = appId;
        screenheight = screenHeight;
        screenwidth = screenWidth;
        width = adsWidth;
        height = adsHeight;
        this.lid = lid;
        token = HashUtils.digest((appId + appKey + lid + time).getBytes());
        if (TextUtils.isEmpty(imei)) {
            imei = "02019201920192039";
        }
        if (TextUtils.isEmpty(imsi)) {
            imsi = "unknown";
        }
    }
	
}
