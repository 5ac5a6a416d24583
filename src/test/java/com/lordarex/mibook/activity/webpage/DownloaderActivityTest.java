package com.lordarex.mibook.activity.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.BookFilesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {

  private File folder() {
    return new File(MiConfigSingleton.getInstance().getDownloadPath());
  }

  private ListView list(DownloaderActivity activity) {
    ShadowLooper.idleMainLooper();
    BookFilesFragment fragment = (BookFilesFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.dl_downloader);
    return fragment.getListView();
  }

  @Test
  public void listsTheBookFilesOfTheDownloadFolder() throws Exception {
    File folder = folder();
    assertTrue(folder.mkdirs());
    for (String name : new String[] {"b.txt", "a.TTB", "c.pdf", "d.epub"}) {
      assertTrue(new File(folder, name).createNewFile());
    }
    ListView list = list(Robolectric.buildActivity(DownloaderActivity.class).setup().get());
    assertEquals(2, list.getAdapter().getCount());
    assertEquals("a.TTB", list.getAdapter().getItem(0));
    assertEquals("b.txt", list.getAdapter().getItem(1));
  }

  @Test
  public void anEmptyFolderListsNothing() {
    assertTrue(folder().mkdirs());
    DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
    assertEquals(0, list(activity).getAdapter().getCount());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void noFolderShowsTheNoticeAndCloses() {
    DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
    assertEquals("还没有下载记录哦~~", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }
}
