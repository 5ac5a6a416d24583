/*
 * Receives the result of an HTTP GET for an image: either an IOException, or the byte response
 * with blurred and original bitmaps.
 */
package com.meishu.sdk.core.utils;

import android.graphics.Bitmap;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

import ln.k_2;

public interface HttpGetBitmapCallback {

    void onFailure(@k_2 IOException e);

    /**
     * Implementations may throw IOException while handling the response.
     */
    void onResponse(HttpResponse<byte[]> response, Bitmap blur, Bitmap original) throws IOException;
}
