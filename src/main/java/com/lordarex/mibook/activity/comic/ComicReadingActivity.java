/*
 * Shows a comic as one vertically scrolling list of page images. It loads one chapter's picture
 * URLs at a time and adds the neighbouring chapter when the reader reaches either end of the list.
 * onCreate restores the book and reading record from saved state or from the JSON written by
 * launch, then requests the chapter list; once the list arrives the chapter at the record's index
 * is loaded, scroll callbacks keep readingRecord on the first visible picture, and onPause
 * persists it. Ads are mixed in: a banner reloaded on a timer, feed ads cached per chapter/picture
 * tag with at most three kept, interstitials, and reward-video prompts that grant ad-free minutes
 * and re-run updateVipState. Top bar, bottom bar, auto-slide bar, guide and banner are inflated
 * from view stubs on first use and reused afterwards.
 */
package com.lordarex.mibook.activity.comic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lordarex.ads.ad.AdConfig;
import com.lordarex.ads.ad.DXAd;
import com.lordarex.ads.ad.GDTAd;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.activity.LoadingActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.AnimUtils;
import com.lordarex.libmars.utils.CustomPopupWindow;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.libsupport.DeviceUtils;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.libugrowth.data.Event;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ad.AdManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.comic.adapter.ComicReaderAdapter;
import com.lordarex.mibook.comic.manager.ComicManager;
import com.lordarex.mibook.comic.request.ComicChapterContentParams;
import com.lordarex.mibook.comic.response.ComicBook;
import com.lordarex.mibook.comic.response.ComicChapter;
import com.lordarex.mibook.comic.response.ComicChapterContent;
import com.lordarex.mibook.databinding.ActivityComicReadingBinding;
import com.lordarex.mibook.databinding.ComicReadingAutoSlidingBinding;
import com.lordarex.mibook.databinding.ComicReadingBottomBarBinding;
import com.lordarex.mibook.databinding.ComicReadingFirstGuideBinding;
import com.lordarex.mibook.databinding.ComicReadingTopBarBinding;
import com.lordarex.mibook.databinding.PopupwindowReaderDirBinding;
import com.lordarex.mibook.databinding.ReadingBannerBinding;
import com.lordarex.mibook.databinding.ReadingDirItemBinding;
import com.lordarex.mibook.lib.account.task.MiAuthTask;
import com.lordarex.mibook.lib.account.util.AccountHelper;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.listener.ChapterListListener;
import com.lordarex.mibook.ui.adapter.ChapterListAdapter;
import com.lordarex.mibook.utils.NavigationUtils;
import com.lordarex.rpauth.TimeUtils;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.ttbook.sdk.client.NativeAdData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lib.core.ads.listener.AdEventListener;

public class ComicReadingActivity extends LoadingActivity {

  /**
   * Key for the ComicBook as Gson JSON, used both in the launch intent and in the saved-instance
   * bundle, so onCreate reads either source the same way.
   */
  public static final String EXTRA_COMIC_BOOK = "INTENT_COMIC_BOOK";

  /**
   * Key for the MiReadingRecord as JSON; its chapter and content index decide where reading
   * resumes.
   */
  public static final String EXTRA_COMIC_RECORD = "INTENT_COMIC_RECORD";

  private ActivityComicReadingBinding binding;
  /**
   * Starts true while no bar is on screen. toggleMenu stores the negation of its argument, so the
   * flag turns false once the bars are shown and true again once they are hidden; taps and the
   * menu key pass the current value back to toggleMenu.
   */
  private boolean menuVisible = true;

  private ComicReadingFirstGuideBinding firstGuideBinding;
  private ComicReadingTopBarBinding topBarBinding;
  private ComicReadingBottomBarBinding bottomBarBinding;
  private ComicReadingAutoSlidingBinding autoSlidingBinding;
  private ReadingBannerBinding bannerBinding;

  /**
   * True from startAutoSlide until stopAutoSlide. While set, taps only toggle the bars, volume
   * keys do not page, the reward popup is suppressed, and onScrolled checks for the end of the
   * list itself.
   */
  private boolean autoScrolling = false;

  /**
   * Whole seconds read, added up over each resume/pause pair and reported once in onDestroy when
   * above zero.
   */
  private int readSeconds = 0;
  private long resumeTime = -1; // resume timestamp

  private ComicBook comicBook;

  private MiReadingRecord readingRecord;

  /**
   * Set by showFirstGuide; while true, tryShowRewardAd refuses to open the free-ads popup.
   */
  private boolean guideShowing = false;
  private ChapterList chapterList;
  /**
   * Positions saved at the start of each chapter seek-bar drag, newest at index 0;
   * onPreviousSeekClick pops from the front and initBottomBar clears the list.
   */
  private List<MiReadingRecord> seekHistory;
  private PopupwindowReaderDirBinding dirBinding;
  private BottomSheetBehavior<View> bottomSheetBehavior;
  private BottomSheetDialog dirDialog;
  private ChapterListAdapter dirAdapter;
  private AdManager adManager;
  private AppTask bannerAdTask;
  /**
   * Guards loadBannerAd against starting a second load; cancelBannerRefresh and resetBannerAd
   * clear it so a later call loads again.
   */
  private boolean bannerAdScheduled;
  private Handler bannerAdHandler;
  private ComicReaderAdapter comicAdapter;
  /**
   * Separate AdManager for the feed ads inside the picture list, whose results arrive tagged and
   * go to onAdLoaded; adManager serves the banner and also binds and handles clicks for feed ads.
   */
  private AdManager comicAdManager;

  private CustomPopupWindow popupWindow;

  /**
   * Allows one chapter-content request at a time; it is cleared on both success and error.
   */
  private boolean loadingContent = false;
  /**
   * Chapter indexes added to the list since the last full reload, so scrolling to an end again
   * does not append the same chapter twice.
   */
  private final Set<Integer> loadedChapters = new HashSet<>();

  private final Handler scrollHandler = new Handler();
  private final AutoScrollTask autoScrollTask = new AutoScrollTask();
  /**
   * Milliseconds between auto-scroll ticks.
   */
  private final long scrollDelay = 5;

  /**
   * Reloads the banner; onAdReceived and onAdFailed both reschedule this runnable, which keeps the
   * banner reloading in a loop.
   */
  private final Runnable bannerAdRefresher = new Runnable() {
    @Override
    public void run() {
      if (adManager != null) {
        adManager.loadAds();
      }
    }
  };

  // ---------------- 自动滚动 ----------------
  private class AutoScrollTask implements Runnable {
    /**
     * Pixels moved per tick; computed from the speed seek bar as dpToPx(progress / 50).
     */
    int step;
    /**
     * Remaining scroll budget: Integer.MAX_VALUE while running, 0 to make the task stop at its
     * next tick while autoScrolling stays true.
     */
    int targetDistance;
    int scrolled;

    @Override
    public void run() {
      // Each tick keeps going while the budget is not used up and the list can still scroll
      // downwards (positive direction); otherwise it zeroes all three fields and removes itself,
      // and a restart goes through startAutoSlide, which sets step again.
      if (scrolled < targetDistance && binding.comicRecyclerView.canScrollVertically(2)) {
        scrolled += step;
        int cur = binding.comicRecyclerView.getScrollY();
        binding.comicRecyclerView.scrollBy(0, cur + step);
        scrollHandler.postDelayed(autoScrollTask, scrollDelay);
      } else {
        step = 0;
        targetDistance = 0;
        scrolled = 0;
        scrollHandler.removeCallbacks(autoScrollTask);
      }
    }
  }

  /**
   * While the directory list can still scroll up, parents are told not to intercept, so the bottom
   * sheet does not drag during list scrolling; at the top the sheet may take the gesture.
   * Returning false lets the list handle the event too.
   */
  private boolean interceptTouch(View v, MotionEvent e) {
    dirBinding.dirListView.getParent().requestDisallowInterceptTouchEvent(dirBinding.dirListView.canScrollVertically(-1));
    return false;
  }

