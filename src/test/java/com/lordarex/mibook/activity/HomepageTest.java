/*
 * Robolectric check that the manifest's launcher resolves to Homepage, that Homepage starts, and
 * that the running application object is the MiConfigSingleton instance.
 */
package com.lordarex.mibook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lordarex.mibook.Start;
import com.lordarex.mibook.application.MiConfigSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {
  @Test
  public void launcherIsHomepage() throws Exception {
    // Empty strings take the launcher path of launchIntent, with no extras.
    Intent launcher = Start.launchIntent("", "");
    assertEquals(Homepage.class.getName(), launcher.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(Homepage.class, launcher).setup().get();
    assertTrue(activity.getApplication() instanceof MiConfigSingleton);
    // The singleton accessor must hand back the very application object the activity runs in.
    assertEquals(activity.getApplication(), MiConfigSingleton.getInstance());
  }
}
