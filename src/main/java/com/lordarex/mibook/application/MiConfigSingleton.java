/*
 * The application object and the app's shared settings store. It owns the long-lived managers
 * (books, search engines, passwords, users, ads, rewards, missions) and offers typed getters and
 * setters over several SharedPreferences files and two JSON files in the app's files directory.
 * Callers reach it through getInstance. Time-based states (the ad-free window, the popup delay,
 * the wait between videos) are stored as absolute millisecond deadlines and compared with the
 * current time. onCreate registers the channels for the read-aloud and bookshelf-update
 * notifications.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.manager.BookManager;
import com.lordarex.mibook.lib.model.manager.SearchEngineManager;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.mibook.lib.model.manager.PasswordManager;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;
import com.lordarex.mibook.lib.model.data.MiUrlItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * The app's application class: its settings and managers.
 */
public class MiConfigSingleton extends ConfigSingleton {

  public static MiConfigSingleton getInstance() {
    // The base instance is cast to this class, so a different application object would make the
    // cast throw ClassCastException.
    return (MiConfigSingleton) ConfigSingleton.getInstance();
  }

  public final SearchEngineManager searchEngineManager = new SearchEngineManager();
  /**
   * Dirty flag: markUrlHistoryChanged sets it, and saveUrlHistory writes the file and clears it,
   * so an unchanged history is not rewritten.
   */
  private boolean urlHistoryChanged;

  /** The browser's saved URL history, oldest first (empty when none was saved). */
  public LinkedList<MiUrlItem> loadUrlHistory() {
    return loadUrlItems("url_history.json");
  }

  /** The pages saved in {@code fileName}, oldest first (empty when none was saved). */
  private LinkedList<MiUrlItem> loadUrlItems(String fileName) {
    // Resolved in internal storage; both the history file and the favourites file are read through
    // this method.
    File file = new File(getFilesDir(), fileName);
    try {
      if (file.exists()) {
        // Gson returns null for an empty file, which is why a null result also falls through to an
        // empty list.
        LinkedList<MiUrlItem> items = GsonUtils.getGson().fromJson(
            new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
            new TypeToken<LinkedList<MiUrlItem>>() {}.getType());
        if (items != null) {
          return items;
        }
      }
    } catch (IOException | RuntimeException e) {
      // An unreadable file or malformed JSON is logged and treated like a missing file, so callers
      // always receive a list they can change.
      android.util.Log.w("MiConfigSingleton", fileName + " unreadable", e);
    }
    return new LinkedList<>();
  }

  /** Saves the browser's URL history when it changed since the last save. */
  public void saveUrlHistory(LinkedList<MiUrlItem> items) throws IOException {
    if (urlHistoryChanged) {
      Files.write(new File(getFilesDir(), "url_history.json").toPath(),
          GsonUtils.getGson().toJson(items).getBytes(StandardCharsets.UTF_8));
      // Cleared only after a successful write; an IOException leaves the flag set, so the next
      // call tries again.
      urlHistoryChanged = false;
    }
  }

  public void markUrlHistoryChanged() {
    urlHistoryChanged = true;
  }

  /** The reader's preferred channel in the book store (2: the second free type; 0 when unset). */
  public int getCategoryPreference() {
    // Read from the mibook preferences file, which is separate from the settings file that holds
    // ctype.
    return getSharedPreferences("mibook", MODE_PRIVATE).getInt("category_preference", 0);
  }

  private final AppConfig appConfig = new AppConfig();

  public AppConfig getAppConfig() {
    return appConfig;
  }

  /** The reader's channel (1: boys, 2: girls), which the book lists and rankings follow. */
  public int getCtype() {
    // Defaults to 1 (boys) when no channel was ever chosen.
    return getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("ctype", 1);
  }

  public void clearSearchHistory() {
    searchEngineManager.getSearchSuggestions().clearHistory();
  }

  public int getBookCoverPlaceholder() {
    return R.drawable.ic_book_cover;
  }

  public int getImageErrorPlaceholder() {
    return R.drawable.ic_image_error;
  }

  public int getAppIconPlaceholder() {
    return R.drawable.ic_app_icon;
  }

  public final BookManager bookManager = new BookManager(this);
  public final PasswordManager passwordManager = new PasswordManager(this);

  public ReadingRecordStorage getReadingRecordClient() {
    return ReadingRecordStorage.getInstance();
  }

  /**
   * The reader toggles below all live in this file. Each setter uses apply, so the value changes
   * in memory at once and is written to disk in the background.
   */
  private SharedPreferences readerPrefs() {
    return getSharedPreferences("reader", Context.MODE_PRIVATE);
  }

