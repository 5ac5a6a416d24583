/*
 * Presenter for a video feed. Video pages are requested from the RPVideoChannel and a page count.
 * Ad entries from the video-ads endpoint are turned into Kan360Video objects by toVideoItem and
 * delivered together as one Kan360VideoList. Both reach mView through asynchronous task callbacks.
 * A failed ad request is retried once through onAdsRequestFailed, and onStart scrolls the list to
 * the top on NEWS_LIST_TO_TOP events.
 */
package com.lordarex.libnews.presenter;

import android.text.TextUtils;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.GetAppTaskListTask;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libnews.R;
import com.lordarex.libnews.contract.VideosListContract;
import com.lordarex.libnews.request.video.Kan360Params;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;
import com.lordarex.libnews.task.video.GetKan360VideosTask;
import com.lordarex.libsupport.StringUtils;

import i.l.b_2;
import lib.comm.http.result.ErrorResult;
import lib.comm.http.result.ResultParser;
import lib.comm.http.task.RequestTask;

public class VideoListPresenter extends VideosListContract.Presenter {

    @Override
    public void getAdsListDataRequest(final int channelId, final boolean tryFallback) {
        GetAppTaskListTask getAdsRequest = new GetAppTaskListTask() {
            @Override
            protected void showLoading(boolean isLoading) {
            }

            @Override
            public void onResultError(ErrorResult error) {
                // With tryFallback true, the retry runs once with false, so a second failure stops
                // there.
                onAdsRequestFailed(channelId, tryFallback);
            }

            @Override
            public void onDataReceived(AppTaskList result) {
                // A null or empty app list sends nothing to the view, while a list whose entries
                // are all hidden still yields an empty video list.
                if (result == null || result.getApps() == null || result.getApps().isEmpty()) {
                    return;
                }
                // Ads are gathered into a Kan360VideoList, so the view gets them in the same shape
                // as a normal video page.
                Kan360VideoList videoList = new Kan360VideoList();
                for (AppTask task : result.getApps()) {
                    if (task.visibility == 0) {
                        continue;
                    }
                    videoList.addVideo(toVideoItem(task));
                }
                mView.returnAdsListData(videoList);
            }
        };
        // test server in test mode, production server otherwise
        if (ThemeManager.getInstance().isTestMode()) {
            // The endpoint depends only on test mode, not on the package name.
            getAdsRequest.execute("http://203.0.113.1/testredpaper/dv/v3/get_video_feed_ads_list.do");
        } else {
            getAdsRequest.execute("https://api.news.example/redpaper/dv/v3/get_video_feed_ads_list.do");
        }
    }

    @Override
    public void getVideosListDataRequest(RPVideoChannel rpVideoChannel, int pageCount, int channelId, String auth) {
        // A null channel returns before any request is built or any view call is made.
        if (rpVideoChannel == null) {
            return;
        }
        RequestTask<Kan360Params, Kan360VideoList, ResultParser<Kan360VideoList>> request =
                new GetKan360VideosTask() {
                    @Override
                    public void onResultError(ErrorResult error) {
                        mView.showErrorTip(error.toString());
                    }

                    @Override
                    protected void showLoading(boolean isLoading) {
                        if (isLoading) {
                            // The loading text comes from a string resource, which needs mContext
                            // to be set.
                            mView.showLoading(mContext.getString(R.string.loading));
                        }
                    }

                    @Override
                    public void onDataReceived(Kan360VideoList result) {
                        // stopLoading runs before the null check, so loading ends even for an
                        // empty result. The list reaches the view only when getRes is non-null.
                        mView.stopLoading();
                        if (result != null && result.getRes() != null) {
                            mView.returnVideosListData(result);
                        }
                    }
                };
        // Only the channel object and the page count go into the request; channelId and auth are
        // not passed.
        request.getParams().setVideoChannel(rpVideoChannel);
        request.getParams().setPage(pageCount);
        request.executeParallel();
    }

    @Override
    public void onAdsRequestFailed(int channelId, boolean tryFallback) {
        // The retry passes false, so it runs at most once.
        if (tryFallback) {
            getAdsListDataRequest(channelId, false);
        }
    }

    /**
     * Maps an AppTask to a Kan360Video ad. It replaces a null task.title with an empty string in
     * the caller's task.
     */
    protected Kan360Video toVideoItem(AppTask task) {
        Kan360Video video = new Kan360Video();
        if (task.title == null) {
            task.title = "";
        }
        video.setOrigin(task.origin);
        // The image is chosen in this order: the first poster-list entry, then posterUrl, then
        // iconUrl.
        if (!(task.getPosterUrls().isEmpty())) {
            video.setI(task.getPosterUrls().get(0));
            video.setRpIconUrl(task.getPosterUrls().get(0));
        } else if (!StringUtils.isEmpty((task.posterUrl))) {
            video.setI(task.posterUrl);
            video.setRpIconUrl(task.posterUrl);
        } else {
            video.setI(task.iconUrl);
            video.setRpIconUrl(task.iconUrl);
        }
        // For example, title "A" and desc "B" set F to "A" and T to "B". With an empty desc, T is
        // "A". With both empty, F is left unset and T gets the fixed fallback text.
        String title = task.title;
        if (!TextUtils.isEmpty(title)) {
            video.setF(title);
        }
        if (!StringUtils.isEmpty(task.desc)) {
            title = task.desc;
        }
        if (!StringUtils.isEmpty(title)) {
            video.setT(title);
        } else {
            video.setT("精选视频推荐");
        }
        // The id field receives the task's appType, not task.id.
        video.setId(task.appType);
        // This replaces the rpIconUrl chosen above with iconUrl, so only setI keeps the poster
        // choice.
        video.setRpIconUrl(task.iconUrl);

        video.setRPAds(true);
        video.setDownloadDirectly(task.downloadDirectly);
        // Items start as RP ads. A task with a video becomes a video ad carrying the file URL,
        // duration and trackers; otherwise the homepage URL becomes the video URL.
        if (task.video != null) {
            video.setVideoFileUrl(task.video.getUrl());
            video.setDuration(task.video.getDuration());
            video.setPlayStartTrackers(task.video.getPlayStartTrackers());
            video.setPlayEndTrackers(task.video.getPlayEndTrackers());
            video.setRPAds(false);
            video.setVideoAds(true);
        } else {
            video.setVideoUrl(task.homepageUrl);
        }
        // Install details go into the exData map under string keys.
        video.getExData().put("packageName", task.packageName);
        video.getExData().put("name", task.name);
        video.getExData().put("downloadUrl", task.downloadUrl);
        video.setDownloadDirectly(task.downloadDirectly);
        video.setExposeReportUrls(task.exposeReportUrls);
        video.setClickReportUrls(task.clickReportUrls);
        video.setDownloadStartedReportUrls(task.downloadStartedReportUrls);
        video.setDownloadFinishedReportUrls(task.downloadFinishedReportUrls);
        video.setInstallStartedReportUrls(task.installStartedReportUrls);
        video.setInstallFinishedReportUrls(task.installFinishedReportUrls);
        video.setOpenDplinkReportUrls(task.openDplinkReportUrls);
        video.setDplink(task.dplink);

        // customView is copied only when present.
        if (task.customView != null) {
            video.setCustomView(task.customView);
        }

        video.setSource(task.source);
        video.setAdsPosition(task.adsPosition);
        video.setAdsType(task.adsType);
        return video;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any NEWS_LIST_TO_TOP event scrolls the view to the top, whatever its payload.
        mRxManage.on("NEWS_LIST_TO_TOP", new b_2<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
    }

}
