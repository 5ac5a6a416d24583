/*
 * Builds a search screen whose action-bar box feeds the chosen search engine, with search history,
 * hot keywords and a ranking grid shown below it. While the user types, each non-empty text starts
 * a book-suggestion lookup whose answer replaces the history panel with a filtered book list;
 * emptying the text swaps the panels back. History rows, hot keywords, rank cells, the Enter key
 * and the search menu item all lead to the same search method, except hot keywords, which open the
 * web page screen directly. The history cursor lives in the adapter until the screen is destroyed.
 */
package com.lordarex.mibook.activity.book.search;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.SearchRankListActivity;
import com.lordarex.mibook.activity.book.LoadAuthorBooks;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.application.KeywordSource;
import com.lordarex.mibook.utils.BookOpener;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.mibook.lib.model.callback.SearchBooksCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.utils.BrowserUtils;
import com.lordarex.mibook.lib.yuewen.task.AsyncRequest;
import com.lordarex.mibook.lib.yuewen.response.TYSearchRank;
import com.lordarex.mibook.lib.yuewen.response.TYSearchRankList;
import com.lordarex.mibook.ui.MyGridView;
import com.lordarex.mibook.ui.MyListView;
import com.lordarex.mibook.ui.adapter.KeywordGridAdapter;
import com.lordarex.mibook.ui.adapter.RankGridAdapter;
import com.lordarex.mibook.ui.adapter.BookSuggestAdapter;

import java.util.Iterator;
import java.util.List;

public class SearchPage extends BackableActivity implements AdapterView.OnItemClickListener {
	private TextView changeButton;
	private MyGridView hotGrid;
	private KeywordGridAdapter hotAdapter;

	private MyGridView rankGrid;
	private RankGridAdapter rankAdapter;

	private MyListView suggestionList;
	private TextView clearHistoryView;
	private SimpleCursorAdapter historyAdapter;

	private Button clearTextButton;
	private ImageView switchSourceIcon;
	private View suggestContainer;
	private EditText searchEdit;
	private ListView booksList;
	private BookSuggestAdapter bookAdapter;

	private View rankView;

