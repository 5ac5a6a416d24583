/*
 * Drives text-to-speech for the reader and mirrors its state into a foreground notification
 * service. ReadingActivity reports each shown chapter through onChapterShown and forwards its
 * button to playOrPause. The first playOrPause registers this object for the notification's button
 * broadcasts, creates the engine and starts the service; close undoes all three. Three flags carry
 * the state: started (session open), playing (speaking or paused) and pending (a speak request
 * that failed before the engine was ready and is retried in onInit).
 */
package com.lordarex.mibook.activity.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import androidx.core.content.ContextCompat;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.ChapterText;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.service.NotificationService;

import java.util.Locale;

/**
 * The reader's read-aloud part: speaks the shown chapter with TextToSpeech, keeps the playback
 * notification (NotificationService) told through the tts_notification broadcasts, and acts on
 * its buttons (the tts_action broadcasts): play/pause, previous, next and close.
 */
public class ReadAloud extends BroadcastReceiver implements TextToSpeech.OnInitListener {
  private final ReadingActivity activity;
  private TextToSpeech tts;
  private ChapterText chapter;
  /**
   * True between start and close; while it is false, shown chapters are only remembered.
   */
  private boolean started;
  private boolean playing;
  /**
   * Set when speak returned ERROR, for example before the engine has finished initialising; onInit
   * then speaks again.
   */
  private boolean pending;

  public ReadAloud(ReadingActivity activity) {
    this.activity = activity;
  }

  /** The chapter now shown: spoken at once while reading aloud, and told to the notification. */
  public void onChapterShown(ChapterText chapter) {
    this.chapter = chapter;
    // Only an open session updates the notification. A new chapter while playing restarts speech,
    // and QUEUE_FLUSH drops the rest of the old chapter.
    if (started) {
      NotificationService.sendTtsBroadcast(activity, true, NotificationService.TTS_NOTIFICATION_UPDATE,
          chapter.title, status());
      if (playing) {
        speak();
      }
    }
  }

  /** Starts reading aloud (with the notification), or pauses, or goes on. */
  public void playOrPause() {
    // Nothing can be spoken before the first chapter has arrived, so a tap during loading is
    // ignored.
    if (chapter == null) {
      return;
    }
    if (!started) {
      start();
    } else if (playing) {
      pause();
    } else {
      play();
    }
  }

  private void start() {
    started = true;
    IntentFilter filter = new IntentFilter(NotificationService.TTS_ACTION);
    // From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED limits the
    // tts_action broadcasts to ones from this app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      activity.registerReceiver(this, filter);
    }
    // The engine initialises asynchronously, so the play() below may run before onInit; that is
    // why speak records pending.
    tts = new TextToSpeech(activity, this);
    String sourceString = activity.getReadingRecord().getSourceString();
    Book book = MiConfigSingleton.getInstance().bookManager.getBook(sourceString);
    Intent intent = new Intent(activity, NotificationService.class)
        .putExtra("intent_source_string", sourceString)
        .putExtra("BookCover", book == null ? null : book.getCover())
        .putExtra(NotificationService.TTS_NOTIFICATION_STATUS, status());
    // The extras give the service the book's source string, its cover and the first previous/next
    // status.
    ContextCompat.startForegroundService(activity, intent);
    play();
  }

  private void play() {
    playing = true;
    speak();
    NotificationService.sendTtsBroadcast(activity, true, NotificationService.TTS_NOTIFICATION_PLAY,
        chapter.title, status());
  }

  private void pause() {
    playing = false;
    tts.stop();
    NotificationService.sendTtsBroadcast(activity, true, NotificationService.TTS_NOTIFICATION_PAUSE,
        chapter.title, status());
  }

  /** Speaks the chapter; before the engine is ready, it is spoken once it is. */
  private void speak() {
    // Title and content are spoken as one utterance, with the title as its utterance id.
    pending = tts.speak(chapter.title + "\n" + chapter.content, TextToSpeech.QUEUE_FLUSH, null,
        chapter.title) == TextToSpeech.ERROR;
  }

  @Override
  public void onInit(int status) {
    // tts is checked for null because close may run before the init callback arrives.
    if (status == TextToSpeech.SUCCESS && tts != null) {
      tts.setLanguage(Locale.CHINA);
      // Resumes only when an earlier call failed and the user has not paused in the meantime.
      if (pending && playing) {
        speak();
      }
    }
  }

  /** -1 on the first chapter, 1 on the last, 0 in between (as the notification reads it). */
  private int status() {
    // Example: index 0 gives -1; with chapterCount 10, index 9 gives 1 and index 4 gives 0. A
    // one-chapter book gives -1, because the first-chapter test comes first.
    if (chapter.index <= 0) {
      return -1;
    }
    return chapter.index + 1 >= chapter.chapterCount ? 1 : 0;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The button is named in an extra keyed by TTS_ACTION, not in the intent's action, and unknown
    // values are ignored. Previous and next go through the activity, which loads the chapter and
    // then calls onChapterShown.
    String action = intent.getStringExtra(NotificationService.TTS_ACTION);
    if (NotificationService.TTS_ACTION_PLAY.equals(action)) {
      playOrPause();
    } else if (NotificationService.TTS_ACTION_PREVIOUS.equals(action)) {
      activity.onPreviousChapterClick(null);
    } else if (NotificationService.TTS_ACTION_NEXT.equals(action)) {
      activity.onNextChapterClick(null);
    } else if (NotificationService.TTS_ACTION_CLOSE.equals(action)) {
      close();
    }
  }

  /** Stops reading aloud and takes the notification away. */
  public void close() {
    // The activity's onDestroy calls this whether or not reading aloud began; the check makes it a
    // no-op then, so a receiver never registered is not unregistered.
    if (!started) {
      return;
    }
    started = false;
    playing = false;
    // The receiver comes off first so no button broadcast reaches a shut-down engine. tts is then
    // nulled so a late onInit does nothing.
    activity.unregisterReceiver(this);
    tts.stop();
    tts.shutdown();
    tts = null;
    activity.stopService(new Intent(activity, NotificationService.class));
  }
}
