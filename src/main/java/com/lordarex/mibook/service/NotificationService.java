/*
 * Runs a foreground service that shows a custom text-to-speech notification with the book name,
 * chapter title, cover, and play, previous, next and close buttons. onStartCommand looks up the
 * reading record named in the intent, builds the notification, and registers a TtsActionReceiver
 * with this service as its listener; when no cover is cached, the cover loads in the background
 * before the build. The listener callbacks then edit the shared remoteViews and repost the stored
 * notification. Button taps go out as tts_action broadcasts, and sendTtsBroadcast lets a reading
 * screen report play state and chapter changes.
 */
package com.lordarex.mibook.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lordarex.libmars.utils.ActivityUtil;
import com.lordarex.libsupport.SdkUtil;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.receiver.TtsActionReceiver;

import java.lang.ref.WeakReference;

public class NotificationService extends Service implements TtsActionReceiver.TtsStateListener {

  /**
   * Action and extra key of the broadcast sent by sendTtsBroadcast; the extra holds the caller's
   * action string.
   */
  public static final String ACTION_TTS_NOTIFICATION = "tts_notification";

  public static final String TTS_NOTIFICATION_PLAY = "tts_notification_play";
  public static final String TTS_NOTIFICATION_PAUSE = "tts_notification_pause";
  public static final String TTS_NOTIFICATION_UPDATE = "tts_notification_update";
  public static final String EXTRA_TTS_NOTIFICATION_TITLE = "tts_notification_title";
  public static final String TTS_NOTIFICATION_STATUS = "tts_notification_status";

  /**
   * A fixed id, so every startForeground call replaces the same notification instead of adding
   * another.
   */
  private static final int NOTIFICATION_ID = 88108;

  private final IBinder binder = new LocalBinder();

  private Bitmap coverBitmap;

  /**
   * Created in onStartCommand and nulled in onDestroy; BitmapLoadTask treats null as the service
   * being gone.
   */
  private TtsActionReceiver ttsReceiver;

  private Notification notification;

  /**
   * Rebuilt by each showNotification call, then updated in place by the listener callbacks, which
   * repost the stored notification.
   */
  private RemoteViews remoteViews;

  public class LocalBinder extends Binder {
    public NotificationService getService() {
      return NotificationService.this;
    }
  }

  @Override
  public void onCreate() {
  }

  public TtsActionReceiver getTtsReceiver() {
    return  ttsReceiver;
  }

  @Override
  public void onPlayStarted() {

    // Does nothing until showNotification has built the views, so a play event before the first
    // notification is dropped.
    if (remoteViews != null) {
      remoteViews.setImageViewResource(R.id.tts_play,R.drawable.tts_pause);
      showForegroundNotification();
    }
  }

  // status: -1 first chapter, 1 last chapter, otherwise in between
  @Override
  public void onChapterChanged(String title,int status) {

    // Updates the title only when one is given, then sets both chapter arrows so that a previously
    // greyed arrow is restored; for example, status 0 re-enables both.
    if (remoteViews != null) {
      if (!StringUtils.isEmpty(title)) {
        remoteViews.setTextViewText(R.id.tts_desc, title);
      }
      if (status == -1) {
        remoteViews.setImageViewResource(R.id.tts_pre_chapter,R.drawable.tts_pre_chapter_unclickable);
        remoteViews.setImageViewResource(R.id.tts_next_chapter,R.drawable.tts_next_chapter);
      } else if (status == 1){
        remoteViews.setImageViewResource(R.id.tts_pre_chapter,R.drawable.tts_pre_chapter);
        remoteViews.setImageViewResource(R.id.tts_next_chapter,R.drawable.tts_next_chapter_unclickable);
      } else {
        remoteViews.setImageViewResource(R.id.tts_pre_chapter,R.drawable.tts_pre_chapter);
        remoteViews.setImageViewResource(R.id.tts_next_chapter,R.drawable.tts_next_chapter);
      }
    }
    // Runs even when no views exist yet; showForegroundNotification then posts nothing while
    // notification is still null.
    showForegroundNotification();
  }

  @Override
  public void onPlayPaused() {

    if (remoteViews != null) {
      remoteViews.setImageViewResource(R.id.tts_play,R.drawable.tts_play);
      showForegroundNotification();
    }
  }