	/**
	 * Not read anywhere in this class.
	 */
	private String[] placeholderTexts = { "坏蛋是怎样炼成的", "坏蛋是怎样练成的" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		// The history cursor is asked for with the searchable info of SearchBooksActivity, not of
		// this screen, and with a null query.
		setSearchable(true);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchableInfo searchinfo = searchManager
				.getSearchableInfo(new ComponentName(this, SearchBooksActivity.class));
		Cursor cur = MiConfigSingleton.getInstance().searchEngineManager
				.querySearchHistory(searchinfo, null);

		suggestionList = findViewById(R.id.sp_suggestion);
		clearHistoryView = findViewById(R.id.sp_clear);

		if (historyAdapter == null) {
			String autoField = MiConfigSingleton.getInstance().searchEngineManager
					.getSuggestionColumn(cur);
			// FLAG_REGISTER_CONTENT_OBSERVER lets the list follow changes to the history cursor;
			// the column shown is whichever one the engine manager reports for that cursor.
			historyAdapter = new SimpleCursorAdapter(this,
					R.layout.search_history_item, cur, new String[] { autoField },
					new int[] { R.id.sp_item_history }, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
			suggestionList.setAdapter(historyAdapter);
			suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The query is read back from the row's text view rather than from the cursor,
					// so it is exactly what the row displays.
					TextView historyText = view.findViewById(R.id.sp_item_history);
					String query = historyText.getText().toString();
					performSearch(query);
				}
			});
		}
		historyAdapter.notifyDataSetChanged();
		clearHistoryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DialogUtils.showConfirmDialog(SearchPage.this, getResources().getString(
						R.string.delete_history), getResources().getString(
								R.string.delete_history_hint),
								getResources().getString(R.string.cd_confirm),
								new DialogUtils.DialogConfirmListener() {

									@Override
									public void onConfirm() {
										MiConfigSingleton.getInstance()
												.clearSearchHistory();
										// changeCursor(null) closes the old cursor and empties the
										// list at once, without querying the history again.
										historyAdapter.changeCursor(null);
									}
								});

			}
		});
		hotGrid = findViewById(R.id.sp_item);
		changeButton = findViewById(R.id.sp_change);
		if (hotAdapter == null) {
			hotAdapter = new KeywordGridAdapter(this);
			hotAdapter.setKeywords(KeywordSource
					.getHotKeywords());
			hotGrid.setAdapter(hotAdapter);
			hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String keyword=hotAdapter.getKeyword(position);
					// Unlike the other entry points, a hot keyword skips performSearch and the
					// current engine: it opens MainWebpageActivity with engine index 2 in its
					// extras and closes this screen.
					Intent in=new Intent(Intent.ACTION_SEARCH);
					in.setComponent(new ComponentName(SearchPage.this, MainWebpageActivity.class));
					in.putExtra(SearchManager.QUERY, keyword);
					in.putExtra("intent_search_engine_index", 2);
					startActivity(in);
					SearchPage.this.finish();
				}
			});
		}
		hotAdapter.notifyDataSetChanged();
		changeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Replaces the keywords with a fresh set from KeywordSource and re-attaches the
				// adapter so the grid redraws it.
				hotAdapter.clear();
				hotAdapter
						.setKeywords(KeywordSource
								.getHotKeywords());
				hotGrid.setAdapter(hotAdapter);
				hotAdapter.notifyDataSetChanged();
			}
		});

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View searchBar = inflater.inflate(R.layout.search_box_view, null);
		actionBar.setCustomView(searchBar);

		clearTextButton = actionBar.getCustomView()
				.findViewById(R.id.btn_clear_search_text);
		clearTextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// booksList and suggestContainer are looked up later in onCreate; they are set by
				// the time a click can arrive.
				if (searchEdit != null) {
					searchEdit.setText("");
					booksList.setVisibility(View.GONE);
					suggestContainer.setVisibility(View.VISIBLE);
				}

			}
		});

		searchEdit = actionBar.getCustomView().findViewById(
				R.id.sc_edit_text);
		// Focus goes to the box only when it starts empty, so the user can type right away.
		if (StringUtils.isEmpty(searchEdit.getText().toString())) {
			searchEdit.requestFocus();
		}
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				// For an editor action the key event can be null, so Enter is checked only when an
				// event exists; Send or Enter both hide the keyboard and search.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| keyEvent != null
						&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					hideKeyboard();
					String query=searchEdit.getText().toString();
					performSearch(query);
					return true;
				}
				return false;
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is shown only while there is text to clear.
				if (!StringUtils.isEmpty(s + "")) {
					clearTextButton.setVisibility(View.VISIBLE);
				} else {
					clearTextButton.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit that leaves text starts a new lookup; an empty box brings the history
				// panel back at once.
				if (!StringUtils.isEmpty(s + "")) {
					loadSuggestions(s+"");
				} else {
					booksList.setVisibility(View.GONE);
					suggestContainer.setVisibility(View.VISIBLE);
				}

			}
		});

		switchSourceIcon = actionBar.getCustomView().findViewById(
				R.id.action_switchsearchsource);
		updateSwitchIcon();
		switchSourceIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				showEngineDialog();
			}
		});

		suggestContainer = findViewById(R.id.sv_container);
		suggestContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});
		rankView = findViewById(R.id.search_rank_view);
		rankGrid = findViewById(R.id.sp_search_rank_item);
		booksList = findViewById(R.id.sv_search_books);
		booksList.setOnItemClickListener(this);
		booksList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});
		// The rank grid is filled later from the async answer; until then its views are left as
		// the layout sets them.
		loadSearchRank();
	}

	public void loadSearchRank() {
		// Errors and loading state are ignored, so a failed load leaves the rank section as it
		// was.
		AsyncRequest request = new AsyncRequest() {
			@Override
			public void onDataReceived(Object data) {
				onRankLoaded((TYSearchRankList) data);
			}

			@Override
			public void onResultError(ErrorResult error) {

			}
			
			@Override
			protected void showLoading(boolean loading) {
				
			}

			public void onRankLoaded(TYSearchRankList list) {
				showSearchRank(list);

			}
		};
		// Asks for the first page of ranks for the user's ctype and runs the request in parallel
		// with other tasks.
		request.getParams().setPage(0);
		request.getParams()
				.setCtype(MiConfigSingleton.getInstance().getCtype());
		request.executeParallel();
	}

	public void showSearchRank(final TYSearchRankList searchRankList) {
		// A null list or one with no ranks is dropped before anything is touched on screen.
		if (searchRankList == null
				|| searchRankList.getSearchRanks() == null
				|| searchRankList.getSearchRanks().size() <= 0)
			return;
		// The callback thread is not assumed to be the UI thread, so all view changes are posted
		// there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				rankView.setVisibility(View.VISIBLE);
				// The first answer creates the adapter and its click handler; later answers only
				// swap the ranks into the existing adapter.
				if (rankAdapter == null) {
					rankAdapter = new RankGridAdapter(SearchPage.this);
					rankAdapter.setSearchRanks(searchRankList.getSearchRanks());
					rankGrid.setAdapter(rankAdapter);
					rankGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							TYSearchRank detail = rankAdapter.getRank(position);
							performSearch(detail.getKeyword());
						}
					});
				} else {
					rankAdapter.clear();
					rankAdapter
							.setSearchRanks(searchRankList.getSearchRanks());
				}
				rankAdapter.notifyDataSetChanged();
			}
		});
	}

	public void updateSwitchIcon() {
		// Index 1 to 4 each pick their own icon; 0 and any other value fall to the default icon.
		switch (MiConfigSingleton.getInstance().searchEngineManager
				.getSearchEngineIndex()) {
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

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the search box's window token, so searchEdit must already be set.
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@SuppressLint("NewApi") @Override
	protected void createSearchMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_item_view, menu);
	}

	public void openWebSearch(String keyword) {
		BrowserUtils.searchKeyword(this,keyword);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu search button uses the box text; performSearch rejects it if empty.
		if (item.getItemId() == R.id.sc_search) {
			if(searchEdit!=null){
				performSearch(searchEdit.getText().toString());
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showEngineDialog() {
		int selectedIndex = MiConfigSingleton.getInstance().searchEngineManager
				.getSearchEngineIndex();
		DialogUtils.showSingleChoiceDialog(this, getResources().getString(R.string.select_search_engine),
				MiConfigSingleton.getInstance().searchEngineManager.searchEngineNames,
				selectedIndex, new DialogUtils.OnItemSelectedListener() {
					@Override
					public void onItemSelected(int which) {
						// The new index is saved in the shared engine manager before the icon is
						// redrawn, since updateSwitchIcon reads it from there.
						MiConfigSingleton.getInstance().searchEngineManager
								.setSearchEngineIndex(which);
						updateSwitchIcon();
					}
				});
	}

	/**
	 * Shared end point for history, rank, menu and keyboard searches: empty text shows a message
	 * and nothing else; otherwise the manager's current engine runs the query.
	 */
	private void performSearch(String query) {
		if (StringUtils.isEmpty(query)) {
			showMsg("请输入搜索关键字");
			return;
		}
		MiConfigSingleton.getInstance().searchEngineManager
				.getCurrentSearchEngine().startSearch(this, query);
	}

	public void onSearchRankClick(View view) {
		startActivity(SearchRankListActivity.class);
	}


	@Override
	protected void onPause() {
		// Hides the keyboard before leaving so it does not stay over the next screen.
		hideKeyboard();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The history cursor is closed with the screen.
		if (historyAdapter != null) {
			historyAdapter.changeCursor(null);
		}
		super.onDestroy();
	}

	private void loadSuggestions(String query) {
		// An empty query only restores the history panel and never reaches the book manager.
		if (StringUtils.isEmpty(query)) {
			booksList.setVisibility(View.GONE);
			suggestContainer.setVisibility(View.VISIBLE);
			return;
		}
		SearchBooksCallback callback = new SearchBooksCallback() {

			@Override
			public void onLoading(boolean show) {
			}

			@Override
			public void onNextPage(List books) {
			}

			@Override
			public void onBooksLoaded(List books) {
				// An answer for an older text than the one now typed is dropped.
				if (!query.equals(searchEdit.getText().toString())) {
					return;
				}
				if (books == null || books.isEmpty()) {
					booksList.setVisibility(View.GONE);
					suggestContainer.setVisibility(View.VISIBLE);
					return;
				}

				// Keep every title match; of the author matches keep one entry per author
				Iterator iter = books.iterator();
				String authors = "";
				while (iter.hasNext()) {
					Book book = (Book) iter.next();
					if(book.getBookName().startsWith(query)){
						continue;
					}
					if (!book.getAuthor().startsWith(query)) {
						iter.remove();
						continue;
					}
					// Wrapping each name in "__&__" on both sides makes the check match whole
					// names only, so "Lin" does not match a kept "Linda".
					if ((authors + "__&__").contains("__&__" + book.getAuthor() + "__&__")) {
						iter.remove();
						continue;
					}
					authors += "__&__" + book.getAuthor();
				}
				// Filtering may remove every book, which is handled like an empty answer.
				if (books.isEmpty()) {
					booksList.setVisibility(View.GONE);
					suggestContainer.setVisibility(View.VISIBLE);
					return;
				}
				// A new adapter is built for every answer, holding the query as its keyword for
				// the click handler below.
				bookAdapter = new BookSuggestAdapter(SearchPage.this,books, query);
				bookAdapter.setSelectedIndex(-1);
				booksList.setAdapter(bookAdapter);
				booksList.setVisibility(View.VISIBLE);
				suggestContainer.setVisibility(View.GONE);
				bookAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(ErrorResult error) {
			}
		};
		 // Every non-empty edit starts its own search, and each callback filters against the query
		 // it captured.
		 MiConfigSingleton.getInstance().bookManager
		 .searchBooks(query, 0, AppConstants.SUGGESTION_SEARCH_MODE, callback);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The suggestion list can be clicked before any answer has built the adapter.
		if(bookAdapter==null||bookAdapter.getCount()==0){
			return;
		}
		Book book = (Book) bookAdapter.getItem(position);
		// A book whose author contains the typed keyword opens that author's book list, even when
		// it was kept for its title; any other book is opened directly.
		if (bookAdapter != null && book.getAuthor().contains(bookAdapter.getKeyword())) {
			Bundle bundle = new Bundle();
			bundle.putString("intent_author", book.getAuthor());
			bundle.putString("BookName", "钓鱼岛是中国的");
			startActivity(LoadAuthorBooks.class, bundle);
		} else {
			BookOpener.openBook(this, book);
		}
	}
}