  public boolean isSlideCacheEnabled() {
    return readerPrefs().getBoolean("slide_cache", true);
  }

  public void setSlideCacheEnabled(boolean enabled) {
    readerPrefs().edit().putBoolean("slide_cache", enabled).apply();
  }

  public boolean isTraditionalChineseEnabled() {
    return readerPrefs().getBoolean("traditional_chinese", false);
  }

  public void setTraditionalChineseEnabled(boolean enabled) {
    readerPrefs().edit().putBoolean("traditional_chinese", enabled).apply();
  }

  public boolean isVirtualKeyEnabled() {
    return readerPrefs().getBoolean("virtual_key", false);
  }

  public void setVirtualKeyEnabled(boolean enabled) {
    readerPrefs().edit().putBoolean("virtual_key", enabled).apply();
  }

  public boolean isShowBonusEnabled() {
    return readerPrefs().getBoolean("show_bonus", true);
  }

  public void setShowBonusEnabled(boolean enabled) {
    readerPrefs().edit().putBoolean("show_bonus", enabled).apply();
  }

  public boolean isVolumeSlidePageEnabled() {
    return readerPrefs().getBoolean("volume_slide_page", true);
  }

  public void setVolumeSlidePageEnabled(boolean enabled) {
    readerPrefs().edit().putBoolean("volume_slide_page", enabled).apply();
  }

  public boolean isGlobalSlideNextEnabled() {
    return readerPrefs().getBoolean("global_slide_next", false);
  }

  public void setGlobalSlideNextEnabled(boolean enabled) {
    readerPrefs().edit().putBoolean("global_slide_next", enabled).apply();
  }

  /** The reader's light-timeout mode (set by the reader; 0 until then). */
  public int getLightTimeoutMode() {
    return readerPrefs().getInt("light_timeout_mode", 0);
  }

  /** How long the screen stays on while reading, in ms. */
  public long getLightTimeout() {
    // The default is five minutes: 5 × 60 × 1000 = 300000 ms.
    return readerPrefs().getLong("light_timeout", 5 * 60 * 1000L);
  }

  public void setLightTimeout(long timeout) {
    readerPrefs().edit().putLong("light_timeout", timeout).apply();
  }

  public final com.lordarex.mibook.ad.AdManager adsHelper = new com.lordarex.mibook.ad.AdManager();
  private com.lordarex.mibook.comic.manager.ComicManager comicManager;
  private final BookConfig bookConfig = new BookConfig();
  private TipsProvider tipsProvider;

  /**
   * The default preferences file, holding the ad window, the popup settings, the slide speed, the
   * comic guide flag and the navigation-bar flag.
   */
  private android.content.SharedPreferences prefs() {
    return android.preference.PreferenceManager.getDefaultSharedPreferences(this);
  }

  /**
   * Synchronized lazy creation, so concurrent callers share one ComicManager.
   */
  public synchronized com.lordarex.mibook.comic.manager.ComicManager getComicManager() {
    if (comicManager == null) {
      comicManager = new com.lordarex.mibook.comic.manager.ComicManager(this);
    }
    return comicManager;
  }

  public BookConfig getBookConfig() {
    return bookConfig;
  }

  public TipsProvider getTipsProvider() {
    if (tipsProvider == null) {
      tipsProvider = new TipsProvider(this);
    }
    return tipsProvider;
  }

  public int getAdsLevel() {
    return bookConfig.getAdsLevel();
  }

  /** Ad-free minutes a reward video gives: the full time first, half after that. */
  public int getVideoFreeAdsMinutes(boolean alreadyRewarded) {
    // Integer halving: 30 gives 15, and an odd 25 gives 12.
    return alreadyRewarded ? bookConfig.getVideoFreeAdsMinutes() / 2 : bookConfig.getVideoFreeAdsMinutes();
  }

  public void addFreeAdsMinutes(int minutes) {
    // The window extends from the later of now and the current end, so unexpired time is kept.
    // Example: with 10 minutes left, adding 30 ends 40 minutes from now; an expired window
    // restarts from now. minutes × 60000L is computed as a long.
    long from = Math.max(System.currentTimeMillis(), prefs().getLong("free_ads_until", 0));
    prefs().edit().putLong("free_ads_until", from + minutes * 60000L).apply();
  }

  public boolean isAdsFree() {
    // Ad-free only while now is before the stored end; the value is 0 when unset, so the user is
    // not ad-free by default.
    return System.currentTimeMillis() < prefs().getLong("free_ads_until", 0);
  }

