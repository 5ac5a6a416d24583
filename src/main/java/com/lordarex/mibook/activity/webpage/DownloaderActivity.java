/*
 * Displays the books in the configured download folder. On creation it checks that folder on disk;
 * if it is missing, it shows a message and closes. Otherwise it adds the fragment from
 * createDownloaderFragment to the dl_downloader container.
 */
package com.lordarex.mibook.activity.webpage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.BookFilesFragment;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

import java.io.File;

public class DownloaderActivity extends MiActivityBase {

  public DownloaderActivity() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_downloader);
    String folder = MiConfigSingleton.getInstance().getDownloadPath();

    File bookFolder = new File(folder);
    if (!bookFolder.exists()) {
      showMsg("还没有下载记录哦~~");
      // The activity finishes without committing any transaction, so no fragment is attached.
      finish();
    } else {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.dl_downloader, createDownloaderFragment());
      transaction.commit();
    }
  }

  /**
   * Passes the download path, the strings txt and ttb, and the tag BOOKSTORE to BookFilesFragment;
   * subclasses can override this to supply a different fragment.
   */
  protected Fragment createDownloaderFragment() {
    return BookFilesFragment.newInstance(MiConfigSingleton.getInstance().getDownloadPath(), new String[] {"txt", "ttb"}, "BOOKSTORE");
  }

}
