/*
 * Feeds the comic reader's RecyclerView from a flat list of PicInfo that setData replaces and
 * addData grows at either end as chapters load. Each bind loads the picture through ImageLoader
 * and then, when an OnAdsListener is set, drives the ads. A chapter's first picture asks the
 * listener to refresh the ad state, marked pictures get the ad row, and interval pictures ask for
 * the popup before an interstitial. Listeners set in onCreateViewHolder pass the tap point and the
 * adapter position to OnItemClickListener. setShowAds re-binds every item, posting the refresh
 * when the RecyclerView is mid-layout.
 */
package com.lordarex.mibook.comic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The comic reader's pictures, one item each, chapters one after another; a picture marked for an
 * ad gets the ad row under it, and every {@code interAdInterval}-th picture of a chapter offers
 * the free-ads popup or else shows an interstitial.
 */
public class ComicReaderAdapter extends RecyclerView.Adapter<ComicReaderAdapter.Holder> {
  /** The ad hooks of the reader. */
  public interface OnAdsListener {
    /**
     * Returns true when the popup was shown; false makes the adapter show an interstitial instead.
     */
    boolean onShowAdsPopup();

    /**
     * Called on every bind of a chapter's first picture (picIndex 0).
     */
    void onRefreshAdsState();

    /**
     * Fills the ad row's container, video text and icon for the picture being bound.
     */
    void onBindAdView(ViewGroup container, TextView videoAdText, ImageView videoAdIcon, PicInfo picInfo);

    void onShowInterstitial();
  }

