/*
 * Loads the user's news channels from the server and passes them to mView.returnMineNewsChannels.
 * When the response is null, has no channel list, or fails, it passes the static channel table
 * instead, so each completed request gives the view a list. onStart also forwards channel lists
 * carried by NEWS_CHANNEL_CHANGED events to the same view method.
 */
package com.lordarex.libnews.presenter;

import com.lordarex.libmars.parser.JsonParser;
import com.lordarex.libnews.base.NewsChannelTableManager;
import com.lordarex.libnews.contract.NewsMainContract;
import com.lordarex.libnews.request.MartianGetChannelsParams;
import com.lordarex.libnews.response.RPChannel;
import com.lordarex.libnews.response.RPChannelList;
import com.lordarex.libnews.task.GetChannelsTask;

import i.l.b_2;
import lib.comm.http.result.ErrorResult;
import lib.comm.http.task.RequestTask;

import java.util.List;

public class NewsMainPresenter extends NewsMainContract.Presenter {
    @Override
    public void lodeMineChannelsRequest(long uid) {
        RequestTask<MartianGetChannelsParams, RPChannelList, JsonParser<RPChannelList>> request = new GetChannelsTask() {
            @Override
            protected void showLoading(boolean isLoading) {
                if (isLoading) {
                    mView.showLoading("请稍候...");
                }
            }

            @Override
            public void onDataReceived(RPChannelList result) {
                // An empty but non-null channel list is passed through unchanged; only a null
                // result or a null list falls back to the static table.
                if (result != null && result.getChannels() != null) {
                    mView.returnMineNewsChannels(result.getChannels());
                } else {
                    mView.returnMineNewsChannels(NewsChannelTableManager.loadNewsChannelsStatic());
                }
            }

            @Override
            public void onResultError(ErrorResult error) {
                // An error is not shown to the user; the view gets the static channels as if the
                // request had succeeded.
                mView.returnMineNewsChannels(NewsChannelTableManager.loadNewsChannelsStatic());
            }

        };
        // A uid of -1 means no user, so the params object keeps its default uid.
        if (uid != -1) {
            request.getParams().setUid(uid);
        }
        request.executeParallel();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When mRxManage is null no subscription is made, and channel-change events are then not
        // delivered.
        if (mRxManage != null) {
            mRxManage.on("NEWS_CHANNEL_CHANGED", new b_2<List<RPChannel>>() {
                @Override
                public void call(List<RPChannel> result) {
                    // A null payload is ignored, so the view keeps its current channels.
                    if (result != null) {
                        mView.returnMineNewsChannels(result);
                    }
                }
            });
        }
    }

}
