/*
 * Central access point for comic data. It fetches books, chapter lists and chapter content from
 * the server through MiAuthTask, caches chapter lists locally, and keeps reading records and
 * analytics events. getChapterList tries local storage first and falls back to fetchChapterList; a
 * fetched list reaches the listener only after cacheChapters saves it and loadLocalChapters reads
 * it back. Reading records are held in readingRecords, newest first, and written as JSON to a
 * private file. Events accumulate in events, are saved to their own file, and are cleared only by
 * a successful upload.
 */
package com.lordarex.mibook.comic.manager;

import android.content.Context;
import android.text.TextUtils;


import com.google.gson.JsonParseException;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.comm.request.MTJsonPostParams;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.task.JsonPostTask;
import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.libsupport.FileUtils;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.libugrowth.data.Event;
import com.lordarex.libugrowth.data.EventList;
import com.lordarex.libugrowth.request.EventRequest;
import com.lordarex.mibook.comic.request.ComicBookParams;
import com.lordarex.mibook.comic.request.ComicChapterContentParams;
import com.lordarex.mibook.comic.request.ComicChapterListParams;
import com.lordarex.mibook.comic.response.ComicBook;
import com.lordarex.mibook.comic.response.ComicChapter;
import com.lordarex.mibook.comic.response.ComicChapterContent;
import com.lordarex.mibook.comic.response.ComicChapterList;
import com.lordarex.mibook.comic.storage.ComicBookStorage;
import com.lordarex.mibook.comic.storage.ComicChapterStorage;
import com.lordarex.mibook.comic.task.LoadChapterListTask;
import com.lordarex.mibook.comic.task.SaveChapterListTask;
import com.lordarex.mibook.lib.account.MiUserManager;
import com.lordarex.mibook.lib.account.task.MiAuthTask;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.MiReadingRecordList;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.listener.BookListener;
import com.lordarex.mibook.lib.model.listener.ChapterContentListener;
import com.lordarex.mibook.lib.model.listener.ChapterListListener;
import com.lordarex.mibook.lib.model.provider.SourceProvider;
import com.lordarex.mibook.lib.model.storage.BookStorage;
import com.lordarex.mibook.lib.model.storage.ChapterStorage;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class ComicManager{
	/**
	 * Private file holding the pending events as JSON; it is read in the constructor and rewritten
	 * by saveEvents.
	 */
	public final static String COMIC_ACTION_FILE = "comicAction.json";
		
	/**
	 * File holding the recent reading list, written by persistReadingRecords and read by
	 * loadReadingRecords.
	 */
	private final static String RECENT_COMICS_FILE = "recent_comics_json_file";
	
    public static String SHOW_EVENT_TYPE = "comic_show";
    public static String CLICK_EVENT_TYPE = "comic_click";
    public static String DURATION_EVENT_TYPE = "comic_duration";
    
	private final ReadingRecordStorage recordStore;
	private final Context context;
	private ComicBookStorage bookStore = null;
	
	/**
	 * Null until loadReadingRecords, getReadingRecords or addReadingRecord fills it;
	 * removeReadingRecord does nothing while it is still null.
	 */
	private MiReadingRecordList readingRecords;
	private EventList events;

	
	public ComicManager(Context context) {
		this.context = context;
		this.recordStore = ReadingRecordStorage.getInstance();
		// Any read or parse failure leaves an empty list, so events is never null once
		// construction finishes.
		try {
			events = loadEvents();
		} catch (Exception e) {
			events = new EventList();
		}
	}
	
	private EventList loadEvents() throws IOException, JSONException {
		EventList events = EventList.fromJson(FileUtils.readFile(context, COMIC_ACTION_FILE));
		if (events == null) {
			return new EventList();
		}
		return events;
	}
	
	/**
	 * The file is overwritten right away; otherwise the constructor of a later instance would
	 * reload and resend events that were already uploaded.
	 */
	private void resetEvents() {
		events = new EventList();
		saveEventsQuietly();
	}
	
	private void saveEvents() throws IOException, JSONException {
		FileUtils.writeFile(context, COMIC_ACTION_FILE, events.toJsonString());
	}
	
	public void uploadEvents() {
		if (events == null 
				|| events.getEvents().size() <= 0) {
			return;
		}
		if (ConfigSingleton.getInstance().isDebugMode()) {
			LogUtils.log("size:" + events.getEvents().size() + "\n");
			for (Event event : events.getEvents()) {
				LogUtils.log(event.getTypeId() + "-" + event.getItemId() + ":" + event.getValue() + "\n");
			}
		}
		// On failure the events stay in memory and are saved for a later attempt; on success both
		// the memory and the file copies are cleared.
		JsonPostTask<Integer> eventTask = new JsonPostTask<Integer>(Integer.class, context) {

		    @Override
		    public void onResultError(ErrorResult result) {
		        saveEventsQuietly();
		    }
		    
			@Override
			public void onUDDataReceived(List<Integer> paras) {
				resetEvents();
			}

			@Override
			protected void showLoading(boolean isLoading) {
			}
		};
		
		EventRequest request = new EventRequest();
		request.setEvents(events.getEvents());
		eventTask.getParams().setRequest(request);
		
		eventTask.executeParallel();
	}
	
	public void addEvent(Event event) {
		if (event == null) {
			return;
		}
		LogUtils.log(event.getTypeId() + "-" + event.getItemId() + ":" + event.getValue() + "\n");
		// merge into an existing event of the same type and item
		for (Event e : events.getEvents()) {
			if (e.getItemId().equalsIgnoreCase(event.getItemId()) 
					&& e.getTypeId().equalsIgnoreCase(event.getTypeId())) {
				// Values add up: two reports with the same type and item and values 1 and 3 leave
				// one entry valued 4. Ids are matched ignoring case.
				e.setValue(e.getValue() + event.getValue());
				return;
			}
		}
		events.getEvents().add(event);
	}
	
	public void addReadingRecord(MiReadingRecord reading) {
		// A record without a source string has nothing to match on, so it is neither merged nor
		// stored.
		if (reading == null || StringUtils.isEmpty(reading.getSourceString())) {
			return;
		}
		// The stored list is read first, so the records kept before are not overwritten.
		if (readingRecords == null) {
			loadReadingRecords();
		}
		for (MiReadingRecord record : readingRecords.getMiReadingRecords()) {
			if (StringUtils.isEmpty(record.getSourceString())) {
				continue;
			}
			if (record.getSourceString().equalsIgnoreCase(reading.getSourceString())) {
				// found reading book
				record.setLastReadingTime(System.currentTimeMillis());
				record.setChapterTitle(reading.getChapterTitle());
				// Removing and re-adding moves the record to index 0, which keeps the list newest
				// first. The method returns right after, so the list changed inside the for-each
				// loop is never iterated again.
				readingRecords.getMiReadingRecords().remove(record);			
				readingRecords.getMiReadingRecords().add(0, record);
				// persist
				persistReadingRecords();			
				return;
			}
		}
		// not found
		readingRecords.getMiReadingRecords().add(0, reading);
		// persist
		persistReadingRecords();	
	}

	public void fetchChapterList(final ComicBook book, final ChapterListListener listener, final boolean backupLocal) {
		MiAuthTask<ComicChapterListParams, ComicChapterList> task = 
				new MiAuthTask<ComicChapterListParams, ComicChapterList>
				(ComicChapterListParams.class, ComicChapterList.class, context) {

			@Override
			protected void showLoading(boolean isLoad) {
				listener.onLoading(isLoad);
			}

			@Override
			public void onUDDataReceived(List<ComicChapterList> lists) {
				if (lists != null && !lists.isEmpty()) {
					// Only the first list in the response is used.
					cacheChapters(book, lists.get(0), listener);
				} else {
					listener.onError(new ErrorResult(-1, "获取失败"));
				}
			}

			@Override
			public void onResultError(ErrorResult result) {
				// With backupLocal set, a server error falls back to the locally stored list
				// instead of being reported.
				if (backupLocal) {
					loadLocalChapters(book, listener);
				} else {
					listener.onError(result);
				}
			}
		};
		task.getParams().setBid(book.getSourceId());
		task.executeParallel(); 
	}
	
	public void fetchChapterContent(String bookId, final ChapterList chapterList, 
			int position, final ChapterContentListener deliver) {
		// The cast requires chapterList to hold ComicChapter items. A null item leaves the chapter
		// id unset, so the request carries only the book id.
		ComicChapter chapter = (ComicChapter) chapterList.getItem(position);
		MiAuthTask<ComicChapterContentParams, ComicChapterContent> task = 
				new MiAuthTask<ComicChapterContentParams, ComicChapterContent>
				(ComicChapterContentParams.class, ComicChapterContent.class, context) {

			@Override
			public void onResultError(ErrorResult result) {
				deliver.onResultError(result);
			}

			@Override
			public void onUDDataReceived(List<ComicChapterContent> contents) {
				if (contents != null && !contents.isEmpty()) {
					deliver.onContentReceived(contents.get(0));
				} else {
					deliver.onResultError(new ErrorResult(-1, "获取失败"));
				}
			}

			@Override
			protected void showLoading(boolean isLoad) {
				deliver.onLoading(isLoad);
			}
		};
		task.getParams().setBid(bookId);
		if (chapter != null) {
			task.getParams().setCid(chapter.getCid());
		}
		// The user id and token are attached only for a logged-in user; otherwise the request goes
		// out without them.
		if (MiUserManager.getInstance() != null && MiUserManager.getInstance().isLoggedIn()) {
			task.getParams().setUid(MiUserManager.getInstance().getUser().getUid());
			task.getParams().setToken(MiUserManager.getInstance().getUser().getToken());
		}
		task.executeParallel();
	}
	
	/**
	 * The stored chapter list; one not stored yet (or unreadable) is fetched from the server.
	 */
	public void getChapterList(final ComicBook book, final ChapterListListener listener) {
		// Both a local miss and a local error lead to fetchChapterList with backupLocal false, so
		// a server error then reaches the listener instead of causing a second local read.
		loadLocalChapters(book, new ChapterListListener() {
			@Override
			public void onLoading(boolean isLoad) {
				listener.onLoading(isLoad);
			}

			@Override
			public void onChapterListLoaded(ChapterList list) {
				if (list == null || list.getCount() == 0) {
					// An empty MiChapterList is dropped and never handed on, so its cursor is
					// closed here.
					if (list instanceof MiChapterList) {
						((MiChapterList) list).getCursor().close();
					}
					fetchChapterList(book, listener, false);
				} else {
					listener.onChapterListLoaded(list);
				}
			}

			@Override
			public void onError(ErrorResult result) {
				fetchChapterList(book, listener, false);
			}
		});
	}

	/**
	 * Adds the event and sends the pending events to the server.
	 */
	public void reportEvent(Event event) {
		addEvent(event);
		uploadEvents();
	}

	public void loadLocalChapters(final Book book, final ChapterListListener listener) {
		// The loading state, the list and any error from LoadChapterListTask are passed to the
		// listener unchanged.
		new LoadChapterListTask() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void showLoading(boolean isLoad) {
				listener.onLoading(isLoad);
			}

			@Override
			public void onDataReceived(ChapterList list) {
				listener.onChapterListLoaded(list);
			}
			
			@Override
			public void onResultError(ErrorResult result) {
				listener.onError(result);
			}
		}.execute(book);
	}
	
	protected void cacheChapters(final Book book, final ChapterList chapterList, final ChapterListListener listener) {
		new SaveChapterListTask(book, chapterList) {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onLoading(true);
			}

			@Override
			protected void onPostExecute(Void result) {
				// The saved list is read back so that the listener receives the stored form.
				// Loading was switched on in onPreExecute and is switched off here, while the
				// reload reports its own loading state as well.
				loadLocalChapters(book, listener);
				listener.onLoading(false);
			}
		}.executeParallel();
	}

	public void fetchBook(String sourceId, final BookListener listener) {
		MiAuthTask<ComicBookParams, ComicBook> task = 
				new MiAuthTask<ComicBookParams, ComicBook>
				(ComicBookParams.class, ComicBook.class, context) {

			@Override
			public void onResultError(ErrorResult result) {
				listener.onResultError(result);
			}

			@Override
			public void onUDDataReceived(List<ComicBook> books) {
				if (books != null && !books.isEmpty()) {
					ComicBook remoteBook = books.get(0);
					// The book is inserted into the book store before the listener sees it, so
					// getOrCreateBook can later load it locally.
					getBookStore().insert(remoteBook);
					listener.onBookReceived(remoteBook);
				} else {
					listener.onResultError(new ErrorResult(-1, "获取失败"));
				}
			}

			@Override
			protected void showLoading(boolean isLoad) {
				listener.onLoading(isLoad);
			}
		};
		task.getParams().setBid(sourceId);
		task.executeParallel();
	}
	
	public Book getOrCreateBook(SourceProvider sourceProvider) {
		if (sourceProvider == null) {
			return null;
		}
		try {
			// Makes an empty ComicBook through getBookClass, sets only its source id, and lets the
			// store fill in the rest. Null is returned when the store has no such book or the
			// class cannot be instantiated.
			Book book = getBookClass().newInstance();
			book.setSourceId(sourceProvider.getSourceId());
			if (getBookStore().loadBook(book)) {
				return book;
			} 
		} catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        }
		return null;
	}
	
	public MiReadingRecord findReadingRecord(String sourceString) {
		// A record holding only the source string serves as the lookup key; recordStore fills it
		// in when a stored record exists.
		MiReadingRecord record = new MiReadingRecord();
		record.setSourceString(sourceString);
		boolean exists = recordStore.load(record);
		if (exists) {
			return record;
		}
		return null;
	}
	
	public Class<? extends Book> getBookClass() {
		return ComicBook.class;
	}
	
	public BookStorage getBookStore() {
		if (bookStore == null) {
			bookStore = new ComicBookStorage();
		}
		return bookStore; 
	}
	
	public Class<? extends Chapter> getChapterClass() {
		return ComicChapter.class;		
	}
	
	public ChapterStorage getChapterSource(SourceProvider sourceProvider) {
		// Each call creates a new storage keyed by the provider's source id.
		return new ComicChapterStorage(sourceProvider.getSourceId());
	}
	
	public synchronized MiReadingRecordList getReadingRecords() {
		if (readingRecords == null) {
			loadReadingRecords();
		}
		return readingRecords;
	}
	
	public boolean isChapterCached(SourceProvider sourceProvider, Chapter chapter) {
		return getChapterSource(sourceProvider).isCached(chapter);
	}
	
	public void saveBook(Book book) {
		getBookStore().insert(book);
	}
	
	public MiReadingRecordList loadReadingRecords() {
		try {
			String json = FileUtils.readFile(context, RECENT_COMICS_FILE);
			if (!TextUtils.isEmpty(json)) {
				// Replaces the in-memory list on every call. An empty file or a read or parse
				// error yields a new empty list.
				readingRecords = GsonUtils.getGson().fromJson(json, MiReadingRecordList.class);
				return readingRecords;
			}
		} catch (IOException | JsonParseException e) {
		}
		readingRecords = new MiReadingRecordList();
		return readingRecords;
	}
	
	public void removeReadingRecord(MiReadingRecord reading) {
		if (reading == null) {
			return;
		}
		if (readingRecords == null || readingRecords.getMiReadingRecords().isEmpty()) {
			return;
		}
		Iterator<MiReadingRecord> it = readingRecords.getMiReadingRecords().iterator();
		while (it.hasNext()) {
			MiReadingRecord record = it.next();
			// Only the first matching record is removed.
			if (record.getSourceString().equalsIgnoreCase(reading.getSourceString())) {
				it.remove();
				break;
			}
		}
		persistReadingRecords();
	}
	
	public void recordReading(MiReadingRecord reading) {
		// The timestamp is set first, so both recordStore and the recent list get it. recordStore
		// is the store that findReadingRecord reads.
		reading.setLastReadingTime(System.currentTimeMillis());
		recordStore.insertOrUpdate(reading);
		addReadingRecord(reading);
	}
		
	public void persistReadingRecords() {
		// drop the oldest record once the list grows past 50 entries
		if (readingRecords != null 
				&& readingRecords.getMiReadingRecords() != null 
				&& readingRecords.getMiReadingRecords().size() > 50) {
			// New records are added at index 0, so index 50 holds the oldest; with 51 entries this
			// leaves 50. Only one entry is removed per call.
			readingRecords.getMiReadingRecords().remove(50);
		}
		try {
			FileUtils.writeFile(context, RECENT_COMICS_FILE, 
					GsonUtils.getGson().toJson(readingRecords));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	public void saveEventsQuietly() {
		// Write failures are ignored, and the events stay in memory.
		try {
			saveEvents();
		} catch (Exception e) {
		}
	}
	
	protected void updateBookFields(Book newBook, Book book) {
		// Copies only the latest chapter, the raw status and the latest chapter update time from
		// the remote book to the local one. Both books must be ComicBook instances, or the casts
		// throw ClassCastException.
		ComicBook remoteComic = (ComicBook) newBook;
		ComicBook localComic = (ComicBook) book;
		localComic.setLatestChapter(remoteComic.getLatestChapter());
		localComic.setStatus(remoteComic.getRawStatus());
		localComic.setLatestChapterUpdateTime(remoteComic.getLatestChapterUpdateTime());
	}

}