  /** A tap on a picture; the item view's tag holds the touch point inside it. */
  public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, View view, int position);
  }

  /** One picture of a chapter. */
  public static class PicInfo {
    /** The ad kind of in-flow comic ads. */
    public static final int AD_TYPE = 1;

    private String url;
    /**
     * Position of the picture inside its chapter, counted from 0; both the ad-refresh check and
     * the interval check key on it.
     */
    private int picIndex;
    private int chapterIndex;
    /**
     * Has no getter; onBindViewHolder reads the field directly to decide whether the item shows
     * the ad row.
     */
    private boolean showAd;

    public PicInfo setUrl(String url) {
      this.url = url;
      return this;
    }

    public PicInfo setPicIndex(int picIndex) {
      this.picIndex = picIndex;
      return this;
    }

    public PicInfo setChapterIndex(int chapterIndex) {
      this.chapterIndex = chapterIndex;
      return this;
    }

    public PicInfo setShowAd(boolean showAd) {
      this.showAd = showAd;
      return this;
    }

    public String getUrl() {
      return url;
    }

    public int getPicIndex() {
      return picIndex;
    }

    public int getChapterIndex() {
      return chapterIndex;
    }
  }

  static class Holder extends RecyclerView.ViewHolder {
    final ImageView image;
    final View adLayout;
    final ViewGroup adContainer;
    final TextView videoAdText;
    final ImageView videoAdIcon;

    Holder(View view) {
      super(view);
      image = view.findViewById(R.id.comic_image);
      adLayout = view.findViewById(R.id.ad_layout);
      adContainer = view.findViewById(R.id.ad_container);
      videoAdText = view.findViewById(R.id.video_ad_text);
      videoAdIcon = view.findViewById(R.id.video_ad_icon);
    }
  }

  private final Activity activity;
  private final int layoutRes;
  private final List<PicInfo> data = new ArrayList<>();
  /**
   * Every picture whose picIndex is a positive multiple of this value triggers the
   * popup-or-interstitial step; 0 or less turns that step off.
   */
  private int interAdInterval;
  /**
   * Master switch over both the ad row and the interval ads.
   */
  private boolean showAds;
  private OnAdsListener onAdsListener;
  private OnItemClickListener onItemClickListener;
  /**
   * Set once the adapter is attached; used by the layout check in setShowAds and handed to the
   * item-click listener. It is null before attachment.
   */
  private RecyclerView recyclerView;

  public ComicReaderAdapter(Activity activity, int layoutRes) {
    this.activity = activity;
    this.layoutRes = layoutRes;
  }

  public void setInterAdInterval(int interAdInterval) {
    this.interAdInterval = interAdInterval;
  }

  public boolean isShowAds() {
    return showAds;
  }

  public void setShowAds(boolean showAds) {
    this.showAds = showAds;
    // Calling notifyDataSetChanged during a layout pass makes RecyclerView throw, so the refresh
    // is posted to run after that pass.
    if (recyclerView != null && recyclerView.isComputingLayout()) {
      recyclerView.post(this::notifyDataSetChanged);
    } else {
      notifyDataSetChanged();
    }
  }

  public void setOnAdsListener(OnAdsListener onAdsListener) {
    this.onAdsListener = onAdsListener;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /** Shows {@code pics} in place of everything shown. */
  public void setData(List<PicInfo> pics) {
    data.clear();
    data.addAll(pics);
    notifyDataSetChanged();
  }

  /** Adds a chapter's pictures before ({@code prepend}) or after those shown. */
  public void addData(List<PicInfo> pics, boolean prepend) {
    if (prepend) {
      data.addAll(0, pics);
      // Existing items shift down by pics.size(); a range notify lets RecyclerView keep their
      // views instead of rebinding everything.
      notifyItemRangeInserted(0, pics.size());
    } else {
      data.addAll(pics);
      // The new items start at the old size: with 20 shown and 8 added, the range starts at 20 and
      // covers items 20 to 27.
      notifyItemRangeInserted(data.size() - pics.size(), pics.size());
    }
  }

  public int getChapterIndex(int position) {
    return data.get(clamp(position)).getChapterIndex();
  }

  public int getContentIndex(int position) {
    return data.get(clamp(position)).getPicIndex();
  }

  private int clamp(int position) {
    // Out-of-range positions snap to the nearest item: with 12 items, -1 reads item 0 and 15 reads
    // item 11. With an empty list it yields 0, so the get in the callers still throws.
    return Math.max(0, Math.min(position, data.size() - 1));
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @SuppressLint("ClickableViewAccessibility")
  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = activity.getLayoutInflater().inflate(layoutRes, parent, false);
    Holder holder = new Holder(view);
    // Records the finger-down point in the view's tag and returns false so the click still fires;
    // the click listener's receiver then finds the point there.
    view.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        v.setTag(new Point((int) event.getX(), (int) event.getY()));
      }
      return false;
    });
    view.setOnClickListener(v -> {
      // The position is read at click time because items inserted at the front shift it.
      // NO_POSITION means the holder is not currently bound to an item.
      int position = holder.getAdapterPosition();
      if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
        onItemClickListener.onItemClick(recyclerView, v, position);
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    PicInfo info = data.get(position);
    ImageLoader.loadImage(activity, info.getUrl(), holder.image,
        MiConfigSingleton.getInstance().getDefaultImage());
    // With no listener nothing touches the ad row, so a recycled view keeps whatever visibility it
    // last had.
    if (onAdsListener == null) {
      return;
    }
    if (info.getPicIndex() == 0) {
      onAdsListener.onRefreshAdsState();
    }
    if (showAds && info.showAd) {
      holder.adLayout.setVisibility(View.VISIBLE);
      onAdsListener.onBindAdView(holder.adContainer, holder.videoAdText, holder.videoAdIcon, info);
    } else {
      // Hidden explicitly because recycled holders may carry a visible ad row from an earlier
      // picture.
      holder.adLayout.setVisibility(View.GONE);
    }
    // With interAdInterval 5, pictures 5, 10 and 15 of each chapter qualify and picture 0 never
    // does. The popup is asked first, and the interstitial shows only when it declines. This runs
    // on every bind, so scrolling back to such a picture triggers it again.
    if (showAds && interAdInterval > 0 && info.getPicIndex() > 0 && info.getPicIndex() % interAdInterval == 0
        && !onAdsListener.onShowAdsPopup()) {
      onAdsListener.onShowInterstitial();
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }
}
