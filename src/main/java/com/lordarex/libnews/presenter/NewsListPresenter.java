/*
 * Presenter for a news feed that sends two kinds of asynchronous HTTP requests and hands their
 * results to mView. News items come from the push endpoint when pushType is -1 and from the
 * per-channel endpoint otherwise. Ad entries come from a feed-ads endpoint and are turned from
 * AppTask records into RPNewsItem objects by toNewsItem. A failed ad request is retried once
 * through onAdsRequestFailed, and the tryFallback flag stops a second retry. onStart subscribes to
 * NEWS_LIST_TO_TOP so the view scrolls to the top.
 */
package com.lordarex.libnews.presenter;

import android.text.TextUtils;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.GetAppTaskListTask;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libmars.parser.JsonParser;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.request.MartianGetNewsItemsParams;
import com.lordarex.libnews.request.MartianGetNewsPushItemParams;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.response.RPNewsItemList;
import com.lordarex.libnews.task.GetNewsItemsTask;
import com.lordarex.libnews.task.GetNewsPushItemTask;
import com.lordarex.libsupport.HashUtils;
import com.lordarex.libsupport.StringUtils;

import i.l.b_2;
import lib.comm.http.result.ErrorResult;
import lib.comm.http.task.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter extends NewsListContract.Presenter {
    @Override
    public void getAdsListDataRequest(final int channelId, final boolean tryFallback) {
        GetAppTaskListTask getAdsRequest = new GetAppTaskListTask() {
            @Override
            protected void showLoading(boolean isLoading) {
            }

            @Override
            public void onResultError(ErrorResult error) {
                // With tryFallback true, onAdsRequestFailed reissues this request with false, so a
                // second failure ends the chain after at most two attempts.
                onAdsRequestFailed(channelId, tryFallback);
            }

            @Override
            public void onDataReceived(AppTaskList result) {
                // A null or empty app list sends nothing to the view. A list whose entries are all
                // hidden still reaches returnNewsAdsList as an empty list.
                if (result == null || result.getApps() == null || result.getApps().isEmpty()) {
                    return;
                }
                List<RPNewsItem> listItem = new ArrayList<>();
                for (AppTask task : result.getApps()) {
                    // Only visibility 0 hides an entry; any other value, including a negative one,
                    // is converted and shown.
                    if (task.visibility == 0) {
                        continue;
                    }
                    listItem.add(toNewsItem(task));
                }
                // Items keep the order of the server's app list, minus the hidden ones.
                mView.returnNewsAdsList(listItem);
            }
        };
        // test server in test mode, production server otherwise
        if (ThemeManager.getInstance().isTestMode()) {
            // Test mode picks the test host, and a host package name equal to this one picks the
            // mibook ads list instead of the general one.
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
        // pushType -1 selects the push-item task, which takes only uid and page, so channelId is
        // not sent on this path.
        if (pushType == -1) {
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
                            // A null result is dropped with no view call, and neither callback
                            // here calls stopLoading.
                            if (result == null) {
                                return;
                            }
                            mView.returnNewsListData(result.getNewsItems());
                        }
                    };
            // A uid of -1 means no user, so the params object keeps its default uid.
            if (uid != -1) {
                request.getParams().setUid(uid);
            }
            request.getParams().setPage(page);
            request.executeParallel();
        } else {
            RequestTask<MartianGetNewsItemsParams, RPNewsItemList, JsonParser<RPNewsItemList>> request =
                    new GetNewsItemsTask() {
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
                            if (result == null) {
                                return;
                            }
                            mView.returnNewsListData(result.getNewsItems());
                        }
                    };
            if (uid != -1) {
                request.getParams().setUid(uid);
            }
            request.getParams().setChannelId(channelId);
            // On the channel path pushType is forwarded as the seed parameter.
            request.getParams().setSeed(pushType);
            request.getParams().setPage(page);
            request.executeParallel();
        }
    }

    @Override
    public void onAdsRequestFailed(int channelId, boolean tryFallback) {
        // The retry only happens while the flag is true, and it passes false, so the fallback
        // cannot recurse.
        if (tryFallback) {
            getAdsListDataRequest(channelId, false);
        }
    }

    /**
     * Builds an RPNewsItem marked as an ad from an AppTask. It writes back into task, replacing a
     * null title or homepageUrl with an empty string, so the caller's task is changed.
     */
    protected RPNewsItem toNewsItem(AppTask task) {
        RPNewsItem item = new RPNewsItem();
        // The post time is a fixed -1000 rather than a clock value.
        item.setPostTime(-1000L);
        item.setSummary(task.source + "广告");
        if (!TextUtils.isEmpty(task.title)) {
            item.setAuthor(task.title);
        } else {
            // With no title, the author field falls back to a fixed label.
            item.setAuthor("刚刚");
        }
        item.setContentUrl(task.homepageUrl);
        item.setOrigin(task.origin);
        // With no poster list, a non-empty posterUrl wins over iconUrl and only that case turns
        // poster view on. With a poster list, all its URLs are used and poster view is on.
        if (task.getPosterUrls().isEmpty()) {
            if (!StringUtils.isEmpty((task.posterUrl))) {
                item.addImageUrl(task.posterUrl);
                item.setPosterView(true);
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(task.posterUrl);
                item.setPostImageUrls(imageUrls);
            } else {
                item.addImageUrl(task.iconUrl);
                item.setPosterView(false);
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(task.iconUrl);
                item.setPostImageUrls(imageUrls);
            }
        } else {
            item.setImageUrls(task.getPosterUrls());
            item.setPostImageUrls(task.getPosterUrls());
            item.setPosterView(true);
        }
        if (task.title == null) {
            task.title = "";
        }
        // This must follow the image branch because it reads isPosterView. For example, title "A"
        // and desc "B" give "B" for a poster item and "A\nB" otherwise; an empty desc, or one
        // equal to the title, gives just "A".
        if (task.title.equals(task.desc) || TextUtils.isEmpty(task.desc)) {
            item.setTitle(task.title);
        } else if (item.isPosterView()) {
            item.setTitle(task.desc);
        } else {
            item.setTitle(task.title + "\n" + task.desc);
        }
        item.setNewsType(task.appType);
        item.setNewsId(task.id);
        if (task.title == null) {
            task.title = "";
        }
        // tkey and ukey hash the bytes of title and homepage URL. The nulls are replaced first, so
        // getBytes cannot throw NullPointerException.
        item.setTkey(HashUtils.hash(task.title.getBytes()));
        if (task.homepageUrl == null) {
            task.homepageUrl = "";
        }
        item.setUkey(HashUtils.hash(task.homepageUrl.getBytes()));
        // Install details go into the extra map under these string keys, not into typed fields.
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

        // customView is copied only when present, so a null leaves the item's own value untouched.
        if (task.customView != null) {
            item.setCustomView(task.customView);
        }

        item.setSource(task.source);
        item.setAdsPosition(task.adsPosition);
        item.setAdsType(task.adsType);
        return item;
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