  /**
   * Hiding the sheet makes the callback in setBottomSheetCallback dismiss the dialog.
   */
  private void collapseBottomSheet() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  /**
   * The adapter maps the clicked row to a chapter index, since the directory can be shown in
   * reverse order. The chapter is opened at picture 0 with a full reload, bars showing are hidden,
   * and the sheet hides 500 ms later.
   */
  private void onDirItemClick(AdapterView parent, View view, int position, long id) {
    updateReadingPosition(dirAdapter.getChapterIndex(position), 0);
    loadChapterContent(false, true);
    setMenuVisible(false);
    new Handler().postDelayed(this::collapseBottomSheet, 500);
  }

  ///////////////////////////////阅读广告相关/////////////////////////////////////////
  private final Map<String, AppTask> adTaskCache = new Hashtable<>();
  /**
   * Tags in insertion order, used to evict the oldest ad once MAX_AD_CACHE entries are held.
   */
  private final LinkedList<String> adTagQueue = new LinkedList<>();
  /**
   * Tags whose request is in flight; onAdLoaded removes them even when nothing came back, so the
   * slot can be requested again on a later bind.
   */
  private final Set<String> requestedAdTags = new HashSet<>();
  /**
   * Tag of the most recently bound feed ad, used by resumeNativeAd.
   */
  private String currentAdTag = "";
  final static int MAX_AD_CACHE = 3;
  /**
   * True while the free-ads popup is open, so tryShowRewardAd does not stack a second popup.
   */
  private boolean videoAdPending = false;
  /**
   * False until the first reward; passed to getVideoFreeAdsMinutes and the dialogs, which may
   * offer different minutes after the first reward.
   */
  private boolean adRewardGranted = false;

  // 请求信息流
  private void requestAd(final String adTag) {
    // Skips tags already cached or already requested, so repeated binds of the same list row while
    // scrolling send one request.
    if (adTaskCache.containsKey(adTag) || requestedAdTags.contains(adTag)) return;
    requestedAdTags.add(adTag);
    comicAdManager.loadTaggedAds(adTag, ComicReaderAdapter.PicInfo.AD_TYPE);
  }

  private void handleAdClick(AppTask task, View v) {
    adManager.onAdClick(task, v);
  }

  private void onAdCloseClick(View v) {
    promptRewardVideo();
  }

  /**
   * The banner manager is created once. Its listener schedules the next reload on failure, and on
   * success destroys the previous native ad before showing the first app of the new list and
   * scheduling the next reload.
   */
  private void loadBannerAd(){
    if (bannerAdScheduled) {
      return;
    }
    bannerAdScheduled = true;
    if (adManager == null) {
      adManager = AdManager.forBanner(this, comicBook.getBid());
      adManager.setAdEventListener(new AdEventListener() {
        @Override
        public void onAdFailed() {
          refreshBannerAd();
        }

        @Override
        public void onAdClosed(AdConfig adConfig) {
          promptRewardVideo();
        }

        @Override
        public void onAdReceived(AdConfig adConfig, AppTaskList appTaskList) {
          if (appTaskList == null || appTaskList.getApps() == null || appTaskList.getApps().isEmpty()) {
            return;
          }
          if (bannerAdTask != null) {
            bannerAdTask.destroyNativeAd();
          }
          bannerAdTask = appTaskList.getApps().get(0);
          showBannerAd();
          refreshBannerAd();
        };
      });
    }
    adManager.loadAds();
  }

  /**
   * A verified reward calls onAdRewardGranted; a load failure only shows a message.
   */
  private void showRewardVideoAd(){
    MiConfigSingleton.getInstance()
            .adsHelper
            .showRewardVideo(this, "rvideo_all", new AdEventListener() {
      @Override
      public void onAdFailed() {
        showMsg("视频加载失败");
      }

      @Override
      public void onRewardVerify(AdConfig adConfig, boolean b) {
        onAdRewardGranted();
      }
    });
  }

  /**
   * Minutes come from getVideoFreeAdsMinutes with the flag as it was before this reward, so the
   * first reward asks with false and later ones with true. updateVipState may then switch ads off,
   * and the list is redrawn so ad rows update.
   */
  public void onAdRewardGranted() {
    int adDuration =
            MiConfigSingleton.getInstance().getVideoFreeAdsMinutes(adRewardGranted);
    MiConfigSingleton.getInstance().addFreeAdsMinutes(adDuration);
    adRewardGranted = true;
    updateVipState();
    comicAdapter.notifyDataSetChanged();
  }

  // 暂停自动滚动
  private void resetAutoScrollLimit() {
    if (autoScrolling) {
      autoScrollTask.targetDistance = 0;
    }
  }

  /**
   * Clearing bannerAdScheduled lets the updateBannerVisibility call in onResume start a new banner
   * load.
   */
  private void cancelBannerRefresh() {
    if (bannerAdScheduled && bannerAdHandler != null) {
      bannerAdHandler.removeCallbacks(bannerAdRefresher);
      bannerAdScheduled = false;
    }
  };

  /**
   * Restarts only a paused auto-scroll (flag on, budget 0), so a running loop is not posted twice.
   */
  private void resumeAutoScrollIfNeeded() {
    if (autoScrolling && autoScrollTask.targetDistance == 0) {
      startAutoSlide();
    }
  }

  // 调整自动滚动速度
  private void adjustAutoSpeed(int delta) {
    int speed =
            autoSlidingBinding.speedSeekBar.getProgress();
    int max =
            autoSlidingBinding.speedSeekBar.getMax();

    if (speed <= 50 && delta < 0) {
      showMsg("已调到最慢速度");
      return;
    }

    if (speed >= max && delta > 0) {
      showMsg("已调到最快速度");
      return;
    }

    int newSpeed = speed + delta;
    if (newSpeed < 50) {
      newSpeed = 50;
    } else if (newSpeed > max) {
      newSpeed = max;
    }

    autoSlidingBinding.speedSeekBar.setProgress(newSpeed);
    autoScrollTask.step =
            ConfigSingleton.dpToPx(1.0f * newSpeed / 50);

    MiConfigSingleton.getInstance().setAutoSlideSpeed(newSpeed);
  }


  private void fadeView(View v, boolean fade) {
    animateView(v, fade, AnimUtils.ANIM_DEFAULT);
  }

  /**
   * AnimUtils.toggleView gets the show flag and a vertical offset; toggleMenu passes true when
   * showing a bar and ANIM_TOP for bars that slide from the top.
   */
  private void animateView(View v, boolean fade, int offsetY) {
    AnimUtils.toggleView(this, v, fade, offsetY);
  }

  /**
   * Falls back to a default task when none was loaded. A task with a customView uses the container
   * itself. Otherwise native_banner_ad is inflated: with a root given, inflate attaches the layout
   * and returns the container, while for DX or GDT flow ads it is inflated detached and
   * bindNativeAd places it. removeAllViews first keeps repeated reloads from stacking views.
   */
  private void showBannerAd() {
    if (bannerBinding == null) return;

    if (bannerAdTask == null) {
      bannerAdTask = MiConfigSingleton.getInstance().getDefaultAdTask("阅读Banner");
    }

    bannerBinding.adContainer.removeAllViews();
    FrameLayout adContainer = bannerBinding.adContainer;

    View adView = null;
    TextView btnCreative = null;

    if (bannerAdTask.customView != null) {
      adView = adContainer;
    } else {
      boolean isDXFlow = DXAd.isDxFlowAd(bannerAdTask);
      boolean isGDFlow = GDTAd.isGdtFlowAd(bannerAdTask);
      adView = getLayoutInflater().inflate(
              R.layout.native_banner_ad, (isDXFlow || isGDFlow ? null : bannerBinding.adContainer));

      ImageView iconView = adView.findViewById(R.id.iv_native_image);
      TextView titleView = adView.findViewById(R.id.tv_native_ad_title);
      TextView descView = adView.findViewById(R.id.tv_native_ad_desc);
      btnCreative = adView.findViewById(R.id.btn_native_creative);
      btnCreative.setText(bannerAdTask.buttonText);

      ImageView logoView = adView.findViewById(R.id.iv_native_logo);
      ImageView closeIcon = adView.findViewById(R.id.iv_native_close_icon);

      logoView.setImageResource(bannerAdTask.adsIconRes());
      titleView.setText(bannerAdTask.getTitle());
      descView.setText(bannerAdTask.getDesc());
      ImageLoader.loadImage(this, bannerAdTask.getPosterUrl(), iconView);

      View clickView = adView;
      adView.setClickable(true);
      adView.setOnClickListener(v -> onBannerAdClick(clickView, v));

      // The close icon is hidden for DX flow ads; for the others it opens the reward-video prompt.
      closeIcon.setVisibility(isDXFlow ? View.GONE : View.VISIBLE);
      closeIcon.setOnClickListener(this::onBannerCloseClick);
    }

    adManager.bindNativeAd(this, bannerAdTask, bannerBinding.adContainer, adView, null, btnCreative, false);
  }

