package com.lordarex.libcomm.task;

import android.os.AsyncTask;

/**
 * Local background work (no request): {@link #doInBackground} off the main thread, the result
 * on it, with the loading mark shown meanwhile.
 */
public abstract class BaseAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {

  protected abstract void showLoading(boolean show);

  @Override
  protected void onPreExecute() {
    showLoading(true);
  }

  @Override
  protected void onPostExecute(Result result) {
    showLoading(false);
  }
}
