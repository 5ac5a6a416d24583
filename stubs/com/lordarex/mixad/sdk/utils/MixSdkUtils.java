package com.lordarex.mixad.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Stand-in for the mixad SDK's app helpers: the app's context and its resumed activity. */
public final class MixSdkUtils {
  private static Context context;
  private static WeakReference<Activity> current = new WeakReference<>(null);

  private MixSdkUtils() {
  }

  /** Follows the app's activities (the SDK does this when it starts). */
  public static void track(Application application) {
    context = application;
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
        if (current.get() == activity) {
          current = new WeakReference<>(null);
        }
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle state) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle state) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }

  public static Context getContext() {
    return context;
  }

  public static Activity getCurrentAppActivity() {
    return current.get();
  }
}