  /**
   * Shared by every ad close button: watching starts the reward video, skipping does nothing.
   */
  private void promptRewardVideo() {
    DialogUtils.showVideoAdDialog(
            this,
            adRewardGranted,
            new DialogUtils.OnAdDialogListener() {
              // 看广告
              @Override
              public void onWatchVideo() {
                showRewardVideoAd();
              }

              // 跳过广告
              @Override
              public void onSkip() {}
            });
  }


  /**
   * Inflates and shows the banner and starts loading only when the list adapter is in ads mode;
   * when ads are off and the banner was never inflated there is nothing to hide.
   */
  private void updateBannerVisibility() {
    if (this.comicAdapter.isShowAds()) {
      initBanner();
      bannerBinding.getRoot().setVisibility(View.VISIBLE);
      loadBannerAd();
    } else if(bannerBinding != null){
      bannerBinding.getRoot().setVisibility(View.GONE);
    }
  }


  @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
  private void showChapterDir() {
    if (chapterList == null) {
      showMsg("请等待数据加载完毕");
      return;
    }
    MiChapterList _chapterList = (MiChapterList) chapterList;
    View layout = View.inflate(this, R.layout.popupwindow_reader_dir, null);
    dirBinding = PopupwindowReaderDirBinding.bind(layout);

    dirDialog = new BottomSheetDialog(this);
    dirDialog.setContentView(layout);
    // The content root's parent is the sheet view whose behavior is expanded right away and
    // dismisses the dialog when hidden.
    setBottomSheetCallback((View) (dirBinding.getRoot().getParent()));
    dirDialog.show();

    dirBinding.dirDarkMask.setVisibility(
            MiConfigSingleton.getInstance().isNightMode() ? View.VISIBLE : View.GONE);
    dirBinding.dirEmptyText.setText("目录加载中...");
    dirBinding.dirListView.setEmptyView(dirBinding.dirEmptyText);
    dirBinding.dirListView.setDividerHeight(0);
    dirBinding.dirListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    dirBinding.dirListView.setFastScrollEnabled(true);

    dirAdapter = new ChapterListAdapter(this, _chapterList.getCursor(), 0, comicBook, dirBinding.dirListView, false);
    dirAdapter.setChapterList(_chapterList);
    dirBinding.dirListView.setAdapter(dirAdapter);
    // Runs after the adapter is set so the current chapter can be marked and selected.
    scrollToCurrentChapter();

    dirBinding.dirListView.setOnTouchListener(this::interceptTouch);
    dirBinding.dirListView.setOnItemClickListener(this::onDirItemClick);

    int chapterCount = _chapterList.getCount();
    FrameLayout bottomSheet =
            dirDialog.getDelegate().findViewById(R.id.design_bottom_sheet);

    if (bottomSheet != null) {
      bottomSheet.setBackgroundColor(getResources().getColor(android.R.color.transparent));
      CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

      int calculatedHeight;
      // More than 8 chapters gives a sheet three quarters of the screen high. Fewer are sized to
      // fit: measure(0, 0) is an UNSPECIFIED spec, so e.g. 5 rows of 48 px, a 100 px header and 1
      // dp of 3 px give 240 + 100 + 3 = 343 px.
      if (chapterCount > 8) {
        calculatedHeight = DeviceUtils.getScreenHeight(this) * 3 / 4;
      } else {
        ReadingDirItemBinding itemBinding = ReadingDirItemBinding.bind(View.inflate(this, R.layout.reading_dir_item, null));
        itemBinding.chapterItem.measure(0, 0);
        dirBinding.dirHeader.measure(0, 0);
        dirBinding.dirListView.getLayoutParams().height = itemBinding.chapterItem.getMeasuredHeight() * chapterCount;
        calculatedHeight = dirBinding.dirHeader.getMeasuredHeight() +
                dirBinding.dirListView.getLayoutParams().height +
                ConfigSingleton.dpToPx(1.0f);
      }

      params.height = calculatedHeight;
    }

    // The chapter count is added to the title only when it is above zero.
    String sortText = getString(R.string.open_dir) +
            (_chapterList.getCount() > 0 ? " · " + _chapterList.getCount() + "章" : "");
    dirBinding.dirTitle.setText(sortText);

    updateDirOrderIcon();
  }

  /**
   * With isRetry false this is a quiet refresh after a list was already shown: only chapterList is
   * replaced, and empty results or errors are ignored. With isRetry true (after getChapterList
   * failed) loading and progress are shown, the first chapter load is started, and an empty list
   * or an error closes the activity.
   */
  private void loadChapterListWithRetry(final boolean isRetry) {
    MiConfigSingleton.getInstance().getComicManager().fetchChapterList(comicBook,
            new ChapterListListener() {

              @Override
              public void onLoading(boolean isLoading) {
                if (isRetry){
                  showLoadingView(isLoading);
                }
              }

              @SuppressLint("SetTextI18n")
              @Override
              public void onProgress(int parsed) {
                if (isRetry) {
                  binding.loadingHint.setText(getString(R.string.load_chapters) + parsed);
                }
              }

              @Override
              public void onChapterListLoaded(ChapterList _chapterList) {
                if (_chapterList == null || _chapterList.getCount() == 0) {
                  if (isRetry) {
                    finishWithError("章节列表为空");
                  }
                  return;
                }
                chapterList = _chapterList;
                if (isRetry) {
                  loadChapterContent(false, true);
                  binding.loadingHint.setText(MiConfigSingleton.getInstance().getTipsProvider().getLoadingTip(false));
                }
              }

              @Override
              public void onError(ErrorResult error) {
                if (isRetry) {
                  finishWithError("获取章节列表失败，请重试~");
                }
              }

            }, false);
  }

  /**
   * Calls toggleMenu only when the argument equals menuVisible: passing the current value flips
   * the bars, and setMenuVisible(false) hides them only while they are showing.
   */
  private void setMenuVisible(boolean menuVisible) {
    if (this.menuVisible == menuVisible) {
      toggleMenu(menuVisible, false);
    }
  }

  /**
   * Stretches the gap before the next popup with each skip. Example: stored count 1 and an
   * interval of 10 minutes give skipCount 2, a 20-minute delay, and a stored count of 3.
   */
  private void recordAdSkipped() {
    videoAdPending = false;
    int skipCount = MiConfigSingleton.getInstance().getAdsPopupCount() + 1;
    MiConfigSingleton.getInstance().setAdsPopupDelayMinutes(MiConfigSingleton.getInstance().getBookConfig().getAdsDialogIntervalMinutes() * skipCount);
    MiConfigSingleton.getInstance().setAdsPopupCount(skipCount + 1);
  }

