/*
 * HttpTask's reflective constructor builds the MinaListParams, and the task then fills in the
 * running app's version code. Subclasses handle the MiDongMinaList answer.
 */
package com.lordarex.appwall.request.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.lordarex.appwall.request.MinaListParams;
import com.lordarex.appwall.response.MiDongMinaList;
import com.lordarex.libcomm.http.task.HttpTask;

/**
 * Loads the mini-program tasks offered to the running app's version.
 */
public abstract class MinaListTask extends HttpTask<MinaListParams, MiDongMinaList> {

  public MinaListTask(Activity activity) {
    super(MinaListParams.class, MiDongMinaList.class);
    try {
      getParams().setVersionCode(
          activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the request still goes out, carrying versionCode=0.
      getParams().setVersionCode(0);
    }
  }
}
