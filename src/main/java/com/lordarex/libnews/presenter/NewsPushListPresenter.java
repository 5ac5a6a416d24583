/*
 * Presenter for the push news feed. Every news request goes to the push-item endpoint whatever the
 * channelId or pushType, and results reach mView through the task callbacks. Ads are fetched from
 * the feed-ads endpoints and mapped by a simpler toNewsItem. A failed ad request is retried once
 * through onAdsRequestFailed, and onStart scrolls the list to the top on NEWS_LIST_TO_TOP events.
 */
package com.lordarex.libnews.presenter;

import android.text.TextUtils;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.GetAppTaskListTask;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libmars.parser.JsonParser;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.request.MartianGetNewsPushItemParams;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.response.RPNewsItemList;
import com.lordarex.libnews.task.GetNewsPushItemTask;
import com.lordarex.libsupport.HashUtils;

import i.l.b_2;
import lib.comm.http.result.ErrorResult;
import lib.comm.http.task.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class NewsPushListPresenter extends NewsListContract.Presenter {
    @Override
    public void getAdsListDataRequest(final int channelId, final boolean tryFallback) {
        GetAppTaskListTask getAdsRequest = new GetAppTaskListTask() {
            @Override
            protected void showLoading(boolean isLoading) {
            }

            @Override
            public void onResultError(ErrorResult error) {
                // With tryFallback true, onAdsRequestFailed reissues this request with false, so
                // at most two ad requests are made.
                onAdsRequestFailed(channelId, tryFallback);
            }

            @Override
            public void onDataReceived(AppTaskList result) {
                // A null or empty app list sends nothing to the view. A list whose entries are all
                // hidden still yields an empty list.
                if (result == null || result.getApps() == null || result.getApps().isEmpty()) {
                    return;
                }
                List<RPNewsItem> listItem = new ArrayList<>();
                for (AppTask task : result.getApps()) {
                    // Only visibility 0 hides an entry.
                    if (task.visibility == 0) {
                        continue;
                    }
                    listItem.add(toNewsItem(task));
                }
                mView.returnNewsAdsList(listItem);
            }
        };
        // test server in test mode, production server otherwise
        if (ThemeManager.getInstance().isTestMode()) {
            // Test mode picks the test host, and a host package name equal to this one picks the
            // mibook ads list.
            if (ThemeManager.getInstance().getPackageName().equals("com.lordarex.ttbook")) {
                getAdsRequest.execute("http://203.0.113.1/testredpaper/dv/get_mibook_feed_ads_list.do");
            } else {
                getAdsRequest.execute("http://203.0.113.1/testredpaper/dv/get_feed_ads_list.do");
            }
        } else {
            if (ThemeManager.getInstance().getPackageName().equals("com.lordarex.ttbook")) {
                getAdsRequest.execute("https://api.news.example/redpaper/dv/get_mibook_feed_ads_list.do");
            } else {
                getAdsRequest.execute("https://api.news.example/redpaper/dv/get_feed_ads_list.do");
            }
        }
    }

    @Override
    public void getNewsListDataRequest(final int channelId, final int page, final int pushType, long uid) {
        RequestTask<MartianGetNewsPushItemParams, RPNewsItemList, JsonParser<RPNewsItemList>> request =
                new GetNewsPushItemTask() {
                    @Override
                    public void onResultError(ErrorResult error) {
                        mView.showErrorTip(error.toString());
                    }

                    @Override
                    protected void showLoading(boolean isLoading) {
                        if (isLoading) {
                            mView.showLoading("请稍候...");
                        }
                    }

                    @Override
                    public void onDataReceived(RPNewsItemList result) {
                        // stopLoading is called only when items arrive, so a null result or a null
                        // item list leaves the loading indicator up.
                        if (result != null && result.getNewsItems() != null) {
                            mView.returnNewsListData(result.getNewsItems());
                            mView.stopLoading();
                        }
                    }

                };
        if (uid != -1) {
            request.getParams().setUid(uid);
        }
        request.getParams().setPage(page);
        request.executeParallel();
    }

    @Override
    public void onAdsRequestFailed(int channelId, boolean tryFallback) {
        // The retry passes false, so the fallback runs at most once.
        if (tryFallback) {
            getAdsListDataRequest(channelId, false);
        }
    }

    /**
     * Builds an RPNewsItem marked as an ad from an AppTask. It also writes back into task,
     * replacing a null title or homepageUrl with an empty string.
     */
    public RPNewsItem toNewsItem(AppTask task) {
        RPNewsItem item = new RPNewsItem();
        // The summary is the task description, and the author is a fixed label.
        item.setSummary(task.desc);
        item.setAuthor("广告");
        item.setContentUrl(task.homepageUrl);
        // Only the poster list and iconUrl are read here; posterUrl is not used.
        if (task.getPosterUrls().isEmpty()) {
            item.addImageUrl(task.iconUrl);
            item.setPosterView(false);
        } else {
            item.setImageUrls(task.getPosterUrls());
            item.setPosterView(true);
        }
        if (task.title == null) {
            task.title = "";
        }
        // This must follow the image branch because it reads isPosterView. For example, title "A"
        // and desc "B" give "A - B" for a poster item and "A\nB" otherwise; an empty desc, or one
        // equal to the title, gives "A".
        if (task.title.equals(task.desc) || TextUtils.isEmpty(task.desc)) {
            item.setTitle(task.title);
        } else if (item.isPosterView()) {
            item.setTitle(task.title + " - " + task.desc);
        } else {
            item.setTitle(task.title + "\n" + task.desc);
        }
        item.setNewsId(task.id);
        // The post time is the current clock in milliseconds.
        item.setPostTime(System.currentTimeMillis());
        if (task.title == null) {
            task.title = "";
        }
        // Null fields are replaced before hashing, so getBytes cannot throw NullPointerException.
        item.setTkey(HashUtils.hash(task.title.getBytes()));
        if (task.homepageUrl == null) {
            task.homepageUrl = "";
        }
        item.setUkey(HashUtils.hash(task.homepageUrl.getBytes()));
        item.getExtra().put("packageName", task.packageName);
        item.getExtra().put("name", task.name);
        item.getExtra().put("downloadUrl", task.downloadUrl);
        item.setDownloadDirectly(task.downloadDirectly);
        item.setDownloadHint(task.downloadHint);
        item.setExposeReportUrls(task.exposeReportUrls);
        item.setClickReportUrls(task.clickReportUrls);
        item.setDownloadStartedReportUrls(task.downloadStartedReportUrls);
        item.setDownloadFinishedReportUrls(task.downloadFinishedReportUrls);
        item.setInstallStartedReportUrls(task.installStartedReportUrls);
        item.setInstallFinishedReportUrls(task.installFinishedReportUrls);
        item.setOpenDplinkReportUrls(task.openDplinkReportUrls);
        item.setDplink(task.dplink);
        item.setAds(true);
        return item;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any NEWS_LIST_TO_TOP event scrolls the view to the top.
        mRxManage.on("NEWS_LIST_TO_TOP", new b_2<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
    }
}