  /**
   * Fetches the cover off the main thread, then builds the notification with the record and status
   * captured when the task was created.
   */
  public static class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly, so a pending fetch does not keep a destroyed service alive.
     */
    private final WeakReference<NotificationService> serviceRef;
    private final MiReadingRecord record;
    private final int status;

    public BitmapLoadTask(NotificationService service, final MiReadingRecord record,int status) {
      this.record = record;
      this.status = status;
      serviceRef = new WeakReference<>(service);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
      return ImageLoader.fetch(params[0]);
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
      NotificationService service = serviceRef.get();
      // onDestroy nulls the receiver, so a result that arrives after destruction is dropped.
      // onPostExecute runs on the main thread after onStartCommand has returned, so a live service
      // already has its receiver.
      if (service == null || service.getTtsReceiver() == null) {
        return;
      }
      service.setCoverBitmap(bitmap);
      service.showNotification(record,status);
    }
  }

  /**
   * Ignores null, so a failed fetch keeps the earlier bitmap, or leaves the cover unset if there
   * was none.
   */
  public void setCoverBitmap(final Bitmap coverBitmap) {
    if (coverBitmap != null) {
      this.coverBitmap = coverBitmap;
    }
  }

  public void showNotification(final MiReadingRecord record,int status) {
    Intent activityIntent = new Intent(getApplicationContext(), ReadingActivity.class);
    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    PendingIntent activityPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.remoteview_book_tts_item);
    remoteViews.setTextViewText(R.id.tts_desc,record.getChapterTitle());
    remoteViews.setTextViewText(R.id.tts_name, record.getBookName());

    // The fresh views start from the layout, so only the edge arrow is replaced: -1 greys
    // previous, 1 greys next, and any other value keeps the layout's arrows.
    if (status == -1) {
      remoteViews.setImageViewResource(R.id.tts_pre_chapter,R.drawable.tts_pre_chapter_unclickable);
    } else if (status == 1){
      remoteViews.setImageViewResource(R.id.tts_next_chapter,R.drawable.tts_next_chapter_unclickable);
    }

    // Each button gets its own request code, 0 to 3, because the four intents differ only in
    // extras, which PendingIntent matching ignores. With a shared code, FLAG_UPDATE_CURRENT would
    // merge them into one.
    PendingIntent ttsPlayPendingIntent = PendingIntent.getBroadcast(
            getApplicationContext(), 0, createActionIntent(TTS_ACTION_PLAY), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    remoteViews.setOnClickPendingIntent(R.id.tts_play,ttsPlayPendingIntent);

    PendingIntent ttsPreviousPendingIntent = PendingIntent.getBroadcast(
            getApplicationContext(), 1, createActionIntent(TTS_ACTION_PREVIOUS), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    remoteViews.setOnClickPendingIntent(R.id.tts_pre_chapter,ttsPreviousPendingIntent);

    PendingIntent ttsNextPendingIntent = PendingIntent.getBroadcast(
            getApplicationContext(), 2, createActionIntent(TTS_ACTION_NEXT), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    remoteViews.setOnClickPendingIntent(R.id.tts_next_chapter,ttsNextPendingIntent);

    PendingIntent ttsClosePendingIntent = PendingIntent.getBroadcast(
            getApplicationContext(), 3, createActionIntent(TTS_ACTION_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    remoteViews.setOnClickPendingIntent(R.id.tts_close, ttsClosePendingIntent);

    // Skips a bitmap that onDestroy has recycled, since a recycled bitmap cannot be drawn.
    if (coverBitmap != null && !coverBitmap.isRecycled()) {
      remoteViews.setImageViewBitmap(R.id.tts_cover,coverBitmap);
    }
    String channelId = getApplicationContext().getString(R.string.tts_channel_id);
    // On Android O and later, returns without posting when no channel with this id exists, leaving
    // notification as it was.
    if (SdkUtil.isAtLeastO()) {
      NotificationManager manager = getSystemService(NotificationManager.class);
      if (manager != null && manager.getNotificationChannel(channelId) == null) {
        return;
      }
    }

    notification = new NotificationCompat.Builder(getApplicationContext(), channelId)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContent(remoteViews)
        .setCustomContentView(remoteViews)
        .setPriority(Notification.PRIORITY_HIGH)
        .setContentIntent(activityPendingIntent)
        .setSound(null)
        .setVibrate(new long[]{0L})
        .setDefaults(64)
        .build();
    notification.flags = Notification.FLAG_ONGOING_EVENT;
    try {
      startForeground(NOTIFICATION_ID, notification);
    } catch (Exception e) {
      this.onDestroy();
    }
  }

  /**
   * Broadcast action for button taps; createActionIntent also uses it as the extra key, whose
   * value is one of the four action names below.
   */
  public static final String TTS_ACTION = "tts_action";
  public static final String TTS_ACTION_PLAY = "tts_action_play";
  public static final String TTS_ACTION_PREVIOUS = "tts_action_previous";
  public static final String TTS_ACTION_NEXT = "tts_action_next";
  public static final String TTS_ACTION_CLOSE = "tts_action_close";

  private Intent createActionIntent(String actionName) {
    Intent intent = new Intent(TTS_ACTION);
    intent.putExtra(TTS_ACTION, actionName);

    return intent;
  }

  private void showForegroundNotification() {
    try {
      if (notification != null) {
        startForeground(NOTIFICATION_ID, notification);
      }
    } catch (Exception e) {
      this.onDestroy();
    }
  }

  /**
   * Sends only when paragraph-by-paragraph mode is on and the activity is still active; otherwise
   * the call does nothing.
   */
  public static void sendTtsBroadcast(
      final Activity activity,
      final boolean isTtsParagraphByParagraphMode,
      final String action, final String chapterTitle,final int ttsChapterStatus
  ) {
    if (!isTtsParagraphByParagraphMode) {
      return;
    }
    if (ActivityUtil.isActive(activity)) {
      Intent ttsIntent = new Intent(ACTION_TTS_NOTIFICATION);
      ttsIntent.putExtra(ACTION_TTS_NOTIFICATION, action);
      ttsIntent.putExtra(EXTRA_TTS_NOTIFICATION_TITLE, chapterTitle);
      ttsIntent.putExtra(TTS_NOTIFICATION_STATUS, ttsChapterStatus);
      activity.sendBroadcast(ttsIntent);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * Clears the shared state, so a later onStartCommand rebuilds everything: the recycled bitmap
   * fails the isRecycled check, and a new receiver is created.
   */
  @Override
  public void onDestroy() {
    stopForeground(true);
    if (coverBitmap != null) {
      coverBitmap.recycle();
    }
    if (ttsReceiver != null) {
      ttsReceiver.unregister(getApplicationContext());
      ttsReceiver = null;
    }
    notification = null;
    remoteViews = null;
  }

  /**
   * Every path returns START_STICKY. A null intent, missing extras, an empty source string or an
   * unknown reading record ends the call without a notification.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent == null) {
      return START_STICKY;
    }
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return START_STICKY;
    }
    final String bookSrc = bundle.getString("intent_source_string");
    final String cover = bundle.getString("BookCover");

    int ttsChapterStatus = bundle.getInt(TTS_NOTIFICATION_STATUS,0);
    if (StringUtils.isEmpty(bookSrc)) {
      return START_STICKY;
    }
    final MiReadingRecord bookReadRecord = MiConfigSingleton.getInstance()
        .getReadingRecordClient()
        .getReadingRecord(bookSrc);
    if (bookReadRecord == null) {
      return START_STICKY;
    }
    // Loads the cover asynchronously only when no usable bitmap is cached and a cover string is
    // given; otherwise the notification is built at once, with or without a cover.
    if (coverBitmap == null || coverBitmap.isRecycled()) {
      if (StringUtils.isEmpty(cover)) {
        showNotification(bookReadRecord,ttsChapterStatus);
      } else {
        new BitmapLoadTask(this, bookReadRecord,ttsChapterStatus).execute(cover);
      }
    } else {
      showNotification(bookReadRecord,ttsChapterStatus);
    }
    if (ttsReceiver == null) {
      ttsReceiver = new TtsActionReceiver();
    }

    // Registers on every start command, reusing the same receiver object after the first.
    ttsReceiver.register(getApplicationContext(),this);
    return START_STICKY;
  }
}
