/*
 * Robolectric entry point that boots the app against the in-process stub server and dumps what the
 * first screen shows. start builds the launch intent through launchIntent, drives the activity
 * lifecycle by hand, lets the main looper run for about five seconds, then prints the screen's
 * texts with printTexts and draws the decor view into a PNG. launchIntent is public because
 * HomepageTest reuses it to check the launcher.
 */
package com.lordarex.mibook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.lordarex.stubserver.StubServer;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the program under Robolectric: Homepage (the manifest's launcher) by default, or the
 * activity named by -Dstart.activity, with the extras of -Dstart.extras (key=value,key=value; a value
 * i:1, l:42 or b:true is an int, long or boolean).
 * The stub server runs in-process and the app is pointed at it. Prints the texts on screen and writes target/screenshot.png. Not a test: run it by name
 * (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  @Test
  public void start() throws Exception {
    // Started before any activity is built, so the app's first requests find it.
    StubServer.start(0);
    if (Boolean.parseBoolean(System.getProperty("start.signin"))) {
      // -Dstart.signin=true: signed in as the stub user (phone and SMS code), its account fetched.
      com.lordarex.mibook.testing.SignIn.stubUser();
    }
    // Both properties default to empty, which gives the launcher activity and no extras.
    Intent intent = launchIntent(System.getProperty("start.activity", ""),
        System.getProperty("start.extras", ""));
    // Only create() is called here, so the finishing check below can decide whether the rest of
    // the lifecycle runs; asSubclass throws if the named class is not an Activity.
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
        .create();
    // As on a device, a screen that finishes in onCreate is not started or resumed.
    if (!controller.get().isFinishing()) {
      controller.start().postCreate(null).resume().visible();
    }
    Activity activity = controller.get();
    // Fifty rounds of idling plus 100 ms of real sleep give background work about five seconds to
    // post results; the extra idle after the loop runs whatever was posted during the last sleep.
    for (int i = 0; i < 50; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    ShadowLooper.idleMainLooper();
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + activity.getClass().getName()
        + (activity.isFinishing() ? " (finished)" : "") + " ==");
    printTexts(root);
    // Before layout the decor view can measure 0, and createBitmap rejects zero sizes, hence the
    // 480 by 800 fallback.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 480,
        root.getHeight() > 0 ? root.getHeight() : 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory; if target does not exist, FileOutputStream
    // throws.
    try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: target/screenshot.png");
  }

  /** The intent that starts the named activity, or the manifest's launcher. */
  public static Intent launchIntent(String activity, String extras) {
    Intent intent;
    // Null or empty means the manifest's launcher.
    if (activity == null || activity.isEmpty()) {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage("com.lordarex.mibook");
      PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
      // The first matching activity is used; with no launcher entry, get(0) throws.
      List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
      // An explicit component is needed, since start reads getComponent to find the class to
      // build.
      intent = main.setClassName("com.lordarex.mibook", found.get(0).activityInfo.name);
    } else {
      intent = new Intent().setClassName("com.lordarex.mibook", activity);
    }
    // An empty string splits to one empty piece without '=', so it adds no extras. The first '='
    // splits, so "q=a=b" gives key q and value "a=b"; a pair starting with '=' is skipped, and
    // values cannot hold commas.
    for (String pair : extras.split(",")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        String key = pair.substring(0, eq);
        String value = pair.substring(eq + 1);
        // i:, l: and b: give an int, long or boolean extra; any other value is a string.
        if (value.startsWith("i:")) {
          // A bad number such as "i:x" throws NumberFormatException; with b:, anything other than
          // "true", in any case, gives false.
          intent.putExtra(key, Integer.parseInt(value.substring(2)));
        } else if (value.startsWith("l:")) {
          intent.putExtra(key, Long.parseLong(value.substring(2)));
        } else if (value.startsWith("b:")) {
          intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
        } else {
          intent.putExtra(key, value);
        }
      }
    }
    return intent;
  }

  /**
   * Depth first; an INVISIBLE or GONE view hides its whole subtree, and subclasses of TextView
   * such as buttons and edit fields are printed too.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
