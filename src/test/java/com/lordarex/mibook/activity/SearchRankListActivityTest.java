/*
 * Robolectric test of SearchRankListActivity: it runs three searches for one keyword through
 * bookManager, waits until all three answer, then opens the rank list and checks its order and
 * counts against the stub server's data.
 */
package com.lordarex.mibook.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.callback.SearchBooksCallback;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchRankListActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void listsKeywordsBySearchCount() {
    // A one-element array lets the anonymous callbacks count, since a captured local must be
    // effectively final.
    final int[] done = new int[1];
    // Three searches for the same keyword, so the rank list shows it with a count of 3.
    for (int i = 0; i < 3; i++) {
      MiConfigSingleton.getInstance().bookManager.searchBooks("星河", 0, AppConstants.SEARCH_SOURCE,
          new SearchBooksCallback() {
            @Override
            public void onLoading(boolean loading) {
            }

            @Override
            public void onBooksLoaded(List books) {
              done[0]++;
            }

            @Override
            public void onNextPage(List books) {
            }

            @Override
            public void onError(ErrorResult error) {
            }
          });
    }
    // Only successful loads are counted; a search that errors leaves the count short, and Await
    // runs out.
    Await.until(() -> done[0] == 3);
    SearchRankListActivity activity = Robolectric.setupActivity(SearchRankListActivity.class);
    ListView list = activity.findViewById(R.id.search_rank_list);
    // Nine rows; rank 7 holds the searched keyword with count 3, behind the stub server's other
    // keywords.
    Await.until(() -> list.getAdapter().getCount() == 9);
    assertEquals("1. 长夜长歌（12次）", list.getAdapter().getItem(0));
    assertEquals("7. 星河（3次）", list.getAdapter().getItem(6));
  }
}
