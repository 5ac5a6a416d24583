/*
 * Shows the results of a keyword book search in a paged list under a custom search bar, with one
 * promoted item placed in the list header. A search can start from the keyboard action, the menu
 * search item, a submitted query or onLoadData, and each of these goes through doSearch. doSearch
 * resets paging, clears the rows and the header, asks the book manager for a page of results and
 * separately requests a header item for the same keyword. Book results reach showBookResults,
 * which either replaces or appends rows depending on the adapter's paging refresh flag and then
 * advances page. Header items arrive from either loadSearchAds or the AdManager listener, and both
 * paths end in showHeaderTask.
 */
package com.lordarex.mibook.activity.book.search;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.libmars.widget.recyclerview.LoadMoreFooterView;
import com.lordarex.libmars.widget.recyclerview.listener.OnLoadMoreListener;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.base.BaseActivity;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.ad.AdManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.application.MiConstants;
import com.lordarex.mibook.databinding.ActivitySearchBooksBinding;
import com.lordarex.mibook.databinding.SearchCustomViewBinding;
import com.lordarex.mibook.lib.account.task.SearchAppsTask;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.logic.base.listener.BookSearchListener;
import com.lordarex.mibook.ui.adapter.BookSearchAdapter;
import com.lordarex.mibook.helper.BookNavigator;

import java.util.ArrayList;
import java.util.List;

import sdk.core.task.listener.AppTaskLoadListener;
import sdk.core.task.request.AppTaskRequest;

