/*
 * Background service that, when book update notifications are enabled, checks the shelf for one
 * updated book, posts a notification for it and then stops itself. A per-day record of notified
 * book ids, kept through MiConfigSingleton, keeps a book from being announced twice in one day:
 * CheckUpdateTask reads it, excludes books already notified today or starts a fresh day, calls
 * checkBookUpdate, and saves the record only when a book was found. Each run notifies at most one
 * book.
 */
package com.lordarex.mibook.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.Homepage;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiBookidItem;
import com.lordarex.mibook.lib.model.data.BookWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PollingService extends Service {

	private NotificationManager notificationManager;

	private Notification notification;
	
	public static final String SERVICE_NAME = "com.lordarex.mibook.service.PollingService";

	class CheckUpdateTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Copied when the task is constructed in onStartCommand, so the background work uses a
		 * snapshot of the shelf.
		 */
		List<BookWrapper> bookList = new ArrayList<BookWrapper>(
				MiConfigSingleton.getInstance().bookManager.getBookWrappers());

		@Override
		protected Void doInBackground(Void... params) {
			long currentTime = System.currentTimeMillis();
			// Days are compared as yyyy-MM-dd strings, so a record counts as today's only on exact
			// string equality.
			String currentDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(currentTime);
			MiBookidItem bookid = MiConfigSingleton.getInstance().getNotifiedBookidItem();
			// No record yet: check every book and, if one is found, start a record holding just
			// its id.
			if (bookid == null) {
				BookWrapper book = checkBookUpdate(bookList);
				if (book != null) {
					Set<String> bookids = new HashSet<String>();
					bookids.add(book.mibook.getBookId());
					MiBookidItem item = new MiBookidItem(currentDate, bookids);
					MiConfigSingleton.getInstance().saveNotifiedBookidItem(item);
				}
			} else {
				// Same day: books already in the record are excluded, and a new find is added to
				// the set.
				if (bookid.getDate() != null && bookid.getDate().equals(currentDate)) {
					List<BookWrapper> currentBookList = MiConfigSingleton
							.getInstance().bookManager.excludeBooks(bookid.getMibookId(), bookList);
					BookWrapper book = checkBookUpdate(currentBookList);
					if (book != null) {
						if (bookid.mibookid == null)
							bookid.mibookid = new HashSet<String>();
						bookid.mibookid.add(book.mibook.getBookId());
						MiConfigSingleton.getInstance().saveNotifiedBookidItem(bookid);
					}
				} else {
					// New day: the record is reset to today with an empty set, but this reset is
					// saved only if a book is found; otherwise the stored record keeps its old
					// date.
					bookid.setDate(currentDate);
					if (bookid.mibookid == null)
						bookid.mibookid = new HashSet<String>();
					else
						bookid.mibookid.clear();
					BookWrapper book = checkBookUpdate(bookList);
					if (book != null) {
						bookid.mibookid.add(book.mibook.getBookId());
						MiConfigSingleton.getInstance().saveNotifiedBookidItem(bookid);
					}
				}
			}
			// Called from the worker thread once the single check is done, so each start command
			// performs one pass.
			PollingService.this.stopSelf();
			return null;
		}

	}

	private void initNotificationManager() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	private void showUpdateNotification(String title, String text) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.update_channel_id));
		notificationBuilder.setSmallIcon(R.drawable.ic_launcher);

		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), Homepage.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		notificationBuilder.setContentIntent(contentIntent);

		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notification = notificationBuilder.build();
		notification.when = System.currentTimeMillis();
		notification.tickerText = "章节更新通知";
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Assigned rather than combined, so this replaces any flags the builder set, leaving
		// auto-cancel so a tap dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Id 0 is fixed, so a newer update notification replaces the previous one.
		notificationManager.notify(0, notification);
	}

	public BookWrapper checkBookUpdate(List<BookWrapper> bookList) {
		BookWrapper book = MiConfigSingleton.getInstance().bookManager
				.findUpdatedBook(bookList);
		if (book == null)
			return null;

		// Shows the last chapter's title when present, otherwise a generic tap prompt.
		if (!StringUtils.isEmpty(book.book.getLastChapter())) {
			showUpdateNotification(
					"《" + book.mibook.getBookName() + "》有更新啦！", "更新章节："
							+ book.book.getLastChapter());
		} else {
			showUpdateNotification(
					"《" + book.mibook.getBookName() + "》有更新啦！", "点击查看");
		}
		return book;
	}

	@Override
	public void onCreate() {
		System.out.println("Start PollingService...");
		initNotificationManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Service:onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With notifications disabled no task runs and the service stops at once.
		if(MiConfigSingleton.getInstance().isBookUpdateNotifyEnabled()){
			new CheckUpdateTask().execute();
		} else {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
