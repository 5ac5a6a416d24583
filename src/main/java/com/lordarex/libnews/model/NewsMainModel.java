/*
 * Supplies the user's channel list from the disk cache under the key CHANNEL_MINE. When nothing is
 * cached, it uses the static channel table and stores it under that key, so later calls read the
 * cached copy. The lookup runs inside the callback handed to b_2.e0, which passes the list to the
 * subscriber through p and then calls o.
 */
package com.lordarex.libnews.model;

import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libmars.rx.RxSchedulers;
import com.lordarex.libnews.base.NewsChannelTableManager;
import com.lordarex.libnews.contract.NewsMainContract;
import com.lordarex.libnews.response.RPChannel;
import com.lordarex.libnews.utils.DiskCache;

import i.b_2;
import i.h_2;

import java.util.ArrayList;
import java.util.List;

public class NewsMainModel implements NewsMainContract.Model {
    @Override
    public b_2<List<RPChannel>> lodeMineNewsChannels() {
        return b_2.e0(new b_2.m0<List<RPChannel>>() {
            @Override
            public void call(h_2<? super List<RPChannel>> subscriber) {
                // The cast assumes the cached object is an ArrayList of RPChannel, and the key
                // must match the one written below for later reads to find the stored list.
                ArrayList<RPChannel> rChannels = (ArrayList<RPChannel>) DiskCache.
                        get(ThemeManager.getInstance()).getAsObject("CHANNEL_MINE");
                // nothing cached yet: use the built-in channels and cache them
                if (rChannels == null) {
                    // The result is cast to ArrayList, so loadNewsChannelsStatic must return that
                    // concrete type or this line throws ClassCastException.
                    rChannels = (ArrayList<RPChannel>) NewsChannelTableManager.loadNewsChannelsStatic();
                    DiskCache.get(ThemeManager.getInstance()).put("CHANNEL_MINE", rChannels);
                }
                subscriber.p(rChannels);
                subscriber.o();
            }
        }).P(RxSchedulers.ioMain());
    }
}