public class SearchBooksResultActivity extends BaseActivity
    implements MarsActivity.OnQuerySubmitListener, OnLoadMoreListener {

  /**
   * Bound to the content view in onCreate, right after setContentView.
   */
  private ActivitySearchBooksBinding binding;

  /**
   * Null until the action bar stub is inflated in onCreate, so every method that reads it depends
   * on onCreate having passed that point.
   */
  private SearchCustomViewBinding searchBarBinding;
  private BookSearchAdapter adapter;
  private SearchRecentSuggestions recentSuggestions;

  private AdManager adManager;

  private static String HEADER_ADS_TAG = "search_header_ads_tag";
  /**
   * The view currently placed in the list header; chooseHeaderView replaces it for each new header
   * item.
   */
  private View headerView;
  /**
   * Zero-based page index sent to searchBooks. For example, the first search asks for page 0, a
   * non-empty batch moves it to 1, and the next onLoadMore then asks for page 1.
   */
  private int page = 0;

  /**
   * The last submitted query, which paging, the text-search banner and onTxtSearchClick all read;
   * it is saved and restored under the key "intent_search_keyword".
   */
  private String keyword;

  /**
   * Maps the stored engine index to the bar icon: indexes 1 to 4 each have their own drawable, and
   * 0 or any other value falls back to the generic search icon.
   */
  public void updateEngineIcon() {
    int engine = MiConfigSingleton.getInstance().searchEngineManager.getSearchEngineIndex();
    switch (engine) {
      case 1:
        searchBarBinding.searchEngineIcon.setImageResource(R.drawable.ic_action_switchsearchsource_baidu);
        break;
      case 2:
        searchBarBinding.searchEngineIcon.setImageResource(R.drawable.ic_action_switchsearchsource_shenma);
        break;
      case 3:
        searchBarBinding.searchEngineIcon.setImageResource(R.drawable.ic_action_switchsearchsource_sougou);
        break;
      case 4:
        searchBarBinding.searchEngineIcon.setImageResource(R.drawable.ic_action_switchsearchsource_tieba);
        break;
      default:
        searchBarBinding.searchEngineIcon.setImageResource(R.drawable.icon_search);
        break;
    }
  }

  /**
   * Opens a single-choice dialog over the manager's engine names, with the current index
   * preselected.
   */
  public void showEngineChooser() {
    int engine = MiConfigSingleton.getInstance().searchEngineManager.getSearchEngineIndex();
    DialogUtils.showSingleChoiceDialog(this,
        getResources().getString(R.string.select_search_engine),
        MiConfigSingleton.getInstance().searchEngineManager.searchEngineNames,
        engine,
        new DialogUtils.OnItemSelectedListener() {
          @Override
          public void onItemSelected(int which) {
            // The index is stored first because updateEngineIcon reads it back from the manager
            // rather than taking it as an argument.
            MiConfigSingleton.getInstance().searchEngineManager.setSearchEngineIndex(which);
            updateEngineIcon();
          }
        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_books);

    setBackActionVisible(false);
    setActionMenuText(getString(R.string.search_close));
    binding = ActivitySearchBooksBinding.bind(getContentView());
    // A fresh launch reads the keyword from the intent extra, while recreation reads it from the
    // saved bundle, so a query survives configuration changes.
    if (savedInstanceState == null) {
      keyword = getStringExtra("intent_search_keyword");
    } else {
      keyword = savedInstanceState.getString("intent_search_keyword");
    }
    recentSuggestions = MiConfigSingleton.getInstance().searchEngineManager.getSearchSuggestions();
    binding.searchResultList.setLayoutManager(new LinearLayoutManager(this));
    binding.searchResultList.setOnLoadMoreListener(this);
    // The footer stays hidden until a page load sets a status.
    binding.searchResultList.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    // Touching the list hides the keyboard; returning false leaves scrolling and item clicks to
    // proceed normally.
    binding.searchResultList.setOnTouchListener(new View.OnTouchListener() {

      public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard(searchBarBinding.searchInput);
        return false;
      }
    });
    adapter = new BookSearchAdapter(this, new ArrayList<Book>());
    adapter.setup();
    binding.searchResultList.setAdapter(adapter);
    // The search bar is inflated into the action bar stub here, so every later use of
    // searchBarBinding must stay after this point.
    ViewStub stub = findViewById(R.id.actionbar_container);
    stub.setLayoutResource(R.layout.search_custom_view);
    View inflated = stub.inflate();
    searchBarBinding = SearchCustomViewBinding.bind(inflated);
    searchBarBinding.searchInput.setText(keyword);
    searchBarBinding.searchClear.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        searchBarBinding.searchInput.setText("");
        showKeyboard(searchBarBinding.searchInput);
      }
    });
    // Puts the cursor at the end of the restored text; the guard is needed because the extra may
    // be absent, leaving keyword null.
    if (keyword != null) {
      searchBarBinding.searchInput.setSelection(keyword.length());
    }
    searchBarBinding.searchInput.clearFocus();
    searchBarBinding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's send action or on an Enter key; the null check matters because
        // editor actions can arrive without a KeyEvent.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          keyword = searchBarBinding.searchInput.getText().toString();
          doSearch(keyword);
          hideKeyboard(searchBarBinding.searchInput);
          return true;
        }
        return false;
      }
    });
    // Keeps the clear button visible only while the field holds text.
    searchBarBinding.searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s + "";
        if (StringUtils.isEmpty(keyword)) {
          searchBarBinding.searchClear.setVisibility(View.GONE);
        } else {
          searchBarBinding.searchClear.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    updateEngineIcon();
    searchBarBinding.searchEngineIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showEngineChooser();
      }
    });

    // When the screen opens with a query already filled in, the keyboard is hidden so the results
    // stay visible.
    if (!StringUtils.isEmpty(searchBarBinding.searchInput.getText().toString())) {
      hideKeyboard(searchBarBinding.searchInput);
    }

    // The AdManager is created once, and its listener shows only the first app of a loaded list; a
    // null or empty list is ignored.
    if (adManager == null) {
      adManager = AdManager.create(this);
      adManager.setAdListener(new AppTaskLoadListener() {
        @Override
        public void onAppTaskListLoaded(AppTaskRequest appTaskRequest, AppTaskList appTaskList) {
          if (appTaskList == null
              || appTaskList.getApps() == null
              || appTaskList.getApps().isEmpty()) {
            return;
          }
          showHeaderTask(appTaskList.getApps().get(0));
        }

      });
    }

  }

  /**
   * Ignores null, builds the header view, then clears the header container before adding it, so
   * the header never holds more than one item; the AdManager is told which view is shown, and the
   * adapter is refreshed afterwards.
   */
  private void showHeaderTask(AppTask task) {
    if (task == null) {
      return;
    }
    chooseHeaderView(task);
    binding.searchResultList.getHeaderContainer().removeAllViews();
    binding.searchResultList.getHeaderContainer().addView(headerView);
    adManager.onAdViewShown(task, binding.searchResultList.getHeaderContainer(), headerView);
    adapter.notifyDataSetChanged();
  }

  /**
   * Fills a book-store row from the task, with the mark and score hidden; fields that are empty
   * keep the layout's defaults, and the description prefers desc over shortDesc. Clicks on the row
   * and on the cover both report the task together with the whole row view.
   */
  private View createBookItemView(final AppTask task) {
    View bookIntro = this.getLayoutInflater().inflate(R.layout.bs_book_store_item, null);
    final ImageView coverView = bookIntro.findViewById(R.id.bs_list_cover);
    TextView nameView = bookIntro.findViewById(R.id.bs_list_book_name);
    TextView authorView = bookIntro.findViewById(R.id.bs_list_author_name);
    TextView introView = bookIntro.findViewById(R.id.bs_list_short_content);
    TextView markView = bookIntro.findViewById(R.id.bs_list_book_mark);
    TextView scoreView = bookIntro.findViewById(R.id.bs_list_score);
    markView.setVisibility(View.GONE);
    scoreView.setVisibility(View.GONE);
    ImageLoader.loadImage(this,
        task.getPosterUrl(), coverView,
        MiConfigSingleton.getInstance().getBookCoverPlaceholder(),
        MiConfigSingleton.getInstance().getImageErrorPlaceholder(), 2);
    if (!TextUtils.isEmpty(task.title)) {
      nameView.setText(task.title);
    }
    if (!StringUtils.isEmpty(task.desc)) {
      introView.setText(task.desc);
    } else if (!StringUtils.isEmpty(task.shortDesc)) {
      introView.setText(task.shortDesc);
    }
    if (!StringUtils.isEmpty(task.author)) {
      authorView.setText(task.author);
    }
    bookIntro.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.onSearchAdEvent(SearchBooksResultActivity.this, "点击书籍");
        adManager.onAdClicked(task, bookIntro);
      }
    });
    coverView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.onSearchAdEvent(SearchBooksResultActivity.this, "点击书籍");
        adManager.onAdClicked(task, bookIntro);
      }
    });
    return bookIntro;
  }

  private void hideKeyboard(EditText editText) {
    BookNavigator.hideSoftInput(this, editText);
  }

  /**
   * Requests a header item for the keyword in parallel with the book search. A null result or an
   * error is reported to the AdManager as a failed load, while a result goes to the header.
   */
  private void loadSearchAds(String keyword) {
    SearchAppsTask task = new SearchAppsTask() {

      @Override
      protected void showLoading(boolean onLoading) {
      }

      @Override
      public void onDataReceived(AppTask result) {
        if (result == null) {
          adManager.onAdLoadFailed();
          return;
        }
        showHeaderTask(result);
      }

      @Override
      public void onResultError(ErrorResult result) {
        adManager.onAdLoadFailed();
      }

    };
    task.getParams().setKeywords(keyword);
    task.getParams().setCtype(MiConfigSingleton.getInstance().getCtype());
    task.executeParallel();
  }


  /**
   * Three cases are checked in order: a task with its own custom view uses that view, otherwise
   * the coverView flag selects a book-style row, and anything else gets an ad row. Each case logs
   * its own event.
   */
  private void chooseHeaderView(AppTask task) {
    if (task.customView != null) {
      headerView = task.customView.getView();
      EventTracker.onSearchAdEvent(this, "显示广点通View");
    } else if (task.coverView) {
      headerView = createBookItemView(task);
      EventTracker.onSearchAdEvent(this, "显示书籍");
    } else {
      headerView = createAdItemView(task);
      EventTracker.onSearchAdEvent(this, "显示广告");
    }
  }

  /**
   * Handles the action menu button, whose text onCreate sets to the close label; tapping it ends
   * the activity.
   */
  public void onActionMenuClick(View v) {
    finish();
  }


  @Override
  public void onLoadMore(View view) {
    // The refresh flag is true only when the list is empty, so a first page replaces the empty
    // list while later pages are appended.
    adapter.getPagingState().setRefresh(adapter.getSize() <= 0);
    binding.searchResultList.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
    requestSearchResults();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.sc_search) {
      // Resets paging and searches whatever is currently typed, even if it differs from the last
      // keyword.
      page = 0;
      doSearch(searchBarBinding.searchInput.getText().toString());
      return true;
    }
    return super.onOptionsItemSelected(item);
  }


  /**
   * Sets the field text and moves the cursor to its end; a null text skips the cursor step.
   */
  private void setSearchText(String text) {
    searchBarBinding.searchInput.setText(text);
    if (text != null) {
      searchBarBinding.searchInput.setSelection(text.length());
    }
  }

  @Override
  public void onQuerySubmitted(String query) {
    doSearch(query);
  }

  @SuppressLint("NewApi")
  @Override
  protected void
  inflateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.search_item_view, menu);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the last submitted keyword, not the field text, under the same key onCreate reads.
    outState.putString("intent_search_keyword", keyword);
  }

  private void showKeyboard(EditText editText) {
    BookNavigator.showSoftInput(this, editText);
  }

  /**
   * An empty query only shows a message. Otherwise an ACTION_SEARCH intent opens the web page
   * activity with the query and a fixed engine index of 1, regardless of the engine chosen in the
   * dialog.
   */
  private void openWebSearch(String searchString) {
    if (StringUtils.isEmpty(searchString)) {
      showMsg("请输入搜索关键字");
    } else {
      EventTracker.onTxtSearchEvent(this, "点击");
      Intent intent = new Intent(Intent.ACTION_SEARCH);
      intent.setComponent(new ComponentName(this, MainWebpageActivity.class));
      intent.putExtra(SearchManager.QUERY, searchString);
      intent.putExtra("intent_search_engine_index", 1);
      startActivity(intent);
    }
  }


  public void onTxtSearchClick(View view) {
    // Uses the last submitted keyword rather than the current field text.
    openWebSearch(keyword);
  }


  /**
   * Builds the generic ad row. The free button is shown only when appType equals "free" (ignoring
   * case), and the brand logo comes from the task. Both the row and the button report the click
   * with the row view.
   */
  public View createAdItemView(final AppTask task) {
    View bookIntro = this.getLayoutInflater().inflate(
        R.layout.ads_search_normal_item, null);
    bookIntro.setVisibility(View.VISIBLE);
    ImageView iconView = bookIntro.findViewById(R.id.iv_app_icon);
    ImageView brandLogo = bookIntro.findViewById(R.id.iv_app_logo);
    TextView nameView = bookIntro.findViewById(R.id.iv_app_title);
    TextView descView = bookIntro.findViewById(R.id.iv_app_desc);
    TextView freeButton = bookIntro.findViewById(R.id.iv_app_btn);
    ImageLoader.loadImage(this,
        task.iconUrl, iconView, MiConfigSingleton.getInstance()
            .getAppIconPlaceholder(), MiConfigSingleton.getInstance().getImageErrorPlaceholder(),
        2);
    if (!StringUtils.isEmpty(task.title)) {
      nameView.setText(task.title);
    }
    if (!StringUtils.isEmpty(task.desc)) {
      descView.setText(task.desc);
    } else if (!StringUtils.isEmpty(task.shortDesc)) {
      descView.setText(task.shortDesc);
    }
    if ("free".equalsIgnoreCase(task.appType)) {
      freeButton.setVisibility(View.VISIBLE);
    } else {
      freeButton.setVisibility(View.GONE);
    }
    brandLogo.setImageResource(task.adsIconRes());
    bookIntro.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.onSearchAdEvent(SearchBooksResultActivity.this, "点击广告");
        adManager.onAdClicked(task, bookIntro);
      }
    });
    freeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.onSearchAdEvent(SearchBooksResultActivity.this, "点击前往免费淘小说");
        adManager.onAdClicked(task, bookIntro);
      }
    });
    return bookIntro;
  }

  /**
   * Shows a message for an empty keyword and does nothing when checkNetwork fails. Otherwise it
   * asks for the current page at PAGE_SIZE; loaded books and errors go to the result handlers, and
   * extra results are ignored.
   */
  public void requestSearchResults() {
    if (StringUtils.isEmpty(keyword)) {
      showMsg("搜索关键字不能为空");
    } else if (checkNetwork()) {
      MiConfigSingleton.getInstance().bookManager.searchBooks(
          keyword,
          page,
          MiConstants.PAGE_SIZE,
          new BookSearchListener() {

            @Override
            public void onLoading(boolean loading) {
              // The loading tip is shown only on the true signal; hiding it is left to the result
              // and error handlers.
              if (loading) {
                showLoadingTip(getString(R.string.loading));
              }
            }

            @Override
            public void onBooksLoaded(List result) {
              showBookResults(result);
            }

            @Override
            public void onExtraResultLoaded(List result) {

            }

            @Override
            public void onResultError(ErrorResult error) {
              showSearchError(error);
            }

          });
    }
  }

  /**
   * An empty batch ends loading without advancing page, so the next load asks for the same page
   * again; a non-empty batch either replaces or appends rows according to the refresh flag.
   */
  private void showBookResults(List<Book> result) {
    hideLoadingTip();
    if (result.isEmpty()) {
      finishLoading("数据为空");
      return;
    }
    hideEmptyTip();
    if (adapter.getPagingState().isRefresh()) {
      // keyword is non-empty here because requestSearchResults refuses empty keywords. The
      // text-search banner shows only while the top hit's name differs from the query, ignoring
      // case.
      if (MiConfigSingleton.getInstance().getAppConfig().getEnableTxtSearch() &&
          !keyword.equalsIgnoreCase(result.get(0).getBookName())) {
        EventTracker.onTxtSearchEvent(this, "展示");
        binding.txtSearchView.setVisibility(View.VISIBLE);
      } else {
        binding.txtSearchView.setVisibility(View.GONE);
      }
      adapter.refresh(result);
    } else {
      adapter.append(result);
    }
    // Advances only after rows were shown. For example, after page 2 loads, the next request is
    // for page 3.
    page++;
  }

  /**
   * Routes the server's error text to finishLoading, where it appears only if the list is still
   * empty.
   */
  private void showSearchError(ErrorResult error) {
    hideLoadingTip();
    finishLoading(error.getErrorMsg());
  }

  /**
   * With rows present, the footer reads "end" once there are at least 10 rows and is hidden
   * otherwise. For example, 25 rows followed by an empty page show the end footer, and 4 rows hide
   * it. With no rows, the empty tip shows the given text.
   */
  public void finishLoading(String text) {
    if (adapter != null && adapter.getSize() > 0) {
      hideEmptyTip();
      if (adapter.getSize() >= 10) {
        binding.searchResultList.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
      } else {
        binding.searchResultList.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
      }
    } else {
      showEmptyTip(text);
      binding.searchResultList.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }
  }

  /**
   * The full loading view appears only for an empty list, so rows already shown stay visible while
   * more pages load.
   */
  public void showLoadingTip(String hint) {
    if (adapter == null || adapter.getSize() <= 0) {
      showLoadingView(hint);
    }
  }

  /**
   * Rejects an empty key; otherwise it makes the key the current keyword, echoes it in the field,
   * records it in the recent suggestions, and restarts paging from page 0.
   */
  public void doSearch(String key) {
    if (TextUtils.isEmpty(key)) {
      showMsg("搜索关键字不能为空");
    } else {
      page = 0;
      setSearchText(key);
      keyword = key;
      EventTracker.onSearchKeyword(this, key);
      hideKeyboard(searchBarBinding.searchInput);
      recentSuggestions.saveRecentQuery(key, null);
      // The rows and the header ad of the previous keyword are taken off first.
      adapter.refresh(new ArrayList<Book>());
      binding.searchResultList.getHeaderContainer().removeAllViews();
      // Set after the reset so the first batch of the new keyword replaces rows instead of
      // appending.
      adapter.getPagingState().setRefresh(true);
      requestSearchResults();
      // Runs after the book request with the keyword just stored, so the header item matches the
      // new query.
      loadSearchAds(keyword);
    }
  }

  /**
   * Reloads only when there is a keyword; with none, the screen is left unchanged.
   */
  @Override
  public void onLoadData() {
    if (!StringUtils.isEmpty(keyword)) {
      // Forces the next batch to replace the current rows.
      adapter.getPagingState().setRefresh(true);
      doSearch(keyword);
    }
  }

  /**
   * Chooses primary and thirdly text colours for the field and its hint from the night or day
   * palette, depending on the global night-mode setting.
   */
  private void applySearchTextColors() {
    if (MiConfigSingleton.getInstance().isNightMode()) {
      searchBarBinding.searchInput.setTextColor(
          ContextCompat.getColor(this, R.color.night_text_color_primary));
      searchBarBinding.searchInput.setHintTextColor(
          ContextCompat.getColor(this, R.color.night_text_color_thirdly));
    } else {
      searchBarBinding.searchInput.setTextColor(
          ContextCompat.getColor(this, R.color.day_text_color_primary));
      searchBarBinding.searchInput.setHintTextColor(
          ContextCompat.getColor(this, R.color.day_text_color_thirdly));
    }
  }

}