  @SuppressLint("InflateParams")
  private void bindAdItem(final ViewGroup container, final ComicReaderAdapter.PicInfo picInfo) {
    currentAdTag = picInfo.getChapterIndex() + "_" + picInfo.getPicIndex();

    AppTask task = getAdTask(currentAdTag);
    if (task == null) {
      requestAd(currentAdTag);
      return;
    }

    if (task.customView != null) {
      comicAdManager.bindNativeAd(ComicReadingActivity.this, task, container, container,
              null, null, false);
      return;
    }

    boolean dxFlow = DXAd.isDxFlowAd(task);
    boolean gdtFlow = GDTAd.isGdtFlowAd(task);

    ViewGroup adLayout;
    // DX and GDT flow ads get a fresh detached layout on each bind. Other ads reuse the
    // container's first child when the container's tag is already this task, and otherwise clear
    // the container and inflate into it.
    if (dxFlow || gdtFlow) {
      adLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.comic_reading_ads_item, null);
    } else {
      if (container.getTag() != task) {
        container.removeAllViews();
        adLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.comic_reading_ads_item, container);
      } else {
        adLayout = (ViewGroup) container.getChildAt(0);
      }
    }

    // getChildAt returns null when the container has no child.
    if (adLayout == null) return;

    TextView tvAdsTitle = adLayout.findViewById(R.id.tv_ads_title);
    TextView tvAdsDesc = adLayout.findViewById(R.id.tv_ads_desc);
    ImageView tvAdsLogo = adLayout.findViewById(R.id.tv_ads_logo);
    ImageView ivAdsClose = adLayout.findViewById(R.id.iv_native_close_icon);
    TextView btnNativeCreative = adLayout.findViewById(R.id.btn_native_creative);
    FrameLayout adsVideo = adLayout.findViewById(R.id.iv_ads_video);

    container.setOnClickListener(v -> handleAdClick(task, v));

    if (ivAdsClose != null) {
      ivAdsClose.setVisibility(dxFlow ? View.GONE : View.VISIBLE);
      ivAdsClose.setOnClickListener(this::onAdCloseClick);
    }

    adManager.bindNativeAd(ComicReadingActivity.this, task, container, adLayout,
            null, btnNativeCreative, false);

    if (btnNativeCreative != null) {
      btnNativeCreative.setText(task.buttonText);


    }

    if (tvAdsLogo != null) {
      tvAdsLogo.setImageResource(task.adsIconRes());
    }

    // With a description view, the title goes to the title view and the description falls back to
    // the title when empty; without one, the title view gets title and description joined by " -
    // ".
    if (tvAdsDesc != null) {
      if (tvAdsTitle != null) {
        tvAdsTitle.setText(task.title);
      }
      if (StringUtils.isEmpty(task.desc)) {
        tvAdsDesc.setText(task.title);
      } else {
        tvAdsDesc.setText(task.desc);
      }
    } else if (tvAdsTitle != null) {
      tvAdsTitle.setText(task.getDisplayTitleDesc(" - "));
    }

    // A video ad view is attached only when it has no parent yet, so rebinding the same row does
    // not re-init it or add it a second time.
    if (task.isVideoAd && adsVideo != null && task.videoView != null) {
      adsVideo.setVisibility(View.VISIBLE);
      if (task.videoView.getView().getParent() == null) {
        adsVideo.removeAllViews();
        task.videoView.init();
        adsVideo.addView(task.videoView.getView());
      }
    } else {
      ImageView ivAdsImage = adLayout.findViewById(R.id.iv_ads_image);
      if (ivAdsImage != null) {
        ImageLoader.loadImage(this, task.getPosterUrl(), ivAdsImage, MiConfigSingleton.getInstance().getDefaultImage());
      }
    }

  }

  private void onBannerAdClick(View adView, View clickedView) {
    adManager.onAdClick(bannerAdTask, adView);
  }

  private void onBannerCloseClick(View v) {
    promptRewardVideo();
  }

  /**
   * The tag leaves the in-flight set before the empty check, so a failed tag can be requested
   * again.
   */
  public void onAdLoaded(AppTaskList apps, Object tag) {
    String adTag = (String) tag;
    requestedAdTags.remove(adTag);
    if (apps == null || apps.getApps() == null || apps.getApps().isEmpty()) {
      return;
    }

    // 缓存已满时释放最早的广告
    if (adTagQueue.size() >= MAX_AD_CACHE) {
      String oldTag = adTagQueue.removeFirst();
      AppTask oldTask = adTaskCache.remove(oldTag);
      if (oldTask != null) oldTask.destroyNativeAd();
    }

    AppTask adTask = apps.getApps().get(0);
    adTaskCache.put(adTag, adTask);
    adTagQueue.add(adTag);

    // notifyDataSetChanged while RecyclerView is computing layout throws IllegalStateException, so
    // the redraw is posted in that case.
    if (binding.comicRecyclerView.isComputingLayout()) {
      binding.comicRecyclerView.post(this::notifyAdapterChanged);
    } else {
      comicAdapter.notifyDataSetChanged();
    }
  }

  private AppTask getAdTask(String adTag) {
    return adTaskCache.get(adTag);
  }

  /**
   * Returns whether the popup opened; the adapter receives this through onShowAdsPopup. Watching
   * resets the popup count to 1 and sets the delay to the reward's minutes, while skipping goes
   * through recordAdSkipped.
   */
  private boolean tryShowRewardAd() {
    if (videoAdPending || autoScrolling || guideShowing) return false;

    if (!MiConfigSingleton.getInstance().shouldShowAdsPopup()) return false;

    videoAdPending = true;
    popupWindow = DialogUtils.showFreeAdsPopup(
            ComicReadingActivity.this,
            adRewardGranted,
            new DialogUtils.OnAdDialogListener() {
              @Override
              public void onWatchVideo() {
                videoAdPending = false;
                int duration =
                        MiConfigSingleton.getInstance().getVideoFreeAdsMinutes(adRewardGranted);
                MiConfigSingleton.getInstance().setAdsPopupDelayMinutes(duration);
                showRewardVideoAd();
                MiConfigSingleton.getInstance()
                        .setAdsPopupCount(1);
              }

              @Override
              public void onSkip() {
                recordAdSkipped();
              }
            });

    return true;
  }

  /**
   * Inflated once with the saved speed; step follows the bar only when the user releases it, not
   * while dragging.
   */
  private void initAutoSlidingBar() {
    if (autoSlidingBinding == null) {
      binding.autoSlidingStub.setLayoutResource(R.layout.comic_reading_auto_sliding);
      autoSlidingBinding = ComicReadingAutoSlidingBinding.bind(binding.autoSlidingStub.inflate());
      autoSlidingBinding.speedSeekBar.setProgress(
              MiConfigSingleton.getInstance().getAutoSlideSpeed());
      autoSlidingBinding.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          autoScrollTask.step = ConfigSingleton.dpToPx(1.0f * seekBar.getProgress() / 50);
          MiConfigSingleton.getInstance().setAutoSlideSpeed(seekBar.getProgress());
        }
      });
    }
  }

  /**
   * Ads show only when getAdsLevel is above 1 and the user is neither VIP nor ad-free; a level of
   * 1 or less turns them off. The adapter and banner change only when the result differs from the
   * adapter's current mode.
   */
  private void updateVipState() {
    int freeAdCount = MiConfigSingleton.getInstance().getAdsLevel();
    boolean smallAd = true;
    if (freeAdCount <= 1) {
      smallAd = false;
    } else if (MiConfigSingleton.getInstance().isVipMember()) {
      smallAd = false;
    } else if (MiConfigSingleton.getInstance().isAdsFree()) {
      smallAd = false;
    }

    if (comicAdapter.isShowAds() != smallAd) {
      comicAdapter.setShowAds(smallAd);
      resetBannerAd();
    }
  }

  private void initBanner() {
    if (bannerBinding == null) {
      binding.bannerStub.setLayoutResource(R.layout.reading_banner);
      bannerBinding = ReadingBannerBinding.bind(binding.bannerStub.inflate());
    }
  }

  /**
   * Visibility is updated first. Clearing bannerAdScheduled afterwards lets a later loadBannerAd
   * run again, and the pending reload and current banner ad are dropped.
   */
  private void resetBannerAd() {
    updateBannerVisibility();
    bannerAdScheduled = false;
    if (bannerAdHandler != null) {
      bannerAdHandler.removeCallbacks(bannerAdRefresher);
    }
    if (bannerAdTask != null) {
      bannerAdTask.destroyNativeAd();
    }
  }

  /**
   * Listeners are attached once. Each call hides the seek preview, clears seek history and syncs
   * the bar to the chapter list, e.g. 120 chapters give max 119 with progress at the record's
   * chapter.
   */
  private void initBottomBar() {
    if (bottomBarBinding == null) {
      binding.bottomBarStub.setLayoutResource(R.layout.comic_reading_bottom_bar);
      bottomBarBinding = ComicReadingBottomBarBinding.bind(binding.bottomBarStub.inflate());
      bottomBarBinding.chapterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          if (chapterList == null) {
            showMsg("请等待数据加载完毕");
          } else if (progress >= chapterList.getCount()) {
            showMsg("检索失败");
          } else {
            // While dragging, only the preview changes; the chapter itself loads on release.
            Chapter _chapter = chapterList.getItem(progress);
            if (_chapter != null) {
              bottomBarBinding.chapterTitle.setText(_chapter.getTitle());
              bottomBarBinding.chapterProgress.setText((progress + 1) + "/" + chapterList.getCount());
            }
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
          bottomBarBinding.seekInfoLayout.setVisibility(View.VISIBLE);
          if (seekHistory == null) {
            seekHistory = new ArrayList<>();
          }
          // A copy of the current position is pushed before each drag, so onPreviousSeekClick can
          // go back to where the drag began.
          MiReadingRecord record = new MiReadingRecord();
          record.setChapterIndex(readingRecord.getChapterIndex());
          record.setContentIndex(readingRecord.getContentIndex());
          record.setChapterTitle(readingRecord.getChapterTitle());
          seekHistory.add(0, record);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          if (comicAdapter == null || chapterList == null) {
            showMsg("请等待数据加载完毕");
          } else {
            // The released position opens at picture 0 through a full reload.
            updateReadingPosition(seekBar.getProgress(), 0);
            loadChapterContent(false, true);
          }
        }
      });

    }
    bottomBarBinding.seekInfoLayout.setVisibility(View.GONE);
    bottomBarBinding.bottomMenu.updateTheme();
    if (seekHistory != null) {
      seekHistory.clear();
    }
    if (comicAdapter != null && chapterList != null) {
      // Max is the last chapter's index.
      bottomBarBinding.chapterSeekBar.setMax(chapterList.getCount() - 1);
      bottomBarBinding.chapterSeekBar.setProgress(readingRecord.getChapterIndex());
    }
    updateNightMode();
  }


  /**
   * Chapter index and list row are translated through the adapter, which may list chapters in
   * reverse.
   */
  private void scrollToCurrentChapter() {
    if (dirAdapter != null) {
      dirAdapter.setCurrentIndex(readingRecord.getChapterIndex());
      dirBinding.dirListView.setSelection(dirAdapter.getChapterIndex(readingRecord.getChapterIndex()));
    }
  }

  /**
   * Touch stays locked once the guide is shown; the guide layout is inflated once.
   */
  private void showFirstGuide() {
    if (!MiConfigSingleton.getInstance().shouldShowComicGuide(ComicReadingActivity.this)) {
      return;
    }
    guideShowing = true;
    setTouchLocked(true);
    if (firstGuideBinding == null) {
      binding.guideStub.setLayoutResource(R.layout.comic_reading_first_guide);
      firstGuideBinding = ComicReadingFirstGuideBinding.bind(binding.guideStub.inflate());
      firstGuideBinding.guideButton.setOnClickListener(ComicReadingActivity.this::onFirstGuideClick);
    }
  }

  private void updateDirOrderIcon() {
    if (dirAdapter == null) return;
    if (dirAdapter.isPositiveOrder()) { // 正序
      dirBinding.dirOrderText.setText(getString(R.string.sequence_positive));
      dirBinding.dirOrderIcon.setImageResource(R.drawable.reader_icon_order_up);
    } else { // 倒序
      dirBinding.dirOrderText.setText(getString(R.string.sequence_negative));
      dirBinding.dirOrderIcon.setImageResource(R.drawable.reader_icon_order_down);
    }
  }

  /**
   * The top bar is inflated once with the book name; the VIP label is refreshed on every call.
   */
  private void initTopBar() {
    if (topBarBinding == null) {
      binding.topBarStub.setLayoutResource(R.layout.comic_reading_top_bar);
      topBarBinding = ComicReadingTopBarBinding.bind(binding.topBarStub.inflate());
      ImmersionBar.with(this).statusBarView(topBarBinding.statusBar).init();
      topBarBinding.bookName.setText(comicBook.getBookName());
    }

    topBarBinding.vipText.setText( getString(
            MiConfigSingleton.getInstance().isVipMember()
                    ? R.string.vip_open
                    : R.string.free_ads));
  }


  /**
   * Book and record travel as JSON strings, read back in onCreate under the same keys.
   */
  public static void launch(Activity activity, ComicBook book, MiReadingRecord record) {
    Intent intent = new Intent(activity, ComicReadingActivity.class);
    intent.putExtra(EXTRA_COMIC_BOOK, GsonUtils.getGson().toJson(book));
    intent.putExtra(EXTRA_COMIC_RECORD, GsonUtils.getGson().toJson(record));
    activity.startActivity(intent);
  }

  /**
   * scrollNext true reloads the record's own chapter and replaces the list. Otherwise forward true
   * takes the previous chapter and forward false the next, e.g. chapter 4 gives 3 or 5.
   * Out-of-range targets and chapters already added since the last full reload are ignored.
   * chapterList must be set before this is called.
   */
  private void loadChapterContent(final boolean forward, final boolean scrollNext) {
    if (loadingContent) {
      return;
    }
    int targetIndex = readingRecord.getChapterIndex() + (scrollNext ? 0 : (forward ? -1 : 1));
    if (targetIndex < 0 || targetIndex >= chapterList.getCount()) {
      return;
    }
    if (scrollNext) {
      loadedChapters.clear();
    } else if (loadedChapters.contains(targetIndex)) {
      return;
    }
    loadingContent = true;

    MiAuthTask<ComicChapterContentParams, ComicChapterContent> req =
      new MiAuthTask<ComicChapterContentParams, ComicChapterContent>(
        ComicChapterContentParams.class, ComicChapterContent.class, this) {
        @Override
        public void onUDDataReceived(List<ComicChapterContent> data) {
          loadingContent = false;
          // The chapter counts as loaded even when it returned no pictures, so an empty chapter is
          // not asked for again until the next full reload; an error leaves it out so a retry is
          // possible.
          loadedChapters.add(targetIndex);
          if (data == null || data.isEmpty()) return;
          List<String> urls = data.get(0).getPics();
          List<ComicReaderAdapter.PicInfo> newList = new ArrayList<>();
          int adInterval = MiConfigSingleton.getInstance()
                  .getBookConfig().getComicAdInterval();
          for (int i = 0; i < urls.size(); i++) {
            // An ad row is marked every adInterval pictures, never on the first: with interval 5
            // and 12 pictures, indexes 5 and 10 carry ads; an interval of 0 gives none.
            newList.add(new ComicReaderAdapter.PicInfo()
                    .setUrl(urls.get(i))
                    .setPicIndex(i)
                    .setChapterIndex(targetIndex)
                    .setShowAd(i > 0 && adInterval > 0 && i % adInterval == 0));
          }
          if (scrollNext) {
            comicAdapter.setData(newList);
            if (readingRecord.getContentIndex() > 0) {
              binding.comicRecyclerView.scrollToPosition(readingRecord.getContentIndex());
            }
          } else {
            // A previous chapter is placed before the list and the view jumps by its size to stay
            // on the picture that was first; a next chapter is appended and a paused auto-scroll
            // resumes.
            comicAdapter.addData(newList, forward);
            if (forward) {
              binding.comicRecyclerView.scrollToPosition(newList.size());
            } else {
              resumeAutoScrollIfNeeded();
            }
          }
        }

        @Override
        public void onResultError(ErrorResult error) {
          loadingContent = false;
        }

        @Override
        protected void showLoading(boolean loading) {
        }
      };
    req.getParams().setBid(comicBook.getBid());
    Chapter ch = chapterList.getItem(targetIndex);
    // The chapter id is sent only for ComicChapter items; the book id is always set.
    if (ch instanceof ComicChapter) {
      req.getParams().setCid(((ComicChapter) ch).getCid());
    }
    req.executeParallel();
  }

  /**
   * Only the flag and budget change; the running task notices the zero budget at its next tick and
   * removes itself.
   */
  private void stopAutoSlide() {
    autoScrolling = false;
    autoScrollTask.targetDistance = 0;
  }

  /**
   * Does nothing while a loop is already running. Needs the auto-slide bar inflated, since step is
   * read from it, e.g. progress 50 gives dpToPx(1) per 5 ms tick.
   */
  private void startAutoSlide() {
      if(autoScrolling && autoScrollTask.targetDistance > 0){
          return;
      }
    autoScrolling = true;
    autoScrollTask.scrolled = 0;
    autoScrollTask.targetDistance = Integer.MAX_VALUE;
    autoScrollTask.step =
            ConfigSingleton.dpToPx(1.0f * autoSlidingBinding.speedSeekBar.getProgress() / 50);
    scrollHandler.postDelayed(autoScrollTask, scrollDelay);
  }

  /**
   * An empty message is replaced by a default error text before closing.
   */
  private void finishWithError(String msg) {
    showMsg(StringUtils.isEmpty(msg) ? "无效的小说信息" : msg);
    super.finish();
  }

  /**
   * On success the first chapter load starts, then fetchChapterList runs quietly to update the
   * list; on error the retry path with visible loading takes over.
   */
  private void loadChapterList() {
    MiConfigSingleton.getInstance().getComicManager().getChapterList(comicBook, new ChapterListListener() {
      @Override
      public void onLoading(boolean isLoading) {
        showLoadingView(isLoading);
      }

      @SuppressLint("SetTextI18n")
      @Override
      public void onProgress(int parsed) {
        binding.loadingHint.setText(getString(R.string.load_chapters) + parsed);
      }

      @Override
      public void onChapterListLoaded(ChapterList _chapterList) {
        if (_chapterList == null || _chapterList.getCount() == 0) {
          finishWithError("章节列表为空");
          return;
        }
        chapterList = _chapterList;
        loadChapterContent(false, true);
        binding.loadingHint.setText(MiConfigSingleton.getInstance().getTipsProvider().getLoadingTip(false));
        loadChapterListWithRetry(false);
      }

      @Override
      public void onError(ErrorResult error) {
        loadChapterListWithRetry(true);
      }

    });

  }

  public void onDirClick(View v) {
    showChapterDir();
  }

  public void onVideoAdClick(View v) {
    showRewardVideoAd();
  }

  /**
   * Reverses the directory order and updates its label and icon to match.
   */
  public void onActionMenuClick(View v) {
    if (dirAdapter != null) {
      dirAdapter.reverseOrder();
      updateDirOrderIcon();
    }
  }

  public void onDirCloseClick(View v) {
    if (dirDialog != null) {
      dirDialog.dismiss();
    }
  }

  public void onAutoSlideSpeedDownClick(View v) {
    adjustAutoSpeed(-10);
  }

  public void onAutoSlideSpeedUpClick(View v) {
    adjustAutoSpeed(10);
  }

  /**
   * Goes back to the newest saved seek position, including its picture offset, and then drops it.
   */
  public void onPreviousSeekClick(View v) {
    if (seekHistory != null && seekHistory.size() > 0) {
      MiReadingRecord record = seekHistory.get(0);
      updateReadingPosition(record.getChapterIndex(), record.getContentIndex());
      bottomBarBinding.chapterSeekBar.setProgress(readingRecord.getChapterIndex());
      loadChapterContent(false, true);
      seekHistory.remove(0);
    } else {
      showMsg("没有更多记录了");
    }
  }

  public void onComicFeedbackClick(View v) {
    NavigationUtils.startFeedbackActivity(this, null, null);
  }

  /**
   * Showing while auto-scrolling shows only the auto-slide bar and leaves menuVisible false;
   * otherwise the top bar, status background and bottom bar appear together. Hiding affects only
   * bars already inflated.
   */
  private void toggleMenu(boolean curMenuVisible, boolean animate) {
    if (curMenuVisible) {
      initTopBar();
      initBottomBar();
      if (autoScrolling && autoSlidingBinding != null) {
        fadeView(autoSlidingBinding.getRoot(), true);
        animateView(binding.statusBarBg, false, AnimUtils.ANIM_TOP);
        menuVisible = false;
        applyImmersionBar(true);
        return;
      } else {
        animateView(topBarBinding.getRoot(), true, AnimUtils.ANIM_TOP);
        animateView(binding.statusBarBg, true, AnimUtils.ANIM_TOP);
        fadeView(bottomBarBinding.getRoot(), true);
      }
    } else {
      if (autoScrolling && autoSlidingBinding != null) {
        fadeView(autoSlidingBinding.getRoot(), false);
      }
      animateView(binding.statusBarBg, false, AnimUtils.ANIM_TOP);
      if (topBarBinding != null) {
        animateView(topBarBinding.getRoot(), false, AnimUtils.ANIM_TOP);
      }
      if (bottomBarBinding != null) {
        fadeView(bottomBarBinding.getRoot(), false);
      }
    }
    menuVisible = !curMenuVisible;
    applyImmersionBar(menuVisible);
  }

  /**
   * The bar is inflated before startAutoSlide, which reads the speed from it; any menu showing is
   * hidden first.
   */
  public void startAutoSlideClick(View v) {
    initAutoSlidingBar();
    toggleMenu(false, true);
    startAutoSlide();
  }

  /**
   * Also called from the back key with a null view.
   */
  public void onStopAutoSlidingClick(View v) {
    stopAutoSlide();
    showMsg("已退出自动阅读模式");
    fadeView(autoSlidingBinding.getRoot(), false);
  }

  public void onNightModeClick(View v) {
    ConfigSingleton.getInstance().setNightMode(!ConfigSingleton.getInstance().isNightMode());
    applyNightMode();
    refreshTheme();
  }

  private void refreshTheme() {
    applyImmersionBar(menuVisible);
    updateNightMode();
  }

  private void onFirstGuideClick(View v) {
    firstGuideBinding.getRoot().setVisibility(View.GONE);
    setMenuVisible(true);
  }

  /**
   * Runs from a post; if layout is still being computed at that moment, the notification is
   * skipped.
   */
  private void notifyAdapterChanged() {
    if (!binding.comicRecyclerView.isComputingLayout()) {
      comicAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Ad callbacks may arrive on another thread, and a Handler created without a Looper binds to the
   * calling thread, so scheduling runs on the UI thread.
   */
  private void refreshBannerAd() {
    runOnUiThread(() -> scheduleBannerAdRefresh());
  }

  /**
   * The bottom-bar icon follows night mode only once the bar exists; the status-bar background
   * always gets the reading background color.
   */
  private void updateNightMode() {
    if (bottomBarBinding != null) {
      if (MiConfigSingleton.getInstance().isNightMode()) {
        bottomBarBinding.nightModeIcon.setImageResource(R.drawable.reader_night_moded_icon);
      } else {
        bottomBarBinding.nightModeIcon.setImageResource(R.drawable.reader_night_mode_icon);
      }
    }
    binding.statusBarBg.setBackgroundColor(MiConfigSingleton.getInstance().getReadingBackgroundColor());
  }

  /**
   * Unchanged positions and chapter indexes outside the list are ignored; the title is taken from
   * chapterList, which must be set.
   */
  private void updateReadingPosition(int chapterIndex, int contentIndex) {
    if (!(readingRecord.getChapterIndex() == chapterIndex &&
      readingRecord.getContentIndex() == contentIndex)) {
      if (chapterIndex >= 0 && chapterIndex < chapterList.getCount()) {
        readingRecord.setChapterIndex(chapterIndex);
        readingRecord.setContentIndex(contentIndex);
        readingRecord.setChapterTitle(chapterList.getItem(chapterIndex).getTitle());
      }
    }
  }

  private void smoothScrollRecycler(int pixel) {
    binding.comicRecyclerView.smoothScrollBy(0, pixel, new DecelerateInterpolator());
  }

  /**
   * True when the config's isShowNavigationBar is false; applyImmersionBar hides the navigation
   * bar in that case.
   */
  private boolean isNavigationBarVisible() {
    return !MiConfigSingleton.getInstance().isShowNavigationBar();
  }

  /**
   * Uses menuVisible, which is true while the bars are hidden, and never goes fullscreen in
   * multi-window mode.
   */
  private boolean isFullscreenMode() {
    return (menuVisible == true && !DeviceUtils.isMultiWindow(this));
  }

  /**
   * Outside fullscreen, where light status bars are supported, the status bar shows with dark
   * icons unless night mode is on; in fullscreen the bars are hidden. Devices with a navigation
   * bar either hide it or color it to match the reading background.
   */
  private void applyImmersionBar(boolean curMenuVisible) {
    updateSystemUi(isFullscreenMode(), isNavigationBarVisible(), false);
    if (!isFullscreenMode() && DeviceUtils.supportsLightStatusBar()) {
      ImmersionBar.with(this)
        .hideBar(BarHide.FLAG_SHOW_BAR)
        .statusBarDarkFont(!MiConfigSingleton.getInstance().isNightMode())
        .init();
    } else {
      ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }


    if (ImmersionBar.hasNavigationBar(this)) {
      if (isNavigationBarVisible()) {
        ImmersionBar.with(this)
          .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
          .init();
      } else {
        ImmersionBar.with(this)
          .hideBar(BarHide.FLAG_SHOW_BAR)
          .navigationBarColorInt(MiConfigSingleton.getInstance().getReadingBackgroundColor())
          .init();
      }
    }
  }

  /**
   * At most one reload is pending at a time. The configured interval is in seconds, e.g. 30 gives
   * a 30000 ms delay.
   */
  private void scheduleBannerAdRefresh() {
    if (bannerAdHandler == null) {
      bannerAdHandler = new Handler();
    } else {
      bannerAdHandler.removeCallbacks(bannerAdRefresher);
    }
    int delay = MiConfigSingleton.getInstance().getBookConfig().getBannerAdInterval();
    bannerAdHandler.postDelayed(bannerAdRefresher, delay * 1000);
  }

  ///////////////////////////////阅读广告相关/////////////////////////////////////////

  @Override
  protected void onDarkModeChanged(boolean isDark) {
    super.onDarkModeChanged(isDark);
    refreshTheme();
  }

  /**
   * The status-bar background is sized to the real status-bar height before anything is shown.
   */
  public void setupLoadingState() {
    // 设置状态栏高度
    binding.statusBarBg.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
    binding.loadingHint.setText("漫画加载中...");
    showFirstGuide();
  }

  @Override
  public View getLoadingParentView() {
    return binding.loadingContainer;
  }

  /**
   * The item's tag holds the touch point inside the item, and adding its top gives the position in
   * the list. Example: with a 1800 px list, y below 600 scrolls up 1200 px, y above 1200 scrolls
   * down 1200 px, and the middle third toggles the bars. Without a point, or while auto-scrolling,
   * the tap only toggles the bars.
   */
  private void onItemClick(RecyclerView rv, View view, int position) {
    Point cp = (Point) view.getTag();
    if (cp == null || autoScrolling) {
      setMenuVisible(menuVisible);
      return;
    }
    int height = binding.comicRecyclerView.getHeight();
    float y = cp.y + view.getTop();
    if (y < height / 3f) {
      // 上一页
      smoothScrollRecycler(-height * 2 / 3);
    } else if (y > 2 * height / 3f) {
      // 下一页
      smoothScrollRecycler(height * 2 / 3);
    } else {
      setMenuVisible(menuVisible);
    }
  }

  public void onBackClick(View v) {
    finish();
  }

  public void onVipMemberClick(View v) {
    NavigationUtils.startVipActivity(this, "漫画-顶部", true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Binding and the loading view must exist before extras are read, because finishWithError and
    // the guide use them.
    setSwipeBackEnable(false);
    setFullscreenEnabled(true);

    binding = ActivityComicReadingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupLoadingState();

    Intent intent = getIntent();
    String comicJson = "";
    String recordJson = "";

    // Saved state is preferred over the intent. Both hold the JSON written by launch (or by
    // onSaveInstanceState) under the same keys.
    if (savedInstanceState != null) {
      comicJson = savedInstanceState.getString(EXTRA_COMIC_BOOK);
      recordJson = savedInstanceState.getString(EXTRA_COMIC_RECORD);
    } else if (intent != null) {
      comicJson = intent.getStringExtra(EXTRA_COMIC_BOOK);
      recordJson = intent.getStringExtra(EXTRA_COMIC_RECORD);
    }

    // Missing JSON or JSON that parses to null closes the activity before any loading starts.
    if (StringUtils.isEmpty(comicJson) || StringUtils.isEmpty(recordJson)){
      finishWithError("获取信息失败");
      return;
    }

    comicBook = GsonUtils.getGson().fromJson(comicJson, ComicBook.class);
    readingRecord = GsonUtils.getGson().fromJson(recordJson, MiReadingRecord.class);
    if (comicBook == null || readingRecord == null) {
      finishWithError("获取信息失败");
      return;
    }

    loadChapterList();

    comicAdapter = new ComicReaderAdapter(
      ComicReadingActivity.this, R.layout.item_comic_reader);
    int interAdInterval = MiConfigSingleton.getInstance().getBookConfig().getComicInterAdInterval();
    comicAdapter.setInterAdInterval(interAdInterval);
    // Must run after comicAdapter exists, since it reads and sets the adapter's ads mode.
    updateVipState();
    comicAdapter.setOnAdsListener(new ComicReaderAdapter.OnAdsListener() {
      @Override
      public boolean onShowAdsPopup() {
        return tryShowRewardAd();
      }


      @Override
      public void onRefreshAdsState() {
        updateVipState();
      }

      // 绑定广告布局
      @Override
      public void onBindAdView(ViewGroup container, TextView videoAdText, ImageView videoAdIcon, ComicReaderAdapter.PicInfo picInfo) {
        bindAdItem(container, picInfo);
        int duration = MiConfigSingleton.getInstance().getVideoFreeAdsMinutes(adRewardGranted);
        videoAdIcon.setVisibility(View.GONE);
        videoAdText.setVisibility(View.VISIBLE);
        // The hint carries the minutes a video would grant, e.g. duration 30 puts 30 in the text,
        // and the whole label is underlined.
        SpannableString spannable = new SpannableString("点击免" + duration + "分钟广告>");
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        videoAdText.setText(spannable);
      }

      // 展示插屏广告
      @Override
      public void onShowInterstitial() {
        MiConfigSingleton.getInstance()
                .adsHelper
                .showInterstitialAd(ComicReadingActivity.this, "reader_inters", new AdEventListener() {
          // The auto-scroll pauses while the interstitial is on screen and resumes after it
          // closes.
          @Override
          public void onAdShowed(AdConfig adConfig) {
            resetAutoScrollLimit();
          }
          @Override
          public void onAdClosed(AdConfig adConfig) {
            resumeAutoScrollIfNeeded();
          }
        });
      }
    });

    binding.comicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.comicRecyclerView.setAdapter(comicAdapter);
    // Taps are routed to onItemClick for page turning by screen third.
    comicAdapter.setOnItemClickListener((parent, v, pos) -> onItemClick(parent, v, pos));

    binding.comicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int firstVisible;
      int lastVisible;

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Any change in scroll state hides bars that are showing.
        setMenuVisible(false);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
          int visibleItems = lm.getChildCount();
          int totalItems = lm.getItemCount();

          // Reaching the last item loads the next chapter; coming to rest on the first item loads
          // the previous one. The record then follows the first visible picture.
          if (visibleItems > 0) {
            // 滑到底部加载下一章，停在顶部加载上一章
            if (lastVisible == totalItems - 1) {
              loadChapterContent(false, false);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisible == 0) {
              loadChapterContent(true, false);
            }
            updateReadingPosition(
              comicAdapter.getChapterIndex(firstVisible), comicAdapter.getContentIndex(firstVisible));
          }
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
          LinearLayoutManager llm = (LinearLayoutManager) lm;
          firstVisible = llm.findFirstVisibleItemPosition();
          lastVisible = llm.findLastVisibleItemPosition();
          // Auto-scroll moves the list with scrollBy, so the end-of-list check and record update
          // are also done here while it runs.
          if (autoScrolling && lastVisible == lm.getItemCount() - 1) {
            loadChapterContent(false, false);
            updateReadingPosition(
              comicAdapter.getChapterIndex(firstVisible), comicAdapter.getContentIndex(firstVisible));
          }
        }
      }
    });

    // Feed-ad results carry the request tag back to onAdLoaded; closing an ad opens the
    // reward-video prompt.
    comicAdManager = AdManager.forComicFlow(this, comicBook.getBid());
    comicAdManager.setAdEventListener(new AdEventListener() {
      @Override
      public void onAdClosed(AdConfig adConfig) {
        promptRewardVideo();
      }

      @Override
      public void onAdReceived(AdConfig adConfig, AppTaskList appTaskList) {
          ComicReadingActivity.this.onAdLoaded(
                appTaskList, adConfig.getTag());
      }
    });
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Nothing is saved when onCreate closed the activity before both objects were parsed.
    if (comicBook != null && readingRecord != null) {
      outState.putString(EXTRA_COMIC_BOOK, GsonUtils.getGson().toJson(comicBook));
      outState.putString(EXTRA_COMIC_RECORD, GsonUtils.getGson().toJson(readingRecord));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases every cached feed ad and the banner's custom view, and stops the auto-scroll loop
    // so no tick runs after destroy.
    for (AppTask adTask : adTaskCache.values()) {
      if (adTask != null) {
        adTask.destroyNativeAd();
      }
    }

    if (bannerAdTask != null) {
      if (bannerAdTask.customView != null) {
        bannerAdTask.customView.destroy();
      }
    }
    scrollHandler.removeCallbacks(autoScrollTask);
    // Reading time is reported once, with the book's source string as the item id.
    if (readSeconds > 0) {
      MiConfigSingleton.getInstance().
              getComicManager().reportEvent(
                      new Event()
                              .setItemId(comicBook.getSourceString())
                              .setTypeId(ComicManager.DURATION_EVENT_TYPE)
                              .setValue(readSeconds));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The menu key toggles the bars the same way a middle tap does.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      setMenuVisible(menuVisible);
      return true;
    }

    // Volume up pages back by two thirds of the screen when volume paging is enabled.
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && MiConfigSingleton.getInstance().isVolumeSlidePageEnabled()) {
      if (!autoScrolling) {
        smoothScrollRecycler(-getScreenHeight() * 2 / 3);
        return true;
      }
    }

    // Volume keys page only when volume-key paging is enabled. Both volume keys fall through to
    // the default handling during auto sliding.
    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && MiConfigSingleton.getInstance().isVolumeSlidePageEnabled()) {
      if (!autoScrolling) {
        smoothScrollRecycler(getScreenHeight() * 2 / 3);
        return true;
      }
    }

    // Back first closes the free-ads popup, counting it as a skip, then leaves auto-slide mode;
    // only after that does default handling run.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (popupWindow != null && popupWindow.isShowing()) {
        recordAdSkipped();
        popupWindow.dismiss();
        return true;
      } else if (autoScrolling) {
        onStopAutoSlidingClick(null);
        return true;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After this request code the account is synced, and a VIP account turns ads off and redraws
    // the list.
    if (requestCode == 10024) {
      AccountHelper.syncAccount(ComicReadingActivity.this, new AccountHelper.OnAccountListener() {
        @Override
        public void onError(ErrorResult error) {
        }

        @Override
        public void onAccount(MartianRPAccount account) {
          if (account == null) {
            return;
          }
          if (account.getIsVip() > 0) {
            updateVipState();
            resetBannerAd();
            if (comicAdapter != null) {
              comicAdapter.notifyDataSetChanged();
            }
          }
        }
      });
    }
  }

  /**
   * Opens the previous chapter at picture 0; since scrollNext is true the forward flag is not used
   * for the target.
   */
  public void onPreviousChapterClick(View v) {
    if (chapterList == null) {
      showMsg("请等待数据加载完毕");
    } else if (readingRecord.getChapterIndex() - 1 < 0) {
      showMsg("已经是第一章了哦");
    } else {
      updateReadingPosition(readingRecord.getChapterIndex() - 1, 0);
      loadChapterContent(true, true);
    }
  }

  /**
   * Opens the next chapter at picture 0 with a full reload, or shows a message at the last
   * chapter.
   */
  public void onNextChapterClick(View v) {
    if (chapterList == null) {
      showMsg("请等待数据加载完毕");
    } else if (readingRecord.getChapterIndex() + 1 >= chapterList.getCount()) {
      showMsg("已经是最后一章了哦");
    } else {
      updateReadingPosition(readingRecord.getChapterIndex() + 1, 0);
      loadChapterContent(false, true);
    }
  }

  public void onBannerAdsCloseClick(View v) {
    promptRewardVideo();
  }

  /**
   * Restarts a paused auto-scroll, restores the banner whose refresh onPause cancelled, resumes
   * the last bound feed ad, and stamps the start of this reading interval.
   */
  @Override
  protected void onResume() {
    super.onResume();
    resumeAutoScrollIfNeeded();
    updateBannerVisibility();
    resumeNativeAd();
    resumeTime = TimeUtils.currentTimeMillis();
  };

  /**
   * Only the feed ad under currentAdTag is resumed, and only when its origin is a NativeAdData.
   */
  public void resumeNativeAd() {
    AppTask adTask = adTaskCache.get(currentAdTag);
    if (adTask != null) {
      if (adTask.origin instanceof NativeAdData) {
        ((NativeAdData) adTask.origin).resume();
      }
    }
  }

  /**
   * Saves the position, pauses auto-scroll without leaving the mode, stops banner reloads and adds
   * this interval: resumed at 10000 ms and paused at 75500 ms adds 65 seconds after integer
   * division.
   */
  @Override
  protected void onPause() {
    super.onPause();
    MiConfigSingleton.getInstance().
            getComicManager().recordReading(readingRecord);
    resetAutoScrollLimit();
    cancelBannerRefresh();
    readSeconds += (TimeUtils.currentTimeMillis() - resumeTime) / 1000;
  }

  /**
   * The sheet opens expanded; dragging or setting it to hidden dismisses the whole dialog.
   */
  public void setBottomSheetCallback(View view) {
    bottomSheetBehavior = BottomSheetBehavior.from(view);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      }

      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          dirDialog.dismiss();
        }
      }
    });
  }

}
