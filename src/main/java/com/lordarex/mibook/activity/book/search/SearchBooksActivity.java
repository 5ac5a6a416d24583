package com.lordarex.mibook.activity.book.search;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ads.AdsHelper;
import com.lordarex.mibook.ads.AdsListener;
import com.lordarex.mibook.activity.base.MiRetryLoadingActivity;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.BookNavigator;
import com.lordarex.mibook.utils.BookOpener;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.mibook.lib.account.task.SearchAppsTask;
import com.lordarex.mibook.lib.account.request.SearchRecommendParams;
import com.lordarex.mibook.lib.model.callback.BookInfoCallback;
import com.lordarex.mibook.lib.model.callback.SearchBooksCallback;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.utils.BrowserUtils;
import com.lordarex.mibook.ui.adapter.BookSearchListAdapter;

import java.util.List;

public class SearchBooksActivity extends MiRetryLoadingActivity
    implements AdapterView.OnItemClickListener, MarsActivity.OnSearchListener {

  private static final String INTENT_SEARCH_KEYWORD = "intent_search_keyword";

  private ListView searchListView;
  private View loadingView;
  private TextView footerTextView;
  private ImageView switchSourceIcon;

  private Button clearButton;
  private EditText searchEditText;

  private BookSearchListAdapter adapter;

  private String keyword;

  private SearchRecentSuggestions recentSuggestions;
  private AdsHelper adsHelper;
  private View headerAdView;

  private boolean loadedAll = false;
  private int pageIndex = 0;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(INTENT_SEARCH_KEYWORD, keyword);
  }

  /**
   * Restores the keyword under the same key the launching intent uses. A new launch reads the
   * extra, and a recreated activity reads the saved state.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_book_list);
    setSearchable(true);
    setBackable(true);
    enableSwipeToBack();

    if (savedInstanceState == null) {
      keyword = this.getStringExtra(INTENT_SEARCH_KEYWORD);
    } else {
      keyword = savedInstanceState.getString(INTENT_SEARCH_KEYWORD);
    }

    recentSuggestions = MiConfigSingleton.getInstance().searchEngineManager
        .getSearchSuggestions();

    loadingView = findViewById(R.id.pb_search_loading);
    setLoadingVisible(false);
    searchListView = (ListView) findViewById(R.id.lv_search_books);
    searchListView.setOnItemClickListener(this);
    // Returning false leaves the touch unconsumed, so the list still scrolls and its item clicks
    // still fire.
    searchListView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        showKeyboard(searchEditText);
        return false;
      }

    });

    // The footer works as a "load more" button. It is shown or hidden only by updateFooter.
    View footerView = this.getLayoutInflater()
        .inflate(R.layout.list_footer_view, null);
    footerView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        loadNextPage();
      }

    });
    footerTextView = (TextView) footerView.findViewById(R.id.tv_footer_text);
    searchListView.addFooterView(footerView);

    ActionBar ab = this.getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setDisplayShowCustomEnabled(true);
    ab.setDisplayShowTitleEnabled(false);
    LayoutInflater inflator = (LayoutInflater) this
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflator.inflate(R.layout.search_box_view, null);
    ab.setCustomView(v);

    clearButton = (Button) ab.getCustomView()
        .findViewById(R.id.btn_clear_search_text);
    clearButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (searchEditText != null) {
          searchEditText.setText("");
        }
        hideKeyboard(searchEditText);
      }

    });

    searchEditText = (EditText) ab.getCustomView()
        .findViewById(R.id.sc_edit_text);
    searchEditText.setText(keyword);
    // Puts the cursor after the restored keyword. It is skipped when there is no keyword, because
    // setText(null) leaves the field empty.
    if (keyword != null) {
      searchEditText.setSelection(keyword.length());
    }
    searchEditText.clearFocus();
    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // IME actions can arrive with a null KeyEvent, so the event is only read after the null
        // check. Returning true consumes the action so the editor does nothing else with it.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
            event != null &&
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          keyword = searchEditText.getText().toString();
          search(keyword);
          showKeyboard(searchEditText);
          return true;
        }
        return false;
      }

    });
    searchEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while the field holds text.
        if (!StringUtils.isEmpty("" + s)) {
          clearButton.setVisibility(View.VISIBLE);
        } else {
          clearButton.setVisibility(View.GONE);
        }
      }
    });

    switchSourceIcon = (ImageView) ab.getCustomView()
        .findViewById(R.id.action_switchsearchsource);
    this.updateSwitchIcon();
    switchSourceIcon.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        showEngineSelector();
      }

    });

    if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
      showKeyboard(searchEditText);
    }

    if (adsHelper == null) {
      adsHelper = new AdsHelper(this);
      adsHelper.registerListener(new AdsListener() {

        @Override
        public void onAdsLoaded(AppTaskList response, Object value) {
          // Only the first returned task becomes the header ad. The rest are ignored.
          List<AppTask> tasks = response.getApps();
          if (tasks == null) {
            return;
          }
          if (tasks.size() > 0) {
            showHeaderAd(tasks.get(0));
          }

        }

        @Override
        public void onAdsEmpty() {
        }

        @Override
        public void onAdsError(ErrorResult error, Object value) {
        }

        @Override
        public void onAdsClosed() {
        }

      });

    }
  }

  public void onBackToSMWebpageReadingClick(View v) {
    searchInWebpage(keyword);
  }

  private void setLoadingVisible(boolean isLoading) {
    if (isLoading) {
      loadingView.setVisibility(View.VISIBLE);
    } else {
      loadingView.setVisibility(View.GONE);
    }
  }

  private void showKeyboard(EditText view) {
    BookNavigator.hideSoftInput(this, view);
  }

  private void hideKeyboard(EditText view) {
    BookNavigator.showSoftInput(this, view);
  }

  /**
   * Starts a new search from page 0 on an empty list: the books and the header ad of the previous
   * keyword are taken off, and the next result builds a new adapter.
   */
  public void search(String text) {
    if (TextUtils.isEmpty(text)) {
      showMsg("搜索关键字不能为空");
      return;
    }
    pageIndex = 0;
    loadedAll = false;

    this.setSearchText(text);

    keyword = text;
    BrowserUtils.logSearchKeyword(this, keyword);
    showKeyboard(searchEditText);

    adapter = null;
    searchListView.setAdapter(null);
    searchListView.removeHeaderView(headerAdView);

    recentSuggestions.saveRecentQuery(text, null);
    // Book results and the recommended header ad are requested independently, so either can arrive
    // first.
    loadNextPage();

    loadRecommendAds(text);
  }

  /**
   * Requests page pageIndex. The index only advances after a non-empty page, so calling this again
   * after an error asks for the same page.
   */
  public void loadNextPage() {
    if (StringUtils.isEmpty(keyword)) {
      showMsg("搜索关键字不能为空");
      return;
    }
    showLoading();
    footerTextView.setText("努力加载中...");
    MiConfigSingleton.getInstance().bookManager.searchBooks(keyword, pageIndex,
        AppConstants.SEARCH_SOURCE, new SearchBooksCallback() {

          @Override
          public void onBooksLoaded(List books) {
            hideLoading();
            // An empty or null page marks the result set as complete. The footer then switches to
            // "all loaded", or is hidden for short lists.
            if (books == null || books.isEmpty()) {
              loadedAll = true;
              updateFooter();
              return;
            }

            pageIndex++;
            if (adapter == null) {
              adapter = new BookSearchListAdapter(SearchBooksActivity.this, books);
              adapter
                  .setOnBookClickListener(new BookSearchListAdapter.OnBookClickListener() {

                    @Override
                    public void onBookClick(Book book) {
                      addToBookshelf(book);
                    }

                  });
              adapter.setSelectedIndex(-1);
              searchListView.setAdapter(adapter);
            } else {
              adapter.addBooks(books);
            }
            updateFooter();
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onError(ErrorResult error) {
            // pageIndex 0 means nothing has loaded for this keyword yet, so the full-screen error
            // replaces the list. Later pages only drop the spinner and keep the books already
            // shown.
            if (pageIndex == 0) {
              showLoadError();
            } else {
              hideLoading();
            }
            updateFooter();
          }

          @Override
          public void onLoading(boolean isLoading) {
          }

          @Override
          public void onNextPage(List books) {
          }

        });

  }

  @Override
  public void onLibmarsRetryClick(View view) {
    super.onLibmarsRetryClick(view);
    // Retrying re-runs the whole search, which resets paging to page 0.
    search(keyword);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    if (adapter == null || adapter.getCount() == 0) {
      return;
    }
    // Header views (the ad) shift the positions of the books
    if (searchListView != null) {
      position -= searchListView.getHeaderViewsCount();
    }
    // Positions outside the books, such as the footer row, are ignored.
    if (position < 0 || position >= adapter.getCount()) {
      return;
    }
    Book book = (Book) adapter.getItem(position);
    BookOpener.openBook(this, book);
  }

  @Override
  public void onSearchClosed() {
  }

  @Override
  public void onSearchQuery(String query) {
    search(query);
  }

  /**
   * If the search field is not bound yet, the call is repeated through runOnUiThread instead of
   * writing to a null field.
   */
  private void setSearchText(final String text) {
    if (searchEditText == null) {
      runOnUiThread(new Runnable() {

        @Override
        public void run() {
          setSearchText(text);
        }

      });
      return;
    } else {
      searchEditText.setText(text);
      if (text != null) {
        searchEditText.setSelection(text.length());
      }
    }
  }

  public void addToBookshelf(Book book) {
    // Full book info is fetched before anything is stored. The MiBook is saved first and then
    // added to the shelf together with the fetched book.
    MiConfigSingleton.getInstance().bookManager.fetchBookInfo(book, new BookInfoCallback() {

      @Override
      public void onSuccess(Book book) {
        MiBook mb = book.buildMibook();
        MiConfigSingleton.getInstance().bookManager.saveMiBook(mb);
        MiConfigSingleton.getInstance().bookManager.addToBookrack(mb, book);
        showMsg("添加成功");
      }

      @Override
      public void onError(ErrorResult error) {
        showMsg("书籍信息获取失败，请重试");
      }

      @Override
      public void onLoading(boolean isLoading) {
        // The loading indicator follows the fetch while it is in progress.
        setLoading(isLoading);
      }

    });

  }

  @SuppressLint("NewApi")
  @Override
  protected void createSearchMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.search_item_view, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.sc_search) {
      if (searchEditText != null) {
        pageIndex = 0;
        search(searchEditText.getText().toString());
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void showEngineSelector() {
    int engine = MiConfigSingleton.getInstance().searchEngineManager
        .getSearchEngineIndex();
    DialogUtils.showSingleChoiceDialog(SearchBooksActivity.this, getResources()
        .getString(R.string.select_search_engine),
        MiConfigSingleton.getInstance().searchEngineManager.searchEngineNames,
        engine,
        new DialogUtils.OnItemSelectedListener() {

          @Override
          public void onItemSelected(int which) {
            // The chosen index is stored before the icon refresh, because updateSwitchIcon reads
            // the stored index rather than the dialog's value.
            MiConfigSingleton.getInstance().searchEngineManager
                .setSearchEngineIndex(which);
            updateSwitchIcon();
          }

        });
  }

  public void updateSwitchIcon() {
    // Indexes 1 to 4 have their own icons. Any other index, including 0, falls back to the default
    // icon.
    switch (MiConfigSingleton.getInstance()
        .searchEngineManager.getSearchEngineIndex()) {
      case 1:
        switchSourceIcon
            .setImageResource(R.drawable.ic_action_switchsearchsource_baidu);
        break;
      case 2:
        switchSourceIcon
            .setImageResource(R.drawable.ic_action_switchsearchsource_shenma);
        break;
      case 3:
        switchSourceIcon
            .setImageResource(R.drawable.ic_action_switchsearchsource_sougou);
        break;
      case 4:
        switchSourceIcon
            .setImageResource(R.drawable.ic_action_switchsearchsource_tieba);
        break;
      default:
        switchSourceIcon
            .setImageResource(R.drawable.ic_action_switchsearchsource_tao);
        break;
    }
  }

  private void searchInWebpage(String keyword) {
    if (StringUtils.isEmpty(keyword)) {
      showMsg("请输入搜索关键字");
    } else {
      // Passes the query as SearchManager.QUERY with engine index 1, the index updateSwitchIcon
      // maps to the baidu icon. This activity is then finished, so pressing back does not return
      // to it.
      Intent webpageIntent = new Intent(Intent.ACTION_SEARCH);
      ComponentName component = new ComponentName(this, MainWebpageActivity.class);
      webpageIntent.setComponent(component);
      webpageIntent.putExtra(SearchManager.QUERY, keyword);
      webpageIntent.putExtra("intent_search_engine_index", 1);
      startActivity(webpageIntent);
      finish();
    }
  }

  /**
   * Footer rules: hidden before any page has loaded. Hidden once everything is loaded and fewer
   * than 10 books are listed. Otherwise it reads "all loaded" or "tap to load more". For example,
   * 7 books followed by an empty page hides the footer, while 12 books followed by an empty page
   * shows "all loaded".
   */
  protected void updateFooter() {
    if (adapter == null) {
      footerTextView.setVisibility(View.GONE);
    } else if (loadedAll && adapter != null && adapter.getCount() < 10) {
      footerTextView.setVisibility(View.GONE);
    } else {
      footerTextView.setVisibility(View.VISIBLE);
      if (loadedAll) {
        footerTextView.setText("已全部加载完毕");
      } else {
        footerTextView.setText("点击加载更多");
      }
    }
  }

  private void loadRecommendAds(String keyword) {
    SearchAppsTask task = new SearchAppsTask() {

      @Override
      public void onDataReceived(AppTask result) {
        onTaskReceived((AppTask)result);
      }

      public void onTaskReceived(AppTask task) {
        // A null task reports the failure to adsHelper. showHeaderAd then does nothing because it
        // ignores null tasks.
        if (task == null) {
          adsHelper.notifyLoadFailed();
        }
        showHeaderAd(task);
      }

      @Override
      public void onResultError(ErrorResult error) {
        adsHelper.notifyLoadFailed();
      }

      @Override
      protected void showLoading(boolean isLoading) {
      }

    };
    ((SearchRecommendParams) task.getParams()).setKeywords(keyword);
    ((SearchRecommendParams) task.getParams()).setCtype(MiConfigSingleton
        .getInstance().getCtype());

    // Runs in parallel with the book search rather than after it.
    task.executeParallel();
  }

  private void showHeaderAd(final AppTask task) {
    if (task != null && searchListView != null) {
      // Removes the previous ad header before adding the new one, so repeated searches keep at
      // most one ad above the books.
      if (headerAdView != null) {
        searchListView.removeHeaderView(headerAdView);
      }

      // Chooses the header view in order: the task's own custom view, then a book-style cover
      // view, then the generic ad layout.
      if (task.customView != null) {
        headerAdView = task.customView.getView();
        BrowserUtils.logAdEvent(this, "显示广点通View");
      } else if (task.coverView) {
        headerAdView = createBookAdView(task);
        BrowserUtils.logAdEvent(this, "显示书籍");
      } else {
        headerAdView = createNormalAdView(task);
        BrowserUtils.logAdEvent(this, "显示广告");
      }
      searchListView.addHeaderView(headerAdView);
      // The view is bound to the task only after it has been added to the list.
      adsHelper.bindView(task, headerAdView);
    }
  }

  public View createNormalAdView(final AppTask task) {
    final View view = getLayoutInflater().inflate(
        R.layout.ads_search_normal_item, null);

    ImageView iconIv = (ImageView) view.findViewById(R.id.iv_app_icon);
    ImageView logoIv = (ImageView) view.findViewById(R.id.iv_app_logo);

    TextView titleTv = (TextView) view.findViewById(R.id.iv_app_title);
    TextView descTv = (TextView) view.findViewById(R.id.iv_app_desc);

    TextView adsTv = (TextView) view.findViewById(R.id.iv_app_ads_hint);
    Button downBtn = (Button) view.findViewById(R.id.iv_app_btn);

    ImageLoader.loadImage(this, task.iconUrl, iconIv);

    if (!StringUtils.isEmpty(task.title)) {
      titleTv.setText(task.title);
    }

    // The description falls back to shortDesc when desc is empty. If both are empty, the layout's
    // default text stays.
    if (!StringUtils.isEmpty(task.desc)) {
      descTv.setText(task.desc);
    } else if (!StringUtils.isEmpty(task.shortDesc)) {
      descTv.setText(task.shortDesc);
    }

    // "free" tasks show the download button. Every other type shows the ad hint instead, with a
    // night or day border.
    if ("free".equalsIgnoreCase(task.appType)) {
      downBtn.setVisibility(View.VISIBLE);
      adsTv.setVisibility(View.GONE);
    } else {
      downBtn.setVisibility(View.GONE);
      adsTv.setVisibility(View.VISIBLE);
      if (MiConfigSingleton.getInstance().isNightMode()) {
        adsTv.setBackgroundResource(R.drawable.border_background_grey_night);
      } else {
        adsTv.setBackgroundResource(R.drawable.border_background_ads_grey);
      }
    }

    if ("toutiao".equalsIgnoreCase(task.appType)) {
      logoIv.setVisibility(View.VISIBLE);
    } else if ("bae".equalsIgnoreCase(task.appType)
        && !StringUtils.isEmpty(task.baseUrl)) {
      logoIv.setVisibility(View.VISIBLE);
      ImageLoader.loadImage(this, task.baseUrl, logoIv);
    } else {
      logoIv.setVisibility(View.GONE);
    }

    view.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        BrowserUtils.logAdEvent(SearchBooksActivity.this, "点击广告");
        adsHelper.handleClick(SearchBooksActivity.this, task, view);
      }
    });
    return view;
  }

  private View createBookAdView(final AppTask task) {
    final View view = getLayoutInflater().inflate(
        R.layout.ads_search_book_item, null);

    ImageView coverIv = (ImageView) view.findViewById(R.id.search_ads_cover);
    TextView nameTv = (TextView) view.findViewById(R.id.search_ads_book_name);
    TextView introTv = (TextView) view.findViewById(R.id.search_ads_intro);
    TextView authorTv = (TextView) view.findViewById(R.id.search_ads_author);
    TextView sourceTv = (TextView) view.findViewById(R.id.search_ads_source);

    // The cover comes from AppTask.getPosterUrl rather than iconUrl.
    ImageLoader.loadImage(this,
        AppTask.getPosterUrl(task), coverIv);
    if (!StringUtils.isEmpty(task.title)) {
      nameTv.setText(task.title);
    }

    if (!StringUtils.isEmpty(task.desc)) {
      introTv.setText(task.desc);
    } else if (!StringUtils.isEmpty(task.shortDesc)) {
      introTv.setText(task.shortDesc);
    }

    if (!StringUtils.isEmpty(task.author)) {
      authorTv.setText(task.author);
    }

    view.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        BrowserUtils.logAdEvent(SearchBooksActivity.this, "点击书籍");
        adsHelper.handleClick(SearchBooksActivity.this, task, view);
      }
    });
    return view;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // adsHelper is created in onCreate, so the null check only matters if destruction happens
    // before it is set.
    if (adsHelper != null) {
      adsHelper.release();
    }
  }

}