  public int getAdsPopupCount() {
    return prefs().getInt("ads_popup_count", 0);
  }

  public void setAdsPopupCount(int count) {
    prefs().edit().putInt("ads_popup_count", count).apply();
  }

  /** No ad offer pops up for the next {@code minutes}. */
  public void setAdsPopupDelayMinutes(int minutes) {
    // Stores the absolute time the delay ends, which shouldShowAdsPopup compares against.
    prefs().edit().putLong("ads_popup_after", System.currentTimeMillis() + minutes * 60000L).apply();
  }

  public boolean shouldShowAdsPopup() {
    // All three must hold: not a VIP, no ad-free window, and the popup delay has passed. An unset
    // delay reads as 0, which is already past.
    return !isVipMember() && !isAdsFree() && System.currentTimeMillis() >= prefs().getLong("ads_popup_after", 0);
  }

  public int getAutoSlideSpeed() {
    return prefs().getInt("auto_slide_speed", 50);
  }

  public void setAutoSlideSpeed(int speed) {
    prefs().edit().putInt("auto_slide_speed", speed).apply();
  }

  /** The app's own ad shown where no ad came. */
  public com.lordarex.apptask.data.AppTask getDefaultAdTask(String placement) {
    // The placement is put into desc; no image or link is set here.
    com.lordarex.apptask.data.AppTask task = new com.lordarex.apptask.data.AppTask();
    task.title = getString(com.lordarex.mibook.R.string.default_ad_title);
    task.desc = placement;
    task.buttonText = getString(com.lordarex.mibook.R.string.vip_open);
    return task;
  }

  public int getDefaultImage() {
    return com.lordarex.mibook.R.drawable.comic_placeholder;
  }

  public int getReadingBackgroundColor() {
    // The colour is taken from the day or night resource, with a null theme.
    return getResources().getColor(isNightMode() ? com.lordarex.mibook.R.color.reading_bg_night
        : com.lordarex.mibook.R.color.reading_bg_day, null);
  }

  public boolean isShowNavigationBar() {
    return prefs().getBoolean("show_navigation_bar", false);
  }

  /** True the first time only: the comic reader's guide. */
  public boolean shouldShowComicGuide(android.app.Activity activity) {
    // The flag is read and then set at once, so only the first call returns true.
    if (prefs().getBoolean("comic_guide_shown", false)) {
      return false;
    }
    prefs().edit().putBoolean("comic_guide_shown", true).apply();
    return true;
  }

  private static final String PREF_MINA_VIEWED = "mina_viewed";

  /** The folder that downloaded books are saved in (it may not exist yet). */
  public String getDownloadPath() {
    // External app storage can be unavailable, giving null, in which case internal storage is
    // used. The folder itself is not created here.
    File base = getExternalFilesDir(null);
    return new File(base != null ? base : getFilesDir(), "download").getPath();
  }

  /** Remembers that the mini-program task {@code id} was viewed. */
  public void markMinaViewed(int id) {
    SharedPreferences prefs = getSharedPreferences(PREF_MINA_VIEWED, MODE_PRIVATE);
    // The set is copied before adding, because SharedPreferences does not allow the returned set
    // to be edited in place.
    Set<String> ids = new HashSet<>(prefs.getStringSet(PREF_MINA_VIEWED, new HashSet<String>()));
    ids.add(String.valueOf(id));
    // Ids are stored as decimal strings, and isMinaViewed looks them up the same way.
    prefs.edit().putStringSet(PREF_MINA_VIEWED, ids).apply();
  }

  /** The saved favourite web pages, oldest first (empty when none was saved). */
  public LinkedList<MiUrlItem> loadFavorUrls() {
    return loadUrlItems("url_favors.json");
  }

  public void saveFavorUrls(LinkedList<MiUrlItem> items) throws IOException {
    // Always rewrites the whole favourites file, unlike the history, which is written only when it
    // has changed.
    Files.write(new File(getFilesDir(), "url_favors.json").toPath(),
        GsonUtils.getGson().toJson(items).getBytes(StandardCharsets.UTF_8));
  }

  public boolean isMinaViewed(int id) {
    return getSharedPreferences(PREF_MINA_VIEWED, MODE_PRIVATE)
        .getStringSet(PREF_MINA_VIEWED, new HashSet<String>()).contains(String.valueOf(id));
  }

