/*
 * Bridges read-aloud broadcasts to one listener. register subscribes this receiver to the
 * NotificationService action. onReceive reads a command string from an extra keyed by that same
 * action and dispatches it as play, pause or chapter update. The registered flag lets register and
 * unregister be called repeatedly.
 */
package com.lordarex.mibook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lordarex.mibook.service.NotificationService;

/**
 * Receives the reader's {@code tts_notification} broadcasts and turns them into
 * {@link TtsStateListener} calls (play, pause, chapter change).
 */
public class TtsActionReceiver extends BroadcastReceiver {

  /** What the read-aloud playback reports. */
  public interface TtsStateListener {
    void onPlayStarted();

    void onChapterChanged(String title, int status);

    void onPlayPaused();
  }

  private TtsStateListener listener;
  private boolean registered;

  /** Listens for the reader's broadcasts with {@code listener} (once, however often called). */
  public void register(Context context, TtsStateListener listener) {
    // Set before the early return, so a repeat call still replaces the listener without
    // registering the receiver twice.
    this.listener = listener;
    if (registered) {
      return;
    }
    IntentFilter filter = new IntentFilter(NotificationService.ACTION_TTS_NOTIFICATION);
    // On Android 13 and later the receiver is registered as not exported, so other apps'
    // broadcasts do not reach it; older versions have no such flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(this, filter);
    }
    registered = true;
  }

  public void unregister(Context context) {
    // Guarded because unregisterReceiver throws for a receiver that is not registered; the
    // listener is kept either way.
    if (registered) {
      context.unregisterReceiver(this);
      registered = false;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getStringExtra(NotificationService.ACTION_TTS_NOTIFICATION);
    // Broadcasts without the command extra, or any that arrive before a listener is set, are
    // dropped; unknown commands fall to the default case.
    if (listener == null || action == null) {
      return;
    }
    switch (action) {
      case NotificationService.TTS_NOTIFICATION_PLAY:
        listener.onPlayStarted();
        break;
      case NotificationService.TTS_NOTIFICATION_PAUSE:
        listener.onPlayPaused();
        break;
      case NotificationService.TTS_NOTIFICATION_UPDATE:
        listener.onChapterChanged(intent.getStringExtra(NotificationService.EXTRA_TTS_NOTIFICATION_TITLE),
            intent.getIntExtra(NotificationService.TTS_NOTIFICATION_STATUS, 0));
        break;
      default:
        break;
    }
  }
}
