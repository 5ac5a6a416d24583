/*
 * Satisfies the video-list model contract without fetching anything: getVideosListData returns
 * null whatever channel id and count it gets.
 */
package com.lordarex.libnews.model;

import com.lordarex.libnews.contract.VideosListContract;
import com.lordarex.libnews.response.video.Kan360Video;

import i.b_2;

import java.util.List;

public class VideosListModel implements VideosListContract.Model {
    @Override
    public b_2<List<Kan360Video>> getVideosListData(String cid, int num) {
        return null;
    }
}
