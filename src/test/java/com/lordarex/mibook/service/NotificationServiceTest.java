/*
 * Follows reading aloud from the reader into the playback notification service. The reader opens
 * book sgcs:2001, speaks the chapter and starts NotificationService with the source. The test
 * builds the service from the captured intent and inflates its foreground notification to press
 * its buttons. "Next" must move the reader, the speech and the notification together, and "close"
 * must shut down speech and stop the service.
 */
package com.lordarex.mibook.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private final MiConfigSingleton app = MiConfigSingleton.getInstance();

  /**
   * Inflates the latest foreground notification's RemoteViews into a new view tree. Call it again
   * after each change, since a tree made earlier keeps the old texts.
   */
  private View shown(NotificationService service) {
    Notification notification = shadowOf(service).getLastForegroundNotification();
    return notification.contentView.apply(app, new FrameLayout(app));
  }

  private String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test
  public void readAloudShowsThePlaybackNotificationAndItsButtonsReachTheReader() {
    ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class, new Intent()
        .putExtra("SourceName", "sgcs").putExtra("SourceId", "2001")).setup().get();
    TextView title = reader.findViewById(R.id.reading_chapter_title);
    // Read-aloud is only tapped once the first chapter has loaded from the stub server.
    Await.until(() -> "第一章 离乡".contentEquals(title.getText()));

    reader.findViewById(R.id.reading_read_aloud).performClick();
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    assertTrue(shadowOf(tts).getLastSpokenText().startsWith("第一章 离乡"));
    // Robolectric records the service start without running it, so the service is built by hand
    // from the captured intent.
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals("sgcs:2001", started.getStringExtra("intent_source_string"));
    NotificationService service = Robolectric.buildService(NotificationService.class, started)
        .create().startCommand(0, 1).get();
    View view = shown(service);
    assertEquals("青云志", text(view, R.id.tts_name));
    assertEquals("第一章 离乡", text(view, R.id.tts_desc));
    // A tap on the notification opens the reader (on the book last read).
    assertEquals(ReadingActivity.class.getName(), shadowOf(shadowOf(service)
        .getLastForegroundNotification().contentIntent).getSavedIntent().getComponent().getClassName());

    // The notification's "next" button: the reader goes on to the next chapter and reads it,
    // and the notification follows.
    view.findViewById(R.id.tts_next_chapter).performClick();
    // The button's click reaches the reader, so the test waits for the reader's title first and
    // then for a freshly inflated notification to follow.
    Await.until(() -> "第二章 入山".contentEquals(title.getText()));
    Await.until(() -> "第二章 入山".equals(text(shown(service), R.id.tts_desc)));
    assertTrue(shadowOf(tts).getLastSpokenText().startsWith("第二章 入山"));

    // "close" stops reading aloud and the service.
    shown(service).findViewById(R.id.tts_close).performClick();
    // Closing is asynchronous, so the test waits for speech to shut down, then checks that the
    // service was stopped.
    Await.until(() -> shadowOf(tts).isShutdown());
    assertEquals(NotificationService.class.getName(),
        shadowOf(app).getNextStoppedService().getComponent().getClassName());
  }
}