  /** Creates the notification channels: read-aloud playback and bookshelf updates. */
  @Override
  public void onCreate() {
    super.onCreate();
    // Notification channels exist only from API 26; earlier versions need none.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      android.app.NotificationManager manager = getSystemService(android.app.NotificationManager.class);
      android.app.NotificationChannel tts = new android.app.NotificationChannel(
          getString(R.string.tts_channel_id), getString(R.string.tts_channel_name),
          android.app.NotificationManager.IMPORTANCE_LOW);
      // The read-aloud channel has no sound, so updates to the playback notification are silent.
      tts.setSound(null, null);
      manager.createNotificationChannel(tts);
      manager.createNotificationChannel(new android.app.NotificationChannel(
          getString(R.string.update_channel_id), getString(R.string.update_channel_name),
          android.app.NotificationManager.IMPORTANCE_DEFAULT));
    }
  }

  private SharedPreferences updatePrefs() {
    return getSharedPreferences("book_update", MODE_PRIVATE);
  }

  /** Whether the bookshelf's update notifications are on (on unless turned off). */
  public boolean isBookUpdateNotifyEnabled() {
    return updatePrefs().getBoolean("notify_enabled", true);
  }

  /** The books notified of an update and the day of it, or null before the first. */
  public com.lordarex.mibook.data.MiBookidItem getNotifiedBookidItem() {
    String json = updatePrefs().getString("notified", null);
    // A missing key gives null; otherwise Gson parses the stored JSON.
    return json == null ? null
        : GsonUtils.getGson().fromJson(json, com.lordarex.mibook.data.MiBookidItem.class);
  }

  public void saveNotifiedBookidItem(com.lordarex.mibook.data.MiBookidItem item) {
    updatePrefs().edit().putString("notified", GsonUtils.getGson().toJson(item)).apply();
  }

  /**
   * The shared user manager, through which login state, the cached account and VIP status are
   * read.
   */
  public final com.lordarex.mibook.lib.account.MiUserManager userManager =
      com.lordarex.mibook.lib.account.MiUserManager.getInstance();

  public boolean isUserLogin() {
    return userManager.isLoggedIn();
  }

  /** The account last fetched for the signed-in user (AccountFetcher), or null. */
  public com.lordarex.mibook.lib.account.response.MiTaskAccount getTaskAccount() {
    return userManager.getTaskAccount();
  }

  public boolean isVipMember() {
    com.lordarex.mibook.lib.account.response.MiTaskAccount account = getTaskAccount();
    // No fetched account, or an isVip value of 0 or less, counts as non-VIP.
    return account != null && account.getIsVip() > 0;
  }

  /** Shares a withdrawal to WeChat; once the share is done, {@link #isWithdrawShared} holds. */
  public void shareWithdrawToWeixin(String text, final long shareId) {
    // Only a successful share is recorded, keyed by the share id as a string. Cancelling, an error
    // or the app not being installed changes nothing.
    com.maritan.libweixin.WeixinApi.getInstance().shareTextToFriends(text,
        new com.maritan.libweixin.WeixinApi.ShareCallback() {
          @Override
          public void onSuccess() {
            getSharedPreferences("withdraw_share", MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(shareId), true).apply();
          }

          @Override
          public void onCancelled() {
          }

          @Override
          public void onError(String err) {
          }

          @Override
          public void onNotInstalled() {
          }
        });
  }

  public boolean isWithdrawShared(long shareId) {
    return getSharedPreferences("withdraw_share", MODE_PRIVATE).getBoolean(String.valueOf(shareId), false);
  }

  private android.content.SharedPreferences walletPrefs() {
    return getSharedPreferences("wallet", MODE_PRIVATE);
  }

  public String getAccountPhone() {
    com.lordarex.mibook.lib.account.response.MiTaskAccount account = getTaskAccount();
    // An empty string when no account is cached.
    return account == null ? "" : account.getPhone();
  }

  /** The name last given for WeChat withdrawals. */
  public String getRealname() {
    return walletPrefs().getString("realname", "");
  }

  public void setRealname(String realname) {
    walletPrefs().edit().putString("realname", realname).apply();
  }

  public void setWithdrawToBookCoins(boolean bookCoins) {
    walletPrefs().edit().putBoolean("withdraw_to_book_coins", bookCoins).apply();
  }

  public boolean isLastWithdrawBookCoins() {
    return walletPrefs().getBoolean("withdraw_to_book_coins", false);
  }

  /** Whether the first withdrawal amount is left out (a setting, off unless set). */
  public boolean shouldRemoveFirstMoneyItem() {
    return walletPrefs().getBoolean("remove_first_money_item", false);
  }

  /** Whether the wait between two reward videos is still running. */
  public boolean isVideoCountingDown() {
    // The wait's end is an absolute time in the wallet preferences; when unset it reads as 0, so
    // no wait is running.
    return walletPrefs().getLong("video_countdown_end", 0) > System.currentTimeMillis();
  }

  /** Starts (when {@code seconds} > 0) the wait between videos; the milliseconds left of it. */
  public long getVideoCountdownTime(int seconds) {
    // Example: seconds 60 at time T stores T + 60000 and returns 60000. A later call with 0 only
    // returns the time left, never below 0.
    if (seconds > 0) {
      walletPrefs().edit().putLong("video_countdown_end", System.currentTimeMillis() + seconds * 1000L).apply();
    }
    return Math.max(0, walletPrefs().getLong("video_countdown_end", 0) - System.currentTimeMillis());
  }

  public final RewardManager rewardManager = new RewardManager();

  /** Opens the sign-in screen (for {@code requestCode}) unless signed in; whether signed in. */
  public boolean checkLogin(android.app.Activity activity, int requestCode) {
    if (isUserLogin()) {
      return true;
    }
    // Launches LoginActivity for a result and returns false, so callers stop and wait for the
    // result code.
    com.lordarex.mibook.lib.account.activity.LoginActivity.startForResult(activity, requestCode);
    return false;
  }

  public boolean checkLogin(android.app.Activity activity) {
    return checkLogin(activity, com.lordarex.mibook.lib.account.activity.LoginActivity.REQUEST_LOGIN);
  }

  /** True the first time it is asked about {@code key}, false after. */
  public boolean isFirstTime(String key) {
    android.content.SharedPreferences prefs = getSharedPreferences("first_time", MODE_PRIVATE);
    // The key is read and then cleared, so each key is true exactly once until the app's data is
    // cleared.
    boolean first = prefs.getBoolean(key, true);
    prefs.edit().putBoolean(key, false).apply();
    return first;
  }

  /** Notes that the user showed the income today. */
  public void onWealthShown() {
    getSharedPreferences("wallet", MODE_PRIVATE).edit()
        .putLong("wealth_shown", System.currentTimeMillis()).apply();
  }

  public String getBindPhoneHint() {
    return getString(com.lordarex.mibook.R.string.bind_phone_hint);
  }

  public final MissionManager missionManager = new MissionManager();

  /** The channel other than the reader's (getCtype): 1 boys, 2 girls. */
  public int getOppositeGender() {
    // Any value other than 2 counts as boys, so its opposite is girls (2).
    return getCtype() == 2 ? 1 : 2;
  }

  public boolean showCommissionGameMissions() {
    return getSharedPreferences("wallet", MODE_PRIVATE).getBoolean("commission_game_missions", true);
  }

  public boolean showCommissionExtraMission() {
    return getSharedPreferences("wallet", MODE_PRIVATE).getBoolean("commission_extra_mission", true);
  }

  /** The local bonus qualification, granted the day before the full check-in count. */
  public boolean hasBonusQualification() {
    return getSharedPreferences("wallet", MODE_PRIVATE).getBoolean("bonus_qualification", false);
  }

  public void setBonusQualification(boolean qualified) {
    getSharedPreferences("wallet", MODE_PRIVATE).edit().putBoolean("bonus_qualification", qualified).apply();
  }

  /** Notes today's check-in. */
  public void markCheckinDone() {
    getSharedPreferences("wallet", MODE_PRIVATE).edit().putLong("checkin_done", System.currentTimeMillis()).apply();
  }

  /** Adds a reward (money in cents, coins) to the cached account. */
  public void updateAccountBalance(int money, int coins) {
    com.lordarex.mibook.lib.account.response.MiTaskAccount account = getTaskAccount();
    // The balances change only when an account is cached, and the new totals are saved back
    // through userManager. The amounts are added, so negative values subtract.
    if (account != null) {
      account.setMoney(account.getMoney() + money);
      account.setCoins(account.getCoins() + coins);
      userManager.saveTaskAccount(account);
    }
  }

  /** Whether to remind the user of new commission (off once they withdrew). */
  public void setCommissionReminder(boolean remind) {
    getSharedPreferences("wallet", MODE_PRIVATE).edit().putBoolean("commission_reminder", remind).apply();
  }

  /** Whether ads may not read the location and phone state (the limited-ads setting). */
  public boolean isLimitedAd() {
    // Read from the file named after the package plus _preferences, the same name
    // PreferenceManager gives the default file.
    return getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
        .getBoolean("limited_ad", false);
  }
}
